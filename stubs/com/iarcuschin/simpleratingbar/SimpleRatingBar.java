// Stand-in for com.iarcuschin.simpleratingbar.SimpleRatingBar (FlyingPumba/SimpleRatingBar 0.1.5, not served by
// Maven Central): five stars on the platform's RatingBar, with the library's own change listener.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class SimpleRatingBar extends RatingBar {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyle);
        setNumStars(5);
        setStepSize(1f);
    }

    public void setOnRatingBarChangeListener(final OnRatingBarChangeListener listener) {
        super.setOnRatingBarChangeListener(listener == null ? null
                : (RatingBar.OnRatingBarChangeListener) (bar, rating, fromUser) -> listener.onRatingChanged(this, rating, fromUser));
    }
}
