/*
 * Binds rows of a media-store song cursor into a RecyclerView list. Each row shows title, artist,
 * album art, a now-playing indicator, a drag handle, an optional remove button and a selection
 * checkbox. Column indices are read from the cursor at construction and again on every swapCursor.
 * User actions go to a CompositeListener: drags and moves through ItemTouchAdapter, clicks and
 * removals from the row views. The selection set and the modes come from setters and take effect
 * on the next bind, because the setters don't notify.
 */
package com.ixrovel.adapter;

import android.app.Activity;
import android.content.ContentUris;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovel.callback.CompositeListener;
import com.ixrovel.helper.ItemTouchAdapter;
import com.ixrovel.helper.ItemTouchViewHolder;
import com.ixrovel.music.DrawableRes;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView;

public class SongCursorAdapter extends AdCursorAdapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {
    /**
     * Only read when useAudioId is false; in that case true means no row shows the play indicator.
     */
    boolean ignoreAudioId;
    Drawable selectedBackground;
    Drawable unselectedBackground;
    /**
     * The cursor given to the constructor; swapCursor does not update it.
     */
    Cursor cursor5;
    /**
     * Chooses how the playing row is found. True compares the row's cursor position with the queue
     * position; false compares the row's audio id with the playing audio id.
     */
    boolean useAudioId = true;
    private int titleColumn;
    private int artistColumn;
    private int albumIdColumn;
    private int durationColumn;
    private int audioIdColumn;
    /**
     * Reused by every bind to build the artist line without allocating a new builder; RecyclerView
     * binds on the main thread.
     */
    private final StringBuilder subtitleBuilder = new StringBuilder();
    private CompositeListener listener;
    private RequestOptions requestOptions;
    private Activity activity;
    private boolean hideDragHandle = false;
    private SparseBooleanArray selectedItems;
    private boolean selectionMode = false;
    private boolean slidePanel = false;

    /**
     * This constructor leaves selectedBackground and unselectedBackground null, so in selection
     * mode rows have their background cleared.
     */
    public SongCursorAdapter(Activity activity, Cursor c, CompositeListener listener, Boolean slidePanel) {
        super(c, activity, false);
        this.listener = listener;
        this.activity = activity;
        bindColumnIndices(c);
        this.slidePanel = slidePanel;
        this.cursor5 = c;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(DrawableRes.song_place_holder)
                .format(DecodeFormat.PREFER_RGB_565)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    }

    /**
     * Loads both row backgrounds from the current theme. slidePanel stays at its default false
     * here, so rows use the plain layout.
     */
    public SongCursorAdapter(Activity activity, Cursor c, CompositeListener listener) {
        super(c, activity, false);
        this.listener = listener;
        this.activity = activity;
        bindColumnIndices(c);
        this.slidePanel = slidePanel;
        this.cursor5 = c;
        requestOptions = new RequestOptions();

        getSelectedItemBg();
        loadUnselectedBackground();
        requestOptions.placeholder(DrawableRes.song_place_holder)
                .format(DecodeFormat.PREFER_RGB_565)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    }

    /**
     * Night mode uses the grey border. Otherwise the gradient theme picks the gradient border and
     * any other theme the white one.
     */
    private void getSelectedItemBg() {
        if (AppUtils.isNightModeEnabled(this.activity)) {
            this.selectedBackground = activity.getResources().getDrawable(DrawableRes.rectangle_border_music_g);
        } else {
            if (!AppUtils.isGradientThemeEnabled(activity)) {
                this.selectedBackground = activity.getResources().getDrawable(DrawableRes.rectangle_border_music_w);
            } else {
                this.selectedBackground = activity.getResources().getDrawable(DrawableRes.rectangle_border_music_gradient);
            }
        }
    }

    /**
     * Differs from the selected background only in the gradient theme, where unselected rows are
     * transparent. In the other themes both backgrounds are the same drawable.
     */
    private void loadUnselectedBackground() {
        if (AppUtils.isNightModeEnabled(this.activity)) {
            this.unselectedBackground = activity.getResources().getDrawable(DrawableRes.rectangle_border_music_g);
        } else {
            if (!AppUtils.isGradientThemeEnabled(activity)) {
                this.unselectedBackground = activity.getResources().getDrawable(DrawableRes.rectangle_border_music_w);
            } else {
                this.unselectedBackground = activity.getResources().getDrawable(DrawableRes.transparent);
            }
        }
    }

