/*
 * Backs a playlist detail screen in a RecyclerView. Row 0 is always a header with the title, a
 * count or type, an image, play-all and shuffle buttons, and add-more and remove controls; rows 1
 * to n show the songs list at index position minus one. The setters for selection mode, check
 * visibility and selected items only store values, and rows pick them up when they are next bound.
 * The header holder writes its add-more, remove and bottom views into adapter fields, which the
 * long-press handler and updateHeaderVisibility then toggle. Each track's menu opens a bottom
 * sheet whose options go to MusicUtils, the listeners or other activities, and that sheet is kept
 * in bottomSheet so any action can close it.
 */
package com.ixrovel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.StaleDataException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.util.u;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.activity.CommonMyMediaHeader;
import com.ixrovel.activity.OnItemActionListener;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.callback.MenuEventListener;
import com.ixrovel.callback.PlaylistNameListener;
import com.ixrovel.listener.PlaylistListeners.ActionListener;
import com.ixrovel.listener.PlaylistListeners.SongCallback;
import com.ixrovel.music.DeleteItems;
import com.ixrovel.music.DrawableRes;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.music.callback.CursorRowCallback;
import com.ixrovel.share.FileShare;
import com.ixrovel.themelibrary.AppConstants;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.colors.ColorReadyListener;
import com.ixrovel.themelibrary.colors.PaletteExtractor;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;
import com.ixrovel.photosgallery.ui.CheckView;
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import ui.toast.helper.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.MissingFormatArgumentException;

/**
 * Playlist adapter
 * This will store the references of the selected items and
 * update the views as per the list
 */
