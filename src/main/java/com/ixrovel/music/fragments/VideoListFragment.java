/*
 * Lists the videos of one folder, bucket, private store, search or the whole device as a list or
 * grid, and runs the multi-select actions on them: delete, lock or unlock, share, save, play and
 * add to playlists. Videos come from VideoFileViewModel through a LiveData observer and are passed
 * to VideoListSorter on a worker thread. The view model's recentVideos is the list that adapter
 * rows and selectedPositions index into, so sorting, filtering and the bulk removals update it and
 * the adapter together. A selection lives in selectedPositions while an ActionMode is open, and
 * finishing the mode clears it through onDestroyActionMode. Steps that need a system screen
 * (folder access, write access, image pick, PIN setup) keep their state in pendingAction,
 * pendingVideo, pendingPosition or the rename fields, and resume in onActivityResult by request
 * code.
 */
package com.ixrovel.music.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.core.view.ViewCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.example.common_player.launcher.VideoLauncher;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.loader.VideoPlaybackUtils;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.customview.WrapContentLinearLayoutManager;
import com.ixrovel.music.analytics.CreatedTimeComparator;
import com.ixrovel.music.analytics.FileNameComparator;
import com.ixrovel.music.analytics.FileSizeComparator;
import com.ixrovel.music.filemove.FilesMovedListener;
import com.ixrovel.music.filemove.MoveFilesTask;
import com.ixrovel.music.filemove.MultiFileMoveTask;
import com.ixrovel.music.filemove.ResultListener;
import com.ixrovel.music.filemove.SingleFileMoveTask;
import com.ixrovel.music.filemove.VideoCopyTask;
import com.ixrovel.music.filetask.CopyCompleteListener;
import com.ixrovel.music.filetask.CopyFilesTask;
import com.ixrovel.music.hamburger.RecentAddActivity;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.music.videoplayer.VideoActivity;
import com.ixrovel.music.videoplaylist.PlaylistActivity;
import com.ixrovel.music.videoplaylist.PlaylistBottomSheetAdapter;
import com.ixrovel.music.videoplaylist.PlaylistDao;
import com.ixrovel.music.videoplaylist.PlaylistEntity;
import com.ixrovel.music.videoplaylist.PlaylistViewModel;
import com.ixrovel.music.videoplaylist.VideoPlaylistDatabase;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.ui.UniformSpacingItemDecoration;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.utils.StringUtils;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.AdLoadedDataHolder;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BridgeBaseFragment;
import com.ixrovel.themelibrary.ColorPickerListener;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PermissionHelper;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RateUsDialog;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.ThumbnailAdapter;
import com.ixrovel.themelibrary.WrappableGridLayoutManager;
import com.ixrovel.themelibrary.dbstorage.MediaScanner;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.ixrovel.themelibrary.model.HowToUseResponse;
import com.ixrovel.themelibrary.ui.LoadingDialog;
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import ralsalix.loremar.lmvideodownloader.DownloaderDialogs;
import ralsalix.loremar.lmvideodownloader.HowToUseScreen;
import ralsalix.loremar.lmvideodownloader.howtouse.NewHowToUseScreen;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link VideoActionListener} interface.
 */
