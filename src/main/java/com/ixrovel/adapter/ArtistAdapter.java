/*
 * Binds a MediaStore artist cursor into list rows showing the artist name, a track count and, when
 * a remote-config flag is on at construction, an artist image. Column indexes are resolved at
 * construction and on every swap. Bind stores its cursor in boundCursor, which getCursor returns
 * and which getSectionName and the bottom sheet read. fetchArtistImage looks up a cached image
 * URL, then fetches one, and loadImage hands it to Glide only while the fragment's activity is
 * still alive; ArtistImageFetcher later posts URLs back through ArtistImageUpdater. The menu
 * button opens a sheet whose actions pass the row position to the fragment.
 */
package com.ixrovel.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.artist.ArtistImageListener;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.callback.ImageLoadListener;
import com.ixrovel.music.DrawableRes;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.music.Styles;
import com.ixrovel.music.artist.ArtistFragment;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class ArtistAdapter extends AdCursorAdapter<ArtistAdapter.ArtistViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * Set by each bind and returned by getCursor, so callers of getCursor get null until the first
     * row is bound.
     */
    private Cursor boundCursor;
    /**
     * Read once from remote config in the constructor; a later config change needs a new adapter.
     */
    private boolean showImages = false;

    ArtistFragment fragment;

    private final Resources resources;

    /**
     * Decoded once and reused for every row whose image URL cannot be found; filtering and
     * dithering are turned off.
     */
    private final BitmapDrawable placeholder;

    private int idColumn;
    private int trackCountColumn;
    private int albumCountColumn;
    private int artistColumn;

    private final String unknownArtist;
    private BottomSheetDialog bottomSheet = null;

    public ArtistAdapter(Context context, ArtistFragment fragment , Cursor cursor) {
        // Unlike the album adapter, the two-argument base constructor is used.
        super(cursor, context);
        this.fragment = fragment;

        // Placeholder shown when an artist has no image
        resources = context.getResources();
        Bitmap original = BitmapFactory.decodeResource(resources, DrawableRes.song_artist_place_holder);
        placeholder = new BitmapDrawable(resources, original);
        placeholder.setFilterBitmap(false);
        placeholder.setDither(false);

        setColumnIndexes(cursor);
        unknownArtist = context.getString(ResourceIds.unknown_artist_name);
        showImages =  RemoteConfigHelper.isArtistImageEnabled(context);
    }

    private void dismissBottomSheet() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column, and nothing here
     * catches it, so construction or a swap fails on a cursor without these four columns.
     */
    private void setColumnIndexes(Cursor cursor) {
        if (cursor != null) {
            idColumn = cursor.getColumnIndexOrThrow(BaseColumns._ID);
            artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST);
            albumCountColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS);
            trackCountColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.NUMBER_OF_TRACKS);
        }
    }

    @Override
    public Cursor getCursor() {
        return boundCursor;
    }


    /**
     * The row is read from the view's tag at click time, so a recycled menu view opens the sheet
     * for its latest row.
     */
    private void attachClickListener(final View v) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheet(v, (int) v.getTag());
            }
        });
    }

    public void loadImage(String artistImageURL, final ArtistViewHolder holder) {


        // isDestroyed exists only from API 17, so older devices fall back to isFinishing; either
        // way no load starts for a detached fragment or a dead activity, which Glide would reject.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (fragment == null || fragment.getActivity() == null
                    || fragment.getActivity().isDestroyed()) {
                return;
            }
        } else {
            if (fragment == null || fragment.getActivity() == null
                    || fragment.getActivity().isFinishing()) {
                return;
            }
        }
        // Scoped to the fragment; thumbnail(0.2f) first shows a copy at 20% size.
        Glide
                .with(fragment)
                .asBitmap()
                .thumbnail(0.2f)
                .load(artistImageURL)
                .into(holder.playIndicator);
    }

    @Override
    @NonNull
    public String getSectionName(int position) {
        // The label is the first character of the artist name. It is empty before any bind or for a
        // null or empty name.
        if (boundCursor == null) {
            return "";
        }

        // The fast-scroll position maps to a cursor row the same way bind maps it.
        boundCursor.moveToPosition(getItemPosition(position));
        String artistName = boundCursor.getString(artistColumn);

        if (artistName != null && !artistName.isEmpty()) {
            // For example "Beatles" gives "B".
            return artistName.substring(0, 1);
        }

        return "";
    }



    @Override
    public RecyclerView.ViewHolder onCreateHolderView(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.track_list_item_artist, parent, false);
        return new ArtistViewHolder(view);
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // The base swap runs before the indexes are re-read; the argument is returned.
        super.swapCursor(cursor);
        setColumnIndexes(cursor);
        return cursor;
    }



    @Override
    public void bindCursorViewHolder(final ArtistViewHolder holder, final Cursor cursor) {
        boundCursor = cursor;
        // The adapter position is converted to a cursor row before the cursor moves.
        final int position = getItemPosition(holder.getAdapterPosition());
        cursor.moveToPosition(position);

        String name = cursor.getString(artistColumn);


        // Null and MediaStore's unknown marker are shown as the localized unknown-artist label,
        // but the raw name is kept for the image lookup.
        boolean unknown = name == null || name.equals(MediaStore.UNKNOWN_STRING);
        String displayName = name;

        if (unknown) {
            displayName = unknownArtist;
        }

        holder.line1.setText(displayName);
        CrashReporter.applyFont2(holder.line1);
        int songCount = cursor.getInt(trackCountColumn);
        // Only counts above one are plural: 3 gives "3 songs", while 1 or 0 give "1 song" and "0
        // song".
        if (songCount > 1) {
            holder.line2.setText(songCount + " songs");
        } else {
            holder.line2.setText(songCount + " song");
        }
        holder.line2.setVisibility(View.VISIBLE);

        if(fragment instanceof ImageLoadListener)
        {
            holder.setClickListeners(position, (ImageLoadListener) fragment);
        }
        // The tag must be set before the listener is attached, since the click reads it.
        holder.menu.setTag(position);
        attachClickListener(holder.menu);

        // Image lookup uses the raw name, so a null name gets no image request and keeps whatever
        // the recycled view showed.
        if (showImages && (name != null && fragment != null && fragment.getActivity() != null)) {
            fetchArtistImage(holder, name, position);
        }

    }



    /**
     * A new fetcher is made for each bind and holds this holder. An empty cached URL is treated
     * like a missing one. A URL returned at once is loaded, and a null return shows the
     * placeholder. URLs delivered later through the fetcher's callback load into the same holder.
     */
    public void fetchArtistImage(final ArtistViewHolder holder, String name, final int position) {
        ArtistImageListener artistImageListener = new ArtistImageFetcher(this, fragment.getActivity(), holder);
        String artistImageURL = artistImageListener.getCachedImageUrl(name);
        if ((artistImageURL == null || artistImageURL.matches(""))) {
            artistImageURL = artistImageListener.fetchImageUrl(name, position);
            if (artistImageURL != null) {
                loadImage(artistImageURL, holder);
            } else {
                holder.playIndicator.setImageDrawable(placeholder);
            }
        } else {
            loadImage(artistImageURL, holder);
        }
    }


   static class ArtistViewHolder extends RecyclerView.ViewHolder {
        TextView line1;
        TextView line2;


   TextView duration;

   ImageView playIndicator;
        ImageView menu;

   public ArtistViewHolder(View rootView) {
            super(rootView);
            View view = rootView;

            line1 = (TextView) view.findViewById(ResourceIdConstants.line1);
            line2 = (TextView) view.findViewById(ResourceIdConstants.line2);

            duration = (TextView) view.findViewById(ResourceIdConstants.duration);
            playIndicator = (ImageView) view.findViewById(ResourceIdConstants.play_indicator);

            menu = (ImageView) view.findViewById(ResourceIdConstants.menu);
        }

        /**
         * Only the whole row is clickable here; it reports the row and the image view.
         */
        public void setClickListeners(final int position, final ImageLoadListener listBack)
        {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listBack.onImageLoaded(position,playIndicator);
                }
            });
        }
    }

    /**
     * Reads the artist name by column name after moving boundCursor to the row, then wires each action
     * to the fragment with that row.
     */
    void showBottomSheet(View v,  final int position) {
        // Inflated with a null root because the dialog supplies the parent.
        View view = fragment.getLayoutInflater().inflate(LayoutIds.artists_bottom_sheet_layout, null);
        bottomSheet = new BottomSheetDialog(fragment.getActivity(), Styles.CustomBottomSheetDialogTheme);
        bottomSheet.setContentView(view);
        bottomSheet.show();
        bottomSheet.setCanceledOnTouchOutside(true);
        LinearLayout open, addtoPlaylist, shuffleall, addque, playall;
        open = (LinearLayout) bottomSheet.findViewById(ResourceIdConstants.action_open);
        addtoPlaylist = (LinearLayout) bottomSheet.findViewById(ResourceIdConstants.action_addtolist);
        shuffleall = (LinearLayout) bottomSheet.findViewById(ResourceIdConstants.action_shuffle_all);

        playall = (LinearLayout) bottomSheet.findViewById(ResourceIdConstants.action_play_all);
        addque = (LinearLayout) bottomSheet.findViewById(ResourceIdConstants.action_add_queue);
        TextView noe = (TextView) bottomSheet.findViewById(ResourceIdConstants.song_name);
        LinearLayout delete1 =  bottomSheet.findViewById(ResourceIdConstants.create_playlist);




        if (boundCursor != null) {
            boundCursor.moveToPosition(position);
        }
        // The name is read by column name after the move.
        final String artist = boundCursor.getString(boundCursor.getColumnIndexOrThrow(MediaStore.Audio.Artists.ARTIST));


        noe.setText(artist);  //set artist name


        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each action passes the row position to the fragment, which resolves the artist
                // itself, and then closes the sheet.
                fragment.openArtist(position);
                dismissBottomSheet();
            }
        });
        delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        addtoPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The chooser lists the playlists and a "Create Playlist" entry.
                fragment.promptAddToPlaylist(position);
                dismissBottomSheet();
            }
        });

        shuffleall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.shuffleArtistAt(position);
                dismissBottomSheet();
            }
        });

        addque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.enqueueArtistAt(position);
                dismissBottomSheet();
            }
        });

        playall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.playArtistAt(position);
                dismissBottomSheet();
            }
        });
    }

}
