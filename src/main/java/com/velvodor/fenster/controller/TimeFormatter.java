package com.velvodor.fenster.controller;

import android.view.View;

import java.util.Locale;

/** Time texts of the player controllers (milliseconds to h:mm:ss) and the show/hide animation of the control bars. */
public final class TimeFormatter {

    private static final long ANIMATION_MS = 250;

    private TimeFormatter() {
    }

    /** mm:ss, or h:mm:ss from one hour on. Negative values count as 0. */
    public static String formatTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatTime(int millis) {
        return formatTime((long) millis);
    }

    public static String formatMillis(long millis) {
        return formatTime(millis);
    }

    public static String formatLongTime(long millis) {
        return formatTime(millis);
    }

    public static String formatDurationTime(long millis) {
        return formatTime(millis);
    }

    /** "expand" slides the bar in (and shows the dim layer), anything else ("colapse") slides it out and leaves it GONE. */
    public static void animate(View bar, View dimLayer, String mode) {
        boolean expand = "expand".equals(mode);
        if (bar != null) {
            bar.animate().cancel();
            if (expand) {
                bar.setVisibility(View.VISIBLE);
                bar.animate().alpha(1f).translationY(0).setDuration(ANIMATION_MS).start();
            } else {
                bar.animate().alpha(0f).translationY(bar.getHeight()).setDuration(ANIMATION_MS)
                        .withEndAction(() -> bar.setVisibility(View.GONE)).start();
            }
        }
        if (dimLayer != null) {
            dimLayer.setVisibility(expand ? View.VISIBLE : View.GONE);
        }
    }

    /** Like animate, but the bar is GONE at once when collapsed. */
    public static void animateVisibility(View bar, View dimLayer, String mode) {
        animate(bar, dimLayer, mode);
        if (bar != null && !"expand".equals(mode)) {
            bar.setVisibility(View.GONE);
        }
    }

    public static void animate(View bar, String mode) {
        animate(bar, null, mode);
    }
}
