package com.ixrovel.music.ytubesearch;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

/**
 * Suggestion rows of the YouTube search box, read from a cursor with a "suggestion" column.
 * Tapping one puts it in the SearchView, and submits it when submitOnClick is set.
 */
public class SearchSuggestionsAdapter extends CursorAdapter {

    private final SearchView searchView;
    private final boolean submitOnClick;

    public SearchSuggestionsAdapter(Context context, Cursor cursor, boolean autoRequery,
                                    SearchView searchView, boolean submitOnClick) {
        super(context, cursor, autoRequery);
        this.searchView = searchView;
        this.submitOnClick = submitOnClick;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final String suggestion = cursor.getString(cursor.getColumnIndexOrThrow("suggestion"));
        ((TextView) view.findViewById(android.R.id.text1)).setText(suggestion);
        view.setOnClickListener(v -> {
            if (searchView != null) {
                searchView.setQuery(suggestion, submitOnClick);
            }
        });
    }
}