public class VideoListFragment extends BridgeBaseFragment implements FilesMovedListener,
        PlaylistBottomSheetAdapter.OnItemClickListener, ColorPickerListener, ActionMode.Callback, EasyPermissions.PermissionCallbacks, SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener, CopyCompleteListener, VideoListAdapter.DataChangeListener, VideoListAdapter.VideoDeleteListener, ResultListener , VideoListAdapter.FileRenameListener
{
    /**
     * Host activity, cast in onAttach(Context), which throws when the host does not implement
     * VideoActionListener. It gets onListChanged after removals and the chosen list from
     * playSelected. onDetach sets it back to null.
     */
    private VideoActionListener callback;
    /**
     * Value 1 means the linear list and 2 or more means the grid. onCreate reads it from the
     * arguments and then replaces it with the LIST_COLUMN_COUNT preference when that is non-zero.
     * onConfigurationChanged resets a grid to 2 in portrait or 4 in landscape.
     */
    private int columnCount = 1;
    private FastScrollRecyclerView recyclerView;
    /**
     * Together with bucketId, allVideos and comingFrom, this is passed unchanged to every
     * videoViewModel.loadVideos call in the class. onCreate fills all four from the arguments.
     */
    private String path = "";
    VideoListAdapter adapter;
    /**
     * True when the fragment lists private storage. It switches the dialogs to the unlock texts,
     * picks the private menus, sends moves back out of private storage, and keeps the confirmation
     * dialog for deletes on every Android version.
     */
    private boolean isPrivate = false;
    /**
     * Compared against "COMING_FROM_STATUSES", "COMING_FROM_SEARCH" and "COMING_FROM_PRIVATE" to
     * pick menus and delete paths. It is null for fragments built by createFolderFragment, so the
     * checks go through TextUtils.isEmpty or a null test first.
     */
    private String comingFrom = "";
    /**
     * Used as the prefix of analytics event names, such as comingFromEvent + "_ThreeDots" and
     * comingFromEvent + "_View".
     */
    private String comingFromEvent = "";
    /**
     * Set by onRefresh and by the refresh menu item. onVideosLoaded stops the swipe spinner and
     * clears the flag once the observed load delivers.
     */
    private boolean isRefreshing;
    /**
     * Four empty-state pages that share the screen with the list. showVideoList hides all four,
     * and showEmptyState shows zeroPageNewView plus one of the other three.
     */
    private View zeroPageView,zeroPageNewView, zeroPageWhatsappView,zeroPageDownloaderView;
    private ImageButton fab;
    /**
     * Set in onAttach(Activity) only when the host implements ActivityCallback, and cleared in
     * onDetach. It is told whenever the list turns empty or non-empty.
     */
    ActivityCallback listener;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Scoped to this fragment in onCreate. recentVideos holds the shown list that positions index
     * into, and cachedVideos holds the unfiltered list that search filters from.
     */
    VideoFileViewModel videoViewModel;
    /**
     * At most one loading dialog at a time, because showDialog dismisses any showing one before it
     * creates a new one.
     */
    private LoadingDialog progressDialog;
    private boolean allVideos;
    private String folderName;
    private String bucketId;
    /**
     * The white icons are the defaults. updateIconResources swaps both for grey ones when neither
     * night mode nor the dark theme is on.
     */
    private int listIcon = R.drawable.ic_view_list_white_24dp;
    private int gridIcon = R.drawable.ic_grid_on_white_18dp;
    private ActionMode actionMode;
    /**
     * Keys are row positions in recentVideos. SparseBooleanArray keeps its keys ascending, so
     * keyAt loops visit rows top to bottom, and the removal paths reverse that order.
     * onActivityCreated replaces it with a fresh array.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    /**
     * Backing list for the add-to-playlist sheet. Index 0 is always "Create Playlist" and index 1
     * is "My favourite", followed by the stored playlists. onItemClick branches on these indexes.
     */
    List<PlaylistEntity> playlists = new ArrayList<>();
    private PlaylistViewModel playlistViewModel;
    BottomSheetDialog playlistBottomSheet = null;
    private BottomSheetDialog createPlaylistSheet = null;
    /**
     * uploadPhotoLayout and playlistImage exist only after showCreatePlaylistSheet has run.
     * setPlaylistImage does nothing while playlistImage is still null.
     */
    private LinearLayout uploadPhotoLayout;
    private RoundRectCornerImageView playlistImage;
    /**
     * Cover picked through pickImage. It is cleared after a playlist is created, and when it is
     * null the first selected video's path becomes the cover.
     */
    private String playlistImagePath;
    /**
     * These English defaults are replaced in onCreate by string resources. For private lists,
     * initLockStrings then replaces lockTitle and lockMessage with the unlock texts.
     */
    private String lockTitle = "Lock ";
    private String lockMessage = "Videos will be moved in private folder. Only you can watch them.";
    private String statusMessage = "Status videos will be saved in other folder. You can watch these statuses videos later.";
    /**
     * Index into the Sort By submenu, and also the VIDEO_SORT_BY preference value. 0 is bydate, 1
     * rev_bydate, 2 byname, 3 rev_byname, 4 byfileSize and 5 rev_byfileSize. Values above 5 are
     * clamped to 0 wherever they are read.
     */
    private int sortOrder = 0;
    /**
     * "LOCK" is set by deleteItem, "LOCK_MULTIPLE" by the lock action in selection mode, and "" by
     * requestRename. The 20119 and 111111 branches of onActivityResult read it to resume the right
     * step, and onStop reads it to keep a multi-lock selection alive.
     */
    public String pendingAction = "";
    /**
     * Recorded before the bulk unlock and MediaStore delete paths, which use it as their loop
     * bound.
     */
    int selectedCount = -1;
    /**
     * Chooses which empty page showEmptyState shows and whether it shows an ad. The
     * showWhatsappZrp page takes precedence over the downloader page.
     */
    boolean showWhatsappZrp = false;
    private View readMoreView;
    boolean showDownloaderZrp = false;
    private boolean isReady = false;
    /**
     * Video and row waiting on a single lock. deleteItem sets them, and onActivityResult resumes
     * with them after write access (20119) or folder access (111111) is granted.
     */
    private VideoFileInfo pendingVideo;
    private int pendingPosition;
    /**
     * Rename saved by requestRename so the 20119 branch can repeat it once write access is
     * granted. renamePosition is the adapter row to update.
     */
    File renameOldFile,renameNewFile;
    int renamePosition;
    /**
     * The argument keys must match what onCreate reads, spelling included, such as
     * "COMMING_FROM_PRIVATE" and "SHOW_WHATS_ZRP". Otherwise the value silently falls back to
     * false, 0 or null.
     */
    public static VideoListFragment createFragment(int columnCount, String path, String bucketId, boolean allVideos, boolean isPrivate, String comingFrom,String comingFromEvent, boolean showWhatsappZrp, boolean showDownloaderZrp) {
        final VideoListFragment fragment = new VideoListFragment();
        final Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putBoolean("ALL_VIDEOS", allVideos);
        args.putString("BUCKET_ID",bucketId);
        args.putString("PATH", path);
        args.putBoolean("COMMING_FROM_PRIVATE", isPrivate);
        args.putString("COMING_FROM",comingFrom);
        args.putString("COMING_FROM_EVENT",comingFromEvent);
        args.putBoolean("SHOW_WHATS_ZRP", showWhatsappZrp);
        args.putBoolean("SHOW_DOWNLOADER_ZRP", showDownloaderZrp);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VideoListFragment() {
    }

    /**
     * Gives the whole of recentVideos to ExoPlayerDataHolder and starts the player with start
     * values 0L and 0 and request code 1234. Nothing happens for a null or empty list, and any
     * exception is only logged. The FAB click set up in animateFab calls this.
     */
    private void launchPlayer() {
        try {

            LinkedList<VideoFileInfo> videos = videoViewModel.recentVideos;
            if (videos != null && videos.size() > 0) {

                ExoPlayerDataHolder.setVideoList(videoViewModel.recentVideos);
                VideoLauncher.startPlayerForResult(
                        getActivity(),
                        0L,
                        0,
                        1234);
            }
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Public entry point for the host's refresh. It runs onRefresh only while the activity is
     * alive, because the reload touches the view model and the views.
     */
    public void refreshFromMenu() {

        if (AppUtils.isActivityAlive(getActivity()))
            onRefresh();
    }


    private void pickImage() {


        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            getActivity().startActivityForResult(intent, 250);
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Pick image from ACTION_PICK", e));
        }
    }

    /**
     * Collects the selected videos in ascending row order, skips positions at or past the list
     * size, and hands them to callback.addVideosToPlaylist with position 0. Example: selection {1,
     * 4} on a 3-item list sends only row 1. The action mode is then finished, which clears the
     * selection.
     */
    private void playSelected() {

        if (selectedPositions != null && selectedPositions.size() > 0) {
            final int length = selectedPositions.size();
            LinkedList<VideoFileInfo> items = new LinkedList<VideoFileInfo>();
            int recentCount = videoViewModel.getRecentVideos().size();
            for (int i = 0; i < length; i++) {
                // Each lookup sits in its own try, so one failing row is skipped and the rest are
                // still collected.
                try {
                    int position = selectedPositions.keyAt(i);
                    if (position < recentCount)
                        items.add(videoViewModel.getRecentVideos().get(position));
                } catch (Exception e) {
                }
            }
            if (callback != null) {
                callback.addVideosToPlaylist(items, 0);
            }

            if (actionMode != null)
                actionMode.finish();
        }
    }

    /**
     * Builds the add-to-playlist sheet. The two fixed entries go in first so indexes 0 and 1
     * always mean create and favourites, and the observers then append the stored playlists and
     * per-playlist counts as they arrive.
     */
    private void showAddToPlaylistSheet() {

        playlists.clear();
        PlaylistEntity p = new PlaylistEntity();
        PlaylistEntity playlistEntity = new PlaylistEntity();
        p.setPlaylistName("Create Playlist");
        playlistEntity.setPlaylistName("My favourite");

        playlists.add(p);
        playlists.add(playlistEntity);

        PlaylistBottomSheetAdapter playlistAdapter = new PlaylistBottomSheetAdapter(getActivity(), playlists, this, 0);

        playlistViewModel = ViewModelProviders.of(getActivity()).get(PlaylistViewModel.class);

        // Old observers are removed first. Otherwise each time the sheet opens, another observer
        // would be added that rebuilds the same playlists list and adapter.
        playlistViewModel.getPlaylists().removeObservers(this);
        playlistViewModel.getPlaylists().observe(this, (List<PlaylistEntity> data) -> updatePlaylistList(p, playlistEntity, playlistAdapter, data));

        playlistViewModel.getPlaylistCounts().removeObservers(this);
        playlistViewModel.getPlaylistCounts().observe(this, (List<Integer> data) ->

        {
            // Counts are only passed on when non-empty, so an empty emission leaves the adapter's
            // last counts in place.
            if (data != null && data.size() > 0) {
                playlistAdapter.setVideoCounts(data);
            }
        });

        // The sheet is shown before its views are looked up, because findViewById on the dialog
        // relies on its content view having been set.
        View view = getActivity().getLayoutInflater().inflate(R.layout.add_playlist_bootom_sheet, null);
        playlistBottomSheet = DownloaderDialogs.createBottomSheet(getActivity());
        playlistBottomSheet.setContentView(view);
        playlistBottomSheet.show();
        playlistBottomSheet.setCanceledOnTouchOutside(true);


        TextView title = playlistBottomSheet.findViewById(R.id.song_name);
        RecyclerView playlistRecyclerView = playlistBottomSheet.findViewById(R.id.playlist_recyclerview);
        title.setText("");
        playlistRecyclerView.setHasFixedSize(true);
        playlistRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        playlistRecyclerView.setAdapter(playlistAdapter);
    }

    private void dismissPlaylistSheet() {

        if (playlistBottomSheet != null && playlistBottomSheet.isShowing()) {
            playlistBottomSheet.dismiss();
        }
    }

    /**
     * Loads the fall-down layout animation, rebinds every row and then schedules the animation, so
     * the rows animate in as they are redrawn. Any exception is swallowed, including the one
     * thrown when the RecyclerView has no adapter yet.
     */
    final void animateLayout() {
        try {
            final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down);
            if (recyclerView != null) {

                recyclerView.setLayoutAnimation(controller);
            }

            if (recyclerView != null) {

                recyclerView.getAdapter().notifyDataSetChanged();
            }

            if (recyclerView != null) {

                recyclerView.scheduleLayoutAnimation();
            }
        } catch (Exception ignored) {

        }
    }



    /**
     * Writes each video to the playlist database on the calling thread. With isFav, a video
     * already stored gets its favourite flag and time updated, and any other video is inserted as
     * a favourite with an empty playlist name. Otherwise a video is inserted into playlistName
     * only if it is not already there, using coverPhotoPath as the cover or, when that is null,
     * the video's own path. With isFav false and a null playlistName nothing is written.
     */
    private void addVideosToPlaylist(List<VideoFileInfo> imagesList, Boolean isFav, String playlistName, String coverPhotoPath) {

        PlaylistDao playlistDao = VideoPlaylistDatabase.getInstance(getActivity()).playlistDao();
        for (VideoFileInfo i : imagesList) {
            if (isFav) {
                if (playlistDao.videoExists(i.file_path)) {
                    playlistDao.updateIsFav(i.file_path, true, System.currentTimeMillis());
                } else {
                    playlistDao.insert(new PlaylistEntity(i, true, System.currentTimeMillis(), System.currentTimeMillis(), "", null));
                }
            } else if (playlistName != null && !playlistDao.videoExistsInPlaylist(i.file_path, playlistName)) {
                if (coverPhotoPath != null) {
                    playlistDao.insert(new PlaylistEntity(i, false, System.currentTimeMillis(), System.currentTimeMillis(), playlistName, coverPhotoPath));
                } else {
                    playlistDao.insert(new PlaylistEntity(i, false, System.currentTimeMillis(), System.currentTimeMillis(), playlistName, i.file_path));
                }
            }
        }
    }

    /**
     * Asks for confirmation before saving the selected videos, and only while the activity is
     * alive.
     */
    private void saveStatuses() {
        if (AppUtils.isActivityAlive(getActivity())) {
            showSaveDialog(getActivity());
        }
    }

    /**
     * Opens the action mode with this fragment as its callback, switches the adapter to show
     * checkboxes, then selects every row. This is reached from the selectall menu item.
     */
    private void startSelection() {
        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(VideoListFragment.this);
        adapter.setSelectionMode(true);
        adapter.setShowChecks(true);
        selectAll();
    }

    /**
     * Called in onActivityCreated, before the options menu is invalidated, so the first menu build
     * already uses the themed icons.
     */
    private void updateIconResources() {

        if (!AppUtils.isNightModeEnabled(getContext()) && !AppUtils.isDarkTheme(getActivity())) {
            listIcon = R.drawable.ic_view_list_grey_900_24dp;
            gridIcon = R.drawable.ic_grid_on_grey_900_18dp;
        }
    }

    /**
     * Runs after onCreate has loaded the lock texts, so a private list ends up with the unlock
     * title and the move-to-public message.
     */
    private void initLockStrings() {
        if (isPrivate) {
            lockTitle = getContext().getResources().getString(R.string.unlocked);
            lockMessage = getContext().getResources().getString(R.string.video_move_public);
        }
    }

    private void shareSelected() {
        ArrayList<String> paths = new ArrayList<>();
        if (selectedPositions != null && selectedPositions.size() > 0) {
            List<Integer> selectedPos = new ArrayList<>();

            for (int i = 0; i < selectedPositions.size(); i++) {
                selectedPos.add(selectedPositions.keyAt(i));
            }
            int size = selectedPos.size();
            Collections.sort(selectedPos);
            Collections.reverse(selectedPos);

            int listSize = videoViewModel.getRecentVideos().size();
            for (int i = 0; i < size; i++) {
                int pos = selectedPos.get(i);
                if (pos < listSize) {
                    VideoFileInfo item = videoViewModel.getRecentVideos().get(pos);
                    if (item != null)
                        paths.add(item.file_path);
                }
            }

            MediaUtils.shareImages(getActivity(), paths, "video/*");
        }
    }

    /**
     * Title is built as the delete text, the selection size and the files text joined by spaces.
     * Only the positive button acts, by calling deleteSelected; the negative button just closes
     * the dialog.
     */
    private void showDeleteDialog(Activity context) {
        new MaterialDialog.Builder(context)
                .title(getContext().getResources().getString(R.string.delete) + " " + selectedPositions.size() + " " + getContext().getResources().getString(R.string.files))
                .theme(Theme.LIGHT)
                .content(R.string.delete_dialog_warning)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        deleteSelected();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        }).show();
    }

    /**
     * Confirms a lock or unlock of the whole selection, titled with lockTitle and the selection
     * size.
     */
    private void showUnlockDialog(Activity context) {
        new MaterialDialog.Builder(context)
                .title(lockTitle + " " + selectedPositions.size() + " " + getContext().getResources().getString(R.string.videos))
                .theme(Theme.LIGHT)
                .content(lockMessage)
                .positiveText(lockTitle)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // When AppUtils.isNewUserOnAndroid11 holds, a private list unlocks at
                        // once. A public list first asks for write access to every selected path,
                        // in descending row order, and does not lock here.
                        if (AppUtils.isNewUserOnAndroid11(getActivity())) {
                            if (isPrivate) {
                                lockSelected();
                            } else if (selectedPositions != null && selectedPositions.size() > 0) {

                                List<Integer> selectedPos = new ArrayList<>();

                                for (int i = 0; i < selectedPositions.size(); i++) {
                                    selectedPos.add(selectedPositions.keyAt(i));
                                }

                                selectedCount = selectedPos.size();
                                Collections.sort(selectedPos);
                                Collections.reverse(selectedPos);

                                int listSize = videoViewModel.getRecentVideos().size();

                                ArrayList<String> paths = new ArrayList<>(selectedCount);
                                for (int i = 0; i < selectedCount; i++) {
                                    try {
                                        int pos = selectedPos.get(i);
                                        if (pos < listSize) {
                                            VideoFileInfo item = videoViewModel.getRecentVideos().get(pos);
                                            if (item != null)
                                                paths.add(item.file_path);
                                        }
                                    } catch (IndexOutOfBoundsException ignored) {

                                    }
                                }

                                // lockSelected is not called here. The 20118 branch of
                                // onActivityResult calls it on RESULT_OK.
                                MediaUtils.requestWriteFiles(getActivity(), paths);
                            }
                        } else {
                            // When AppUtils.isNewUserOnAndroid11 does not hold, the selection is
                            // moved at once.
                            lockSelected();
                        }
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


            }
        }).show();
    }

    /**
     * Confirmation for a single video's lock or unlock, reached through deleteItem. It does
     * nothing once the activity is gone. Both buttons log an analytics event, and the positive one
     * either moves the video through playVideoAt or first asks for write access.
     */
    private void showLockDialog(Activity context, VideoFileInfo item, int pos) {
        if (AppUtils.isActivityAlive(context)) {
            String t = context.getResources().getString(R.string.lock);
            String m = context.getResources().getString(R.string.lock_dialog_warning);

            if (isPrivate) {
                t = context.getResources().getString(R.string.unlocked);
                m = context.getResources().getString(R.string.video_move_public);
            }
            new MaterialDialog.Builder(context)
                    .title(t + " " + context.getResources().getString(R.string.video) + "?")
                    .theme(Theme.LIGHT)
                    .content(m)
                    .positiveText(t)
                    .negativeText(R.string.cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                            // When AppUtils.isNewUserOnAndroid11 holds, a public video first needs
                            // write access. deleteItem has already set pendingAction to "LOCK", so
                            // the 20119 branch calls playVideoAt with pendingVideo and
                            // pendingPosition once access is granted.
                            if (AppUtils.isNewUserOnAndroid11(getActivity())) {
                                if (isPrivate) {
                                    playVideoAt(item, pos);
                                } else {
                                    MediaUtils.requestWriteFile(getActivity(), item.file_path);
                                }

                            } else {
                                // Without the AppUtils.isNewUserOnAndroid11 path, the move starts
                                // at once, provided there is an item and the activity is alive.
                                if (item != null && AppUtils.isActivityAlive(getActivity()))
                                    playVideoAt(item, pos);
                            }
                            AnalyticsLogger.logEventParam(getContext() ,comingFromEvent + "_ThreeDots","Lock","Lock");
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    AnalyticsLogger.logEventParam(getContext() ,comingFromEvent + "_ThreeDots","Lock","Cancel");
                }
            }).show();
        }
    }


    /**
     * Binds a loaded native ad into the ad card: headline, call-to-action text and media view,
     * plus the icon when the ad has a drawable for it (otherwise the icon is hidden). A null ad
     * hides the whole card.
     */
    private void bindNativeAd(UnifiedNativeAd nativeAd) {

        if (nativeAd != null) {
            adView.setVisibility(View.VISIBLE);
            adTitleView.setText(nativeAd.getHeadline());
            adCallToActionButton.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(adCallToActionButton);
            adView.setIconView(adIconView);
            adView.setMediaView(adMediaView);
            adMediaView.setVisibility(View.VISIBLE);
            if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            } else {
                adView.getIconView().setVisibility(View.GONE);
            }
            adView.setNativeAd(nativeAd);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the private video screen with request code 2001. The Path extra is the directory from
     * getPrivateAlbumStorageDirR when AppUtils.isNewUserOnAndroid11 holds, and the context-based
     * private directory otherwise. The 2001 branch of onActivityResult finishes any action mode
     * and reloads the list.
     */
    private void openPrivateVideos() {
        Intent intent = new Intent(getActivity(), PrivateVideoActivity.class);

        if (AppUtils.isNewUserOnAndroid11(getActivity())) {
            intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDirR().getPath());
        } else {
            intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(getActivity()).getPath());
        }

        intent.putExtra("Title", getContext().getResources().getString(R.string.private_videos));

        startActivityForResult(intent, 2001);

        AnalyticsLogger.logEvent(getContext(), "PRIVATE_VIDEO_LOCK", "PRIVATE_VIDEO_LOCK_TAP");
    }

    private RoundRectCornerImageView adIconView;
    /**
     * After a video is added to a playlist, offers to open that playlist. The positive button
     * starts PlaylistActivity with the name, cover and favourite flag, then closes the dialog. The
     * negative button only closes it. Nothing is shown once the activity is gone.
     */
    private void showPlaylistOpenDialog(String playlistName, String playlistCoverPhotoPath, boolean isFav) {
        if (AppUtils.isActivityAlive(getActivity())) {
            LayoutInflater factory = LayoutInflater.from(getActivity());
            final View textEntryView = factory.inflate(R.layout.open_playlist, null);
            TextView positiveButton = (TextView) textEntryView.findViewById(R.id.positive_button);
            TextView negativeButton = (TextView) textEntryView.findViewById(R.id.negative_button);
            TextView title = (TextView) textEntryView.findViewById(R.id.title);

            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setView(textEntryView);
            alert.setCancelable(true);
            AlertDialog dialog = alert.show();
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.playlist_dialog_custom_border);
            CrashReporter.applyFont1ToAll(positiveButton, title, negativeButton);
            positiveButton.setOnClickListener(v -> {
                if (AppUtils.isActivityAlive(getActivity())) {
                    Intent intent = new Intent(getActivity(), PlaylistActivity.class);
                    intent.putExtra("IS_FROM_PLAYLIST_DIALOG", true);
                    intent.putExtra("PLAYLIST_NAME", playlistName);
                    intent.putExtra("PLAYLIST_IMAGE", playlistCoverPhotoPath);
                    intent.putExtra("IS_FOR_FAV", isFav);
                    startActivity(intent);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            negativeButton.setOnClickListener(v -> {

                if (dialog != null) {
                    dialog.dismiss();
                }

            });
        }
    }

    /**
     * Confirms copying the selected status videos into the statuses storage directory. The copy
     * runs as a CopyFilesTask on the thread pool, and this fragment, as its listener, gets
     * onFilesCopied when it finishes.
     */
    private void showSaveDialog(Activity context) {
        new MaterialDialog.Builder(context)
                .title(getContext().getResources().getString(R.string.save) + " " + selectedPositions.size() + " " + getContext().getResources().getString(R.string.videos))
                .theme(Theme.LIGHT)
                .content(statusMessage)
                .positiveText(R.string.save)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                        if (selectedPositions != null && selectedPositions.size() > 0) {
                            ArrayList<VideoFileInfo> items = new ArrayList<>();
                            for (int i = 0; i < selectedPositions.size(); i++) {
                                int position = selectedPositions.keyAt(i);
                                // Positions are used as they are, in ascending order, because
                                // copying leaves the list unchanged and no index shifts.
                                items.add(videoViewModel.getRecentVideos().get(position));
                            }

                            String path = StorageUtils.getStatusesStorageDir(getContext()).getPath();
                            CopyFilesTask task = new CopyFilesTask(getActivity(), path, items, VideoListFragment.this, true, -1);
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


            }
        }).show();
    }

    /**
     * Shows a short snackbar on the parentView view. From JELLY_BEAN_MR1 on it uses the
     * semi_transparent background with white text, and earlier versions use night_mode_bg_default.
     * Any exception is swallowed, for example when the view is gone.
     */
    private void showSnackbar(String message) {

        try {
            Snackbar snackbar1 = Snackbar.make(rootView.findViewById(R.id.parentView)
                    .findViewById(R.id.parentView), message, Snackbar.LENGTH_SHORT);
            View view = snackbar1.getView();
            TextView txtv = view.findViewById(R.id.snackbar_text);
            txtv.setTextColor(getResources().getColor(R.color.textcolormain));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (getActivity() != null && !getActivity().isDestroyed() && AppUtils.isNightModeEnabled(getActivity())) {
                    view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.semi_transparent));
                    txtv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.semi_transparent));
                    txtv.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.night_mode_bg_default));
                txtv.setTextColor(getResources().getColor(R.color.white));
            }

            snackbar1.setActionTextColor(getResources().getColor(R.color.nit_common_color));
            snackbar1.show();

        } catch (Exception ignored) {

        }

    }


    /**
     * Used only from onDeleteClicked, which calls it when AppUtils.isAndroid11OrLater holds and
     * the list is not private, so no confirmation dialog is shown on this path. Paths are gathered
     * in descending row order, skipping positions past the list size.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void deleteSelectedViaMediaStore() {
        if (selectedPositions != null && selectedPositions.size() > 0) {
            final List<Integer> selectedPos = new ArrayList<>();
            for (int i = 0; i < selectedPositions.size(); i++) {
                selectedPos.add(selectedPositions.keyAt(i));
            }
            selectedCount = selectedPos.size();
            Collections.sort(selectedPos);
            Collections.reverse(selectedPos);


            int listSize = videoViewModel.getRecentVideos().size();

            ArrayList<String> paths = new ArrayList<>(selectedCount);
            for (int i = 0; i < selectedCount; i++) {
                try {
                    int pos = selectedPos.get(i);

                    if (pos < listSize) {
                        VideoFileInfo item = videoViewModel.getRecentVideos().get(pos);
                        if (item != null)
                            paths.add(item.file_path);
                    }
                } catch (IndexOutOfBoundsException ignored) {
                }
            }

            if (AppUtils.isActivityAlive(getActivity())) {
                // Only the first path is tested. If it lies under Movies/statuses_videos, the
                // whole selection is deleted directly through deleteSelected. Otherwise every path
                // goes to MediaUtils.requestDeleteFilesAsync.
                if (paths.size() > 0 && paths.get(0).contains("Movies/statuses_videos")) {
                    deleteSelected();
                } else {
                    // Videos are found in the video store: the images one has no rows for them.
                    MediaUtils.requestDeleteFilesAsync(getActivity(), paths);
                }
            }
        }
    }

    /**
     * Deletes the selected files and their rows. Positions are handled from highest to lowest
     * because each remove(pos) shifts every later row up by one. Example: with {1, 3} selected,
     * removing 3 and then 1 hits both intended rows, but removing 1 first would move the old row 3
     * to index 2. Afterwards the empty state, the adapter list and the host are refreshed, and a
     * toast reports the count.
     */
    private void deleteSelected() {
        if (selectedPositions != null && selectedPositions.size() > 0) {
            List<Integer> selectedPos = new ArrayList<>();
            for (int i = 0; i < selectedPositions.size(); i++) {
                selectedPos.add(selectedPositions.keyAt(i));
            }
            int size = selectedPos.size();
            Collections.sort(selectedPos);
            Collections.reverse(selectedPos);
            int listSize = videoViewModel.getRecentVideos().size();
            MediaScanner scanner = new MediaScanner(getContext());
            for (int i = 0; i < size; i++) {
                try {
                    int pos = selectedPos.get(i);
                    // listSize is read once before the loop. That stays valid only because the
                    // removals go from the end backwards.
                    if (pos < listSize) {
                        VideoFileInfo item = videoViewModel.getRecentVideos().get(pos);
                        if (item != null) {
                            String path = item.file_path;
                            // The item is fetched before its row is removed, because
                            // deleteFilePermanently needs the VideoFileInfo.
                            adapter.deleteFilePermanently(item);
                            videoViewModel.getRecentVideos().remove(pos);

                            if (!TextUtils.isEmpty(path)) {
                                // Each deleted path is rescanned so the media store catches up
                                // with the removal.
                                scanner.scan(path);
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException foo) {
                }
            }
            if (actionMode != null)
                actionMode.finish();
            if (videoViewModel.getRecentVideos() != null && videoViewModel.getRecentVideos().size() > 0) {
                showVideoList();

                if (listener != null) {
                    listener.onEmptyStateChanged(false);
                }
            } else {
                showEmptyState();
                if (listener != null) {
                    listener.onEmptyStateChanged(true);
                }
            }
            adapter.setVideoList(videoViewModel.getRecentVideos());
            if (callback != null) {
                callback.onListChanged();
            }
            // The count shown is the selection size, which includes rows skipped because they were
            // past the list end.
            Toasty.success(getContext(), size + " " + getContext().getResources().getString(R.string.video_delete_success),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sorts the given list in place by the VIDEO_SORT_BY preference, using the same codes as the
     * Sort By menu. Values above 5 become 0, and a RecentAddActivity host always gets 0. Example:
     * preference 2 sorts with FileNameComparator and then reverses, matching the byname menu item.
     * Exceptions are swallowed.
     */
    final void sortList(LinkedList<VideoFileInfo> videoList) {

        try {
            int sortOrder = PrefUtils.getInt(getActivity().getApplicationContext(), "VIDEO_SORT_BY");

            if (sortOrder > 5) {
                sortOrder = 0;
            }
            if (getActivity() instanceof RecentAddActivity) {
                sortOrder = 0;
            }

            switch (sortOrder) {

                case 1:
                    Collections.sort(videoList, new CreatedTimeComparator());
                    Collections.reverse(videoList);
                    break;
                case 2:
                    try {
                        Collections.sort(videoList, new FileNameComparator());
                        Collections.reverse(videoList);
                    } catch (Exception b) {
                        CrashReporter.logException(new Throwable("Illegal in file name sort filter", b));
                    }
                    break;
                case 3:
                    Collections.sort(videoList, new FileNameComparator());
                    break;
                case 4:
                    Collections.sort(videoList, new FileSizeComparator());
                    break;
                case 5:
                    Collections.sort(videoList, new FileSizeComparator());
                    Collections.reverse(videoList);
                    break;

                default:
                case 0:
                    Collections.sort(videoList, new CreatedTimeComparator());
                    break;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Delete path for status videos, used when AppUtils.isAndroid11OrLater holds and comingFrom is
     * "COMING_FROM_STATUSES". Each file is deleted through DocumentFile.fromSingleUri on its
     * content URI, and its row is removed only when delete() returns true. Order, state refresh
     * and toast follow deleteSelected, so the toast still counts the whole selection even when a
     * delete fails.
     */
    private void deleteSelectedDocuments() {
        if (selectedPositions != null && selectedPositions.size() > 0) {
            List<Integer> selectedPos = new ArrayList<>();
            for (int i = 0; i < selectedPositions.size(); i++) {
                selectedPos.add(selectedPositions.keyAt(i));
            }
            int size = selectedPos.size();
            Collections.sort(selectedPos);
            Collections.reverse(selectedPos);
            int listSize = videoViewModel.getRecentVideos().size();
            MediaScanner scanner = new MediaScanner(getContext());
            for (int i = 0; i < size; i++) {
                try {
                    int pos = selectedPos.get(i);
                    if (pos < listSize) {
                        VideoFileInfo item = videoViewModel.getRecentVideos().get(pos);
                        if (item != null && DocumentFile.fromSingleUri(getActivity(), item.uri).delete()) {
                            videoViewModel.getRecentVideos().remove(pos);

                            if (!TextUtils.isEmpty(item.file_path)) {
                                scanner.scan(item.file_path);
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException foo) {
                }
            }
            if (actionMode != null)
                actionMode.finish();
            if (videoViewModel.getRecentVideos() != null && videoViewModel.getRecentVideos().size() > 0) {
                showVideoList();

                if (listener != null) {
                    listener.onEmptyStateChanged(false);
                }
            } else {
                showEmptyState();
                if (listener != null) {
                    listener.onEmptyStateChanged(true);
                }
            }
            adapter.setVideoList(videoViewModel.getRecentVideos());
            if (callback != null) {
                callback.onListChanged();
            }
            Toasty.success(getContext(), size + " " + getContext().getResources().getString(R.string.video_delete_success),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only a PrivateVideoActivity host can change the PIN, so other hosts ignore the updatepin
     * menu item.
     */
    private void updatePin() {
        if (callback instanceof PrivateVideoActivity) {
            ((PrivateVideoActivity) callback).showPrivacyScreen();
        }
    }

    /**
     * Dismisses the loading dialog only while the activity is alive, because dismissing a dialog
     * of a destroyed window can throw.
     */
    private void dismissDialog() {
        if (AppUtils.isActivityAlive(getActivity())) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * When AppUtils.isAndroid11OrLater holds and the list is not private, deletion goes through
     * the MediaStore path with no dialog. Otherwise the user is asked to confirm first. An empty
     * selection or a dead activity does nothing.
     */
    private void onDeleteClicked() {

        if (selectedPositions != null && selectedPositions.size() > 0 && AppUtils.isActivityAlive(getActivity())) {

            if (AppUtils.isAndroid11OrLater() && !isPrivate) {
                deleteSelectedViaMediaStore();
            } else {
                showDeleteDialog(getActivity());
            }
        }
    }

    /**
     * Runs when the action mode closes. It drops the mode, turns off checkbox display, and empties
     * the selection. Clearing the recycled view pool makes the list inflate fresh rows, so no
     * cached row still shows a check. It also replays the FAB animation, which sets the FAB click
     * listener again.
     */
    private void resetSelection() {
        actionMode = null;
        adapter.setSelectionMode(false);
        adapter.setShowChecks(false);
        clearSelection();
        recyclerView.getRecycledViewPool().clear();

        animateFab();
    }

    /**
     * Rotates the FAB to 1 degree with an overshoot over 300 ms and plays the cycle1 bounce. It
     * also (re)binds the click that logs an event and calls launchPlayer.
     */
    private void animateFab() {
        OvershootInterpolator overshootInterpolator =
                new OvershootInterpolator();
        ViewCompat.animate(fab)
                .rotation(1)
                .withLayer()
                .setDuration(300)
                .setInterpolator(overshootInterpolator)
                .start();
        Animation animBounce = AnimationUtils.loadAnimation(fab.getContext(), R.anim.cycle1);
        animBounce.setDuration(300);
        fab.startAnimation(animBounce);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalyticsLogger.logEvent(getContext(), "FAB_BUTTON", "FAB_BUTTON_EVENT");

                VideoListFragment.this.launchPlayer();
            }
        });
    }

    /**
     * Shows the FAB only when it is enabled app-wide, remote config does not hide it, and the list
     * is all videos. Disabled app-wide hides it. In every other case its visibility is left as it
     * was.
     */
    final void updateFabVisibility() {

        if (AppUtils.isFabEnabled()) {

            if (!RemoteConfigHelper.isFabHidden(getContext()) && allVideos) {
                if (fab != null)
                    fab.setVisibility(View.VISIBLE);
            }
        } else if (fab != null) {
            fab.setVisibility(View.GONE);
        }
    }

    /**
     * Observes the load with the view lifecycle owner, so delivery stops when the view is
     * destroyed. forceRefresh is captured by the observer and reaches onVideosLoaded on each
     * emission.
     */
    private void loadVideos(boolean forceRefresh) {

        Observer<List> SortedData = list -> onVideosLoaded(forceRefresh, list);

        videoViewModel.loadVideos(bucketId, path, allVideos, comingFrom).observe(getViewLifecycleOwner(), SortedData);
    }

    /**
     * Case-insensitive substring match on file_name. Example: query "Ab" keeps "cab.mp4" and drops
     * "clip.mp4". It returns null only when both the list and the query are empty, and an empty
     * list otherwise. A null query with a non-null list throws, which onQueryTextChange avoids by
     * calling it only for text longer than 1 character.
     */
    private LinkedList<VideoFileInfo> filterVideos(LinkedList<VideoFileInfo> videoList, String query) {

        if (videoList == null && StringUtils.isEmpty(query)) {
            return null;
        }

        LinkedList<VideoFileInfo> videoFileInfos = new LinkedList<>();

        if (videoList != null) {
            for (VideoFileInfo i : videoList) {
                if (i.file_name.toLowerCase().contains(query.toLowerCase())) {
                    videoFileInfos.add(i);
                }
            }
        }
        return videoFileInfos;
    }

    /**
     * Reads the DATA column for the URI. It returns "" for a null URI, for no rows, or when the
     * column is missing (IllegalArgumentException); otherwise it returns the column value, which
     * can itself be null. The cursor is closed in finally.
     */
    private String getPathFromUri(Uri contentUri) {

        String path = "";

        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            if (contentUri != null)
                cursor = getContext().getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        path = cursor.getString(column_index);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Hides all four empty pages and shows the list. It assumes onCreateView has run, since the
     * views are used without null checks.
     */
    final void showVideoList() {
        zeroPageWhatsappView.setVisibility(View.GONE);
        zeroPageView.setVisibility(View.GONE);
        zeroPageDownloaderView.setVisibility(View.GONE);
        zeroPageNewView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Always dismisses the loading dialog. A non-empty result goes to VideoListSorter on a new
     * thread, and only while the activity is alive. A null or empty result shows the empty page,
     * notifies the listener and sets RateUsDialog.forceShow to false. Either way a pending swipe
     * refresh is ended.
     */
    private void onVideosLoaded(boolean forceRefresh, List videos) {
        dismissDialog();

        if (videos != null && videos.size() > 0) {
            if (AppUtils.isActivityAlive(getActivity())) {
                // A non-empty result is processed by VideoListSorter on a separate thread, and
                // only while the activity is valid.
                Thread t = new Thread(new VideoListSorter(this, videos, forceRefresh));
                t.start();
            }
        } else if (videos == null || videos.size() == 0) {
            showEmptyState();
            if (listener != null) {
                listener.onEmptyStateChanged(true);
            }
            RateUsDialog.forceShow = false;
        }
        if (isRefreshing && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            isRefreshing = false;
        }
    }

    /**
     * Rebuilds the sheet list as the two fixed entries followed by the stored playlists, keeping
     * indexes 0 and 1 stable for onItemClick. A null emission leaves the previous list in place.
     */
    private void updatePlaylistList(PlaylistEntity p, PlaylistEntity playlistEntity, PlaylistBottomSheetAdapter playlistAdapter, List data) {

        if (data != null) {
            playlists.clear();
            playlists.add(p);
            playlists.add(playlistEntity);
            playlists.addAll(data);
            playlistAdapter.setPlaylists(playlists);
        }
    }


    /**
     * Picks the empty-page text for private or regular lists and sets the empty-video image.
     * Missing views are skipped, and failures go to CrashReporter.
     */
    private void setZRPMessage() {
        try {
            //Set the ZRP Text
            if (rootView != null) {
                TextView empty = rootView.findViewById(R.id.textEmpty);
                if (isPrivate) {
                    if (empty != null)
                        empty.setText(getResources().getString(R.string.private_video_msg));
                } else {
                    if (empty != null)
                        empty.setText(getResources().getString(R.string.no_video_find));
                }

                ImageView imageVIew = rootView.findViewById(R.id.imageEmpty);
                if (imageVIew != null)
                    imageVIew.setImageResource(R.drawable.empty_video);
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Issue in set ZRP Video", e));
        }

    }

    /**
     * Replaces any showing loading dialog with a new cancellable one. Cancelling it only hides it;
     * the load keeps running.
     */
    private void showDialog() {
        try {
            dismissDialog();
            if (AppUtils.isActivityAlive(getActivity())) {
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.show();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Requests one unified native ad. On success it is stored in nativeAd and bound to the ad
     * card. A failure is only logged, so the card stays hidden.
     */
    private void loadNativeAd() {

        try {
            new AdLoader.Builder(getActivity(), getString(R.string.downloader_native_ad_unit_id)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    nativeAd = unifiedNativeAd;
                    bindNativeAd(unifiedNativeAd);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.e("MainActivity", "The previous native ad failed to load. Attempting to load another.");
                }
            })
                    .build().loadAds(new AdRequest.Builder().build(), 1);

        } catch (Exception ea) {

        }
    }

    /**
     * Moves a single video into or out of private storage. With a PIN set, it starts VideoCopyTask
     * when AppUtils.isNewUserOnAndroid11 holds and SingleFileMoveTask otherwise. The row leaves
     * the adapter at once, without waiting for the task. Without a PIN, it opens the private video
     * screen with this video and position instead.
     */
    private void playVideoAt(VideoFileInfo videoFileInfo, int pos) {

        if (AppUtils.hasPinSet(getActivity())) {

            if (AppUtils.isNewUserOnAndroid11(getActivity())) {
                VideoCopyTask task = new VideoCopyTask(getActivity(), this, videoFileInfo, isPrivate);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                SingleFileMoveTask task = new SingleFileMoveTask(getActivity(), this, videoFileInfo, isPrivate);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }

            // Only the adapter list is changed here, not recentVideos. notifyItemRangeChanged
            // rebinds the rows after pos so their positions stay right.
            if (adapter != null && adapter.videoList != null && adapter.videoList.size() > 0) {
                adapter.videoList.remove(pos);
                adapter.notifyItemRemoved(pos);
                adapter.notifyItemRangeChanged(pos, adapter.videoList.size());
            }

            if (adapter == null || adapter.videoList == null || adapter.videoList.size() <= 0) {
                showEmptyState();
                if (listener != null) {
                    listener.onEmptyStateChanged(true);
                }
            } else {

                showVideoList();
                if (listener != null) {
                    listener.onEmptyStateChanged(false);
                }

            }

            if (callback != null) {
                callback.onListChanged();
            }

        } else {
            // The one-item DATA_LIST and SPARSE_POS_LIST have the same shape that lockSelected
            // sends for many videos, so PrivateVideoActivity gets both cases the same way.
            try {

                LinkedList<VideoFileInfo> dataSet = new LinkedList<>();
                dataSet.add(videoFileInfo);

                ArrayList<Integer> pos_list = new ArrayList<>();
                pos_list.add(pos);

                Intent intent = new Intent(getActivity(), PrivateVideoActivity.class);
                intent.putIntegerArrayListExtra("SPARSE_POS_LIST", pos_list);
                intent.putExtra("DATA_LIST", dataSet);
                if (AppUtils.isNewUserOnAndroid11(getActivity())) {
                    intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDirR().getPath());
                } else {
                    intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(getActivity()).getPath());
                }
                intent.putExtra("Title", getActivity().getResources().getString(R.string.private_videos));
                getActivity().startActivityForResult(intent, 2001);


            } catch (Exception e) {
                // If the private screen cannot be opened, the move runs directly, as in the PIN
                // branch.
                if (AppUtils.isNewUserOnAndroid11(getActivity())) {
                    VideoCopyTask task = new VideoCopyTask(getActivity(), this, videoFileInfo, isPrivate);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    SingleFileMoveTask task = new SingleFileMoveTask(getActivity(), this, videoFileInfo, isPrivate);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }

                if (adapter.videoList != null) {
                    adapter.videoList.remove(pos);
                    adapter.notifyItemRemoved(pos);
                    adapter.notifyItemRangeChanged(pos, adapter.videoList.size());
                }

                if (callback != null) {
                    callback.onListChanged();
                }
            }



        }
    }

    /**
     * Moves the whole selection. Positions are sorted descending before
     * VideoPlaybackUtils.selectVideos and before they go to the move tasks. With a PIN,
     * MoveFilesTask runs when AppUtils.isNewUserOnAndroid11 holds and MultiFileMoveTask otherwise,
     * and this fragment later receives onFilesMoved. Without a PIN, the private screen opens with
     * the positions and videos, using request code 2001.
     */
    private void lockSelected() {
        if (selectedPositions != null && selectedPositions.size() > 0) {

            ArrayList<Integer> selectedPos = new ArrayList<>();

            for (int i = 0; i < selectedPositions.size(); i++) {
                selectedPos.add(selectedPositions.keyAt(i));
            }

            selectedCount = selectedPos.size();
            Collections.sort(selectedPos);
            Collections.reverse(selectedPos);

            List<VideoFileInfo> selectedVideos = VideoPlaybackUtils.selectVideos(selectedPos, videoViewModel.getRecentVideos());

            if (AppUtils.hasPinSet(getContext())) {

                if (AppUtils.isNewUserOnAndroid11(getActivity())) {
                    MoveFilesTask task = new MoveFilesTask(getActivity(), this, selectedVideos, selectedPos, isPrivate);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    MultiFileMoveTask task = new MultiFileMoveTask(getActivity(), this, selectedVideos, selectedPos, isPrivate);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }

            } else {

                Intent intent = new Intent(getActivity(), PrivateVideoActivity.class);
                intent.putIntegerArrayListExtra("SPARSE_POS_LIST", selectedPos);
                intent.putExtra("DATA_LIST", (Serializable) selectedVideos);
                if (AppUtils.isNewUserOnAndroid11(getActivity())) {
                    intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDirR().getPath());
                } else {
                    intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(getActivity()).getPath());
                }
                intent.putExtra("Title", getContext().getResources().getString(R.string.private_videos));

                startActivityForResult(intent, 2001);

                AnalyticsLogger.logEvent(getContext(), "PRIVATE_VIDEO_LOCK", "PRIVATE_VIDEO_LOCK_TAP");
            }
        }
    }

    /**
     * Builds a folder fragment. It does not set the private, coming-from or empty-page flags, so
     * onCreate reads them as false, or null for COMING_FROM.
     */
    public static VideoListFragment createFolderFragment(int columnCount, String path, String folderName, String bucketId, boolean allVideos, String comingFromEvent) {
        final VideoListFragment fragment = new VideoListFragment();
        final Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putBoolean("ALL_VIDEOS", allVideos);
        args.putString("FOLDERNAME", folderName);
        args.putString("BUCKET_ID", bucketId);
        args.putString("COMING_FROM_EVENT",comingFromEvent);
        args.putString("PATH", path);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Loads videos only when storage permission is held, and otherwise asks for it; a grant comes
     * back through EasyPermissions to onPermissionsGranted, which loads. The sort index is read
     * from preferences with the same clamping as sortList, then the menu is invalidated so
     * onPrepareOptionsMenu checks the matching Sort By entry.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A fresh array at each activity creation, so no selection survives a recreation.
        selectedPositions = new SparseBooleanArray();

        AnalyticsLogger.logScreenView(getActivity(), "VIDEO_LIST_SCREEN");

        if (AppUtils.hasStoragePermissions(getContext())) {
            showDialog();
            loadVideos(true);
        } else {
            AppUtils.requestStoragePermission(getActivity());
        }
        updateIconResources();
        setHasOptionsMenu(true);
        sortOrder = PrefUtils.getInt(getContext(), "VIDEO_SORT_BY");

        if (sortOrder > 5) {
            sortOrder = 0;
        }
        if (AppUtils.isActivityAlive(getActivity()) && getActivity() instanceof RecentAddActivity) {
            sortOrder = 0;
        }
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 2001 is the code used by openPrivateVideos, lockSelected and playVideoAt for the private
        // screen. On return any selection is closed and the list is reloaded, or permission is
        // asked for again.
        if (requestCode == 2001) {
            if (actionMode != null)
                actionMode.finish();
            if (AppUtils.hasStoragePermissions(getContext())) {
                // The returned LiveData is not observed here, so updates arrive only through the
                // observer set up in loadVideos.
                videoViewModel.loadVideos(bucketId, path, allVideos, comingFrom);
            } else {
                AppUtils.requestStoragePermission(getActivity());
            }
        } else if (requestCode == 20108) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    loadVideos(true);
                } catch (Exception ignored) {

                }
            } else {
                Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();
            }

        } else if (requestCode == 20103) {
            if (resultCode == Activity.RESULT_OK) {
                if (actionMode != null) {
                    actionMode.finish();
                }

                // Removes the row in adapter.pendingDeletePosition only when it is still inside
                // the list, then refreshes neighbours, the host and the empty state.
                if (adapter != null && adapter.videoList != null && adapter.pendingDeletePosition >= 0 && adapter.pendingDeletePosition < adapter.videoList.size()) {

                    adapter.videoList.remove(adapter.pendingDeletePosition);
                    adapter.notifyItemRemoved(adapter.pendingDeletePosition);
                    adapter.notifyItemRangeChanged(adapter.pendingDeletePosition, adapter.videoList.size());
                    callback.onListChanged();
                    showZRP();
                }
            } else {
                Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 250) {
            // Result of pickImage. The picked image's path is used as the playlist cover in both
            // the adapter and the create sheet.
            if (resultCode == Activity.RESULT_OK) {

                if (intent != null) {
                    Uri uri = intent.getData();
                    String path = getPathFromUri(uri);
                    if (path != null) {
                        adapter.setPlaylistImage(path);
                        setPlaylistImage(path);
                    }
                }
            } else {
                Toast.makeText(getActivity(),"Please Select a Image",Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 20119) {

            if (resultCode == Activity.RESULT_OK) {
                // With pendingAction "LOCK", the granted access lets the single move from
                // showLockDialog go ahead. Anything else is treated as a rename retry.
                if (pendingAction.equals("LOCK")) {
                    playVideoAt(pendingVideo, pendingPosition);
                } else {

                    //Rename Permission
                    if (adapter!= null && adapter.videoList!= null && renameOldFile !=null && renameNewFile!= null) {
                        // Repeats the MediaStore rename with the files saved by requestRename. On
                        // success the row gets the new path and name, and the new file is scanned.
                        boolean success = renameFile(getActivity(), renameOldFile, renameNewFile);
                        Log.d("#QW0","  "+success);
                        if (success) {
                            Toasty.success(getActivity(), "The filename has been renamed successfully.").show();
                            adapter.videoList.get(renamePosition).file_path = renameNewFile.getPath();
                            adapter.videoList.get(renamePosition).file_name = renameNewFile.getName();
                            adapter.notifyDataSetChanged();
                            if (getActivity() != null && renameNewFile != null) {
                                StorageUtils.scanMediaFile(getActivity().getApplicationContext(), renameNewFile.getPath());
                            }
                        }
                    }

                }
            } else {
                Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();

            }
        } else if (requestCode == 20118) {

            if (resultCode == Activity.RESULT_OK) {
                // After write access for the whole selection, the move from showUnlockDialog runs.
                lockSelected();
            } else {
                Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();

            }
        } else if (requestCode == 111111) {

            // Only accepted when the user picked a tree URI that AppUtils.isVideoFolderUri
            // approves. Any other outcome shows the try-again dialog.
            if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null && AppUtils.isVideoFolderUri(intent.getData())) {
                Uri treeUri = intent.getData();

                // Keeps only the read and write grant bits from the result.
                // takePersistableUriPermission needs flags limited to those, and persisting the
                // grant keeps access to the folder after a restart.
                final int takeFlags = intent.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


                if (treeUri != null && getActivity() != null) {
                    if (AppUtils.isActivityAlive(getActivity())) {
                        getActivity().getContentResolver().takePersistableUriPermission(treeUri, takeFlags);

                        // Stored as HIDER_URI. The lock entry points ask for folder access only
                        // while this preference is absent.
                        PrefUtils.putString(getActivity(), "HIDER_URI", treeUri.toString());

                        // Resumes what asked for access: a single lock dialog, the multi-lock
                        // dialog, or otherwise the private video screen.
                        if (pendingAction.equals("LOCK")) {
                            if (pendingVideo != null) {
                                showLockDialog(getActivity(), pendingVideo, pendingPosition);
                            }
                        } else if (pendingAction.equals("LOCK_MULTIPLE")) {
                            if (AppUtils.isActivityAlive(getActivity())) {
                                showUnlockDialog(getActivity());
                            }
                        } else {
                            openPrivateVideos();
                        }
                    }
                }

            } else {
                AppUtils.showTryAgainDialog(getActivity(), true);

            }

        }
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement VideoActionListener,
     * because the list-change and play paths call back into it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (!(context instanceof VideoActionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
        callback = (VideoActionListener) context;
    }

    /**
     * Applies only to the grid (more than 1 column): portrait uses 2 columns and landscape 4. A
     * new layout manager and a re-set adapter are needed for the span change to take effect. A
     * single-column list is left alone.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("Configuration changes", "" + newConfig.orientation);
        if (columnCount > 1) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                columnCount = 2;
            } else {
                columnCount = 4;
            }
            if (adapter != null) {
                adapter.updateCoutOfColom(columnCount);
                recyclerView.setLayoutManager(new WrappableGridLayoutManager(getActivity(), columnCount));
                recyclerView.setAdapter(adapter);

            }
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The view model is obtained before the arguments are read, so it exists for every later
     * callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        videoViewModel = ViewModelProviders.of(this).get(VideoFileViewModel.class);


        if (getArguments() != null) {
            isPrivate = getArguments().getBoolean("COMMING_FROM_PRIVATE");
            comingFrom = getArguments().getString("COMING_FROM");
            comingFromEvent = getArguments().getString("COMING_FROM_EVENT");
            columnCount = getArguments().getInt("column-count");

            // A non-zero LIST_COLUMN_COUNT preference (1 or 2, as saved by the grid toggle)
            // overrides the column count passed in.
            int preferenceColCnt = PrefUtils.getInt(getContext(), "LIST_COLUMN_COUNT");

            if (preferenceColCnt != 0)
                columnCount = preferenceColCnt;


            path = getArguments().getString("PATH");
            bucketId = getArguments().getString("BUCKET_ID");
            folderName = getArguments().getString("FOLDERNAME");
            allVideos = getArguments().getBoolean("ALL_VIDEOS");
            showWhatsappZrp = getArguments().getBoolean("SHOW_WHATS_ZRP", false);
            showDownloaderZrp = getArguments().getBoolean("SHOW_DOWNLOADER_ZRP", false);
        }

        // Resources are read here because field initialisers run before a Context is available.
        lockTitle = getContext().getResources().getString(R.string.lock);
        lockMessage = getContext().getResources().getString(R.string.msg_private);
        statusMessage = getContext().getResources().getString(R.string.status_private);

        initLockStrings();

    }

    /**
     * Status lists get the statuses menu, and otherwise private and public lists get their own
     * menus. Returning true lets the action mode start.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        if (!TextUtils.isEmpty(comingFrom) && comingFrom.equalsIgnoreCase("COMING_FROM_STATUSES")) {
            inflater.inflate(R.menu.action_video_multiselect_unlock_statuses, menu);
        } else {
            if (isPrivate) {
                inflater.inflate(R.menu.action_video_multiselect_unlock, menu);
            } else {
                inflater.inflate(R.menu.action_video_multiselect, menu);
            }
        }
        return true;
    }

    /**
     * Private lists get the PIN menu, search lists the search-only menu, and every other list the
     * main menu. Menu items that a given menu lacks are looked up and skipped when null.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        if (isPrivate) {
            inflater.inflate(R.menu.menu_video_main_screen_new_pin, menu);
        } else if (!TextUtils.isEmpty(comingFrom) && comingFrom.equalsIgnoreCase("COMING_FROM_SEARCH")) {
            inflater.inflate(R.menu.menu_search_only, menu);
        } else {
            inflater.inflate(R.menu.menu_video_main_screen, menu);
        }

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        if (searchView != null) {
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(this);
            // When opened for search, the search view starts expanded with its hint, so typing can
            // begin at once.
            if (!TextUtils.isEmpty(comingFrom) && comingFrom.equalsIgnoreCase("COMING_FROM_SEARCH")) {
                searchView.setIconifiedByDefault(false);
                searchView.setIconified(false);
                searchView.setQueryHint("Search videos");
                searchItem.expandActionView();

            }

        }

        final MenuItem gridOption = menu.findItem(R.id.grid);
        if (gridOption != null) {

            // The grid item shows the icon of the layout it switches to: the list icon while the
            // grid (2 columns) is active, and the grid icon otherwise.
            if (PrefUtils.getInt(getContext(), "LIST_COLUMN_COUNT") == 2)
                gridOption.setIcon(ContextCompat.getDrawable(getContext(), listIcon));
            else
                gridOption.setIcon(ContextCompat.getDrawable(getContext(), gridIcon));
        }

        MenuItem item = menu.findItem(R.id.shortBy);
        if (item != null && item.getSubMenu() != null) {
            SubMenu sub = item.getSubMenu();
            // sortOrder is used directly as the submenu index, so the Sort By entries must sit in
            // the same order as codes 0 to 5.
            MenuItem menuItem1 = sub.getItem(sortOrder);
            menuItem1.setChecked(true);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    private View rootView;

    /**
     * Inflates the layout and looks up the empty pages, the FAB, the how-to thumbnails, the native
     * ad card and the list. The list's layout manager and spacing come from columnCount and the
     * orientation, and the adapter gets this fragment as every listener it takes.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_videoitem_list, container, false);
        final View view = rootView.findViewById(R.id.list);


        zeroPageView = rootView.findViewById(R.id.zeropage);
        zeroPageNewView = rootView.findViewById(R.id.zeropage_new);
        zeroPageWhatsappView = rootView.findViewById(R.id.zeropage_whatsapp);
        zeroPageDownloaderView = rootView.findViewById(R.id.zeropage_downloader);
        fab = rootView.findViewById(R.id.fab);


        ArrayList model = new ArrayList();
        HowToUseResponse responseHowToUseX = RemoteConfigHelper.getHowToUseResponse(getActivity());
        if (responseHowToUseX != null && responseHowToUseX.getThumbnails() != null) {
            // Thumbnails are shown only when remote config returns exactly 5, and then only the
            // first two are used. Any other count leaves the pager empty.
            if (responseHowToUseX.getThumbnails().size() == 5) {

                model.add(responseHowToUseX.getThumbnails().get(0));
                model.add(responseHowToUseX.getThumbnails().get(1));
            }
        }

        readMoreView = rootView.findViewById(R.id.read_more);
        viewPager = rootView.findViewById(R.id.view_pager1);
        ThumbnailAdapter adap = new ThumbnailAdapter(model, getActivity());
        viewPager.setAdapter(adap);
        // --------Set Remove left right padding of viewpager----------------------
        viewPager.setClipToPadding(false);
        viewPager.setClipChildren(false);
        // Clipping is turned off and one page is kept off-screen, so the neighbouring thumbnail
        // can show inside the pager's padding.
        viewPager.setOffscreenPageLimit(1);

// ---no over scrolling effect-------------------
        viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Opens the new or the old how-to screen, depending on AppUtils.useNewHowToUseScreen,
        // while the activity is alive.
        readMoreView.setOnClickListener(v -> {


                if (AppUtils.isActivityAlive(getActivity())) {
                    if (AppUtils.useNewHowToUseScreen(getActivity())) {
                        Intent intent = new Intent(getActivity(), NewHowToUseScreen.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), HowToUseScreen.class);
                        startActivity(intent);
                    }
                }

        });

        adView = rootView.findViewById(R.id.ad_view);
        adMediaView = rootView.findViewById(R.id.native_ad_media);
        adTitleView = rootView.findViewById(R.id.native_ad_title);
        adCallToActionButton = rootView.findViewById(R.id.native_ad_call_to_action);


        adIconView = rootView.findViewById(R.id.ad_app_icon);
        // The card is wired and hidden up front. bindNativeAd only shows it once an ad actually
        // arrives.
        adView.setCallToActionView(adCallToActionButton);
        adView.setHeadlineView(adTitleView);
        adView.setMediaView(adMediaView);
        adView.setVisibility(View.GONE);

        setZRPMessage();

        if (view instanceof FastScrollRecyclerView) {

            Context context = rootView.getContext();
            recyclerView = (FastScrollRecyclerView) view;
            recyclerView.setOnCreateContextMenuListener(this);
            recyclerView.setFilterTouchesWhenObscured(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            // The FAB animates in, which also binds its click, only for the all-videos list when
            // remote config does not hide it. Every other case hides it.
            if (!RemoteConfigHelper.isFabHidden(getContext())) {
                if (allVideos)
                    animateFab();
                else if (fab != null)
                    fab.setVisibility(View.GONE);
            } else if (fab != null) {
                fab.setVisibility(View.GONE);
            }

            // One column uses the linear manager with the 2dp spacing. A grid uses the spacing
            // dimen and columnCount in portrait, but always 4 in landscape, as
            // onConfigurationChanged does.
            if (columnCount < 2) {
                int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.photo_grid_spacing_2dp);
                recyclerView.addItemDecoration(new UniformSpacingItemDecoration(spacingInPixels));
                //Set Layout Manager to View Recycler View
                recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            } else {
                int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
                recyclerView.addItemDecoration(new UniformSpacingItemDecoration(spacingInPixels));
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    recyclerView.setLayoutManager(new WrappableGridLayoutManager(context, columnCount));
                } else {
                    recyclerView.setLayoutManager(new WrappableGridLayoutManager(context, 4));
                }
            }
            // Created only when the list view is a FastScrollRecyclerView. Otherwise adapter and
            // recyclerView stay null.
            adapter = new VideoListAdapter(this, this, this, this, callback, columnCount, isPrivate, comingFrom, this, comingFromEvent);
            //Bind the adapter to recycler view
            recyclerView.setAdapter(adapter);
        }
        return rootView;
    }

    /**
     * Ad card views, bound in onCreateView and filled by bindNativeAd.
     */
    private UnifiedNativeAdView adView;
    private MediaView adMediaView;
    private TextView adTitleView;
    private Button adCallToActionButton;
    /**
     * Pager for the how-to thumbnails on the empty page.
     */
    private ViewPager2 viewPager;
    /**
     * Last ad delivered by loadNativeAd.
     */
    private UnifiedNativeAd nativeAd;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called when the action mode ends for any reason. It resets the selection state, and it
     * re-applies the FAB rules only when there are videos, since the selection paths hid it.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        resetSelection();

        if (videoViewModel.getRecentVideos() != null && videoViewModel.getRecentVideos().size() > 0)
            updateFabVisibility();
    }

    /**
     * Both host references are dropped so the fragment does not hold the detached activity, and
     * callers null-check them after this.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        callback = null;
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The sort cases below sort this copy, store a copy of it as recentVideos and hand it to
        // the adapter, so selection positions match the shown order.
        LinkedList<VideoFileInfo> videoList = getVideoListCopy();

        switch (item.getItemId()) {

            // When AppUtils.isNewUserOnAndroid11 holds and no folder grant is stored, the storage
            // access dialog is shown first, and its result arrives in the 111111 branch. Otherwise
            // the private screen opens directly.
            case R.id.action_lock: {


                String hiderUri = PrefUtils.getString(getActivity(), "HIDER_URI", null);

                if (AppUtils.isNewUserOnAndroid11(getActivity()) && hiderUri == null) {
                    PermissionHelper.PermissionLauncher.showStorageAccessDialog(getActivity(),true);
                } else
                    openPrivateVideos();


                AnalyticsLogger.logEventParam(getContext() ,"BTN_PrivateVideos","Coming_From",comingFromEvent);

                return true;

            }
            // Search starts by saving a copy of the current list as the baseline, so
            // onQueryTextChange can filter from it and restore it. The FAB is hidden while
            // searching.
            case R.id.action_search:
                videoViewModel.setCachedVideos(getVideoListCopy());
                if (fab != null)
                    fab.setVisibility(View.GONE);
                return true;

            // Each sort item sorts the copy, shows it, checks itself, stores a fresh copy as
            // recentVideos and saves its code in VIDEO_SORT_BY. Here that is code 0:
            // CreatedTimeComparator order with no reverse.
            case R.id.bydate:
                if (videoList != null) {
                    Collections.sort(videoList, new CreatedTimeComparator());
                    adapter.setVideoList(videoList);
                    item.setChecked(true);
                    videoViewModel.setRecentVideos(new LinkedList<>(videoList));
                    PrefUtils.putInt(getContext(), "VIDEO_SORT_BY", 0);

                    Toasty.success(getContext(), "Sorted by newest").show();
                    sortOrder = 0;
                }
                return true;
            case R.id.byfileSize:
                if (videoList != null) {
                    Collections.sort(videoList, new FileSizeComparator());
                    adapter.setVideoList(videoList);
                    item.setChecked(true);
                    videoViewModel.setRecentVideos(new LinkedList<>(videoList));
                    PrefUtils.putInt(getContext(), "VIDEO_SORT_BY", 4);

                    sortOrder = 4;
                    Toasty.success(getContext(), "Sorted by largest file size").show();
                }
                return true;
            // Code 2 sorts by FileNameComparator and then reverses, the same as case 2 in
            // sortList. A failed sort is ignored, and the list is reversed in whatever order it
            // holds.
            case R.id.byname:
                if (videoList != null) {
                    try {
                        Collections.sort(videoList, new FileNameComparator());

                    } catch (Exception ignored) {

                    }
                    Collections.reverse(videoList);
                    adapter.setVideoList(videoList);
                    item.setChecked(true);
                    videoViewModel.setRecentVideos(new LinkedList<>(videoList));
                    sortOrder = 2;
                    PrefUtils.putInt(getContext(), "VIDEO_SORT_BY", 2);
                    Toasty.success(getContext(), "Sorted by A to Z name").show();
                }
                return true;
            // Toggles between the list and a 2-column grid, based on the saved preference and not
            // on columnCount. It sets a new layout manager and re-sets the adapter so rows are
            // rebuilt for that layout, saves the choice, and invalidates the menu so the icon
            // flips.
            case R.id.grid:

                if (PrefUtils.getInt(getContext(), "LIST_COLUMN_COUNT") == 2) {
                    if (adapter != null) {
                        columnCount = 1;
                        adapter.updateCoutOfColom(1);
                        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                        item.setChecked(true);
                        recyclerView.setAdapter(adapter);
                        PrefUtils.putInt(getContext(), "LIST_COLUMN_COUNT", 1);
                        showSnackbar(getContext().getResources().getString(R.string.default_view));
                        getActivity().invalidateOptionsMenu();
                    }
                    AnalyticsLogger.logEventParam(getContext() ,comingFromEvent + "_View","Which_View","List_View");
                } else {
                    if (adapter != null) {
                        columnCount = 2;
                        adapter.updateCoutOfColom(columnCount);

                        recyclerView.setLayoutManager(new WrappableGridLayoutManager(getActivity(), columnCount));
                        item.setChecked(true);
                        recyclerView.setAdapter(adapter);
                        PrefUtils.putInt(getContext(), "LIST_COLUMN_COUNT", 2);
                        showSnackbar(getContext().getResources().getString(R.string.default_list_view));
                        getActivity().invalidateOptionsMenu();
                    }
                    AnalyticsLogger.logEventParam(getContext() ,comingFromEvent + "_View","Which_View","Grid_View");
                }

                return true;
            // Shows the loading dialog and marks a refresh, so onVideosLoaded ends both. The
            // reload itself is not observed here.
            case R.id.refresh:
                showDialog();
                isRefreshing = true;
                videoViewModel.loadVideos(bucketId, path, allVideos, comingFrom);
                updateFabVisibility();
                if (isPrivate) {
                    AnalyticsLogger.logEventParam(getContext() ,"PrivateVideos_ThreeDots_Refresh","PrivateVideos_ThreeDots_Refresh","PrivateVideos_ThreeDots_Refresh");
                }
                return true;
            // Code 1: CreatedTimeComparator order, reversed.
            case R.id.rev_bydate:
                if (videoList != null) {
                    Collections.sort(videoList, new CreatedTimeComparator());
                    Collections.reverse(videoList);
                    adapter.setVideoList(videoList);
                    item.setChecked(true);
                    videoViewModel.setRecentVideos(new LinkedList<>(videoList));
                    PrefUtils.putInt(getContext(), "VIDEO_SORT_BY", 1);
                    Toasty.success(getContext(), "Sorted by oldest").show();
                    sortOrder = 1;
                }
                return true;
            // Code 5: FileSizeComparator order, reversed.
            case R.id.rev_byfileSize:
                if (videoList != null) {
                    Collections.sort(videoList, new FileSizeComparator());
                    Collections.reverse(videoList);
                    adapter.setVideoList(videoList);
                    item.setChecked(true);
                    videoViewModel.setRecentVideos(new LinkedList<>(videoList));
                    PrefUtils.putInt(getContext(), "VIDEO_SORT_BY", 5);
                    sortOrder = 5;
                    Toasty.success(getContext(), "Sorted by smallest file size").show();
                }
                return true;
            // Code 3: FileNameComparator order with no reverse.
            case R.id.rev_byname:
                if (videoList != null) {

                    Collections.sort(videoList, new FileNameComparator());
                    adapter.setVideoList(videoList);
                    item.setChecked(true);
                    videoViewModel.setRecentVideos(new LinkedList<>(videoList));
                    PrefUtils.putInt(getContext(), "VIDEO_SORT_BY", 3);
                    sortOrder = 3;
                    Toasty.success(getContext(), "Sorted by Z to A file name").show();
                }
                return true;
            // Selection mode starts only when a list copy exists, that is when recentVideos is not
            // null.
            case R.id.selectall:
                if (videoList != null) {
                    startSelection();
                    if (fab != null)
                        fab.setVisibility(View.GONE);
                }
                return true;

            case R.id.shortBy:

                if (isPrivate) {
                    AnalyticsLogger.logEventParam(getContext() ,"BTN_SortBy","Source","PrivateVideos_ThreeDots");
                } else {
                    AnalyticsLogger.logEventParam(getContext() ,"BTN_SortBy","Source",comingFromEvent + "_ThreeDots");
                }
                return true;
            case R.id.updatepin:
                updatePin();
                if (isPrivate) {
                    AnalyticsLogger.logEventParam(getContext() ,"PrivateVideos_ThreeDots_Modify_Pin","PrivateVideos_ThreeDots_Modify_Pin","PrivateVideos_ThreeDots_Modify_Pin");
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reached through EasyPermissions from onRequestPermissionsResult. It loads as
     * onActivityCreated does when permission is already held.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        showDialog();
        loadVideos(true);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * On the AppUtils.isNewUserOnAndroid11 path it hides lock for status lists and delete for
     * lists coming from private storage. Returning false tells the action mode that the menu was
     * not updated.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (!TextUtils.isEmpty(comingFrom) && comingFrom.equalsIgnoreCase("COMING_FROM_STATUSES")) {
            MenuItem lock = menu.findItem(R.id.action_lock);
            if (lock != null) {
                if (AppUtils.isNewUserOnAndroid11(getActivity()))
                    lock.setVisible(false);
            }
        }
        if (!TextUtils.isEmpty(comingFrom) && comingFrom.equalsIgnoreCase("COMING_FROM_PRIVATE")) {
            MenuItem delete = menu.findItem(R.id.action_delete);
            if (delete != null) {
                if (AppUtils.isNewUserOnAndroid11(getActivity()))
                    delete.setVisible(false);
            }
        }
        return false;
    }

    /**
     * Re-checks the submenu entry at sortOrder each time the menu is prepared, so the tick follows
     * the last sort chosen.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.shortBy);
        if (item != null && item.getSubMenu() != null) {
            SubMenu sub = item.getSubMenu();
            MenuItem menuItem1 = sub.getItem(sortOrder);
            menuItem1.setChecked(true);

        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Text longer than 1 character filters the cached baseline into recentVideos, and shorter text
     * restores the baseline. Example: typing "ca" narrows the list, and deleting back to "c"
     * brings the full list back. If filtering throws, the baseline is restored and the error
     * logged. The adapter always gets a copy of the result.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (newText != null && newText.length() > 1) {
            try {
                videoViewModel.setRecentVideos(filterVideos(videoViewModel.getCachedVideos(), newText));
            } catch (Exception ex) {
                videoViewModel.setRecentVideos(videoViewModel.getCachedVideos());
                CrashReporter.logException(new Throwable("On Query text  ", ex));
            }
        } else {

            videoViewModel.setRecentVideos(videoViewModel.getCachedVideos());
        }
        adapter.setVideoList(getVideoListCopy());
        if(isPrivate){
            AnalyticsLogger.logEventParam(getContext() ,"PrivateVideos_Searchbar","PrivateVideos_Searchbar","PrivateVideos_Searchbar");
        } else if(allVideos){
            AnalyticsLogger.logEventParam(getContext() ,"Sidemenu_AllVideos_Searchbar","Sidemenu_AllVideos_Searchbar","Sidemenu_AllVideos_Searchbar");
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Swipe-to-refresh entry. It marks the refresh so onVideosLoaded can stop the spinner, then
     * asks the view model to reload.
     */
    @Override
    public void onRefresh() {
        isRefreshing = true;
        videoViewModel.loadVideos(bucketId, path, allVideos, comingFrom);

    }

    /**
     * Passes the result to EasyPermissions, which calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Leaving the screen normally ends selection mode. A multi-lock waiting on the folder-access
     * screen keeps it, because the 111111 branch then calls showUnlockDialog, which still needs
     * selectedPositions.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (actionMode != null && !pendingAction.equals("LOCK_MULTIPLE")) {
            actionMode.finish();
        }
    }

    /**
     * Row clicks toggle selection only while the action mode is open. Outside it this callback
     * does nothing.
     */
    @Override
    public void onPositionSelected(int position) {
        if (actionMode != null) {
            if (selectedPositions != null) {
                if (selectedPositions.get(position)) {
                    deselectItem(position);
                } else {
                    selectItem(position);
                }
            }
        }
    }

    /**
     * Adapter callback that syncs the empty page with the adapter's own list, which can differ
     * from recentVideos after single-row removals.
     */
    @Override
    public void showZRP() {
        if (adapter.videoList != null && adapter.videoList.size() > 0) {
            showVideoList();
            if (listener != null) {
                listener.onEmptyStateChanged(false);
            }
        } else {
            showEmptyState();
            if (listener != null && (!showWhatsappZrp || !showDownloaderZrp)) {
                listener.onEmptyStateChanged(true);
            }
        }
    }

    /**
     * Called when CopyFilesTask from showSaveDialog finishes. It closes selection, tells the host,
     * and shows a toast whatever the counts are.
     */
    @Override
    public void onFilesCopied(int totalNumberOfFiles, int typeOfMedia) {
        if (actionMode != null)
            actionMode.finish();
        if (callback != null)
            callback.onListChanged();
        Toasty.success(getContext(), "Selected video(s) saved for watching later").show();
    }

    /**
     * position is the index in playlists: 0 opens the create sheet, 1 adds the selection to
     * favourites, and any other index adds it to that named playlist. The selection is read in
     * descending row order. The success toast is shown even when nothing was selected.
     */
    @Override
    public void onItemClick(int position, int pos) {

        dismissPlaylistSheet();

        if (position == 0) {
            showCreatePlaylistSheet();

        } else if (position == 1) {

            if (selectedPositions != null && selectedPositions.size() > 0) {

                ArrayList<Integer> selectedPos = new ArrayList<>();

                for (int i = 0; i < selectedPositions.size(); i++) {
                    selectedPos.add(selectedPositions.keyAt(i));
                }

                Collections.sort(selectedPos);
                Collections.reverse(selectedPos);

                List<VideoFileInfo> selectedVideos = VideoPlaybackUtils.selectVideos(selectedPos, videoViewModel.getRecentVideos());

                // Adds the selection as favourites. The name passed here is not written, because
                // the favourite branch of addVideosToPlaylist stores an empty playlist name.
                addVideosToPlaylist(selectedVideos, true, playlists.get(position).playlistName, null);
            }

            if (actionMode != null)
                actionMode.finish();
            Toasty.success(getActivity(), "Video added successfully",Toast.LENGTH_SHORT).show();
            // Offers to open the favourites list with no cover.
            showPlaylistOpenDialog("My favourite", null, true);
        } else {
            if (selectedPositions != null && selectedPositions.size() > 0) {

                ArrayList<Integer> selectedPos = new ArrayList<>();

                for (int i = 0; i < selectedPositions.size(); i++) {
                    selectedPos.add(selectedPositions.keyAt(i));
                }

                Collections.sort(selectedPos);
                Collections.reverse(selectedPos);

                List<VideoFileInfo> selectedVideos = VideoPlaybackUtils.selectVideos(selectedPos, videoViewModel.getRecentVideos());

                addVideosToPlaylist(selectedVideos, false, playlists.get(position).playlistName, null);
            }

            if (actionMode != null)
                actionMode.finish();
            Toasty.success(getActivity(), "Video added successfully",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toggles the row whether or not the action mode is open. Compare onPositionSelected, which
     * only toggles inside the mode.
     */
    @Override
    public void onItemChecked(boolean checked, int position) {
        if (selectedPositions.get(position)) {
            deselectItem(position);
        } else {
            selectItem(position);
        }
    }

    @Override
    public void onItemLongPressed(View view, int position) {
        // Only the first long press starts selection mode; later calls while the mode is active
        // are ignored. Toggling then goes through onPositionSelected and onItemChecked.
        if (actionMode != null) {
            return;
        }
        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);
        if (adapter != null) {
            adapter.setSelectionMode(true);
            adapter.setShowChecks(true);
        }

        selectItem(position);

        if (fab != null)
            fab.setVisibility(View.GONE);
    }

    /**
     * Removes the row from the selection if present, updates the "N selected" title, and redraws
     * every row so the checkboxes match.
     */
    public void deselectItem(int position) {
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        }
        String selected = getSelectedCount() + " " + getContext().getResources().getString(R.string.selected);

        if (actionMode != null)
            actionMode.setTitle(selected);

        adapter.setSelectedItems(selectedPositions);
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns 0 when the selection array is null.
     */
    public int getSelectedCount() {
        if (selectedPositions != null)
            return selectedPositions.size();

        return 0;
    }

    /**
     * Returns a new list so callers can sort or filter it without reordering recentVideos in
     * place. Returns null when there is no list.
     */
    public LinkedList<VideoFileInfo> getVideoListCopy() {

        if (videoViewModel.getRecentVideos() != null)
            return new LinkedList<>(videoViewModel.getRecentVideos());

        return null;
    }


    /**
     * Each item id is checked with its own if, not else-if. Returning false tells the action mode
     * that the click was not consumed.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        // Status lists on AppUtils.isAndroid11OrLater delete through their document URIs straight
        // away, with no dialog. Every other case goes through onDeleteClicked.
        if (itemId == R.id.action_delete) {
            if (AppUtils.isAndroid11OrLater()) {
                if (comingFrom != null && comingFrom.equals("COMING_FROM_STATUSES")) {
                    deleteSelectedDocuments();
                } else {
                    onDeleteClicked();
                }
            } else {
                onDeleteClicked();
            }


        }

        if (itemId == R.id.action_select_all) {
            if (videoViewModel.getRecentVideos() != null && videoViewModel.getRecentVideos().size() > 0) {
                if (selectedPositions != null) {
                    // Toggles select all: anything short of a full selection becomes a full one,
                    // and a full selection becomes empty. Example: 3 of 5 selected gives 5, and 5
                    // of 5 gives 0.
                    if (selectedPositions.size() != videoViewModel.getRecentVideos().size()) {
                        for (int i = 0; i < videoViewModel.getRecentVideos().size(); i++) {
                            if (selectedPositions != null) {
                                selectedPositions.put(i, true);
                            }
                        }
                    } else {
                        selectedPositions.clear();
                    }
                    String selected = getSelectedCount() + " " + getContext().getResources().getString(R.string.selected);

                    if (actionMode != null)
                        actionMode.setTitle(selected);

                    if (adapter != null) {
                        adapter.setSelectedItems(selectedPositions);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        if (itemId == R.id.action_play) {
            playSelected();
        }

        if (itemId == R.id.action_lock) {

            // An empty selection and more than 60 videos are both refused with a toast. Otherwise
            // pendingAction becomes "LOCK_MULTIPLE", and either folder access is asked for first
            // or the confirmation dialog opens.
            if (selectedPositions != null && selectedPositions.size() == 0) {
                Toast.makeText(getActivity(), "Please select atleast 1 file", Toast.LENGTH_SHORT).show();
            } else if (selectedPositions != null && selectedPositions.size() <= 60) {
                pendingAction = "LOCK_MULTIPLE";
                String hiderUri = PrefUtils.getString(getActivity(), "HIDER_URI", null);

                if (AppUtils.isNewUserOnAndroid11(getActivity()) && hiderUri == null) {
                    PermissionHelper.PermissionLauncher.showStorageAccessDialog(getActivity(),true);
                } else if (AppUtils.isActivityAlive(getActivity())) {
                    showUnlockDialog(getActivity());
                }
            } else {
                Toast.makeText(getActivity(), "Please select maximum 60 file", Toast.LENGTH_SHORT).show();
            }

            if(isPrivate){
                AnalyticsLogger.logEventParam(getContext(),"PrivateVideos_ThreeDots_SelectAll","Action","Unlock");
            }

        }
        if (itemId == R.id.action_saved) {
            saveStatuses();
        }
        if (itemId == R.id.action_share) {

            // Sharing needs 1 to 10 videos.
            if (selectedPositions != null && selectedPositions.size() == 0) {
                Toast.makeText(getActivity(), "Please select atleast 1 file", Toast.LENGTH_SHORT).show();
            } else if (selectedPositions != null && selectedPositions.size() <= 10) {
                shareSelected();
            } else {
                Toast.makeText(getActivity(), "Please select maximum 10 file", Toast.LENGTH_SHORT).show();
            }
        }
        // Any non-empty selection opens the playlist sheet.
        if (itemId == R.id.add_to_playlist) {

            if (selectedPositions != null && selectedPositions.size() == 0) {
                Toast.makeText(getActivity(), "Please select atleast 1 file", Toast.LENGTH_SHORT).show();
            } else {
                showAddToPlaylistSheet();
            }

        }
        if (itemId == R.id.action_play) {
            playSelected();

            if(isPrivate){
                AnalyticsLogger.logEventParam(getContext(),"PrivateVideos_ThreeDots_SelectAll","Action","Play");
            }
        }
        return false;
    }

    /**
     * Marks every row from 0 to size minus 1, updates the title, and pushes the selection to the
     * adapter. An empty or missing list leaves everything unchanged.
     */
    public void selectAll() {
        if (videoViewModel.getRecentVideos() != null && videoViewModel.getRecentVideos().size() > 0) {
            for (int i = 0; i < videoViewModel.getRecentVideos().size(); i++) {
                if (selectedPositions != null) {
                    selectedPositions.put(i, true);
                }
            }
            String selected = getSelectedCount() + " " + getContext().getResources().getString(R.string.selected);

            if (actionMode != null)
                actionMode.setTitle(selected);

            if (adapter != null) {
                adapter.setSelectedItems(selectedPositions);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds the row to the selection, updates the title, and redraws all rows.
     */
    public void selectItem(int position) {
        if (selectedPositions != null)
            selectedPositions.put(position, true);
        String selected = getSelectedCount() + " " + getContext().getResources().getString(R.string.selected);

        if (actionMode != null)
            actionMode.setTitle(selected);

        if (adapter != null) {
            adapter.setSelectedItems(selectedPositions);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Empties the selection and pushes the empty state to the adapter so its checkmarks clear.
     */
    public void clearSelection() {
        if (selectedPositions != null)
            selectedPositions.clear();
        if (adapter != null) {
            adapter.setSelectedItems(selectedPositions);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the create-playlist sheet. The selection is captured once when the sheet opens, in
     * descending row order, and the create button later uses that snapshot. Tapping the photo area
     * or the preview starts pickImage, and the create text turns green while a name is typed.
     */
    void showCreatePlaylistSheet() {
        List<VideoFileInfo> selectedVideos = new ArrayList<>();
        View view = getActivity().getLayoutInflater().inflate(R.layout.create_playlist_bottom_sheet_layout, null);
        createPlaylistSheet = new BottomSheetDialog(getActivity(), R.style.MyBottomSheetStyle);
        createPlaylistSheet.setContentView(view);
        createPlaylistSheet.show();
        createPlaylistSheet.setCanceledOnTouchOutside(true);

        if (selectedPositions != null && selectedPositions.size() > 0) {

            ArrayList<Integer> selectedPos = new ArrayList<>();

            for (int i = 0; i < selectedPositions.size(); i++) {
                selectedPos.add(selectedPositions.keyAt(i));
            }

            Collections.sort(selectedPos);
            Collections.reverse(selectedPos);

            selectedVideos = VideoPlaybackUtils.selectVideos(selectedPos, videoViewModel.getRecentVideos());
        }


        uploadPhotoLayout = createPlaylistSheet.findViewById(R.id.upload_photo);
        TextView create = createPlaylistSheet.findViewById(R.id.create);
        EditText editTextWithCounterOrHint = createPlaylistSheet.findViewById(R.id.play_name_edt);
        playlistImage = createPlaylistSheet.findViewById(R.id.playlist_drawable);
        CrashReporter.applyFont1(editTextWithCounterOrHint);
        playlistImage.setVisibility(View.GONE);


        editTextWithCounterOrHint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null && s.length() > 0) {
                    create.setTextColor(getActivity().getResources().getColor(R.color.green));
                } else {
                    create.setTextColor(getActivity().getResources().getColor(R.color.createtext));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        uploadPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        playlistImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        playlistImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        // A final copy is needed because the click listener below is an inner class.
        List<VideoFileInfo> finalSelectedVideos = selectedVideos;
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without selected videos the button does nothing at all. The action mode is
                // finished even when the name is empty or already exists.
                if (finalSelectedVideos != null && finalSelectedVideos.size() > 0) {
                    String playlistName = editTextWithCounterOrHint.getText() + "";
                    String coverPhoto;

                    if (playlistName.equals("")) {
                        Toasty.error(getActivity(), "Please enter playlist name.",0).show();
                    } else {

                        if (playlistImagePath != null) {
                            coverPhoto = playlistImagePath;
                        } else {
                            // With no picked cover, the first selected video becomes the cover.
                            // Example: name "Trips" with /x/a.mp4 selected first stores cover
                            // /x/a.mp4.
                            coverPhoto = finalSelectedVideos.get(0).file_path;
                        }

                        PlaylistDao dao = VideoPlaylistDatabase.getInstance(getActivity()).playlistDao();

                        // Playlist names must be unique. A duplicate shows an error and keeps the
                        // sheet open.
                        if (!dao.playlistExists(playlistName)) {
                            addVideosToPlaylist(finalSelectedVideos, false, playlistName, coverPhoto);
                            // Besides the video rows, one row with an empty VideoFileInfo is
                            // stored to record the playlist's name and cover.
                            dao.insert(new PlaylistEntity(new VideoFileInfo(), false, System.currentTimeMillis(), System.currentTimeMillis(), playlistName, coverPhoto));
                            playlistImagePath = null;
                            createPlaylistSheet.dismiss();
                            showPlaylistOpenDialog(playlistName, coverPhoto, false);
                        } else {
                            Toasty.error(getActivity(), "Playlist already exists.",0).show();
                        }
                    }
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    AnalyticsLogger.logEventParam(getContext(),"Playlist_CreateNew","Create","Create");
                }
            }
        });
    }

    /**
     * Ignored until the create sheet has set playlistImage. Otherwise it saves the path, swaps the
     * upload prompt for a preview, and loads it with setImageURI when AppUtils.isAndroid11OrLater
     * holds and with Glide otherwise.
     */
    public void setPlaylistImage(String path) {
        if (playlistImage != null) {
            playlistImagePath = path;
            uploadPhotoLayout.setVisibility(View.INVISIBLE);
            playlistImage.setVisibility(View.VISIBLE);
            if (AppUtils.isAndroid11OrLater()) {
                playlistImage.setImageURI(Uri.parse(path));
            } else {
                Glide.with(getActivity()).load(path).into(playlistImage);
            }
        }
    }

    /**
     * Adapter callback for a single row. It records the video and row as the pending "LOCK". When
     * AppUtils.isNewUserOnAndroid11 holds and no folder grant is stored, it asks for folder access
     * first, and the 111111 branch then reopens the lock dialog. Otherwise it shows that dialog
     * now.
     */
    @Override
    public void deleteItem(VideoFileInfo item, int pos) {

        pendingAction = "LOCK";
        pendingVideo = item;
        pendingPosition = pos;

        String hiderUri = PrefUtils.getString(getActivity(), "HIDER_URI", null);

        if (AppUtils.isNewUserOnAndroid11(getActivity()) && hiderUri == null) {
            PermissionHelper.PermissionLauncher.showStorageAccessDialog(getActivity(),true);
        } else if (item != null)
            showLockDialog(getActivity(), item, pos);
    }

    public void showEmptyState() {
        // The new empty page is always shown, together with exactly one of the other three.
        zeroPageNewView.setVisibility(View.VISIBLE);
        if (showWhatsappZrp) {
            zeroPageWhatsappView.setVisibility(View.VISIBLE);
            zeroPageView.setVisibility(View.GONE);
            zeroPageDownloaderView.setVisibility(View.GONE);
        }
        else if (showDownloaderZrp) {
            zeroPageView.setVisibility(View.GONE);
            zeroPageWhatsappView.setVisibility(View.GONE);
            zeroPageDownloaderView.setVisibility(View.VISIBLE);
        }
        else {
            zeroPageView.setVisibility(View.VISIBLE);
            zeroPageWhatsappView.setVisibility(View.GONE);
            zeroPageDownloaderView.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.GONE);
        // An ad is shown only on the WhatsApp or downloader empty page. Element 0 of the ads
        // loaded earlier (AdLoadedDataHolder) is reused as a UnifiedNativeAd when present; otherwise an ad is loaded
        // unless the user is premium.
        if (showWhatsappZrp || showDownloaderZrp) {
            if (AdLoadedDataHolder.hasLoadedAds() && AdLoadedDataHolder.getLoadedAds().size() > 0) {
                UnifiedNativeAd appInstallAd =
                        (UnifiedNativeAd) AdLoadedDataHolder.getLoadedAds().get(0);
                if (appInstallAd != null) {
                    bindNativeAd(appInstallAd);
                }
            } else {

                if (!AppUtils.isPremiumUser(getActivity())) {
                    loadNativeAd();
                }
            }
        }
    }


    /**
     * Renames through the media store. The row is marked pending, then its display name is set to
     * the target name without its extension, along with its volume, and the pending flag is
     * cleared. It returns true when no exception is thrown, and false otherwise, which makes
     * requestRename ask for write access.
     */
    public boolean renameFile(Context context, File sourceFile, File targetFile) {
        try {
            Uri uri =MediaUtils.getVideoMediaUri(context,sourceFile);
            ContentResolver contentResolver = context.getContentResolver();

            ContentValues contentValues = new ContentValues();


            // The pending flag is set in a separate update before the rename and cleared together
            // with it.
            contentValues.put(MediaStore.Files.FileColumns.IS_PENDING, 1);
            contentResolver.update(uri, contentValues, null, null);

            contentValues.clear();

            String fileName2 = targetFile.getName().replace(StorageUtils.getFileExtension(targetFile.getAbsolutePath()),"");

            contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, fileName2);
            contentValues.put(MediaStore.Files.FileColumns.VOLUME_NAME, MediaStore.getVolumeName(uri));
            contentValues.put(MediaStore.Files.FileColumns.IS_PENDING, 0);

            contentResolver.update(uri, contentValues, null, null);



            return true;

        } catch (Exception e) {
            Log.d("#QW",e.toString());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Result callback required by ResultListener; it does nothing here.
     */
    @Override
    public void onResult(boolean result) {

    }

    /**
     * Called by the move tasks. Rows are removed from recentVideos one by one in the order given,
     * and each removal shifts later rows up. So this matches the intended rows only for a
     * descending list, which is the order lockSelected sorts selectedPos into. It then refreshes
     * the empty state and adapter, shows the moved count, flags the host and closes selection. Any
     * exception is reported to CrashReporter.
     */
    @Override
    public void onFilesMoved(ArrayList<Integer> removeList) {
        try {

            if (removeList != null && removeList.size() > 0) {
                for (int i = 0; i < removeList.size(); i++)
                    videoViewModel.getRecentVideos().remove(removeList.get(i).intValue());

                if (videoViewModel.getRecentVideos() != null && videoViewModel.getRecentVideos().size() > 0) {
                    showVideoList();
                    if (listener != null) {
                        listener.onEmptyStateChanged(false);
                    }
                } else {
                    showEmptyState();
                    if (listener != null) {
                        listener.onEmptyStateChanged(true);
                    }
                }

                adapter.setVideoList(videoViewModel.getRecentVideos());
                Context _context = getContext();
                if (_context != null) {

                    Toast toast1 =  Toasty.success(
                            getContext(),
                            removeList.size() + " " + getContext().getResources().getString(R.string.move_video),
                            Toast.LENGTH_SHORT,
                            true);
                    toast1.setGravity(Gravity.CENTER_VERTICAL, 0, 150);

                    toast1.show();
                }
            }


            // Each known host type gets its own changed flag set, so it knows the content changed.
            if (callback != null && callback instanceof VideoActivity) {
                ((VideoActivity) callback).dataChanged = true;
            }

            if (callback != null && callback instanceof RecentAddActivity) {
                ((RecentAddActivity) callback).resultOk = true;
            }

            if (callback != null && callback instanceof PrivateVideoActivity) {
                ((PrivateVideoActivity) callback).contentChanged = true;
            }
            if (callback != null) {
                callback.onListChanged();
            }


            if (actionMode != null)
                actionMode.finish();
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("On Moved file Error", e));
        }
    }

    /**
     * Interface to actions
     */
    public interface VideoActionListener {
        /**
         * Called after rows are deleted, moved, copied or removed, so the host can refresh.
         */
        void onListChanged();

        /**
         * Receives the videos chosen by playSelected, in ascending row order, with position 0.
         */
        void addVideosToPlaylist(List<VideoFileInfo> imagesList, int pos);
    }

    /**
     * The ActivityCallback listener is optional: a host that does not implement it just gets no
     * empty-state notifications.
     */
    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ActivityCallback)
            listener = (ActivityCallback) activity;
    }

    @Override
    public void requestRename(File oldFile, File newFile, int adapterPosition) {
        // Only acts when AppUtils.isAndroid11OrLater() holds. The rename fields are stored before the
        // first attempt, so the 20119 branch can retry with the same files and row once write
        // access is granted.
        if(AppUtils.isAndroid11OrLater()) {
            renameOldFile = oldFile;
            renameNewFile = newFile;
            renamePosition = adapterPosition;
            pendingAction = "";
            try {
                boolean success = renameFile(getActivity(), oldFile, newFile);

                // On success the adapter row gets the new path and name in place, and the new file
                // is scanned into the media store.
                if (success) {
                    Toasty.success(getActivity(), "The filename has been renamed successfully.").show();
                    adapter.videoList.get(renamePosition).file_path = renameNewFile.getPath();
                    adapter.videoList.get(renamePosition).file_name = renameNewFile.getName();
                    adapter.notifyDataSetChanged();
                    if (getActivity() != null && renameNewFile != null) {
                        StorageUtils.scanMediaFile(getActivity().getApplicationContext(), renameNewFile.getPath());
                    }
                }
                else {
                    // A failed rename asks for write access to the old file, and a thrown
                    // exception does the same. pendingAction was set to "" above, so the 20119
                    // branch treats the grant as a rename retry.
                    MediaUtils.requestWriteFile(getActivity(), oldFile.getAbsolutePath());

                }
            }
            catch (Exception e) {
                MediaUtils.requestWriteFile(getActivity(), oldFile.getAbsolutePath());
            }
        }
    }
}
