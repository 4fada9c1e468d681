/*
 * Starts a repeating speed decrease while the minus button is held. It holds what DecreaseRepeater
 * reads: views, listener, Handler, and the one-element progress array shared with the dialog's
 * seek bar and tap handlers.
 */
package com.ixrovel.themelibrary.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovel.themelibrary.DottedSeekBar;

final class DecreaseLongClickListener implements View.OnLongClickListener {
    final ImageView view;
    final int[] progressHolder;
    final DottedSeekBar seekBar;
    final TextView speedText;
    final SpeedListener listener;
    Handler handler;
    Runnable repeater;

    DecreaseLongClickListener(ImageView view, int[] progressHolder, DottedSeekBar seekBar, TextView speedText, SpeedListener listener) {
        this.view = view;
        this.progressHolder = progressHolder;
        this.seekBar = seekBar;
        this.speedText = speedText;
        this.listener = listener;
        this.handler = new Handler();
        this.repeater = new DecreaseRepeater(this);
    }

    @Override
    public boolean onLongClick(View view) {
        // Zero delay runs the first step on the next message-loop turn; returning true consumes
        // the press, so no plain click follows.
        handler.postDelayed(repeater, 0);
        return true;
    }
}
