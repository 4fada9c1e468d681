/*
 * Clips an image view's drawing to a rounded rectangle that fills the view, with a corner radius
 * of 12 pixels. Each draw rebuilds the path from the current size, so the corners stay right after
 * a resize.
 */
package com.ixrovel.lockscreenwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundRectCornerImageView extends ImageView
{
    private Path clipPath;
    private RectF bounds;
    private float cornerRadius = 12f;

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    private void initPath(){
        clipPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds = new RectF(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip must come before super.onDraw so the image is drawn inside it.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
