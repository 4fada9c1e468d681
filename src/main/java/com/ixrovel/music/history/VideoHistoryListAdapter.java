/*
 * Drives a RecyclerView list of previously watched videos and every action offered on those rows.
 * A tap plays the video through the PlaybackListener. The menu button opens a bottom sheet with
 * properties, remove-from-history, delete, share and add-to-playlist; a long press starts a
 * support ActionMode for multi-select, with select-all, share and a bulk remove/delete sheet.
 * videoList, selectedVideos and checkedPositions are shared by the binding code, the action-mode
 * callback and the delete routines, and must be kept in step: selection adds or removes a row in
 * both collections together. The confirm flags are loaded from preferences in the constructor and
 * rewritten by every confirmation dialog. Bulk work on older Android versions runs on an AsyncTask
 * and reports back through HistoryCallback, while Android 11+ hands row IDs and paths to
 * MediaUtils request calls. setPlaylistImage only has an effect after showCreatePlaylistDialog has
 * created the playlist image view.
 */
package com.ixrovel.music.history;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import es.dmoral.toasty.Toasty;
import com.velvodor.fenster.helper.ExoPlayerBookmarkDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.model.VideoHistoryDbUtility;
import com.ixrovel.music.dialogs.DialogHelper;
import com.ixrovel.music.videoplaylist.PlaylistActivity;
import com.ixrovel.music.videoplaylist.PlaylistBottomSheetAdapter;
import com.ixrovel.music.videoplaylist.PlaylistDao;
import com.ixrovel.music.videoplaylist.PlaylistEntity;
import com.ixrovel.music.videoplaylist.PlaylistViewModel;
import com.ixrovel.music.videoplaylist.VideoPlaylistDatabase;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.ui.CheckView;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.dbstorage.MediaScanner;
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ralsalix.loremar.lmvideodownloader.DownloaderDialogs;

/**
 * Rows are bound through the inherited onBindHolderView and onCreateHolderView, and adapter
 * positions are passed through the inherited getItemPosition before indexing videoList, because
 * getItemCount can count one extra ad row. Implementing the sheet adapter's listener lets the
 * add-to-playlist sheet report taps back here through onItemClick.
 */
public class VideoHistoryListAdapter extends AdAwareRecyclerAdapter<RecyclerView.ViewHolder> implements PlaylistBottomSheetAdapter.OnItemClickListener {
    /**
     * Cover chosen for the next created playlist; set by setPlaylistImage and reset to null after
     * a playlist is created, so null means the video's own file path is used as the cover.
     */
    private String playlistImagePath;
    Activity activity = null;
    /**
     * The constructor stores the caller's list reference, so single-row removals here also change
     * the caller's list; updateVideos swaps in a new reference.
     */
    public List<VideoFileInfo> videoList;
    //SparseBooleanArray to maintain the checked positions
    SparseBooleanArray checkedPositions;
    /**
     * Captured in onPrepareActionMode, not onCreateActionMode, and then used to set the "N
     * Selected" title and to finish the mode after sharing.
     */
    ActionMode actionMode;
    private boolean isAllLoaded = false;
    private boolean isSearching = false;
    /**
     * True means the delete confirmation appears; the stored preference holds this show flag
     * directly, with a default of true.
     */
    private boolean showDeleteConfirm = true;
    /**
     * Same rule as showDeleteConfirm but for removing history entries only; false makes both the
     * single and bulk remove actions act at once.
     */
    private boolean showRemoveConfirm = true;
    /**
     * Backing rows of the add-to-playlist sheet; index 0 is "Create Playlist", index 1 is "My
     * favourite", and onItemClick uses itemPosition to index straight into this list.
     */
    List<PlaylistEntity> playlistItems = new ArrayList<>();
    BottomSheetDialog playlistDialog = null;
    //BottomSheet for upload photo  and create button.
    private LinearLayout uploadPhotoLayout;
    /**
     * Null until showCreatePlaylistDialog runs; setPlaylistImage does nothing while it is null.
     */
    private RoundRectCornerImageView playlistImageView;
    /**
     * True from a row's long press until onDestroyActionMode. While set, taps toggle selection
     * instead of playing, check views show and menu buttons hide.
     */
    boolean selectionMode = false;
    /**
     * Membership is tested with List.contains, so matching follows VideoFileInfo.equals, not the
     * row index.
     */
    ArrayList<VideoFileInfo> selectedVideos = new ArrayList<>();
    /**
     * May be null; every use is null-checked.
     */
    HistoryCallback callback;
    /**
     * Written by deleteVideo with the row index just before the delete request is made; this class
     * only writes it.
     */
    public int pendingDeletePosition = -1;

    /**
     * onItemsDeleted receives the bulk indexes in descending order together with the remove-only
     * flag; onEmptyStateChanged is called after single-row history removals with whether the list
     * is now empty.
     */
    interface HistoryCallback {
        void onItemsDeleted(ArrayList<Integer> removedIndexes, Boolean removeOnly);
        void onEmptyStateChanged(boolean isEmpty);
    }

    /**
     * Several call sites cast this listener to AppCompatActivity or Activity (properties, confirm
     * dialogs, Glide loads), so those paths need it to be an activity; only share checks with
     * instanceof first.
     */
    private final VideoHistoryFragment.PlaybackListener itemClickListener;
    /**
     * Cross-fade factory with cross-fade enabled, passed to DrawableTransitionOptions when
     * thumbnails load.
     */
    private DrawableCrossFadeFactory requestOptions;
    HashMap<String,Long> bookmarkDurations;

    // Whether the resume progress bar is shown on items
    private boolean showResumeProgress;

    ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflates the multi-select menu; returning true lets the mode start.
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.video_history_multiselect, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Keeps the mode so updateSelectionTitle and shareSelected can reach it; returning
            // false reports that the menu was not changed.
            actionMode = mode;
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            int id = item.getItemId();

