/*
 * Filters a cursor-backed adapter in two steps. performFiltering runs on the Filter's worker
 * thread and asks the client for a cursor matching the constraint. publishResults runs on the UI
 * thread and hands that cursor to changeCursor.
 */
package com.ixrovel.adapter;

import android.database.Cursor;
import android.widget.Filter;

/**
 * The filter of a cursor-backed adapter (the project's copy of the framework's package-private
 * android.widget.CursorFilter): the adapter runs the query for the constraint and swaps in the
 * resulting cursor.
 */
class CursorFilter extends Filter {

    interface FilterListener {
        CharSequence convertToString(Cursor cursor);

        Cursor runQueryOnBackgroundThread(CharSequence constraint);

        Cursor getCursor();

        void changeCursor(Cursor cursor);
    }

    private final FilterListener client;

    CursorFilter(FilterListener client) {
        this.client = client;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return client.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = client.runQueryOnBackgroundThread(constraint);
        FilterResults results = new FilterResults();
        // A null query gives a count of 0 and no values.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = client.getCursor();
        // A null result keeps the current cursor shown. A result identical to the current cursor
        // is not swapped in for itself.
        if (results.values != null && results.values != oldCursor) {
            client.changeCursor((Cursor) results.values);
        }
    }
}
