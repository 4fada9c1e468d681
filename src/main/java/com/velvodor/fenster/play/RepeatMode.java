package com.velvodor.fenster.play;

/**
 * Repeat modes of the video players, stored as int under the "REPEAT_MODE" preference.
 * NONE, ONE and ALL have the values of ExoPlayer's Player.REPEAT_MODE_OFF/ONE/ALL.
 */
public final class RepeatMode {
    public static final int NONE = 0;
    public static final int ONE = 1;
    public static final int ALL = 2;
    public static final int SHUFFLE = 3;

    private RepeatMode() {
    }
}
