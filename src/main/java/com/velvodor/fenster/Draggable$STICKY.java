/*
 * Enumerates four values: NONE, one for each axis, and both axes together.
 */
package com.velvodor.fenster;

public enum Draggable$STICKY {
    NONE,
    AXIS_X,
    AXIS_Y,
    AXIS_XY
}