            // Select-all toggles: unless every row is already selected, both collections are
            // rebuilt from scratch, so nothing is added twice. Example: with 3 of 5 selected, both
            // are cleared and indexes 0 to 4 are added; with 5 of 5 selected, both are cleared.
            if (id == R.id.action_select_all) {
                if (selectedVideos.size() != videoList.size()) {
                    selectedVideos.clear();
                    checkedPositions.clear();
                    for (int i = 0; i < videoList.size(); i++) {
                        checkedPositions.put(i, true);
                        selectedVideos.add(videoList.get(i));
                    }
                } else {
                    // Unselect all
                    selectedVideos.clear();
                    checkedPositions.clear();
                }
                updateSelectionTitle();
                // A full rebind is needed because every visible row's check state may have
                // changed.
                notifyDataSetChanged();

            } else if (id == R.id.action_delete) {
                // The bulk sheet lets the user choose between removing history entries and
                // deleting the files.
                showBulkActionSheet();

            } else if (id == R.id.action_share) {
                shareSelected();
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Ending the mode, including through shareSelected's finish call, drops the whole
            // selection and rebinds so check views hide and menu buttons return.
            selectionMode = false;
            selectedVideos.clear();
            checkedPositions.clear();
            notifyDataSetChanged();
        }
    };

    private void updateSelectionTitle() {
        if (actionMode != null) {
            // Example: two selected videos give "2 Selected".
            String title = selectedVideos.size() + " Selected";
            actionMode.setTitle(title);
        }
    }

    /**
     * Shared by the single-row sheet and the bulk sheet; whichever opened last is the one
     * dismissMoreOptions closes.
     */
    private BottomSheetDialog moreOptionsDialog;

    /**
     * position is already a videoList index, translated by VideoViewHolder.onClick. The click
     * handlers capture it when the sheet opens, so most of them check it against the list size
     * again before use.
     */
    private void showBottomSheetMenu(View anchor, final int position) {
        View bottomSheetView = activity.getLayoutInflater().inflate(R.layout.vd_history_bottom_sheet_layout, null);
        moreOptionsDialog = new BottomSheetDialog(activity);
        moreOptionsDialog.setContentView(bottomSheetView);
        moreOptionsDialog.show();
        // The sheet closes on a tap outside; every action below also dismisses it on its own.
        moreOptionsDialog.setCanceledOnTouchOutside(true);

        View rl_detail = moreOptionsDialog.findViewById(R.id.action_detail);
        View removeFromHistory = moreOptionsDialog.findViewById(R.id.remove_from_history);
        View rl_delete = moreOptionsDialog.findViewById(R.id.action_delete);
        View rl_share = moreOptionsDialog.findViewById(R.id.action_share);

        TextView song_name = moreOptionsDialog.findViewById(R.id.song_name);
        View rl_add_dontacy_pin = moreOptionsDialog.findViewById(R.id.lock_layout);
        View rl_remove_dontacy_pin = moreOptionsDialog.findViewById(R.id.unlock_layout);

        LinearLayout rl_remove_doncacy = moreOptionsDialog.findViewById(R.id.unlock_layout);
        LinearLayout rl_add_doncacy = moreOptionsDialog.findViewById(R.id.lock_layout);
        LinearLayout action_add_plalist = moreOptionsDialog.findViewById(R.id.action_add_plalist);

        // No bounds check here; the caller checks pos against videoList.size() before opening the
        // sheet.
        song_name.setText(videoList.get(position).file_name);

        rl_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs itemClickListener to be an AppCompatActivity, or the cast throws.
                DialogHelper.showFileProperties((AppCompatActivity) itemClickListener, videoList.get(position));
                dismissMoreOptions();
                AnalyticsLogger.logEventParam(activity, "Me_History_Threedots", "Properties", "Ok");
            }
        });

        removeFromHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With confirmation on, the dialog does the removal; otherwise the history row is
                // removed at once below.
                if (showRemoveConfirm) {
                    if (position > -1 && videoList != null && position < videoList.size())
                        showRemoveOrDeleteDialog((AppCompatActivity) itemClickListener, videoList.get(position), position, true);
                } else {
                    // Removes the history entry only, as the dialog's confirm does; the file stays.
                    if (position > -1 && videoList != null && position < videoList.size()) {
                        // The database delete reads the path before the row leaves the list.
                        // notifyItemRangeChanged then rebinds later rows so their click handlers
                        // capture their new, shifted indexes. Example: removing index 2 from 6
                        // rows leaves 5, and the old index 3 is rebound as 2.
                        VideoHistoryDbUtility.deleteFromDB(videoList.get(position).file_path);
                        videoList.remove(position);
                        if (callback != null) callback.onEmptyStateChanged(videoList.size() == 0);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, videoList.size());
                    }
                }

                dismissMoreOptions();
            }
        });

        action_add_plalist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toasty.success(activity, "Playlist", 0).show();
                // The playlist sheet is opened before this sheet is dismissed; each is a separate
                // dialog.
                showAddToPlaylistSheet(position);
                dismissMoreOptions();
            }
        });

        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android 11+ no confirmation is shown from here; deleteVideo goes straight to
                // the MediaStore delete or the raw file delete.
                if (AppUtils.isAndroid11OrLater()) {
                    if (position > -1 && videoList != null && position < videoList.size()){
                        deleteVideo(videoList.get(position), position);
                    }
                } else {
                    // Below Android 11 the stored showDeleteConfirm flag decides whether the
                    // confirmation dialog comes first.
                    if (showDeleteConfirm) {
                        if (position > -1 && videoList != null && position < videoList.size())
                            showRemoveOrDeleteDialog((AppCompatActivity) itemClickListener, videoList.get(position), position, false);
                    } else {
                        if (position > -1 && videoList != null && position < videoList.size())
                            deleteVideo(videoList.get(position), position);
                    }
                }
                AnalyticsLogger.logEventParam(activity, "Me_History_Threedots", "Delete", "Delete");

                dismissMoreOptions();
            }
        });

        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instanceof test protects the cast that MediaUtils.shareVideo needs.
                if (itemClickListener != null && itemClickListener instanceof AppCompatActivity) {
                    if (videoList != null && videoList.size() > position) {
                        MediaUtils.shareVideo((AppCompatActivity) itemClickListener, videoList.get(position));
                    }
                }
                AnalyticsLogger.logEventParam(activity, "Me_History_Threedots", "Share", "Share");
                dismissMoreOptions();
            }
        });
        rl_add_dontacy_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.isActivityAlive(activity);
                dismissMoreOptions();
            }
        });
        rl_remove_dontacy_pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.isActivityAlive(activity);
                dismissMoreOptions();
            }
        });
    }

    /**
     * Loads the confirm and resume flags from preferences and takes a snapshot of the bookmark
     * map, so later preference changes need a new adapter.
     */
    public VideoHistoryListAdapter(Activity activity,List<VideoFileInfo> videoList, VideoHistoryFragment.PlaybackListener listener, HistoryCallback callback) {
        super(activity, false);
        this.activity = activity;
        this.videoList = videoList;
        this.itemClickListener = listener;
        this.callback = callback;
        // Both confirm flags default to true, so the dialogs appear until the user ticks the
        // "don't show" box.
        showDeleteConfirm = PrefUtils.getBoolean(activity,"DELETE_DIALOG_NOT_SHOW", true);
        showRemoveConfirm = PrefUtils.getBoolean(activity,"REMOVE_HS_DIALOG_NOT_SHOW", true);
        requestOptions=new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        showResumeProgress = PrefUtils.getBoolean(activity,"RESUME_STATUS",false);
        this.bookmarkDurations = ExoPlayerBookmarkDataHolder.getBookmarks();
        // With one column, VideoViewHolder skips its 3:4 thumbnail resize, which needs more than
        // one column.
        numberOfColumCount = 1;
        // Created here, so the action-mode callback and toggleSelection can assume it is not null.
        checkedPositions = new SparseBooleanArray();
    }

    private void dismissMoreOptions() {
        // Only dismisses a sheet that is still showing.
        if (moreOptionsDialog != null && moreOptionsDialog.isShowing()) {
            moreOptionsDialog.dismiss();
        }
    }


    /**
     * Rows 0 and 1 are always the "Create Playlist" and "My favourite" entries;
     * onItemClick relies on that order, so stored playlists start at index 2.
     */
    private void updatePlaylistList(PlaylistEntity videoEntity, PlaylistEntity playlistEntity, PlaylistBottomSheetAdapter adapter, List<PlaylistEntity> playlist) {
        // A null emission leaves the current rows alone. Each non-null emission clears first, so
        // repeated LiveData updates rebuild the list rather than stacking duplicates.
        if (playlist != null) {
            playlistItems.clear();
            playlistItems.add(videoEntity);
            playlistItems.add(playlistEntity);
            playlistItems.addAll(playlist);

            // The sheet adapter gets the same playlistItems instance that onItemClick indexes.
            adapter.setPlaylists(playlistItems);
        }
    }

    // pick image for playlist selection
    private void pickImage() {
        // The activity starts the picker with request code 250, so the picked image comes back in
        // the activity's onActivityResult, not here. Failures, such as no app handling
        // ACTION_PICK, are only reported to CrashReporter.
        try {
            Intent actionPick = new Intent(Intent.ACTION_PICK);
            actionPick.setType("image/*");
            activity.startActivityForResult(actionPick, 250);
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Pick image from ACTION_PICK", e));
        }
    }

    /**
     * Scoped to the activity through ViewModelProviders.of, so it is shared with anything else in
     * that activity using PlaylistViewModel.
     */
    private PlaylistViewModel playlistViewModel;
    // show the addtoplaylist dialog
    private void showAddToPlaylistSheet(int position) {
        // The two fixed rows are added at once, so the sheet shows them before the database
        // LiveData delivers stored playlists.
        playlistItems.clear();
        PlaylistEntity videoEntity = new PlaylistEntity(), playlistEntity = new PlaylistEntity();
        videoEntity.setPlaylistName("Create Playlist");
        playlistEntity.setPlaylistName("My favourite");
        playlistItems.add(videoEntity);
        playlistItems.add(playlistEntity);
        // Passing this and the video position means the sheet's tap comes back to onItemClick with
        // both indexes.
        PlaylistBottomSheetAdapter adapter = new PlaylistBottomSheetAdapter(activity, playlistItems, this, position);
        // The activity must be a FragmentActivity and a LifecycleOwner for these casts to succeed.
        playlistViewModel = ViewModelProviders.of((FragmentActivity) activity).get(PlaylistViewModel.class);
        // removeObservers(owner) removes every observer this activity has on these LiveData
        // objects, not only ones added by this adapter.
        playlistViewModel.getPlaylists().removeObservers((LifecycleOwner) activity);
        playlistViewModel.getPlaylistCounts().removeObservers((LifecycleOwner) activity);
        // Observers are tied to the activity's lifecycle, not to this sheet; earlier ones are removed first.
        playlistViewModel.getPlaylists().observe((LifecycleOwner) activity, playlists -> updatePlaylistList(videoEntity, playlistEntity, adapter, playlists));
        // Empty or null count lists are ignored, so the sheet keeps any counts it already shows.
        playlistViewModel.getPlaylistCounts().observe((LifecycleOwner) activity, playlistCounts -> {
            if (playlistCounts != null && playlistCounts.size() > 0)
                adapter.setVideoCounts(playlistCounts);
        });
        View bottomSheetView = activity.getLayoutInflater().inflate(R.layout.add_playlist_bootom_sheet, null);
        playlistDialog = DownloaderDialogs.createBottomSheet(activity);
        playlistDialog.setContentView(bottomSheetView);
        playlistDialog.show();
        playlistDialog.setCanceledOnTouchOutside(true);

        TextView song_name;
        RecyclerView songsRecyclerView;
        song_name = (TextView) playlistDialog.findViewById(R.id.song_name);
        songsRecyclerView = (RecyclerView) playlistDialog.findViewById(R.id.playlist_recyclerview);
        // Shows the chosen video's file name as the sheet header; position is not bounds-checked
        // here.
        song_name.setText(videoList.get(position).file_name);

        //setting the recyclerview scroller
        songsRecyclerView.setHasFixedSize(true);
        songsRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Fixed size plus a vertical LinearLayoutManager; rows come from the playlist adapter
        // built above.
        songsRecyclerView.setAdapter(adapter);
    }

    private void dismissPlaylistSheet() {
        if (playlistDialog != null && playlistDialog.isShowing()) {
            playlistDialog.dismiss();
        }
    }

    /**
     * Updates the holder directly instead of notifying, so only this row redraws. Both collections
     * change together: selectedVideos by object and checkedPositions by index. Example: tapping
     * unselected row 4 adds its video and key 4, and the title becomes "1 Selected" if nothing
     * else was chosen.
     */
    private void toggleSelection(VideoHistoryListAdapter.VideoViewHolder holder, VideoFileInfo video, int position) {
        if (selectedVideos.contains(video)) {
            selectedVideos.remove(video);
            checkedPositions.delete(position);
            // checkedcolor and uncheckedCOlor come from the parent adapter.
            holder.rootView.setBackgroundColor(uncheckedCOlor);
            holder.checkView.setChecked(false);
        } else {
            selectedVideos.add(video);
            checkedPositions.put(position, true);
            holder.checkView.setChecked(true);
            holder.rootView.setBackgroundColor(checkedcolor);
        }
        updateSelectionTitle();
    }

    private void notifyMediaScanner(File file) {
        try {
            if (activity != null) {
                // Broadcasts a scan request for the file's Uri through the application context, so
                // the media index can pick up the removal; errors are only logged.
                activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        } catch (Exception e) {
            Log.e("ERROR ON DELETING", e.toString());
        }
    }

    private void shareSelected() {
        ArrayList<String> paths = new ArrayList<>();
        if (selectedVideos.size() > 0) {
            for (VideoFileInfo info : selectedVideos) {
                paths.add(info.file_path);
            }
            MediaUtils.shareImages(activity, paths, "video/*");
        }
        actionMode.finish();
    }

    /**
     * Builds one dialog for both actions; removeFromHistory picks the title, body and confirm
     * label. The "don't show again" box writes its inverse into the matching show flag and
     * preference.
     */
    private void showRemoveOrDeleteDialog(Activity activity,VideoFileInfo videoFileInfo,int position,boolean removeFromHistory) {
        int contentText,successText,header;
        if (removeFromHistory) {
            contentText = R.string.clear_history_item;
            successText = R.string.remove;
            header = R.string.remove_from_history;
           }else {
            contentText = R.string.delete_dialog_content;
            successText = R.string.delete;
            header = R.string.delete_dialog_title;
        }

        new MaterialDialog.Builder(activity).title(header)
                .theme(Theme.LIGHT).content(contentText).positiveText(successText)
                .checkBoxPromptRes(R.string.update_not_show, false, null).negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (removeFromHistory) {
                            // The remove branch uses videoList.get(position), not the
                            // videoFileInfo parameter. Order: database delete, preference,
                            // onListEmpty, list removal, then notifications.
                            VideoHistoryDbUtility.deleteFromDB(videoList.get(position).file_path);
                            // Ticking the box and confirming turns the dialog off: the flag and
                            // preference become false, and the next remove acts at once.
                            showRemoveConfirm = !dialog.isPromptCheckBoxChecked();
                            PrefUtils.putBoolean(activity,"REMOVE_HS_DIALOG_NOT_SHOW",!dialog.isPromptCheckBoxChecked());

                            // Called before the row is removed and whatever the list size is.
                            itemClickListener.onListEmpty();
                            videoList.remove(position);
                            if (callback != null) {
                                callback.onEmptyStateChanged(videoList.size() == 0);
                            }
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, videoList.size());

                        } else {
                            // deleteVideo only starts the deletion and records
                            // pendingDeletePosition; videoList is not changed here.
                            deleteVideo(videoFileInfo, position);

                            showDeleteConfirm = !dialog.isPromptCheckBoxChecked();
                            PrefUtils.putBoolean(activity,"DELETE_DIALOG_NOT_SHOW",!dialog.isPromptCheckBoxChecked());

                            itemClickListener.onListEmpty();
                        }
                        // VideoHistoryListAdapter.this.activity names the field; the bare name here
                        // would be the parameter.
                        AnalyticsLogger.logEventParam(VideoHistoryListAdapter.this.activity, "Me_History_Threedots", "Remove_From_History", "Remove");
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancel also saves the checkbox, so ticking it and then cancelling still
                        // turns the dialog off.
                        if (removeFromHistory) {

                            PrefUtils.putBoolean(activity,"REMOVE_HS_DIALOG_NOT_SHOW",!dialog.isPromptCheckBoxChecked());
                            showRemoveConfirm = !dialog.isPromptCheckBoxChecked();
                        } else {
                            PrefUtils.putBoolean(activity,"DELETE_DIALOG_NOT_SHOW",!dialog.isPromptCheckBoxChecked());
                            showDeleteConfirm = !dialog.isPromptCheckBoxChecked();
                        }
                        AnalyticsLogger.logEventParam(VideoHistoryListAdapter.this.activity, "Me_History_Threedots", "Remove_From_History", "Cancel");
                    }
                }).show();
    }


    /**
     * Runs on a worker thread from deleteSelectedAsync. Indexes come from checkedPositions' keys,
     * sorted in descending order, and are returned so the callback can remove rows from the
     * highest index down without shifting the others. Example: checked {1, 4, 2} becomes [4, 2,
     * 1]. videoList itself is only read here.
     */
    private ArrayList<Integer> deleteSelectedFiles (Boolean removeOnly) {
        ArrayList<Integer> removedIndexes = new ArrayList<>();
        if (selectedVideos != null && selectedVideos.size() > 0) {
            for (int i = 0; i < checkedPositions.size(); i++) {
                removedIndexes.add(checkedPositions.keyAt(i));
            }
            // The count comes from checkedPositions, not selectedVideos.
            final int selectedCount = removedIndexes.size();
            Collections.sort(removedIndexes);
            Collections.reverse(removedIndexes);
            // Size snapshot; indexes at or beyond it are skipped, and an IndexOutOfBoundsException
            // from a list changed meanwhile is swallowed for that entry only.
            final int lst = videoList.size();
            MediaScanner mMediaScanner = new MediaScanner(activity);
            for (int i = 0; i < selectedCount; i++) {
                try {
                    final int index = removedIndexes.get(i);
                    if (index < lst) {
                        VideoFileInfo fl = videoList.get(index);
                        if (fl != null) {
                            final String path = fl.file_path;
                            // removeOnly drops only the history row; otherwise the file itself is
                            // deleted.
                            if (removeOnly)
                                VideoHistoryDbUtility.deleteFromDB(fl.file_path);
                            else
                                deleteFilePermanently(fl);
                            // Rescans the path in both cases; empty or null paths are skipped.
                            if (!TextUtils.isEmpty(path))
                                mMediaScanner.scan(path);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                }
            }
        }
        // Includes every checked index, even ones skipped above.
        return removedIndexes;
    }

    /**
     * Android 11+ only. Splits the selection into MediaStore row IDs and plain paths and passes
     * each group to its MediaUtils request; videoList, the selection and the callback are not
     * touched here.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void deleteSelectedScoped () {
        if (selectedVideos != null && selectedVideos.size() > 0) {
            ArrayList<Integer> removedIndexes = new ArrayList<>();
            for (int i = 0; i < checkedPositions.size(); i++) {
                removedIndexes.add(checkedPositions.keyAt(i));
            }
            // Indexes are visited in descending order, the same as in deleteSelectedFiles.
            final int selectedCount = removedIndexes.size();
            Collections.sort(removedIndexes);
            Collections.reverse(removedIndexes);
            final int lst = videoList.size();
            // Row IDs fill the slots in order; entries without one go to paths instead.
            long[] selectedIds = new long[selectedCount];
            int idCount = 0;
            ArrayList<String> paths = new ArrayList<>(selectedCount);
            for (int i = 0; i < selectedCount; i++) {
                try {
                    final int index = removedIndexes.get(i);
                    if (index < lst) {
                        VideoFileInfo fl = videoList.get(index);
                        if (fl != null) {
                            // Example: indexes [5, 3, 0] with row IDs 12, 0 and 7 give selectedIds
                            // [12, 7, 0] with idCount 2, and the path of index 3 goes to paths;
                            // Arrays.copyOf then trims the IDs to [12, 7].
                            if (fl.getRow_ID() > 0L)
                                selectedIds[idCount++] = fl.getRow_ID();
                            else
                                paths.add(fl.file_path);
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                }
            }
            // Neither request is sent if the activity is no longer alive.
            if (AppUtils.isActivityAlive(activity)) {
                if (idCount > 0) {
                    MediaUtils.requestDeleteVideos(activity, Arrays.copyOf(selectedIds, idCount));
                }
                if (!paths.isEmpty()) {
                    MediaUtils.requestDeleteFilesAsync(activity, paths);
                }
            }
        }
    }

    /**
     * Runs deleteSelectedFiles on THREAD_POOL_EXECUTOR, so it can run in parallel with other
     * AsyncTasks. onPostExecute runs on the main thread and reports the indexes through the
     * callback; the selection is not cleared here.
     */
    private void deleteSelectedAsync (final Boolean removeFromHistory) {
        new AsyncTask<Void, Void, ArrayList<Integer>>() {
            @Override
            protected ArrayList<Integer> doInBackground(Void... voids) {
                return deleteSelectedFiles(removeFromHistory);
            }

            @Override
            protected void onPostExecute(ArrayList<Integer> removedIndexes) {
                super.onPostExecute(removedIndexes);
                if (callback != null) {
                    callback.onItemsDeleted(removedIndexes, removeFromHistory);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called from the worker thread. Rows with a MediaStore ID are deleted through MediaUtils with
     * the application context; the rest fall back to a raw file delete. Any exception is only
     * reported.
     */
    private void deleteFilePermanently (VideoFileInfo video) {
        try {
            if (AppUtils.isActivityAlive(activity)) {
                if (video.row_ID > 0L) {
                    MediaUtils.deleteVideo(activity.getApplicationContext(), video.row_ID);
                } else {
                    deleteFileAtPath(video.file_path);
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("deletefilePermanantly failed", e));
        }
    }

    /**
     * The result of File.delete is ignored, and the scan broadcast is sent either way.
     */
    private void deleteFileAtPath (String path) {
        try {
            if (path != null) {
                File file = new File(path);
                file.delete();
                notifyMediaScanner(file);
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("deletefilePermanantly failed", e));
        }
    }

    /**
     * Bulk counterpart of showRemoveOrDeleteDialog; the checkbox rule is the same, and confirming
     * starts deleteSelectedAsync.
     */
    private void showBulkDeleteDialog(final Boolean removeFromHistory) {
        String deleteTitle = "";
        int contentText = removeFromHistory ? R.string.clear_history_item : R.string.delete_dialog_content;
        int successText = removeFromHistory ? R.string.remove : R.string.delete;
        // The title joins the remove or delete string, a space, the selection size, a space and
        // the files string; with 3 selected on the remove path, that is the remove text, 3 and the
        // files text.
        deleteTitle = successText == R.string.remove ? activity.getResources().getString(R.string.remove) + " " + selectedVideos.size() + " " + activity.getResources().getString(R.string.files) : activity.getResources().getString(R.string.delete) + " " + selectedVideos.size() + " " + activity.getResources().getString(R.string.files);
        new MaterialDialog.Builder(activity)
                .title(deleteTitle)
                .theme(Theme.LIGHT)
                .content(contentText)
                .positiveText(successText)
                .negativeText(R.string.cancel)
                .checkBoxPromptRes(R.string.update_not_show, false, null)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The preference is saved before the background work starts.
                        if (removeFromHistory) {
                            PrefUtils.putBoolean(activity, "REMOVE_HS_DIALOG_NOT_SHOW", !dialog.isPromptCheckBoxChecked());
                            showRemoveConfirm = !dialog.isPromptCheckBoxChecked();
                        } else {
                            PrefUtils.putBoolean(activity, "DELETE_DIALOG_NOT_SHOW", !dialog.isPromptCheckBoxChecked());
                            showDeleteConfirm = !dialog.isPromptCheckBoxChecked();
                        }
                        deleteSelectedAsync(removeFromHistory);
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                if (removeFromHistory) {
                    PrefUtils.putBoolean(activity, "REMOVE_HS_DIALOG_NOT_SHOW", !dialog.isPromptCheckBoxChecked());
                    showRemoveConfirm = !dialog.isPromptCheckBoxChecked();
                } else {
                    PrefUtils.putBoolean(activity, "DELETE_DIALOG_NOT_SHOW", !dialog.isPromptCheckBoxChecked());
                    showDeleteConfirm = !dialog.isPromptCheckBoxChecked();
                }
            }
        })
                .show();
    }

    /**
     * Reuses the single-row sheet layout and hides details, share, lock, unlock and playlist, so
     * only remove-from-history and delete remain. The header shows the first selected video's
     * name.
     */
    private void showBulkActionSheet() {
        View bottomSheetView = activity.getLayoutInflater().inflate(R.layout.vd_history_bottom_sheet_layout, null);
        moreOptionsDialog = new BottomSheetDialog(activity);
        moreOptionsDialog.setContentView(bottomSheetView);
        moreOptionsDialog.show();
        moreOptionsDialog.setCanceledOnTouchOutside(true);
        View rl_detail = moreOptionsDialog.findViewById(R.id.action_detail);
        View rl_share = moreOptionsDialog.findViewById(R.id.action_share);
        TextView song_name = moreOptionsDialog.findViewById(R.id.song_name);

        View rl_add_dontacy_pin = moreOptionsDialog.findViewById(R.id.lock_layout);
        View rl_remove_dontacy_pin = moreOptionsDialog.findViewById(R.id.unlock_layout);

        LinearLayout action_add_plalist = moreOptionsDialog.findViewById(R.id.action_add_plalist);

        rl_detail.setVisibility(View.GONE);
        rl_share.setVisibility(View.GONE);
        rl_add_dontacy_pin.setVisibility(View.GONE);
        rl_remove_dontacy_pin.setVisibility(View.GONE);
        action_add_plalist.setVisibility(View.GONE);

        TextView delete_textview = moreOptionsDialog.findViewById(R.id.delete_textview);
        if (selectedVideos != null && selectedVideos.size() > 0) {
            song_name.setText(selectedVideos.get(0).file_name);
        }
        // Overrides the layout's delete label with a literal string.
        delete_textview.setText("Delete permanently");
        View removeFromHistory = moreOptionsDialog.findViewById(R.id.remove_from_history);
        View rl_delete = moreOptionsDialog.findViewById(R.id.action_delete);

        removeFromHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With confirmation on, the dialog needs a non-empty selection and a live
                // activity. Without it, deleteSelectedAsync runs directly and returns an empty
                // index list for an empty selection.
                if (showRemoveConfirm) {
                    if (selectedVideos != null && selectedVideos.size() > 0 && AppUtils.isActivityAlive(activity))
                        showBulkDeleteDialog(Boolean.TRUE);
                } else {
                    deleteSelectedAsync(Boolean.TRUE);
                }
                dismissMoreOptions();
            }
        });

        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android 11+ the scoped request is used with no confirmation dialog from here.
                if (AppUtils.isAndroid11OrLater()) {
                    deleteSelectedScoped();
                } else {
                    if (showDeleteConfirm) {
                        if (selectedVideos != null && selectedVideos.size() > 0 && AppUtils.isActivityAlive(activity))
                            showBulkDeleteDialog(Boolean.FALSE);
                    } else {
                        deleteSelectedAsync(Boolean.FALSE);
                    }
                }
                dismissMoreOptions();

            }
        });

    }

    /**
     * Offers to open the playlist just created or added to. image is null for favourites, and
     * isFav tells PlaylistActivity which kind to show.
     */
    private void showPlaylistOpenedDialog(String playlistName, String image, boolean isFav) {
        if (AppUtils.isActivityAlive(activity)) {
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.open_playlist, null);

            TextView positive_button = dialogView.findViewById(R.id.positive_button);
            TextView negative_button = dialogView.findViewById(R.id.negative_button);
            TextView title = dialogView.findViewById(R.id.title);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(true);

            AlertDialog dialog = dialogBuilder.show();
            // Applied after show(), when the dialog window exists.
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.playlist_dialog_custom_border);
            CrashReporter.applyFont1ToAll(positive_button, title, negative_button);

            positive_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again because the tap can come long after the dialog opened.
                    if (AppUtils.isActivityAlive(activity)) {
                        Intent intent = new Intent(activity, PlaylistActivity.class);
                        intent.putExtra("IS_FROM_PLAYLIST_DIALOG", true);
                        intent.putExtra("PLAYLIST_NAME", playlistName);
                        intent.putExtra("PLAYLIST_IMAGE", image);
                        intent.putExtra("IS_FOR_FAV", isFav);

                        activity.startActivity(intent);

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            });

            negative_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    private BottomSheetDialog createPlaylistDialog = null;

    //bottomsheed of createplaylist
    void showCreatePlaylistDialog(int position) {
        // The analytics event is logged when the sheet opens, before any name is typed.
        AnalyticsLogger.logEventParam(activity, "Me_History_Threedots", "Add_To_Playlist", "Create_Playlist");
        View bottomSheetView = activity.getLayoutInflater().inflate(R.layout.create_playlist_bottom_sheet_layout, null);

        // Kept in a field so the create handler can dismiss it after a successful insert.
        createPlaylistDialog = new BottomSheetDialog(activity, R.style.MyBottomSheetStyle);
        createPlaylistDialog.setContentView(bottomSheetView);
        createPlaylistDialog.show();
        createPlaylistDialog.setCanceledOnTouchOutside(true);

        uploadPhotoLayout = createPlaylistDialog.findViewById(R.id.upload_photo);
        TextView createButton = createPlaylistDialog.findViewById(R.id.create);
        EditText editText = createPlaylistDialog.findViewById(R.id.play_name_edt);
        playlistImageView = createPlaylistDialog.findViewById(R.id.playlist_drawable);

        CrashReporter.applyFont2(editText);
        // Hidden until setPlaylistImage supplies a picked image.
        playlistImageView.setVisibility(View.GONE);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only colours the create button to reflect a non-empty name; it stays clickable
                // either way.
                if (s != null && s.length() > 0) {
                    createButton.setTextColor(activity.getResources().getColor(R.color.green));
                } else {
                    createButton.setTextColor(activity.getResources().getColor(R.color.createtext));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        uploadPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });
        playlistImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage();
            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Concatenating with an empty string turns the Editable into a String; only an
                // exactly empty name is rejected, so a name of spaces passes.
                String playlistName = editText.getText() + "";

                if (playlistName.equals("")) {
                    Toasty.error(activity, "Please enter playlist name.", 0).show();
                } else {
                    String playlistImage;
                    // Without a picked image, the selected video's path becomes the cover.
                    if (playlistImagePath != null) {
                        playlistImage = playlistImagePath;
                    } else {
                        playlistImage = videoList.get(position).file_path;
                    }

                    PlaylistDao playlistDao = VideoPlaylistDatabase.getInstance(activity).playlistDao();
                    // Names must be unique; an existing name shows an error toast and leaves the
                    // dialog open.
                    boolean exist = playlistDao.playlistExists(playlistName);

                    if (!exist) {
                        // Both inserted rows share the same name, image and timestamps. One
                        // carries the selected video and the other an empty VideoFileInfo.
                        PlaylistEntity addVideoTemp = new PlaylistEntity(videoList.get(position), Boolean.FALSE, System.currentTimeMillis(), System.currentTimeMillis(), playlistName, playlistImage);
                        PlaylistEntity addEmptyVideoTemp = new PlaylistEntity(new VideoFileInfo(), Boolean.FALSE, System.currentTimeMillis(), System.currentTimeMillis(), playlistName, playlistImage);
                        playlistDao.insertVideos(addVideoTemp);
                        playlistDao.insertVideos(addEmptyVideoTemp);
                        // Cleared so the next playlist does not reuse this cover.
                        playlistImagePath = null;

                        createPlaylistDialog.dismiss();

                        showPlaylistOpenedDialog(playlistName, playlistImage, false);
                    } else
                        Toasty.error(activity, "Playlist already exists.", 0).show();
                }

                // Logged whether or not a playlist was created.
                AnalyticsLogger.logEventParam(VideoHistoryListAdapter.this.activity, "Playlist_CreateNew", "Create", "Create");
            }
        });


    }

    // delete the video file from storage
    public void deleteVideo(VideoFileInfo videoFileInfo, int position) {
        // Chooses the MediaStore delete when the video has a row ID above 0, and otherwise deletes
        // the raw file. pendingDeletePosition is set only when the activity is alive, before the
        // request. Exceptions from the MediaStore call are only printed.
        if (videoFileInfo != null) {
            long itemId = videoFileInfo.getRow_ID();
            if (AppUtils.isActivityAlive(activity)) {
                this.pendingDeletePosition = position;
                if (itemId > 0) {
                    try {
                        MediaUtils.deleteVideo(this.activity, itemId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String path = videoFileInfo.file_path;
                    if (path != null) {
                        deleteFile(path);
                    }
                }
            }
        }
    }

    /**
     * Returns File.delete's result; a null path or an exception gives false.
     */
    public boolean deleteFile(String filePath) {
        try {
            if (filePath != null) {
                File f = new File(filePath);
                return f.delete();
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Issue in FIle Deletion", e));
        }
        return false;
    }

    /**
     * Replaces the list reference and rebinds everything; selectedVideos and checkedPositions are
     * left as they were.
     */
    public void updateVideos(List<VideoFileInfo> list) {
        this.videoList = list;
        notifyDataSetChanged();
    }

    /**
     * Needs both a live image view and a drawable. On Android 11+ the path is parsed as a Uri for
     * setImageURI; earlier versions load the path with Glide. The upload prompt is hidden but
     * keeps its space.
     */
    public void setPlaylistImage(Drawable drawable, String path) {
        if (playlistImageView != null && drawable != null) {
            playlistImagePath = path;
            uploadPhotoLayout.setVisibility(View.INVISIBLE);
            playlistImageView.setVisibility(View.VISIBLE);
            if (AppUtils.isAndroid11OrLater())
                playlistImageView.setImageURI(Uri.parse(path));
            else
                Glide.with(activity).load(path).into(playlistImageView);
        }
    }

    @Override
    public int getItemCount() {
        // one extra row is counted for the ad slot
        return videoList != null ? addLoaded ? videoList.size() + 1 : appInfoData == null ? videoList.size() : videoList.size() + 1 : 0;
    }

    @Override
    public void onBindHolderView(RecyclerView.ViewHolder holder, int position_r) {
        if (holder instanceof VideoHistoryListAdapter.VideoViewHolder) {
            // The adapter position is translated first, since it counts the ad row and videoList
            // does not.
            int position = getItemPosition(position_r);
            VideoHistoryListAdapter.VideoViewHolder viewHolder = (VideoHistoryListAdapter.VideoViewHolder) holder;
            viewHolder.videoInfo = videoList.get(position);
            final VideoFileInfo video = videoList.get(position);
            viewHolder.titleText.setText(viewHolder.videoInfo.file_name);

            // Selection visuals come from selectedVideos on every bind, so recycled holders show
            // the right state.
            if (selectedVideos.contains(video)) {
                viewHolder.rootView.setBackgroundColor(checkedcolor);
                viewHolder.checkView.setChecked(true);
            } else {
                viewHolder.rootView.setBackgroundColor(uncheckedCOlor);
                viewHolder.checkView.setChecked(false);
            }
            if (selectionMode) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkView.setVisibility(View.GONE);
            }
            CrashReporter.applyFont2(viewHolder.titleText);

            // The duration label is hidden when the detailed duration is empty.
            if (!TextUtils.isEmpty(viewHolder.videoInfo.getFile_duration_inDetail())) {
                viewHolder.durationText.setText(viewHolder.videoInfo.getFile_duration_inDetail());
                viewHolder.durationText.setVisibility(View.VISIBLE);
            } else {
                try { viewHolder.durationText.setVisibility(View.GONE); } catch (Exception e) { }
            }
            // String concatenation turns a null tag into the text "null".
            viewHolder.creationTimeText.setText("" + viewHolder.videoInfo.getRecentTag());

            if(showResumeProgress) {
                try {
                    if (viewHolder.videoInfo.lastPlayedDuration != null &&
                            viewHolder.videoInfo.lastPlayedDuration > 0) {

                        if (viewHolder.resumeProgress.getVisibility() == View.GONE)
                            viewHolder.resumeProgress.setVisibility(View.VISIBLE);

                        // lastPlayedDuration is in milliseconds; integer division gives whole
                        // seconds, so 90500 becomes 90. The maximum comes from getFileDuration.
                        int progressSeconds = (int) (viewHolder.videoInfo.lastPlayedDuration / 1000);
                        viewHolder.resumeProgress.setMax((int) viewHolder.videoInfo.getFileDuration());
                        viewHolder.resumeProgress.setProgress(progressSeconds);
                    } else {
                        if (viewHolder.resumeProgress.getVisibility() == View.VISIBLE) {
                            viewHolder.resumeProgress.setVisibility(View.GONE);
                        }
                    }
                    } catch (Exception e) {

                    }
                } else {
                    if (viewHolder.resumeProgress.getVisibility() == View.VISIBLE) {
                        viewHolder.resumeProgress.setVisibility(View.GONE);
                    }
                }

           // Thumbnails load only for files that still exist. A positive row ID builds a
           // MediaStore content Uri (row ID 42 appends "42" to the external video Uri); otherwise
           // a file Uri is used. thumbnail(0.05f) shows a 5% size load first. Any exception leaves
           // the previous image in place.
           try {
               if (videoList != null && videoList.get(position) != null && videoList.get(position).file_path != null) {
                   File imgFile = new File(videoList.get(position).file_path);
                   if (imgFile.exists()) {
                       Uri rawUri = null;
                       if (videoList.get(position).row_ID > 0) rawUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.toString(videoList.get(position).row_ID));
                       else rawUri = Uri.fromFile(imgFile);
                       if(rawUri!=null)
                           Glide.with((Activity) itemClickListener)
                                   .load(rawUri)
                                   .thumbnail(0.05f)
                                   .placeholder(R.drawable.transparent)
                                   .transition(DrawableTransitionOptions.withCrossFade(requestOptions))
                                   .error(R.drawable.video_placeholder)
                                   .transition(GenericTransitionOptions.with(animationObject)).into(viewHolder.thumbnailView);

                   }
               }
           } catch (Exception e) {

           }

            // The tag is cleared explicitly, so a recycled row does not keep another video's tag.
            String newTag = videoList.get(position).newTag;
            if (!TextUtils.isEmpty(newTag)) {
                viewHolder.newTagText.setText(newTag);
            } else {
                viewHolder.newTagText.setText("");
            }

            // Handlers capture this bind's position, which is why removals rebind the later rows;
            // playback receives the whole list and the index.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        toggleSelection(viewHolder, video, position);
                    } else {
                        if (itemClickListener != null) {
                            itemClickListener.playVideo(videoList, position);
                        }
                    }
                }
            });

            // A long press finishes any running mode, then enters selection mode, starts the
            // support ActionMode, selects this row and rebinds all rows to show check views.
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (actionMode != null) actionMode.finish();
                    if (!selectionMode) {
                        selectionMode = true;
                        ((AppCompatActivity) activity).startSupportActionMode(actionModeCallback);
                        toggleSelection(viewHolder, video, position);
                        notifyDataSetChanged();
                        return true;
                    }
                    return false;
                }
            });

            viewHolder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        toggleSelection(viewHolder, video, position);
                    }
                }
            });

            // Replaces the thumbnail listener set in the holder's constructor with the same
            // select-or-play rule as the row itself.
            viewHolder.thumbnailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        toggleSelection(viewHolder, video, position);
                    }
                    else if (itemClickListener != null) {
                        itemClickListener.playVideo(videoList, position);
                    }
                }
            });
          // Menu buttons are hidden during selection, so per-row sheets cannot open then.
          if(selectionMode){
              viewHolder.menuButton.setVisibility(View.GONE);
          }
            else{
              viewHolder.menuButton.setVisibility(View.VISIBLE);
          }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolderView(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_videohistoryfragment, parent, false);
        return new VideoHistoryListAdapter.VideoViewHolder(view);
    }

    // Handles a tap in the add-to-playlist sheet: 0 creates a playlist, 1 adds to favourites, others add to that playlist
    @Override
    public void onItemClick(int itemPosition, int videoPosition) {
        // The sheet is dismissed first in every case. Index 0 opens creation for this video, index
        // 1 marks it favourite (updating an existing row by path or inserting one with an empty
        // playlist name), and other indexes add it to that stored playlist.
        dismissPlaylistSheet();
        if (itemPosition == 0) {
            showCreatePlaylistDialog(videoPosition);
        } else if (itemPosition == 1) {
            PlaylistDao playlistDao = VideoPlaylistDatabase.getInstance(activity).playlistDao();
            // videoExists is checked by file path only; an existing entry has its favourite flag
            // and time updated instead of getting a new row.
            if (playlistDao.videoExists(videoList.get(videoPosition).file_path)) {
                playlistDao.updateIsFav(videoList.get(videoPosition).file_path, Boolean.TRUE, System.currentTimeMillis());
            } else {
                playlistDao.insertVideos(new PlaylistEntity(videoList.get(videoPosition), Boolean.TRUE, System.currentTimeMillis(), System.currentTimeMillis(), "",
                        videoList.get(videoPosition).file_path));
            }
            AnalyticsLogger.logEventParam(activity, "Me_History_Threedots", "Add_To_Playlist", "My_Favourites");
            Toasty.success(activity, "Video added successfully", 0).show();
            showPlaylistOpenedDialog("My favourite", null, true);
        } else {
            PlaylistDao playlistDao = VideoPlaylistDatabase.getInstance(activity).playlistDao();
            // A video already in the chosen playlist is not inserted again, but the success toast
            // still appears.
            if (!playlistDao.videoExistsInPlaylist(videoList.get(videoPosition).file_path, playlistItems.get(itemPosition).playlistName)) {
                playlistDao.insertVideos(new PlaylistEntity(videoList.get(videoPosition), Boolean.FALSE, System.currentTimeMillis(), System.currentTimeMillis(),
                        playlistItems.get(itemPosition).playlistName, videoList.get(videoPosition).file_path));
            }
            Toasty.success(activity, "Video added successfully", 0).show();
        }
    }

    /**
     * Finds the row views once and handles menu taps itself. Its thumbnail click listener is
     * replaced by the one set in onBindHolderView when the row is bound.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View rootView;
        ImageView menuButton, thumbnailView;
        TextView durationText, titleText, newTagText, fileSizeText, creationTimeText;
        public VideoFileInfo videoInfo;
        ProgressBar resumeProgress;
        public CheckView checkView;
        View viewDivider;
        public VideoViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            menuButton = itemView.findViewById(R.id.menu);
            thumbnailView = itemView.findViewById(R.id.thumbnailimageView1);
            viewDivider=itemView.findViewById(R.id.view);

            if (numberOfColumCount > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Example: a max width of 300 gives a height of 400; this runs only with more than
                // one column.
                int columnWidth = thumbnailView.getMaxWidth() * 4 / 3; // ratio 3:4
                ViewGroup.LayoutParams layoutparams = thumbnailView.getLayoutParams();
                layoutparams.height = columnWidth;
            }
            durationText = itemView.findViewById(R.id.duration);
            titleText = itemView.findViewById(R.id.title);
            newTagText = itemView.findViewById(R.id.newTag);
            fileSizeText = itemView.findViewById(R.id.byfileSize);
            creationTimeText = itemView.findViewById(R.id.creationtime);
            resumeProgress = itemView.findViewById(R.id.resumepositionView);
            checkView = (CheckView) itemView.findViewById(R.id.item_check_view);
            menuButton.setOnClickListener(this);
            thumbnailView.setOnClickListener(this);
            // Returning true consumes long presses on the thumbnail, so holding the thumbnail does
            // not start selection mode.
            thumbnailView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Negative results, such as when the holder has no adapter position, return early.
            int pos = getItemPosition(getAdapterPosition());

            if (pos < 0)
                return;

            if (v.getId() == menuButton.getId()) {
                // The bounds check guards against a list that shrank after binding.
                if (videoList != null && pos < videoList.size())
                    showBottomSheetMenu(v, pos);
            }
        }
    }
}
