package com.ixrovel.music.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button (the row's "more" menu icon) that keeps its touch: while it is pressed the list
 * around it is asked not to take the gesture over for scrolling, so a tap opens the menu.
 */
public class NonScrollImageView extends AppCompatImageView {

    public NonScrollImageView(Context context) {
        super(context);
    }

    public NonScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            int action = event.getActionMasked();
            parent.requestDisallowInterceptTouchEvent(
                    action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        }
        return super.onTouchEvent(event);
    }
}
