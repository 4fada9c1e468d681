/*
 * Names two integer player states: idle is 0 and ready is 2.
 */
package com.example.common_player;

public class PlayerConstants {

    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 2;
}
