/*
 * Callback without arguments that reports that no result was found.
 */
package com.ixrovel.themelibrary.callbacks;

public interface NoResultListener {
    void noResultFound();
}