public class PlaylistDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //FLag for bottom view visibility
    public boolean bottomVisible = true;
    /**
     * The track menu sheet that was opened last. It is null until the first menu opens, is
     * replaced on every showTrackBottomSheet call, and is the only sheet dismissBottomSheet can
     * close.
     */
    BottomSheetDialog bottomSheet = null;
    //Controller to handle palylist actions
    CursorRowCallback playController;
    //Current context
    Context context;
    //Callback for handling item listener
    ItemClickListener itemListener;
    //Callback for adding item to list
    SongCallback actionListener;
    //Song array list
    ArrayList<MediaPlaylistDbModel> songs;
    //Header reference for showing the items on top of the songs
    CommonMyMediaHeader header;
    //Call back for selecting the multiple songs
    OnItemActionListener selectionListener;
    /**
     * Receives the song id and the code 2 when a ringtone cannot be set because the write-settings
     * permission is missing. It is used without a null check in setRingtone.
     */
    MenuEventListener menuHandler;
    //Flag for selection mode
    private boolean selectionMode = false;
    //Flag for check visibility
    private boolean checkVisible = false;
    //References to selected items
    private HashMap<Integer, Long> selectedItems;
    /**
     * Handles header actions: onAddMore from the add-more view and onRefresh after the remove
     * dialog is confirmed. It is public and is not set by the constructor. While it is null, both
     * taps do nothing.
     */
    public ActionListener callback;
    /**
     * Used for theme checks, resources, inflating the bottom sheet, dialogs and starting
     * activities. The constructor reads the theme through it, so it must be non-null when the
     * adapter is built.
     */
    Activity activity;
    //Normal background drawable
    Drawable normalBackground;
    //Selected drawable
    Drawable selectedBackground;
    /**
     * The header title used only when no header object is set; onBindViewHolder falls back to it.
     */
    String defaultTitle;
    /**
     * Passed to PaletteExtractor each time the header image loads.
     */
    ColorReadyListener imageOptions;
    /**
     * Headre value for add more
     */
    View addMoreView;
    /**
     * Assigned by the HeaderViewHolder constructor and null until the header row is first created.
     * The long-press handler shows it and updateHeaderVisibility hides it.
     */
    public View removeContainer;
    /**
     * Shown or hidden according to bottomVisible whenever the header is created, bound or reset. A
     * long press hides it.
     */
    public View bottomContainer;

    /**
     * Passed to MusicUtils.showAddToPlaylistDialog when a song is added to another playlist. It is
     * public and set by the caller.
     */
    public PlaylistNameListener listener;

    /**
     * Reverses what a long press on a track does: hides the remove container, shows add-more again
     * and shows the bottom container only if bottomVisible is true. The null checks let it run
     * before any header row exists.
     */
    public void updateHeaderVisibility() {
        if (removeContainer != null && removeContainer.getVisibility() == View.VISIBLE) {
            removeContainer.setVisibility(View.GONE);
        }
        if (addMoreView != null) {
            addMoreView.setVisibility(View.VISIBLE);
        }
        if (bottomContainer != null) {
            if (bottomVisible) {
                bottomContainer.setVisibility(View.VISIBLE);
            } else {
                bottomContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set the selection mode
     *
     * @param selectionMode
     */
    public void setSelectionMode(boolean selectionMode) {
        // Read at bind time to hide each row's menu icon, and at tap time to choose between
        // onItemRemoved and onListItemClick. It has no effect on rows already on screen until they
        // are rebound.
        this.selectionMode = selectionMode;
    }

    /**
     * Update the hash map with the new values
     *
     * @param selectedItems
     */
    public void setSelectedItems(HashMap<Integer, Long> selectedItems) {
        // The map is kept by reference, so later changes the caller makes to it show up at the
        // next bind. Its keys are looked up as data indexes (adapter position minus one). While it
        // is null, rows keep whatever check state and background their recycled views last had.
        this.selectedItems = selectedItems;
    }
    /**
     * Set the check item visibility
     *
     * @param flag
     */
    public void setCheckVisible(boolean flag) {
        // Controls whether each row's check view is shown. Like the other setters it does not
        // refresh, so the caller must trigger a rebind.
        checkVisible = flag;
    }



    /**
     * Update The array list with the new values
     *
     * @param songs
     */
    public void updateSongs(ArrayList<MediaPlaylistDbModel> songs) {
        // Replaces the list and rebinds every row; the item count becomes the new size plus one
        // for the header. A null list would make getItemCount throw.
        this.songs = songs;
        notifyDataSetChanged();
    }

    /**
     * Update the songs and the header
     *
     * @param songs
     * @param header
     */

    public void updateSongsAndHeader(ArrayList<MediaPlaylistDbModel> songs, CommonMyMediaHeader header) {
        // Replaces both the songs and the header object in one pass, so the header's text and
        // image change in the same rebind as the rows.
        this.songs = songs;
        this.header = header;
        notifyDataSetChanged();
    }

    /**
     * Constructor
     *
     * @param context
     * @param songs
     * @param playController
     * @param callback
     * @param actionListener
     */
    public PlaylistDetailAdapter(Context context, Activity activity, ArrayList<MediaPlaylistDbModel> songs, CursorRowCallback playController, ItemClickListener callback
            , SongCallback actionListener, OnItemActionListener selectionListener, String title, CommonMyMediaHeader header
            , MenuEventListener menuHandler, ColorReadyListener options) {
        // Stores the collaborators, then builds the selected and normal backgrounds once. A theme
        // change after construction does not reach them unless a new adapter is created.
        this.context = context;
        defaultTitle = title;
        this.songs = songs;
        this.playController = playController;
        this.activity = activity;
        this.itemListener = callback;
        this.actionListener = actionListener;
        this.selectionListener = selectionListener;
        this.header = header;
        this.menuHandler = menuHandler;
        this.imageOptions = options;
        // Both background lookups read the theme through activity, so they must run after activity
        // has been assigned above.
        getSelectedItemBg();
        updateNormalBackground();
    }

    /**
     * Get the normal back ground drawabale
     */
    private void updateNormalBackground() {
        // Day mode uses the white border, or a transparent background when the gradient theme is
        // on; night mode uses the g border. In day mode without the gradient theme, normal and
        // selected rows get the same drawable resource.
        if (!AppUtils.isNightModeEnabled(activity)) {
            normalBackground = activity.getResources().getDrawable(DrawableRes.rectangle_border_music_w);
            if (AppUtils.isGradientThemeEnabled(activity)) {
                normalBackground = activity.getResources().getDrawable(DrawableRes.transparent);
            }
        } else {
            normalBackground = activity.getResources().getDrawable(DrawableRes.rectangle_border_music_g);
        }
    }

    /**
     * Entry point for the view holders
     *
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A viewType of 0 comes from getItemViewType for position 0 only; every other value
        // inflates a song row.
        if (viewType == 0) { // Using 0 to indicate the header
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.new_playlist_detail_header, parent, false);
            return new HeaderViewHolder(headerView);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.track_list_item_search, parent, false);
            return new TrackViewHolder(view);
        }
    }

    /**
     * Header rows get their text and image from the header object or from the defaults. Song rows
     * map adapter position p to songs index p minus one, then apply the check view, menu and
     * selection background state.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if (header != null) {
                // The header's type is shown as the subtitle text, while header.subtitle is passed
                // on as the image path for loadHeaderImage.
                headerViewHolder.subtitle.setText(String.valueOf(header.type));
                headerViewHolder.title.setText(header.title);
                loadHeaderImage(headerViewHolder, header.subtitle);
            } else {
                // With no header object, the subtitle reads "0", the title is defaultTitle, and
                // the image load gets a null path, so the placeholder is shown.
                headerViewHolder.subtitle.setText("0");
                headerViewHolder.title.setText(defaultTitle);
                loadHeaderImage(headerViewHolder, null);
            }
            // Applied again on every bind because bottomVisible may have changed since this holder
            // was created.
            if (bottomContainer != null) {
                if (bottomVisible) {
                    bottomContainer.setVisibility(View.VISIBLE);
                } else {
                    bottomContainer.setVisibility(View.GONE);
                }
            }

        } else {
            // Bind the song item data to the song view holder
            TrackViewHolder trackHolder = (TrackViewHolder) holder;
            // Row 1 shows songs.get(0); row 5 shows songs.get(4). The header occupies row 0, so it
            // never reaches this branch.
            trackHolder.title.setText(songs.get(position - 1).trackName);
            trackHolder.subtitle.setText(songs.get(position - 1).artistName);
            // The font is applied on each bind because recycled rows can come from anywhere.
            CrashReporter.applyFont2(trackHolder.title);
            loadAlbumArt(songs.get(position - 1).albumId, trackHolder);
            // Visibility is changed only when it differs from the wanted state, which avoids
            // redundant layout passes on rebind.
            if (checkVisible) {
                if (trackHolder.checkView.getVisibility() == View.GONE) {
                    trackHolder.checkView.setVisibility(View.VISIBLE);
                }
            } else {
                if (trackHolder.checkView.getVisibility() == View.VISIBLE) {
                    trackHolder.checkView.setVisibility(View.GONE);
                }
            }
            // In selection mode the menu icon is hidden, so a tap on the row is the only action
            // left, and it reports onItemRemoved.
            if (selectionMode) {
                trackHolder.menu.setVisibility(View.GONE);
            } else {
                trackHolder.menu.setVisibility(View.VISIBLE);
            }
            if (selectedItems != null) {
                // Setting the check view data
                setCheckState(selectedItems.containsKey(getDataPosition(position)), trackHolder.checkView);
                // For example, adapter position 3 becomes data index 2; if the map holds key 2,
                // the row is checked and gets selectedBackground, and otherwise normalBackground.
                if (selectedItems.containsKey(getDataPosition(position))) {
                    ((TrackViewHolder) holder).itemView.setBackground(selectedBackground);
                } else {
                    ((TrackViewHolder) holder).itemView.setBackground(normalBackground);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields 1, so the header always shows. A null list throws a
        // NullPointerException here.
        return songs.size() + 1; // Including the header
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header row, even when no header object is set. The 0 returned
        // here must match the viewType checked in onCreateViewHolder.
        if (position == 0) {
            return 0; // Indicate header for the first position
        }
        return 1; // Indicate song item for all other positions
    }

    /**
     * Making use of ViewHolder pattern to cache the views.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subtitle;
        public TextView playAllText;
        public TextView shuffleText;
        public View playAllContainer;
        public View shuffleContainer;
        CircleImageView albumImage;
        ImageView playlistImage;
        View backgroundView;


        /**
         * Besides caching its own views, this constructor overwrites the adapter's addMoreView,
         * removeContainer and bottomContainer. Those fields therefore always point at the views of
         * the most recently created header holder.
         */
        public HeaderViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(ResourceIdConstants.album_item_name);
            this.subtitle = (TextView) view.findViewById(ResourceIdConstants.album_item_song);
            this.playAllText = (TextView) view.findViewById(ResourceIdConstants.playallbutton);
            this.shuffleText = view.findViewById(ResourceIdConstants.shuffle);
            this.albumImage = view.findViewById(ResourceIdConstants.albumimageView1);
            this.playAllContainer = view.findViewById(ResourceIdConstants.playallbutton_container);
            this.backgroundView = view.findViewById(ResourceIdConstants.backgorund);
            this.shuffleContainer = view.findViewById(ResourceIdConstants.shuffleall_container);
            addMoreView = view.findViewById(ResourceIdConstants.add_more);
            removeContainer = view.findViewById(ResourceIdConstants.remove_container);
            bottomContainer = view.findViewById(ResourceIdConstants.bottom_container);
            playlistImage = view.findViewById(ResourceIdConstants.playlistImageview);
            // A new header starts in normal mode, with add-more visible; remove mode is entered
            // only through a long press on a track.
            if (addMoreView != null) {
                addMoreView.setVisibility(View.VISIBLE);
            }
            if (bottomContainer != null) {
                if (bottomVisible) {
                    bottomContainer.setVisibility(View.VISIBLE);
                } else {
                    bottomContainer.setVisibility(View.GONE);
                }
            }
            // Play all calls onCursorRow with a null row, index 0 and false; shuffle calls it the
            // same way with true. The toast appears only when there are songs, but the controller
            // is called either way.
            playAllContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playController != null) {
                        playController.onCursorRow(null, 0, false);
                        if (songs != null && songs.size() > 0) {
                            // Uses the application context held by SleepTimer rather than the
                            // activity.
                            ToastHelper.success(SleepTimer.appContext, "Playing songs...").show();
                        }
                    }
                }
            });



            // Same as play all, except the third argument is true, which is the only difference
            // between the two buttons.
            shuffleContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playController != null) {
                        playController.onCursorRow(null, 0, true);
                        if (songs != null && songs.size() > 0) {
                            ToastHelper.success(SleepTimer.appContext, "Playing songs in shuffle mode").show();
                        }
                    }
                }
            });

            // Add-more is forwarded to callback.onAddMore, and remove opens the confirmation
            // dialog in showRemoveSongsDialog.
            addMoreView.setOnClickListener(clicked->onAddMoreClicked(clicked));
            removeContainer.setOnClickListener(clicked->onRemoveClicked(clicked));



        }

        /**
         * Does nothing when callback has not been set.
         */
        private void onAddMoreClicked(View view) {
            if (callback != null) {
                callback.onAddMore();
            }
        }

        /**
         * Removal happens only after the user confirms, through onRemoveConfirmed.
         */
        private void onRemoveClicked(View view){
            showRemoveSongsDialog(activity);
        }





    }

    /**
     * Load the aalbum art into tge image view
     *
     * @param id
     * @param holder reference for the view holder
     */
    private void loadAlbumArt(long id, TrackViewHolder holder) {
        // Appends the album id to MusicUtils.albumArtUri; for example, album 42 gives that URI
        // with /42 added. Glide loads it into albumArt with the song placeholder. The load is
        // skipped when context is null.
        final Uri uri = ContentUris.withAppendedId(MusicUtils.albumArtUri, id);
        if (uri != null) {
            if (context != null) {
                Glide.u(context).k(uri)
                        .p0(DrawableRes.song_place_holder).f1(0.1f).S0(holder.albumArt);
            }
        } else {
            holder.albumArt.setImageResource(0);
        }
    }

    /**
     * Builds a PaletteExtractor over the playlist image view and background view with the same
     * path, then has Glide load imagePath with the playlist placeholder. Any exception thrown
     * while doing so sets the small placeholder instead.
     */
    private void loadHeaderImage(HeaderViewHolder holder, String imagePath) {
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .p0(DrawableRes.music_playlist_holder);


            // Receives the activity, the target image view, the background view, the request
            // options, imageOptions and the image path; two of the arguments are null.
            PaletteExtractor extractor = new PaletteExtractor(
                    activity,
                    holder.playlistImage,
                    null,
                    requestOptions,
                    imageOptions,
                    null,
                    holder.backgroundView,
                    imagePath
            );
            Glide.t(activity)
                    .c()
                    .f1(0.10f)
                    .a1(imagePath)
                    .p0(DrawableRes.music_playlist_holder)
                    .n(DiskCacheStrategy.e)
                    .S0(holder.playlistImage);
        } catch (Exception e) {
            // Reached only if building the extractor or the request throws. A load that later
            // fails inside Glide does not come here.
            holder.playlistImage.setImageResource(AppConstants.smallPlaceholderRes);
        }

    }

    /**
     * Get the selected item bg
     * return
     */
    private void getSelectedItemBg() {
        // Day mode uses the white border, or the gradient border under the gradient theme; night
        // mode uses the g border. In night mode, selected and normal rows share the same drawable
        // resource.
        if (!AppUtils.isNightModeEnabled(activity)) {
            selectedBackground = activity.getResources().getDrawable(DrawableRes.rectangle_border_music_w);
            if (AppUtils.isGradientThemeEnabled(activity)) {
                selectedBackground = activity.getResources().getDrawable(DrawableRes.rectangle_border_music_gradient);
            }
        } else {
            selectedBackground = activity.getResources().getDrawable(DrawableRes.rectangle_border_music_g);
        }
    }

    /**
     * Used to update the checkview as par selected items
     *
     * @param id
     * @param checkView
     */
    private void setCheckState(boolean id, CheckView checkView) {
        // Passes the boolean straight to setChecked; true means the row's data index is a key in
        // selectedItems.
        if (id) {
            checkView.setChecked(true);
        } else {
            checkView.setChecked(false);
        }
    }

    /**
     * Converts an adapter position to a songs/selection index by dropping the header row, which
     * is always row 0. 3 becomes 2. Position 0 is returned unchanged.
     */
    private int getDataPosition(int position) {
        /* Work out the real layout position*/
        if (position > 0) {
            position = position - 1;
        }
        return position;
    }

    /**
     * Making use of ViewHolder pattern to cache the views.
     */
    public class TrackViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subtitle;
        public TextView duration;
        CheckView checkView;
        ImageView playIndicator;
        RoundRectCornerImageView albumArt;
        ImageView menu;
        char[] titleChars;
        CharArrayBuffer titleBuffer;

        /**
         * Every listener attached here reads getAdapterPosition() when clicked rather than when
         * the holder is built, so the row it acts on stays correct after recycling.
         */
        public TrackViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(ResourceIdConstants.line1);
            this.subtitle = (TextView) view.findViewById(ResourceIdConstants.line2);
            this.duration = (TextView) view.findViewById(ResourceIdConstants.duration);
            this.playIndicator = (ImageView) view.findViewById(ResourceIdConstants.play_indicator);
            this.albumArt = (RoundRectCornerImageView) view.findViewById(ResourceIdConstants.image);
            this.menu = (ImageView) view.findViewById(ResourceIdConstants.menu);
            this.checkView = (CheckView) view.findViewById(ResourceIdConstants.item_check_view);
            this.titleBuffer = new CharArrayBuffer(100);
            this.titleChars = new char[200];
            // Returns true, so the long press is consumed and no click follows it.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Enters remove mode in the header: shows the remove container and hides
                    // add-more and the bottom container. It then reports the row, its data index
                    // and its song id. updateHeaderVisibility undoes the header change.
                    if (selectionListener != null) {
                        removeContainer.setVisibility(View.VISIBLE);
                        addMoreView.setVisibility(View.GONE);
                        bottomContainer.setVisibility(View.GONE);
                        // For example, adapter position 2 gives data index 1, and the id reported
                        // is songs.get(1).songId.
                        getOuter().selectionListener.onItemClick(itemView, getOuter().getDataPosition(getAdapterPosition())
                                , getOuter().songs.get(getOuter().getDataPosition(getAdapterPosition())).songId);
                    }
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In selection mode a tap reports onItemRemoved with the song id and data
                    // position. Otherwise onListItemClick receives the data position. The instanceof
                    // test is false for null, so it also serves as a null check on itemListener.
                    if (selectionListener != null && selectionMode) {
                        getOuter().selectionListener.onItemRemoved(getOuter().songs.get(getOuter().getDataPosition(getAdapterPosition())).songId, getOuter().getDataPosition(getAdapterPosition()));
                    } else if (itemListener instanceof ItemClickListener) {
                        getOuter().itemListener.onListItemClick(getOuter().getDataPosition(getAdapterPosition()));
                    }

                }
            });

            // Opens the track bottom sheet for this row. A failure while building it is logged
            // through CrashReporter rather than crashing, and an empty or null list is only
            // logged.
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Converts the adapter position to a songs index; for example, row 4 becomes
                    // 3. The same index is used by every option in the sheet.
                    final int position = getAdapterPosition() - 1;
                    if (songs != null && songs.size() > 0) {
                        try {
                            showTrackBottomSheet(position);
                        } catch (Exception e) {
                            CrashReporter.logException(new Throwable("Cursor Index issue in Track", e));
                        }
                    } else {
                        CrashReporter.logException(new Throwable("Cursor Index issue in Track"));
                    }


                }

            });

            // Reports the check view's isSelected() value together with the data index and song
            // id. It does nothing when selectionListener is null.
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((getOuter().selectionListener != null)) {
                        getOuter().selectionListener.onItemChecked(checkView.isSelected()
                                , getDataPosition(getAdapterPosition())
                                , songs.get(getOuter().getDataPosition(getAdapterPosition())).songId);
                    }
                }
            });

        }

        /**
         * Gives the anonymous listeners a name for the enclosing adapter, so they can reach its
         * fields and getDataPosition.
         */
        private PlaylistDetailAdapter getOuter() {
            return PlaylistDetailAdapter.this;
        }
    }

    /**
     * Show the more menu dialog
     */
    private void showTrackBottomSheet(final int position) {

        // A new sheet is inflated on every call and replaces the stored bottomSheet. Views are
        // looked up after show(), so the content view is already attached.
        View Fview = activity.getLayoutInflater().inflate(LayoutIds.track_bottom_sheet_music, null);
        bottomSheet = new BottomSheetDialog(this.activity);
        bottomSheet.setContentView(Fview);
        bottomSheet.show();
        bottomSheet.setCanceledOnTouchOutside(true);
        View playlistOption = bottomSheet.findViewById(ResourceIdConstants.action_addtolist);
        View shareOption = bottomSheet.findViewById(ResourceIdConstants.action_share);
        View queueOption = bottomSheet.findViewById(ResourceIdConstants.action_addtoque);
        View playOption = bottomSheet.findViewById(ResourceIdConstants.action_play);
        View ringtoneOption = bottomSheet.findViewById(ResourceIdConstants.action_ringtone);
        TextView songName = bottomSheet.findViewById(ResourceIdConstants.song_name);
        View deleteOption = bottomSheet.findViewById(ResourceIdConstants.action_delete);
        View cutterOption = bottomSheet.findViewById(ResourceIdConstants.action_audio_cutter);
        View removeOption = bottomSheet.findViewById(ResourceIdConstants.action_remove);
        LinearLayout playerDetail = bottomSheet.findViewById(ResourceIdConstants.action_detail);
        // In this list the detail row is hidden and the remove option is shown.
        playerDetail.setVisibility(View.GONE);
        if (removeOption != null) {
            removeOption.setVisibility(View.VISIBLE);
        }
        View nextOption = bottomSheet.findViewById(ResourceIdConstants.action_play_next);
        // The name is shown only when songs is non-null; position comes from the menu tap and
        // indexes songs directly.
        if (songs != null) {
            songName.setText(songs.get(position).trackName);
        }
        // Play passes the data index to itemListener.onListItemClick, which is the same call a
        // normal row tap makes, and then closes the sheet.
        playOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (songs != null && songs.size() > 0) {
                    itemListener.onListItemClick(position);
                }
                dismissBottomSheet();
            }
        });
        // The sheet stays open while trimSong checks whether the converter is installed and
        // launches it.
        cutterOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trimSong(position);
            }
        });

        // addToPlaylist does not dismiss the sheet; it only hands the song over and opens the
        // playlist picker.
        playlistOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToPlaylist(position);
            }
        });
        // Shares the song's file path through FileShare; the sheet stays open.
        shareOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (songs != null && songs.size() > 0) {
                    shareSong(songs.get(position).path);
                }
            }
        });

        // Queue and play-next each wrap the id in a one-element array and dismiss the sheet inside
        // their own methods.
        queueOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addToQueue(position);
            }
        });
        nextOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playNext(position);
            }
        });
        // Uses the song id as the media row id; setRingtoneAndClose closes the sheet whatever the
        // outcome.
        ringtoneOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRingtoneAndClose(songs.get(position).songId);
            }
        });
        // First gives the song to actionListener.onSongAdded. On Android 11 and later it then
        // deletes through MusicUtils.deleteTracks directly; on earlier versions it opens the
        // DeleteItems confirmation screen. The sheet is closed in both cases.
        deleteOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onSongAdded(songs.get(position));
                }
                if (AppUtils.isAndroid11OrLater()) {
                    deleteSongs(position);
                } else {
                    showDeleteConfirmation(null, position);
                }

                dismissBottomSheet();
            }
        });
        // Gives the chosen song to actionListener.onSongPlayNext and closes the sheet. Nothing in
        // this adapter removes it from songs.
        removeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onSongPlayNext(songs.get(position));
                }
                dismissBottomSheet();
            }
        });
    }



    /**
     * Delete the song
     *
     * @param position
     */
    private void deleteSongs(int position) {
        // Wraps the single song id in a one-element array for MusicUtils.deleteTracks. An empty or
        // null list skips the delete.
        if (songs != null && songs.size() > 0) {
            long[] mAudio = new long[1];
            mAudio[0] = songs.get(position).songId;
            MusicUtils.deleteTracks(context, mAudio);
        }
    }

    /**
     * Packs a description and the one-element id array into a Bundle and starts DeleteItems for
     * result with request code 1312. The activity's onActivityResult receives the outcome under
     * that code.
     */
    private void showDeleteConfirmation(Cursor cursor, int position) {
        try {
            String charSequence = songs.get(position).trackName;
            long id = songs.get(position).songId;
            long[] mAudio = new long[1];
            mAudio[0] = id;
            Bundle bundle = new Bundle();
            try {
                // Picks the removable-storage or non-removable-storage text and formats the track
                // name into it. If the string has more format specifiers than the single argument,
                // the fixed English text below is used instead.
                bundle.putString("description",
                        String.format(Environment.isExternalStorageRemovable() ? activity.getString(ResourceIds.delete_song_desc) :
                                activity.getString(ResourceIds.delete_song_desc_nosdcard), charSequence));
            } catch (MissingFormatArgumentException ex) {
                bundle.putString("description", "Song will be permanently deleted from USB storage.");
            }
            bundle.putLongArray("items", mAudio);

            Intent intent = new Intent();
            intent.setClass(activity, DeleteItems.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 1312);
        } catch (CursorIndexOutOfBoundsException | StaleDataException exception) {
            ToastHelper.errorWithDuration(activity, "Error in file deletion.", Toast.LENGTH_SHORT).show();
        }
        // Runs after both the success and error paths, so the sheet always closes here.
        dismissBottomSheet();
    }


    /**
     * Adds the song to playList
     *
     * @param position
     */
    private void addToPlaylist(int position) {
        // Copies the row into a new model with an empty last field and hands it to
        // actionListener.onSongAdded. It then opens the add-to-playlist dialog with listener and
        // the value 1.
        long id = songs.get(position).songId;
        long albumId = songs.get(position).albumId;
        String trackName = songs.get(position).trackName;
        String artistName = songs.get(position).artistName;
        String path = songs.get(position).path;
        final MediaPlaylistDbModel data = new MediaPlaylistDbModel(id, albumId, artistName, trackName, path, "");
        if (actionListener != null) {
            actionListener.onSongAdded(data);
        }
        MusicUtils.showAddToPlaylistDialog(activity, listener, 1);
    }


    /**
     * Plays the next song in the queue
     *
     * @param position
     */
    private void playNext(int position) {
        // Inserts the song after the current one through MusicUtils.playNext. The sheet is
        // dismissed even when the list is empty.
        if (songs != null && songs.size() > 0) {
            long[] mAudio = new long[1];
            mAudio[0] = songs.get(position).songId;
            MusicUtils.playNext(activity, mAudio);
        }
        dismissBottomSheet();
    }

    /**
     * Add the song to queue
     *
     * @param position
     */
    private void addToQueue(int position) {
        // Appends the song to the play queue through MusicUtils.addToQueue; the same empty-list
        // guard and dismissal as playNext apply.
        if (songs != null && songs.size() > 0) {
            long[] mAudio = new long[1];
            mAudio[0] = songs.get(position).songId;
            MusicUtils.addToQueue(activity, mAudio);
        }
        dismissBottomSheet();
    }

    /**
     * Set the song as ringtone and close the sheet
     */
    private void setRingtoneAndClose(long rowId) {
        // The boolean result is ignored; the sheet closes whether or not the ringtone was set.
        setRingtone(activity, rowId);
        dismissBottomSheet();
    }

    /**
     * Set the song as ringtone
     *
     * @param act
     * @param rowId
     * @return
     */
    private boolean setRingtone(Activity act, long rowId) {
        // From API 23, writing system settings needs the user's grant, which
        // Settings.System.canWrite checks. Without it, menuHandler gets (rowId, 2) and the
        // permission dialog opens. It returns true only when the ringtone is set on API 23 or
        // later; below 23 it sets the ringtone and returns false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(act)) {
                menuHandler.onMenuItemClickListener(rowId, 2);
                showWritePermissionDialog(act);
                return false;
            } else {
                MusicUtils.setRingtone(act, rowId);
                return true;
            }
        } else {
            MusicUtils.setRingtone(act, rowId);
        }
        return false;
    }

    /**
     * show the dialog for getting the permission.
     *
     * @param a
     */
    private void showWritePermissionDialog(final Activity a) {
        // The callback that opens settings starts the system write-settings screen for this app
        // with request code 543, and shows a warning toast if no activity handles it. The other
        // callback only shows the inconvenience message.
        new MaterialDialog.Builder(a)
                .theme(Theme.LIGHT)
                .h(ResourceIds.write_permisson_dialog_content)
                .u(ResourceIds.allow)
                .q(ResourceIds.cancel)
                .t(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        try {
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            // A "package:" URI with the app's package name makes the settings
                            // screen open directly on this app's entry.
                            intent.setData(Uri.fromParts("package", a.getPackageName(), null));
                            a.startActivityForResult(intent, 543);
                        } catch (ActivityNotFoundException e) {
                            ToastHelper.warning(a, "Something went wrong").show();
                        }
                    }
                })
                .s(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Toast.makeText(a.getApplicationContext(), a.getResources().getString(ResourceIds.inconvenience), Toast.LENGTH_SHORT).show();

                    }
                }).x();
    }

    /**
     * Confirms removal of songs from the playlist. The confirming callback goes to
     * onRemoveConfirmed, and the other callback has an empty body, so cancelling just closes the
     * dialog.
     */
    private void showRemoveSongsDialog(final Activity a) {
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(a)
                .A("Remove songs from playlist")
                .theme(Theme.LIGHT)
                .h(ResourceIds.delete_dialog_warning)
                .u(ResourceIds.remove)
                .q(ResourceIds.cancel)
                .t((dialog, which) -> onRemoveConfirmed(dialog,which))
                .s(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });
        dialogBuilder.x();
    }

    /**
     * Only calls callback.onRefresh. The adapter's songs stay as they are until updateSongs or
     * updateSongsAndHeader supplies a new list.
     */
    private void onRemoveConfirmed(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        if (callback != null) {
            callback.onRefresh();
        }

    }

    /**
     * Checks the converter app's installed version and then sends it this song's path with the
     * task TRIM_AUDIO. Inside the intent's BUNDLE extra, PATH_LIST carries the path and IS_AD_FREE
     * is "NO".
     */
    private void trimSong(int position) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            int versionCode = getInstalledVersionCode(packageManager);
            // getInstalledVersionCode returns -1 when the converter package is not found, so this
            // branch offers the download. Any installed version up to 7 gets the update prompt
            // instead, and only versions above 7 reach the launch below.
            if (-1 == versionCode) {
                AppUtils.showMp3ConverterDialog(activity, "Free Download");
                return;
            } else if (versionCode <= 7) {
                if (versionCode <= 7) {
                    AppUtils.showMp3ConverterDialog(activity, "Update");
                }
                return;
            }

            try {
                ArrayList<String> selectedPath = new ArrayList<>();
                selectedPath.add(songs.get(position).path);

                ArrayList<String> pathList = new ArrayList<>();
                pathList.add(songs.get(position).path);
                // The intent is addressed by action string only, with FLAG_ACTIVITY_NEW_TASK. Any
                // exception here, including ActivityNotFoundException from startActivity, is
                // caught by the inner handler, logged and shown as an error toast.
                Intent intent = new Intent("com.ixrovel.videotomp3converter");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("PATH_LIST", pathList);
                bundle.putString("TASK", "TRIM_AUDIO");
                bundle.putString("IS_AD_FREE", "NO");
                intent.putExtra("BUNDLE", bundle);
                activity.startActivity(intent);

            } catch (Exception exception) {
                Log.d("#QW", exception.toString());
                ToastHelper.error(activity, "fgfsdgsd").show();
            }
        } catch (ActivityNotFoundException anfe) {
            CrashReporter.logException(anfe);
            u.b("acitonException", anfe.toString());
        }

    }

    /**
     * Returns the converter package's integer versionCode, or -1 when the package is not
     * installed, which trimSong treats as the download case. The versionName is logged first.
     */
    private int getInstalledVersionCode(PackageManager pm) {
        try {
            PackageInfo info = pm.getPackageInfo("mp3converter.videotomp3.ringtonemaker", 0);

            Log.d("versioncode", info.versionName);

            int versionCode = info.versionCode;

            return versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Share the song file
     *
     * @param path
     */
    private void shareSong(String path) {

        // Any failure in FileShare is logged with the path and shown to the user in a long toast,
        // so sharing never throws out of the menu handler.
        try {
            FileShare.shareFile(activity, path);
        } catch (Exception e) {
            CrashReporter.logException(new Throwable(" Issue in share - " + path, e));
            Toast.makeText(activity, "Error ! sending failed " + "" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Dissmis the bottom sheet dialog
     */
    private void dismissBottomSheet() {
        // Does nothing when no sheet has been opened or the last one is already closed. Several
        // menu actions call it after their work.
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }
}
