/*
 * Joins the service queue to media store rows by position. makeNowPlayingCursor takes a snapshot
 * of the queue and queries the store for those ids. It then builds rowForPosition, which maps each
 * queue position to a row of songs. onMove moves songs onto that row, and the getters read the
 * current row of songs. The id column is answered from the snapshot itself, so it holds a value
 * even for songs the store did not return. removeItem, moveItem and requery change or reread the
 * service queue and then rebuild all of this state.
 */
package com.ixrovel.cursor;

import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ixrovel.music.MediaPlaybackService;

import java.util.Arrays;

/**
 * A cursor over the playback service's queue: one row per queue item, in queue order, with the
 * media store columns of the song. Removing or moving a row changes the service queue too.
 */
public class NowPlayingCursor extends AbstractCursor {

    private final Context context;
    private final MediaPlaybackService service;
    /**
     * Projection of the store query, so column index i of this cursor is column i of songs and the
     * getters pass indices straight through.
     */
    private final String[] columns;
    /**
     * Queue snapshot from the last rebuild. getCount and the id column read it, not the live
     * service queue.
     */
    private long[] queue;
    private Cursor songs;
    /** Row of songs for each queue position, -1 when the song is missing from the store. */
    private int[] rowForPosition;

    public NowPlayingCursor(Context context, MediaPlaybackService service, String[] columns) {
        this.context = context;
        this.service = service;
        this.columns = columns;
        makeNowPlayingCursor();
    }

    private void makeNowPlayingCursor() {
        // The rows change: forget the position, or moveToPosition(samePosition) would skip onMove.
        mPos = -1;
        if (songs != null) {
            songs.close();
            songs = null;
        }
        queue = service != null ? service.getQueue() : new long[0];
        rowForPosition = new int[queue.length];
        Arrays.fill(rowForPosition, -1);
        if (queue.length == 0) return;
        // SQLite binds at most 999 values in one statement on older devices: a long queue is
        // looked up in parts, which are read as one cursor.
        java.util.ArrayList<Cursor> parts = new java.util.ArrayList<>();
        // A queue of 1200 ids runs three queries, with 500, 500 and 200 bound arguments.
        for (int from = 0; from < queue.length; from += 500) {
            StringBuilder where = new StringBuilder(MediaStore.Audio.Media._ID + " IN (");
            String[] args = new String[Math.min(500, queue.length - from)];
            for (int i = 0; i < args.length; i++) {
                where.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(queue[from + i]);
            }
            where.append(")");
            try {
                Cursor part = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                        where.toString(), args, null);
                // A null result, or a query that throws, adds no part, so its queue positions keep
                // -1 and read as null or zero.
                if (part != null) parts.add(part);
            } catch (Exception e) {
            }
        }
        if (parts.isEmpty()) return;
        // MergeCursor lists the rows of each part one after another, so r below counts rows across
        // all parts.
        songs = parts.size() == 1 ? parts.get(0) : new android.database.MergeCursor(parts.toArray(new Cursor[0]));
        int idCol = songs.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
        java.util.HashMap<Long, Integer> rows = new java.util.HashMap<>();
        // Maps each song id to its row. A queue that holds one id twice sends both positions to
        // the same row.
        for (int r = 0; songs.moveToPosition(r); r++) {
            rows.put(songs.getLong(idCol), r);
        }
        for (int i = 0; i < queue.length; i++) {
            Integer r = rows.get(queue[i]);
            if (r != null) rowForPosition[i] = r;
        }
    }

    @Override
    public int getCount() {
        return queue.length;
    }

    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        // Positions outside the queue are refused. A position with no store row is accepted but
        // leaves songs where it was, and hasRow keeps the getters from reading that stale row.
        if (newPosition < 0 || newPosition >= queue.length) return false;
        int row = rowForPosition[newPosition];
        if (songs != null && row >= 0) {
            songs.moveToPosition(row);
        }
        return true;
    }

    private boolean hasRow() {
        int pos = getPosition();
        return songs != null && pos >= 0 && pos < rowForPosition.length && rowForPosition[pos] >= 0;
    }

    @Override
    public String[] getColumnNames() {
        return columns;
    }

    private boolean isIdColumn(int column) {
        return MediaStore.Audio.Media._ID.equals(columns[column]);
    }

    @Override
    public String getString(int column) {
        if (isIdColumn(column)) return String.valueOf(getLong(column));
        return hasRow() ? songs.getString(column) : null;
    }

    @Override
    public short getShort(int column) {
        return (short) getLong(column);
    }

    @Override
    public int getInt(int column) {
        return (int) getLong(column);
    }

    @Override
    public long getLong(int column) {
        // A position whose song the store did not return still reports its queue id here. The
        // result is 0 only outside the rows.
        if (isIdColumn(column)) {
            int pos = getPosition();
            return pos >= 0 && pos < queue.length ? queue[pos] : 0;
        }
        return hasRow() ? songs.getLong(column) : 0;
    }

    @Override
    public float getFloat(int column) {
        return hasRow() ? songs.getFloat(column) : 0;
    }

    @Override
    public double getDouble(int column) {
        return hasRow() ? songs.getDouble(column) : 0;
    }

    @Override
    public int getType(int column) {
        if (isIdColumn(column)) return FIELD_TYPE_INTEGER;
        return hasRow() ? songs.getType(column) : FIELD_TYPE_NULL;
    }

    @Override
    public boolean isNull(int column) {
        if (isIdColumn(column)) return false;
        return !hasRow() || songs.isNull(column);
    }

    /** Removes the queue item at position from the service queue. False when nothing was removed. */
    public boolean removeItem(int position) {
        if (service == null || position < 0 || position >= queue.length) return false;
        if (service.removeTracks(position, position) == 0) return false;
        // The rebuild resets the position to -1, so callers must move again before reading values.
        makeNowPlayingCursor();
        onMove(-1, getPosition());
        return true;
    }

    /** Moves a queue item in the service queue. */
    public void moveItem(int from, int to) {
        if (service == null) return;
        service.moveQueueItem(from, to);
        makeNowPlayingCursor();
    }

    @Override
    public boolean requery() {
        makeNowPlayingCursor();
        return true;
    }

    @Override
    public void close() {
        super.close();
        // songs is set to null after closing, so a later rebuild or close does not close it again.
        if (songs != null) {
            songs.close();
            songs = null;
        }
    }

    @Override
    public void deactivate() {
        if (songs != null) songs.deactivate();
    }
}
