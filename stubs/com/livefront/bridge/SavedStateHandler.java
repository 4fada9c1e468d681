// Stand-in for com.livefront.bridge.SavedStateHandler (livefront/bridge 1.x, not served by Maven Central).
package com.livefront.bridge;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SavedStateHandler {
    void saveInstanceState(@NonNull Object target, @NonNull Bundle state);

    void restoreInstanceState(@NonNull Object target, @Nullable Bundle state);
}
