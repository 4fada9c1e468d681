/*
 * Draws a round check mark that asks for 24dp unless the parent imposes a size. setChecked stores
 * the state and invalidates, and onDraw paints a blue filled circle with a white tick when
 * checked, then a white ring on top in both states. The view does not change state on a click; its
 * owner sets it.
 */
package com.ixrovel.photosgallery.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round check mark for selectable grid and list items: an empty white ring when unchecked, a
 * filled circle with a tick when checked.
 */
public class CheckView extends View {

    private static final int SIZE_DP = 24;

    private boolean checked;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private final float density;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Stroke widths scale with density: at density 3 the 2dp ring is 6px wide.
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFF2196F3);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(2 * density);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(Color.WHITE);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 this asks for 48px; resolveSize lets an exact spec, or a smaller at-most
        // spec, override it.
        int size = (int) (SIZE_DP * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Taking the stroke width off keeps the ring inside the view: a 48px view with a 4px
        // stroke gives radius 20, so the ring reaches 22px from the center.
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        // A view too small to hold the ring draws nothing.
        if (radius <= 0) return;
        if (checked) {
            canvas.drawCircle(cx, cy, radius, fillPaint);
            tickPath.reset();
            // Tick points are fractions of the radius so the tick scales with the view: it starts
            // left of center, dips to a point below, then rises to the upper right.
            tickPath.moveTo(cx - radius * 0.45f, cy);
            tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tickPath.lineTo(cx + radius * 0.5f, cy - radius * 0.35f);
            canvas.drawPath(tickPath, tickPaint);
        }
        // Drawn last so the ring outlines the filled circle in the checked state too.
        canvas.drawCircle(cx, cy, radius, ringPaint);
    }
}
