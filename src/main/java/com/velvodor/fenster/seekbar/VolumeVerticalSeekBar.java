/*
 * Turns the stock horizontal seek bar upright. onMeasure and onSizeChanged hand the base class
 * swapped sizes, so it lays its track out along the view's height. onDraw then rotates the canvas
 * so that track is drawn bottom to top. onTouchEvent does not pass touches to the base class: it
 * maps the touch height to progress itself and calls both listeners directly, in start, change,
 * stop order.
 */
package com.velvodor.fenster.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/** A vertical seek bar (bottom = 0) for the volume and brightness overlays of the players. */
public class VolumeVerticalSeekBar extends AppCompatSeekBar {

    /** Told when the user starts and stops dragging the bar. */
    public interface OnVolumeSeekListener {
        default void onVolumeSeekStart() {
        }

        default void onVolumeSeekEnd() {
        }
    }

    private OnVolumeSeekListener volumeSeekListener;
    /**
     * Kept because onTouchEvent never calls the base class's touch handling, which would otherwise
     * report drags; the bar reports them to this listener itself.
     */
    private OnSeekBarChangeListener changeListener;

    public VolumeVerticalSeekBar(Context context) {
        super(context);
    }

    public VolumeVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnVolumeSeekListener(OnVolumeSeekListener listener) {
        this.volumeSeekListener = listener;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.changeListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected synchronized void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class gets height as width, so it sizes its track to the view's height, which
        // becomes the drawn length after rotation.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base class measured itself as a horizontal bar from swapped specs; swapping the
        // results back makes the view narrow and tall.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // After rotating by -90 the drawing lies above the view. The translate by -height shifts
        // it back inside, so the base class's x = 0 lands at the bottom and x = height at the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the size handling with the current size so the thumb is placed again for the new
        // progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume the touch, so it goes on to other views, and neither
        // listener is called.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (volumeSeekListener != null) {
                    volumeSeekListener.onVolumeSeekStart();
                }
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(this);
                }
                // fall through: the touch point sets the progress too
            case MotionEvent.ACTION_MOVE:
                int height = getHeight();
                if (height > 0) {
                    // The top of the view maps to max. For example, with max 100 and height 400, a
                    // touch at y 100 gives 100 - 25 = 75. Touches above or below the view give
                    // values outside 0..max, which the next line clamps.
                    int progress = getMax() - (int) (getMax() * event.getY() / height);
                    progress = Math.max(0, Math.min(getMax(), progress));
                    super.setProgress(progress);
                    onSizeChanged(getWidth(), getHeight(), 0, 0);
                    if (changeListener != null) {
                        changeListener.onProgressChanged(this, progress, true);
                    }
                }
                // Consuming ACTION_DOWN is what makes the later MOVE and UP events of the gesture
                // arrive here.
                return true;
            // CANCEL is handled like UP, so both listeners still hear that the drag ended when a
            // parent takes over the gesture.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                if (volumeSeekListener != null) {
                    volumeSeekListener.onVolumeSeekEnd();
                }
                return true;
            default:
                return true;
        }
    }
}
