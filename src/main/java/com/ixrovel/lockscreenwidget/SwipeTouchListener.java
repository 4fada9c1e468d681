/*
 * Turns touches on a view into gestures. onTouch hands every event to a GestureDetector, whose
 * inner listener maps single taps, double taps, long presses and flings onto hook methods of the
 * outer class. A fling becomes one of four swipe directions, picked by its dominant axis.
 */
package com.ixrovel.lockscreenwidget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Listener for trigger the action from user swipe left/right/up/down event
 */
class SwipeTouchListener implements View.OnTouchListener
{
    private GestureDetector detector;

    SwipeTouchListener(Context context) {
        detector = new GestureDetector(context, new SwipeGestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e)
        {
            // Claiming the down event lets the detector go on to recognise flings, taps and long
            // presses for this gesture.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleTapped();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger displacement picks the axis, and both the distance and the speed on
                // that axis must exceed 100. Example: diffX -150, diffY 40 and velocityX -300 give
                // a left swipe, while diffX 80 gives nothing.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }

                } else {
                    if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                        if (diffY > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return result;
        }

        @Override
        public void onLongPress(MotionEvent e) {

            onLongPressed();
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onSingleTap();
            return super.onSingleTapUp(e);
        }
    }

    private void onSingleTap() {
    }

    private void onDoubleTapped() {
    }


    private void onLongPressed() {
    }


    private void onSwipeDown() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    private void onSwipeUp() {
    }
}
