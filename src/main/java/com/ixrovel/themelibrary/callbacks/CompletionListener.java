/*
 * Callback without arguments that reports an operation has finished.
 */
package com.ixrovel.themelibrary.callbacks;

public interface CompletionListener {
    void onCompleted();
}
