/*
 * One step of the held-button decrease, reposted every 100 ms until the button is released.
 */
package com.ixrovel.themelibrary.ui;

class DecreaseRepeater implements Runnable{
    final DecreaseLongClickListener outer;

    DecreaseRepeater(DecreaseLongClickListener outer) {
        this.outer = outer;
    }

    public void run() {
        // Clearing queued copies first keeps at most one step pending.
        outer.handler.removeCallbacks(outer.repeater);
        if (outer.view.isPressed()) {
            // At 0 it only keeps polling; from 100, one step gives 90 and the label 0.9X.
            if (outer.progressHolder[0] > 0) {
                outer.progressHolder[0] -= PlaybackDialogs.longPressStep;
                outer.seekBar.setProgress(outer.progressHolder[0]);
                outer.speedText.setText(outer.progressHolder[0]/100F +"X");
                outer.listener.onSpeedChanged(outer.progressHolder[0]);
            }
            outer.handler.postDelayed(outer.repeater, 100);
        }
    }
}
