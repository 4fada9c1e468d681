package com.ixrovel.themelibrary.recovery;

// Callback interface for PIN recovery result
public interface PinRecoveryListener {
    /**
     * PinRecoveryTask calls onSuccess only for an HTTP 200 reply and onFailure otherwise.
     */
    void onSuccess();
    void onFailure();
}
