/*
 * Callback run when the user closes or cancels the rating screen.
 */
package com.ixrovel.themelibrary;

public interface RatingCallback {
    void onRatingDismissed();
}
