/*
 * SeekBar that draws a bitmap at each of a set of progress values, on top of the normal bar. The
 * positions and the bitmap come from the dots_positions and dots_drawable XML attributes, or later
 * from the setters. Each setter invalidates the view so onDraw runs again.
 */
package com.ixrovel.themelibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class DottedSeekBar extends AppCompatSeekBar {
    private int[] dotPositions = null;
    private Bitmap dotDrawable = null;

    public DottedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        // A resource id of 0 means the attribute was not set, so that field stays null and no dots
        // are drawn.
        TypedArray attrsArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.DottedSeekBar, 0, 0);
        int dotsPositionsArrayResId = attrsArray.getResourceId(R.styleable.DottedSeekBar_dots_positions, 0);
        if (dotsPositionsArrayResId != 0) {
            this.dotPositions = this.getResources().getIntArray(dotsPositionsArrayResId);
        }

        int dotsDrawableResId = attrsArray.getResourceId(R.styleable.DottedSeekBar_dots_drawable, 0);
        if (dotsDrawableResId != 0) {
            this.dotDrawable = BitmapFactory.decodeResource(this.getResources(), dotsDrawableResId);
        }

        // TypedArray instances are pooled, so it must be recycled once both ids have been read.
        attrsArray.recycle();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pixels per progress unit. For example, width 500 and max 100 give 5, so a dot at
        // position 20 is drawn with its left edge at x = 100 and its top at y = 0. If max is 0,
        // the float division gives Infinity.
        float w = (float)this.getMeasuredWidth() / (float)this.getMax();
        // Draws only when the positions are non-empty and a bitmap is loaded. Either missing
        // leaves a plain SeekBar.
        if (this.dotPositions != null && this.dotPositions.length != 0 && this.dotDrawable != null) {
            int[] positions = this.dotPositions;
            int count = positions.length;

            for(int index = 0; index < count; ++index) {
                int pos = positions[index];
                canvas.drawBitmap(this.dotDrawable, w * (float)pos, 0.0F, null);
            }

        }
    }

    public void setDots(int[] positions) {
        this.dotPositions = positions;
        this.invalidate();
    }

    public void setDotsDrawable(int resId) {
        this.dotDrawable = BitmapFactory.decodeResource(this.getResources(), resId);
        this.invalidate();
    }

    public void setDotsDrawable(Bitmap drawable) {
        this.dotDrawable = drawable;
        this.invalidate();
    }
}
