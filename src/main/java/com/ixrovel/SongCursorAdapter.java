/*
 * Binds MediaStore audio cursor rows to song list items showing title, artist, duration, album art
 * and a check box, and gives the fast-scroll section letter. Column indices are resolved in the
 * constructor and again on every swapCursor, and each bind reads them. Positions go through
 * getItemPosition before the cursor moves, and that mapped position also keys checkedItems. Clicks
 * on a row or its check box reach the ItemClickListener with the holder's adapter position.
 */
package com.ixrovel;

import android.app.Activity;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrovel.adapter.AdCursorAdapter;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.callback.MenuEventListener;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.themelibrary.AppConstants;
import com.ixrovel.themelibrary.ColorPickerListener;
import com.ixrovel.themelibrary.CrashReporter;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import query.QueryType;

public class SongCursorAdapter extends AdCursorAdapter<SongCursorAdapter.SongViewHolder> implements FastScrollRecyclerView.SectionedAdapter {


    /**
     * One scratch builder reused on every bind to assemble the artist text.
     */
    private final StringBuilder artistBuilder = new StringBuilder();
    /**
     * Keyed by mapped cursor position; while null, bind leaves check boxes untouched.
     */
    private SparseBooleanArray checkedItems;
    private boolean checkable = false;
    private boolean selectable = false;
    ItemClickListener itemClickListener;
    MenuEventListener selectionListener;
    Activity activity;
    ColorPickerListener headerProvider;

    /**
     * Indices into the current cursor; a null cursor in bindColumnIndices leaves the previous
     * values.
     */
    int titleColumn;
    int artistColumn;
    int durationColumn;
    int albumIdColumn;
    QueryType queryType;

    /**
     * Last cursor seen in bind. getSectionName reads it and returns "" before the first bind.
     */
    Cursor cursor2;

    public SongCursorAdapter(ItemClickListener itemClickListener, Activity activity, Cursor cursor, MenuEventListener selectionListener, ColorPickerListener headerProvider, QueryType queryType) {
        super(cursor, activity);
        this.itemClickListener = itemClickListener;
        this.selectionListener = selectionListener;
        this.activity = activity;
        this.queryType = queryType;
        bindColumnIndices(cursor);
        this.headerProvider = headerProvider;
    }

    /**
     * Title, artist and duration must exist or getColumnIndexOrThrow throws
     * IllegalArgumentException; only the art id column has a fallback.
     */
    private void bindColumnIndices(Cursor cursor) {
        if (cursor != null) {
            titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
            artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
            durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
            try {
                albumIdColumn = cursor.getColumnIndexOrThrow("audio_id");
            } catch (IllegalArgumentException ex2) {
                // cursors without an audio_id column use _id
                albumIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            }
        }
    }


    private void loadAlbumArt(int albumId, SongViewHolder holder) {

        String uriString = "content://media/external/audio/media/" + albumId + "/albumart";
        Uri thumbUri = Uri.parse(uriString);
        if (thumbUri != null) {
            Glide.with(activity).load(thumbUri)
                    .placeholder(AppConstants.smallPlaceholderRes).thumbnail(0.1f)
                    .into(holder.albumArtView);
        } else {
            holder.albumArtView.setImageResource(0);
        }


    }

    /**
     * Returns the title's first character for the fast-scroll bubble. It returns an empty string
     * if nothing is bound yet, the title is null, or anything fails, such as substring on an empty
     * title.
     */
    @NonNull
    @Override
    public String getSectionName(int position) {
        String value = "";
        try {
            if (cursor2 == null) {
                return value;
            }
            // Moves the shared cursor, so bind repositions it itself rather than trusting its
            // position.
            cursor2.moveToPosition(getItemPosition(position));
            String name = cursor2.getString(titleColumn);
            if (name == null) {
                return value;
            }
            value = name.substring(0, 1);
        } catch (Exception ignored) {

        }

        return value;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHolderView(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.common_create_playlist, parent, false);
        return new SongViewHolder(view);
    }


