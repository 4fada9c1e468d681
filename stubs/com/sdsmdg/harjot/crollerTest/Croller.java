// Stand-in for com.sdsmdg.harjot.crollerTest.Croller (harjot-oberai/Croller 1.0.7, not served by Maven Central):
// a round knob whose progress follows the angle of the finger around its centre, from min at the start of a
// 300-degree sweep to max at its end. Only the members the code calls; default range as in the library (1..25).
package com.sdsmdg.harjot.crollerTest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Croller extends View {
    private static final float START_ANGLE = 120f;  // degrees from 3 o'clock, clockwise
    private static final float SWEEP_ANGLE = 300f;

    private int min = 1;
    private int max = 25;
    private int progress = 1;
    private OnCrollerChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public Croller(Context context) {
        this(context, null);
    }

    /**
     * This stub never reads attrs, unlike Croller, which takes its range, label and colours from
     * XML attributes.
     */
    public Croller(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        int p = Math.max(min, Math.min(max, progress));
        if (p == this.progress) return;
        this.progress = p;
        if (listener != null) listener.onProgressChanged(this, p);
        invalidate();
    }

    public void setOnCrollerChangeListener(OnCrollerChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) listener.onStartTrackingTouch(this);
                follow(e.getX(), e.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                follow(e.getX(), e.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return false;
        }
    }

    private void follow(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        double fromStart = (angle - START_ANGLE + 720) % 360;
        if (fromStart > SWEEP_ANGLE) return; // the gap at the bottom of the knob
        setProgress(min + (int) Math.round(fromStart / SWEEP_ANGLE * (max - min)));
    }

    /**
     * Draws only two arcs: the track and the progress. Croller also draws its knob, indicator and
     * label text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 12f);
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (r <= 0) return;
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, paint);
        paint.setColor(Color.WHITE);
        float done = max > min ? (progress - min) / (float) (max - min) : 0f;
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * done, false, paint);
    }
}
