/*
 * One step of the held-button increase, reposted every 100 ms until the button is released.
 */
package com.ixrovel.themelibrary.ui;

class IncreaseRepeater implements Runnable {
    final IncreaseLongClickListener outer;

    IncreaseRepeater(IncreaseLongClickListener outer) {
        this.outer = outer;
    }

    public void run() {
        // Clearing queued copies first keeps at most one step pending.
        outer.handler.removeCallbacks(outer.repeater);
        if (outer.view.isPressed()) {
            // Capped at 200 (2.0X): from 190, one step gives 200, after which it only polls until
            // release.
            if (outer.progressHolder[0] < 200) {
                outer.progressHolder[0] += PlaybackDialogs.longPressStep;
                outer.seekBar.setProgress(outer.progressHolder[0]);
                outer.speedText.setText(outer.progressHolder[0]/100F +"X");
                outer.listener.onSpeedChanged(outer.progressHolder[0]);
            }
            outer.handler.postDelayed(outer.repeater, 100);
        }
    }
}
