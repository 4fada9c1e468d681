// Stand-in for com.livefront.bridge.Bridge (livefront/bridge 1.x, not served by Maven Central). The library keeps
// large saved state off the Bundle, in memory and on disk, keyed per target. The app only initializes it with a
// handler that hands the work to StateSaver and clears a target when a fragment goes; activities call Bridge's
// save/restore from BaseActivityParent; the stand-in keeps no state of its own: it passes save and restore to the
// handler (as the library does, in memory here), and clear has nothing to drop.
package com.livefront.bridge;

import android.content.Context;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Bridge {
    private static Context context;
    private static SavedStateHandler handler;

    private Bridge() {
    }

    public static void initialize(@NonNull Context context, @NonNull SavedStateHandler savedStateHandler) {
        Bridge.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Bridge.handler = savedStateHandler;
    }

    /** Drops what is kept for the target; the stand-in keeps nothing. */
    public static void clear(@NonNull Object target) {
    }

    /** Saves the target's @State fields through the handler. */
    public static void saveInstanceState(@NonNull Object target, @NonNull Bundle state) {
        if (handler != null) {
            handler.saveInstanceState(target, state);
        }
    }

    /** Restores the target's @State fields through the handler; a null state restores nothing. */
    public static void restoreInstanceState(@NonNull Object target, @Nullable Bundle state) {
        if (handler != null && state != null) {
            handler.restoreInstanceState(target, state);
        }
    }
}
