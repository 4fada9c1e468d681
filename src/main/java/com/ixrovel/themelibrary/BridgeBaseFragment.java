/*
 * A base fragment that ignores restored state and saves none when the remote config check reports
 * that restoring is disabled. Otherwise it behaves like a plain Fragment. On destroy it clears
 * whatever the Bridge library holds for this instance.
 */
package com.ixrovel.themelibrary;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.livefront.bridge.Bridge;

public class BridgeBaseFragment extends Fragment {
    /**
     * Subclasses set this to false to keep Bridge data after onDestroy.
     */
    protected boolean shouldClearOnDestroy = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (RemoteConfigHelper.isRestoreStateDisabled(getContext())) {
            // Passing null makes the fragment start as if it had never been saved.
            super.onCreate(null);
        } else {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (RemoteConfigHelper.isRestoreStateDisabled(getContext())) {
            super.onSaveInstanceState(null);
        } else {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from Bridge.clear is swallowed so it cannot escape onDestroy.
        try {
            if(shouldClearOnDestroy) {
                Bridge.clear(this);
            }
        } catch (Exception ignored) {

        }
    }
}
