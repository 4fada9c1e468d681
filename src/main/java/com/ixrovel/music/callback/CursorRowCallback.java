/*
 * Receives a cursor row, an id and a playing flag per call.
 */
package com.ixrovel.music.callback;

import android.database.Cursor;

public interface CursorRowCallback {
    void onCursorRow(Cursor cursor, int id, boolean isPlaying);
}