    private void bindColumnIndices(Cursor c) {
        if (c != null) {
            // Title, artist and duration columns must exist, or getColumnIndexOrThrow throws. The
            // album id column may be missing, giving -1, which later skips art loading.
            titleColumn = c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE);
            artistColumn = c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST);
            albumIdColumn = c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            durationColumn = c.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION);
            // Playlist-member cursors carry the track id in AUDIO_ID. Plain media cursors lack
            // that column, so the row's _ID is used instead.
            try {
                audioIdColumn = c.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID);
            } catch (IllegalArgumentException exception) {
                audioIdColumn = c.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
            }
        }
    }

    private void loadAlbumArt(long albumId, SongViewHolder holder) {
        // Appends the album id as the last path segment, so id 7 becomes albumArtUri/7.
        Uri uri = ContentUris.withAppendedId(MusicUtils.albumArtUri, albumId);
        if (uri != null) {
            Glide.with(activity).asBitmap().load(uri)
                    .apply(requestOptions)
                    .into(holder.albumArtView);
        } else {
            holder.albumArtView.setImageResource(0);
        }
    }

    @Override
    public boolean isSwipeEnabled() {
        // Turns swipe-to-dismiss off for the touch helper.
        return false;

    }

    private void setCheckState(boolean type, CheckBox checkBox) {
        if (checkBox != null) {
            if (type) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    @Override
    public void onItemDismiss(int i) {
        // The listener is told of the index before the removal is animated.
        listener.onIndexChanged(i);
        notifyItemRemoved(i);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Reports the pair to the listener, then animates the move. Returning true accepts the
        // move, so the drag can continue.
        listener.onPairSelected(fromPosition, toPosition);
        notifyItemMoved(fromPosition,toPosition);
        return true;
    }

    @Override
    public void bindCursorViewHolder(RecyclerView.ViewHolder holder, final Cursor cursor) {
        if (holder instanceof SongViewHolder) {
            final SongViewHolder songHolder = (SongViewHolder) holder;
            // Maps the holder's adapter position to a cursor row through the base class, and moves
            // the cursor only if that row exists.
            final int pos = getItemPosition(holder.getAdapterPosition());

            if (cursor != null && cursor.getCount() > pos) {
                cursor.moveToPosition(pos);
            }

            // Copying into the holder's CharArrayBuffer sets the title from a char array, without
            // creating a String on each bind.
            cursor.copyStringToBuffer(titleColumn, songHolder.titleBuffer);
            final CharArrayBuffer buffer = songHolder.titleBuffer;

            songHolder.titleView.setText(buffer.data, 0, buffer.sizeCopied);

            final StringBuilder builder = subtitleBuilder;
            builder.delete(0, builder.length());

            String artistName = cursor.getString(artistColumn);
            // The media store reports a missing artist as "<unknown>"; both that value and null
            // are shown as Unknown.
            if (artistName == null || artistName.equals("<unknown>")) {
                builder.append("Unknown");
            } else {
                builder.append(artistName);
            }

            int len = builder.length();
            // The char array only grows. A 250-character artist name replaces the 200-character
            // array with a 250-character one, and later shorter names reuse it.
            if (songHolder.titleChars.length < len) {
                songHolder.titleChars = new char[len];
            }

            builder.getChars(0, len, songHolder.titleChars, 0);
            songHolder.artistView.setText(songHolder.titleChars, 0, len);
            songHolder.artistView.setVisibility(View.VISIBLE);

            ImageView playIndicator = songHolder.playIndicator;

            // Stays -1 when there is no playback service or the call throws; no cursor position
            // equals -1.
            long currentSongId = -1;
            try {
                if (MusicUtils.playbackService != null) {
                    if (useAudioId) {
                        currentSongId = MusicUtils.playbackService.getQueuePosition();
                    } else {
                        currentSongId = MusicUtils.playbackService.getAudioId();
                    }
                }
            } catch (Exception e) {
            }

            // In selection mode the indicator is hidden and rows report picks through
            // setClickListeners instead of list clicks.
            if (selectionMode) {
                playIndicator.setVisibility(View.GONE);
                songHolder.setClickListeners();
            } else {
                songHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the adapter position read at click time, not the value captured
                        // during binding.
                        listener.onListItemClick(songHolder.getAdapterPosition());
                    }
                });

                songHolder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Pressing the handle starts a drag and lifting it stops the drag.
                        // Returning false leaves the event to the other touch handlers.
                        if (MotionEventCompat.getActionMasked(motionEvent)
                                == MotionEvent.ACTION_DOWN) {
                            listener.onStartDrag(songHolder);
                        }
                        if (MotionEventCompat.getActionMasked(motionEvent)
                                == MotionEvent.ACTION_UP) {
                            listener.onStopDrag(songHolder);
                        }
                        return false;
                    }
                });
                if (songHolder.removeButton != null) {
                    songHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                // The position is read at click time, so a row that has moved
                                // since binding reports its current index.
                                listener.onIndexChanged(songHolder.getAdapterPosition());
                                notifyItemRemoved(songHolder.getAdapterPosition());
                            }
                        }
                    });
                }
            }


            // Example with useAudioId true: when the queue position is 3, only the row at cursor
            // position 3 shows the indicator, and never in selection mode.
            if ((useAudioId && pos == currentSongId)
                    || (!useAudioId && !ignoreAudioId &&
                    cursor.getLong(audioIdColumn) == currentSongId)) {
                if (!selectionMode) {
                    playIndicator.setVisibility(View.VISIBLE);
                }
            } else {
                playIndicator.setVisibility(View.GONE);
            }

            // Art is loaded only when the cursor has an album id column.
            if (albumIdColumn >= 0) {
                loadAlbumArt(cursor.getLong(albumIdColumn), songHolder);
            }

            // Visibility is changed only when it differs from the current mode.
            if (songHolder.checkBox != null) {
                if (selectionMode) {
                    // in selection mode
                    if (songHolder.checkBox.getVisibility() == View.GONE) {
                        songHolder.checkBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    // not in selection mode
                    if (songHolder.checkBox.getVisibility() == View.VISIBLE) {
                        songHolder.checkBox.setVisibility(View.GONE);
                    }
                }
            }
            if (hideDragHandle) {
                songHolder.dragHandle.setVisibility(View.GONE);
            } else {
                songHolder.dragHandle.setVisibility(View.VISIBLE);
            }

            // Rows are checked and highlighted from selectedItems, keyed by cursor position.
            // Without a checkbox or a selection set, the row keeps its previous background and
            // check state.
            if (selectedItems != null && songHolder.checkBox != null) {
                setCheckState(selectedItems.get(pos), songHolder.checkBox);
                if (selectedItems.get(pos)) {
                    songHolder.itemView.setBackground(selectedBackground);
                } else {
                    songHolder.itemView.setBackground(unselectedBackground);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateHolderView(@NonNull ViewGroup viewGroup, int i) {

        View inflaterView;
        if (slidePanel) {
            inflaterView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.edit_track_list_item_slide_panal, viewGroup, false);

        } else {
            inflaterView = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.edit_track_list_item, viewGroup, false);

        }
        return new SongViewHolder(inflaterView);
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        Cursor old = super.swapCursor(cursor);
        // A new cursor may order its columns differently, so the indices are read again. The old
        // cursor is returned (null for the same one), as changeCursor closes what comes back.
        bindColumnIndices(cursor);
        return old;
    }

    /**
     * This setter and the two below it only store the value; the next bind applies it.
     */
    public void setHideDragHandle(boolean hideDragHandle) {
        this.hideDragHandle = hideDragHandle;
    }

    public void setSelectedItems(SparseBooleanArray selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Holds the row views found once at creation, plus reusable title and artist buffers. It swaps
     * the row background between the selected and unselected drawables when the touch helper
     * selects or clears the row.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder, View.OnClickListener {
        public View foreground;
        TextView titleView;
        TextView artistView;
        ImageView playIndicator;
        CharArrayBuffer titleBuffer;
        char[] titleChars;
        ImageView dragHandle;
        ImageView removeButton;
        RoundRectCornerImageView albumArtView;
        CheckBox checkBox;

        public SongViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIdConstants.line1);
            artistView = itemView.findViewById(ResourceIdConstants.line2);
            playIndicator = itemView.findViewById(ResourceIdConstants.play_indicator);
            dragHandle = itemView.findViewById(ResourceIdConstants.dragImage);
            removeButton = itemView.findViewById(ResourceIdConstants.removefrom_queue);
            albumArtView = itemView.findViewById(ResourceIdConstants.image);
            // Starting sizes only; bindCursorViewHolder grows the artist array when a name is
            // longer.
            titleBuffer = new CharArrayBuffer(100);
            titleChars = new char[200];
            foreground = itemView.findViewById(ResourceIdConstants.viewforground);
            checkBox = itemView.findViewById(ResourceIdConstants.item_check_view);
        }

        @Override
        public void onItemSelected() {
            // Highlights the row with the selected background; onItemClear restores the unselected
            // one.
            itemView.setBackground(selectedBackground);
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Row clicks and checkbox clicks both report the same mapped cursor position to
         * onIndexPicked.
         */
        public void setClickListeners() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onIndexPicked(SongCursorAdapter.this.getItemPosition(getAdapterPosition()));
                    }
                }
            });
            if (checkBox != null) {
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onIndexPicked(SongCursorAdapter.this.getItemPosition(getAdapterPosition()));
                        }
                    }
                });
            }
        }

        @Override
        public void onItemClear() {
            itemView.setBackground(unselectedBackground);
        }
    }


}
