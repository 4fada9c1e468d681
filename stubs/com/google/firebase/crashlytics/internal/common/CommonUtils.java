// Stand-in for com.google.firebase.crashlytics.internal.common.CommonUtils (firebase-crashlytics), whose only member
// the app uses is closeQuietly.
package com.google.firebase.crashlytics.internal.common;

import java.io.Closeable;
import java.io.IOException;

public class CommonUtils {
    private CommonUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (IOException ignored) {
        }
    }
}
