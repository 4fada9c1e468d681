// Stand-in for com.andrognito.pinlockview.IndicatorDots (PinLockView 2.1.0, not served): a row of dots, one filled
// per digit typed on the PinLockView it is attached to.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class IndicatorDots extends LinearLayout {

    /** The library's @IntDef of indicator types. */
    public @interface IndicatorType {
        int FIXED = 0;
        int FILL = 1;
        int FILL_WITH_ANIMATION = 2;
    }

    private int indicatorType = IndicatorType.FIXED;
    private int pinLength = 4;
    private int filled;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    /**
     * The attributes are ignored, so dot size, spacing, drawables and indicator type set in XML
     * have no effect, unlike the library, which reads them.
     */
    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        rebuild();
    }

    public int getIndicatorType() {
        return indicatorType;
    }

    public void setIndicatorType(int type) {
        indicatorType = type;
        rebuild();
    }

    public int getPinLength() {
        return pinLength;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        rebuild();
    }

    void updateDot(int length) {
        filled = length;
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (12 * density), margin = (int) (6 * density);
        // FIXED shows every dot, the FILL types only the typed ones.
        int count = indicatorType == IndicatorType.FIXED ? pinLength : filled;
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i < filled ? Color.WHITE : Color.TRANSPARENT);
            d.setStroke((int) density, Color.WHITE);
            dot.setBackground(d);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            addView(dot, lp);
        }
    }
}
