// Stand-in for com.andrognito.pinlockview.PinLockView (aritraroy/PinLockView 2.1.0, not served by Maven Central):
// a number pad (1-9, 0 and delete) that builds a pin of a set length, tells its PinLockListener of each change and
// of the complete pin, and fills the attached IndicatorDots.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Built as a LinearLayout of plain Buttons, unlike the library's PinLockView, which is a
 * RecyclerView of key views.
 */
public class PinLockView extends LinearLayout {
    private static final String DELETE = "\u232B";

    private int pinLength = 4;
    private int textColor = Color.WHITE;
    private String pin = "";
    private PinLockListener pinLockListener;
    private IndicatorDots indicatorDots;
    private final List<Button> keys = new ArrayList<>();

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};
        for (String[] row : rows) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            line.setGravity(Gravity.CENTER);
            for (String key : row) {
                Button b = new Button(context);
                b.setText(key);
                b.setTextColor(textColor);
                b.setBackgroundColor(Color.TRANSPARENT);
                b.setEnabled(!key.isEmpty());
                b.setOnClickListener(v -> onKey(key));
                keys.add(b);
                line.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onKey(String key) {
        if (DELETE.equals(key)) {
            if (pin.isEmpty()) return;
            pin = pin.substring(0, pin.length() - 1);
        } else {
            if (pin.length() >= pinLength) return;
            pin = pin + key;
        }
        if (indicatorDots != null) indicatorDots.updateDot(pin.length());
        if (pinLockListener == null) return;
        if (pin.isEmpty()) {
            pinLockListener.onEmpty();
        } else if (pin.length() == pinLength) {
            pinLockListener.onComplete(pin);
        } else {
            pinLockListener.onPinChange(pin.length(), pin);
        }
    }

    public void setPinLockListener(PinLockListener listener) {
        this.pinLockListener = listener;
    }

    public void attachIndicatorDots(IndicatorDots dots) {
        this.indicatorDots = dots;
        dots.setPinLength(pinLength);
        dots.updateDot(pin.length());
    }

    public int getPinLength() {
        return pinLength;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (indicatorDots != null) indicatorDots.setPinLength(pinLength);
    }

    public void setTextColor(int color) {
        this.textColor = color;
        for (Button b : keys) b.setTextColor(color);
    }

    public void resetPinLockView() {
        pin = "";
        if (indicatorDots != null) indicatorDots.updateDot(0);
    }
}