    /**
     * Columns are looked up again in case the new cursor orders them differently.
     */
    @Override
    public Cursor swapCursor(Cursor cursor) {
        super.swapCursor(cursor);
        bindColumnIndices(cursor);
        return cursor;
    }


    @Override
    public void bindCursorViewHolder(SongViewHolder holder, Cursor cursor) {
        // Kept for getSectionName, which has no cursor of its own.
        cursor2 = cursor;
        int adapterPosition = getItemPosition(holder.getAdapterPosition());
        cursor.moveToPosition(adapterPosition);

        // Copies into the holder's reusable char buffer, avoiding a new String per bind.
        cursor.copyStringToBuffer(titleColumn, holder.titleBuffer);
        holder.titleView.setText(holder.titleBuffer.data, 0, holder.titleBuffer.sizeCopied);

        CrashReporter.applyFont2(holder.titleView);


        // Milliseconds to whole seconds: 185000 gives 185; anything under 1000 ms leaves the
        // duration blank.
        int secs = cursor.getInt(durationColumn) / 1000;
        if (secs == 0) {
            holder.durationView.setText("");
        } else {
            holder.durationView.setText(MusicUtils.formatTime(activity, secs));
        }

        final StringBuilder builder = artistBuilder;
        builder.delete(0, builder.length());

        String name = cursor.getString(artistColumn);
        if (name == null || name.equals(MediaStore.UNKNOWN_STRING)) {
            name = "Unknown";
            builder.append(name);
        } else {
            builder.append(name);
        }
        int len = builder.length();

        // Grows only when too short: a 230-char name replaces the 200-char array, and shorter
        // names reuse it, with len bounding the text set.
        if (holder.artistChars.length < len) {
            holder.artistChars = new char[len];
        }
        builder.getChars(0, len, holder.artistChars, 0);
        holder.artistView.setVisibility(View.VISIBLE);
        holder.artistView.setText(holder.artistChars, 0, len);

        int albumId = cursor.getInt(albumIdColumn);

        loadAlbumArt(albumId, holder);

        // Listeners are attached again on each bind and read getAdapterPosition at click time, so
        // they report the position at the moment of the click.
        holder.bindClickListeners();


        if (checkedItems != null)
            setCheckState(checkedItems.get(adapterPosition), holder.checkBox);


    }


    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setCheckedItems(SparseBooleanArray checkedItems) {
        this.checkedItems = checkedItems;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }


    /**
     * Holds the row views plus a 100-char title buffer and a 200-char artist array, both reused
     * across binds.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView artistView;
        public TextView durationView;
        char[] artistChars;
        CharArrayBuffer titleBuffer;
        ImageView playIndicatorView;
        ImageView albumArtView;
        CheckBox checkBox;


        public SongViewHolder(View itemView) {
            super(itemView);


            titleView = (TextView) itemView.findViewById(ResourceIdConstants.line1);
            artistView = (TextView) itemView.findViewById(ResourceIdConstants.line2);
            durationView = (TextView) itemView.findViewById(ResourceIdConstants.duration);
            playIndicatorView = (ImageView) itemView.findViewById(ResourceIdConstants.play_indicator);
            albumArtView = (ImageView) itemView.findViewById(ResourceIdConstants.image);
            checkBox = itemView.findViewById(ResourceIdConstants.item_check_view);


            titleBuffer = new CharArrayBuffer(100);
            artistChars = new char[200];
        }

        /**
         * Row and check box call onListItemClick with the same position; nothing happens without a
         * listener.
         */
        public void bindClickListeners() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onListItemClick(getAdapterPosition());
                    }
                }
            });

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onListItemClick(getAdapterPosition());

                    }

                }
            });
        }


    }


    private void setCheckState(boolean isChecked, CheckBox checkBox) {
        if (isChecked)
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);


    }


}
