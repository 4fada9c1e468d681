package com.ixrovel.themelibrary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The round loading wheel of the lists: an indeterminate progress bar that can be started and stopped. */
public class AppProgressWheel extends ProgressBar {

    public AppProgressWheel(Context context) {
        this(context, null);
    }

    public AppProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void startSpinning() {
        setIndeterminate(true);
        setVisibility(VISIBLE);
    }

    public void stopSpinning() {
        setVisibility(GONE);
    }

    /** Shows the wheel spinning (same as startSpinning). */
    public void show() {
        startSpinning();
    }

    /** Hides the wheel (same as stopSpinning). */
    public void hide() {
        stopSpinning();
    }
}
