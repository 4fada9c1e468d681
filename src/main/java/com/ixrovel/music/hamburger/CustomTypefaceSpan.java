package com.ixrovel.music.hamburger;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    /**
     * Constructor with a family name and a custom Typeface.
     * This constructor is used to apply a custom typeface to a span of text.
     *
     * @param family The font family name
     * @param typeface The custom typeface to be applied
     */
    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }


    /**
     * Styles the paint's current typeface had but tf lacks are faked. Bold uses fake bold text and
     * italic uses a -0.25 skew. Old BOLD_ITALIC (3) with a plain tf (0) gives fake = 3, so both
     * are faked. A null typeface counts as style 0.
     */
    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }


    /**
     * The same typeface is applied for measuring as for drawing, so measured widths match the
     * drawn text.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
