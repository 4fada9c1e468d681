/*
 * Binds a MediaStore album cursor into a grid of cards, each showing the album name and cover art
 * that Glide loads from an art URI built from the row id. Column indexes are resolved at
 * construction and again on every cursor swap. Bind records the cursor it receives so the
 * fast-scroll section labels read the same rows. Adapter positions are mapped to cursor rows
 * through getItemPosition before the cursor moves. Tapping the cover or card reports to the
 * fragment when it is an ImageLoadListener, and the menu button opens a bottom sheet that plays,
 * shuffles, queues, adds to a playlist or deletes the album.
 */
package com.ixrovel.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.callback.ImageLoadListener;
import com.ixrovel.music.CreatePlaylist;
import com.ixrovel.music.DeleteItems;
import com.ixrovel.music.DrawableRes;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.music.Styles;
import com.ixrovel.music.artist.AlbumFragment;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class AlbumAdapter extends AdCursorAdapter<AlbumAdapter.AlbumViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    /**
     * Built once and applied to every cover load: a placeholder, RGB_565 decoding to halve bitmap
     * memory, center crop, and disk caching of the transformed result.
     */
    private final RequestOptions requestOptions;
    /**
     * Set by each bind, so getSectionName reads the cursor the rows were drawn from; it stays null
     * until the first bind.
     */
    private Cursor boundCursor;

    /**
     * Both indexes keep their previous values (0 at first) when the cursor is null or a lookup
     * throws.
     */
    private int idColumn;
    private int albumColumn;

    private AlbumFragment fragment;
    private final String unknownAlbumName;
    private final String unknownArtistName;
    private boolean showAlbumArt = true;
    /**
     * Holds only the most recently opened sheet; opening another replaces the reference, so
     * dismissBottumSheet closes the newest one.
     */
    BottomSheetDialog bottomSheet = null;

    public AlbumAdapter(Context context,AlbumFragment fragment, Cursor cursor) {
        super(cursor, context,"y");
        this.fragment= fragment;
        unknownAlbumName = context.getString(ResourceIds.unknown_album_name);
        unknownArtistName = context.getString(ResourceIds.unknown_artist_name);
        setColumnIndexes(cursor);
        requestOptions=new RequestOptions();
        requestOptions.placeholder(DrawableRes.genres_place_holder).format(DecodeFormat.PREFER_RGB_565).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        String manu = AppUtils.getDeviceManufacturer();
        // A null or empty manufacturer string is skipped by isEmpty before the case-insensitive
        // comparison.
        if (!TextUtils.isEmpty(manu) && manu.equalsIgnoreCase("SPA_CONDOR_ELETRONICS")) {
            showAlbumArt = false;
        }
    }


    /**
     * Both exceptions are caught and logged, so a cursor without these columns does not stop
     * construction or a swap; if _ID resolves but ALBUM fails, albumColumn keeps its old value.
     */
    private void setColumnIndexes(Cursor cursor) {
        if (cursor != null) {
            try {
                idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID);
                albumColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM);
            } catch (IllegalArgumentException noidcolumn) {
                noidcolumn.printStackTrace();
            }
            catch (Resources.NotFoundException e) {
                Log.e("Excep as",e.toString());
            }
        }
    }





    @Override
    public Cursor swapCursor(Cursor cursor) {
        // The base swap runs first, then the indexes are re-read for the new cursor; the argument
        // is returned rather than the base result.
        super.swapCursor(cursor);
        setColumnIndexes(cursor);
        return cursor;
    }

    /**
     * The label is the first character of the album name, read from the cursor last stored by
     * bind. It returns "" before any bind or once that cursor is closed. It also returns "" for a
     * null name, or when reading the row throws.
     */
    @Override
    @NonNull
    public String getSectionName(int position) {
        try {
            if ((boundCursor == null) || (boundCursor.isClosed())) {
                return "";
            }
            // The fast-scroll position is mapped to a cursor row the same way bind maps it.
            boundCursor.moveToPosition(getItemPosition(position));
            String albumName = boundCursor.getString(albumColumn);
            if (albumName != null) {
                // For example "Abbey Road" gives "A"; an empty name throws here and the catch
                // turns it into "".
                return albumName.substring(0, 1);
            }
        } catch (Exception ignored) {

        }
        return "";
    }


    @Override
    public RecyclerView.ViewHolder onCreateHolderView(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.album_list_item_grid, parent, false);
        return new AlbumViewHolder(view);
    }



    @Override
    public void bindCursorViewHolder(final AlbumViewHolder holder, final Cursor cursor) {
        boundCursor = cursor;
        // The holder's adapter position is converted to a cursor row before reading.
        final int position = getItemPosition(holder.getAdapterPosition());
        cursor.moveToPosition(position);
        String name = cursor.getString(albumColumn);
        // Both a null name and MediaStore's unknown marker are shown as the localized
        // unknown-album label.
        boolean unknown = name == null || name.equals(MediaStore.UNKNOWN_STRING);
            if (unknown) {
                name = unknownAlbumName;
            }

        holder.albumName.setText(name);
        CrashReporter.applyFont2(holder.albumName);

        long albumID = cursor.getLong(idColumn);
        // The row id is appended as a path segment, e.g. id 42 gives the art URI followed by
        // "/42".
        Uri albumArtUri = ContentUris.withAppendedId(MusicUtils.albumArtUri, albumID);

        // Glide is scoped to the fragment's lifecycle; thumbnail(0.1f) first shows a copy at 10%
        // size while the full image loads.
        Glide.with(fragment)
                .asBitmap()
                .thumbnail(0.1f)
                .load(albumArtUri)
                .apply(requestOptions).into(holder.albumArt);

        // The row is kept in the tag, and the click listener reads it back at tap time, so a
        // recycled holder opens the sheet for the row it last bound.
        holder.menuButton.setTag(position);
        // Cover and card clicks are wired only when the fragment implements ImageLoadListener.
        if(fragment instanceof ImageLoadListener)
        {
            holder.setClickListeners(position, (ImageLoadListener) fragment);
        }
        holder.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor passed to this bind goes to the sheet, not boundCursor.
                showBottumSheet(holder.menuButton, cursor, (int) holder.menuButton.getTag());
            }
        });

    }




    static class AlbumViewHolder extends RecyclerView.ViewHolder {



        TextView songCount;
        ImageView menuButton;
        LinearLayout bottomBar;
        ImageView albumArt;

        public AlbumViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            View view = rootView;

            albumName = (TextView) view.findViewById(ResourceIdConstants.album_name);
            songCount = (TextView) view.findViewById(ResourceIdConstants.song_count);
            menuButton = (ImageView) view.findViewById(ResourceIdConstants.menu);
            albumArt = (ImageView) view.findViewById(ResourceIdConstants.albumimageView1);
            bottomBar=(LinearLayout)view.findViewById(ResourceIdConstants.album_list_bottom);
        }

        TextView albumName;

        View rootView;

        /**
         * Cover and card report the same row and cover view; the row is fixed at bind time, so
         * each rebind must call this again.
         */
        public void setClickListeners(final int position, final ImageLoadListener listBack)
        {
            albumArt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listBack.onImageLoaded(position,albumArt);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listBack.onImageLoaded(position,albumArt);

                }
            });

        }
    }


    /**
     * Reads _ID by column name as a string and parses it, looks up the album's song ids, appends
     * them to the play queue, then closes the sheet.
     */
    private void AddAlbumToQue(Cursor cursor, int position) {
        cursor.moveToPosition(position);
        long albumId = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));
        long[] list = MusicUtils.getSongListForAlbum(fragment.getActivity(), albumId);
        MusicUtils.addToQueue(fragment.getActivity(), list);
        dismissBottumSheet();
    }


    private void confirmDeleteAlbum(final Cursor cursor, int position) {
        cursor.moveToPosition(position);
        long albumId = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID)));
        long[] list = MusicUtils.getSongListForAlbum(fragment.getActivity(), albumId);
        // The message template depends on whether external storage is removable; the album name is
        // formatted into it.
        String f = Environment.isExternalStorageRemovable() ?
                fragment.getActivity().getString(ResourceIds.delete_album_desc) :
                fragment.getActivity().getString(ResourceIds.delete_album_desc_nosdcard);
        String desc = String.format(f, cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM)));

        // The description and song ids travel to DeleteItems under the keys "description" and
        // "items".
        Bundle bundle = new Bundle();
        bundle.putString("description", desc);
        bundle.putLongArray("items", list);

        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), DeleteItems.class);
        intent.putExtras(bundle);
        // A negative request code means no result comes back to the activity.
        fragment.getActivity().startActivityForResult(intent, -1);
        dismissBottumSheet();
    }


    /**
     * The id and name are read once, up front, and captured by most actions. Queue and delete move
     * the cursor back to the row when tapped.
     */
    void showBottumSheet(View v, final Cursor cursor, final int position) {
        // The cursor must sit on the row before id and name are read.
        cursor.moveToPosition(position);
        final String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
        final String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
        // Inflated with a null root because the dialog supplies the parent.
        View view = fragment.getLayoutInflater().inflate(LayoutIds.albums_bottom_layout, null);
        bottomSheet = new BottomSheetDialog(fragment.getActivity(), Styles.CustomBottomSheetDialogTheme);
        bottomSheet.setContentView(view);
        bottomSheet.show();
        bottomSheet.setCanceledOnTouchOutside(true);

        LinearLayout open, addtoPlaylist, playall, addque, delete, shuffleall;
        open = (LinearLayout) bottomSheet.findViewById(ResourceIdConstants.action_addtolist);
        addtoPlaylist = (LinearLayout) bottomSheet.findViewById(ResourceIdConstants.action_creatplaylist);
        addque = (LinearLayout) bottomSheet.findViewById(ResourceIdConstants.action_addtoque);
        playall = (LinearLayout) bottomSheet.findViewById(ResourceIdConstants.action_play);
        TextView noe = (TextView) bottomSheet.findViewById(ResourceIdConstants.song_name);
        delete = (LinearLayout) bottomSheet.findViewById(ResourceIdConstants.action_delete);
        shuffleall = (LinearLayout) bottomSheet.findViewById(ResourceIdConstants.action_shuffle);


        noe.setText(name);  //set album name
        playall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string id captured when the sheet opened is parsed on each tap to look up
                // the album's songs; playback starts at index 0.
                long[] list = MusicUtils.getSongListForAlbum(fragment.getActivity(), Long.parseLong(id));
                MusicUtils.playAll(fragment.getActivity(), list, 0);
                dismissBottumSheet();
            }
        });

        shuffleall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long[] list = MusicUtils.getSongListForAlbum(fragment.getActivity(), Long.parseLong(id));
                MusicUtils.shuffleAll(fragment.getActivity(), list, 0);
                dismissBottumSheet();
            }
        });



        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // True whenever fragment is non-null, as the field is declared as AlbumFragment.
                if (fragment instanceof AlbumFragment) {
                    fragment.setSelectedAlbumId(id);
                }
                // With more than one playlist reported, a chooser dialog opens; otherwise the
                // album goes straight to a new playlist.
                if (fragment.getPlaylistCount(position) > 1) {
                    fragment.showAddToPlaylistDialog(position);
                } else {
                    fragment.addToNewPlaylist(position);
                }
                dismissBottumSheet();
            }
        });

        addtoPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragment instanceof AlbumFragment) {
                    fragment.setSelectedAlbumId(id);
                }
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), CreatePlaylist.class);
                // Launched from the parent fragment with request code 4, so that fragment receives
                // the result.
                fragment.getParentFragment().startActivityForResult(intent, 4);
                dismissBottumSheet();
            }
        });

        addque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Queue rereads the id from the cursor at tap time rather than using the captured
                // one.
                AddAlbumToQue(cursor, position);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cursor != null) {
                    confirmDeleteAlbum(cursor, position);
                }
            }
        });
    }

    private void dismissBottumSheet() {
        // Dismisses only a sheet that exists and is still showing, so repeated calls are harmless.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }



}
