package com.ixrovel.music.genres;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.adapter.AdCursorAdapter;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.themelibrary.CrashReporter;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

/**
 * Adapter that displays a list of genres
 */
public class GenreCursorAdapter extends AdCursorAdapter<GenreCursorAdapter.GenreViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    // Cursor last bound to a holder, used for the fast scroll section names
    private Cursor currentCursor;
    private Fragment fragment = null;
    int nameColumn;
    int idColumn;


    public GenreCursorAdapter(Fragment fragment, Cursor cursor, Context context) {
        super(cursor, context);
        this.fragment = fragment;
        bindColumnIndexes(cursor);
    }

    /**
     * Caches the column indexes so rows can be read without looking them up each time. A null
     * cursor keeps the previous indexes. A cursor without the genre NAME or _ID column throws
     * IllegalArgumentException.
     */
    private void bindColumnIndexes(Cursor cursor) {
        // Get the column indexes
        if (cursor != null) {
            nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME);
            idColumn = cursor.getColumnIndexOrThrow(BaseColumns._ID);
        }
    }

    @NonNull
    @Override
    public String getSectionName(int i) {
        // The fast-scroll label is the first character of the genre name at row i, so "Rock" gives
        // "R". An empty label comes back until a row has been bound, or when the name is null.
        if(currentCursor == null){
            return "";
        }
        if(!currentCursor.moveToPosition(getItemPosition(i))){
            return "";
        }
        String name = currentCursor.getString(nameColumn);
        if(name != null && !name.isEmpty()){
            return  name.substring(0, 1);
        }

        return "";
    }

    static class GenreViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView menuButton;

        public GenreViewHolder(View view) {
            super(view);

            title = view.findViewById(ResourceIdConstants.line1);
            subtitle = view.findViewById(ResourceIdConstants.line2);
            menuButton = view.findViewById(ResourceIdConstants.menu);

        }

        /**
         * The position is fixed when the row is bound, and a rebind replaces this listener.
         */
        public void setupItemClick(final int position, final ItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onListItemClick(position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolderView(
            @NonNull ViewGroup parent,
            int position
    ) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.track_list_item_genere, parent, false);
        return new GenreViewHolder(itemView);
    }


    @Override
    public Cursor swapCursor(Cursor cursor) {
        // Column indexes are refreshed after the swap so they match the new cursor's columns.
        Cursor oldCursor = super.swapCursor(cursor);
        currentCursor = cursor;
        // Only attempt to bind the column indexes if the underlying cursor is not null
        bindColumnIndexes(cursor);
        return oldCursor;
    }

    @Override
    public void bindCursorViewHolder(final GenreViewHolder holder, Cursor cursor) {


        // The adapter position goes through getItemPosition before it is used as a cursor row.
        final int position = getItemPosition(holder.getAdapterPosition());
        currentCursor = cursor;
        // Move the cursor to the current position
        cursor.moveToPosition(position);

        // Extract the fields for the current genre
        final String name = cursor.getString(nameColumn);
        // The name and id are captured as finals so the menu listener keeps this row's values
        // after the shared cursor moves.
        final long id = cursor.getLong(idColumn);

        holder.title.setText(name);

        CrashReporter.applyFont2(holder.title);

        holder.subtitle.setVisibility(View.GONE);

        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only a GenreFragment host opens the bottom sheet. With any other host the menu
                // button does nothing.
                if (fragment instanceof GenreFragment) {

                    ((GenreFragment) fragment).showBottomSheet(holder.menuButton, id, name);

                }


            }
        });

        // The click carries the translated cursor row, and onListItemClick moves the cursor to it
        // directly.
        if (fragment instanceof ItemClickListener) {
            holder.setupItemClick(position, (ItemClickListener) fragment);
        }

    }
}
