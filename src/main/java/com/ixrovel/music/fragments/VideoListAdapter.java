/*
 * Feeds a RecyclerView with VideoFileInfo rows in a list or grid layout, and can reserve every
 * adInterval-th position for an ad slot, so adapter positions pass through getItemPosition before
 * they index videoList. A row's menu opens a bottom sheet with actions: properties, rename,
 * delete, share, lock or unlock, audio conversion and trimming, and add to playlist. These actions
 * edit videoList in place, then call the notify methods, host.onListChanged and
 * changeListener.showZRP. The open sheet is held in bottomSheetDialog so each action can close it
 * through dismissMenu. The host must be an AppCompatActivity, because the constructor reads
 * resources from activity, which only resolveActivity sets.
 */
package com.ixrovel.music.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velvodor.fenster.helper.ExoPlayerBookmarkDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.music.dialogs.DialogHelper;
import com.ixrovel.music.filemove.FilesMovedListener;
import com.ixrovel.music.filemove.SingleFileMoveTask;
import com.ixrovel.music.filemove.MoveFilesTask;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.music.videoplaylist.PlaylistActivity;
import com.ixrovel.music.videoplaylist.PlaylistBottomSheetAdapter;
import com.ixrovel.music.videoplaylist.PlaylistDao;
import com.ixrovel.music.videoplaylist.PlaylistEntity;
import com.ixrovel.music.videoplaylist.PlaylistViewModel;
import com.ixrovel.music.videoplaylist.VideoPlaylistDatabase;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.ui.CheckView;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ColorPickerListener;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import ralsalix.loremar.lmvideodownloader.DownloaderDialogs;

/**
 * Besides binding rows, it supplies fast-scroll section letters through getSectionName and
 * receives taps on the add-to-playlist sheet's rows through onItemClick.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter, PlaylistBottomSheetAdapter.OnItemClickListener {

    /**
     * Serves as the callback target and, through casts, as the Context, Activity and
     * AppCompatActivity used for dialogs, Glide loads and intents.
     */
    final VideoListFragment.VideoActionListener host;
    /**
     * When true, deleting from showMoreMenu before Android 11, and from DeleteClickListener, asks
     * for confirmation first. It is loaded from preferences in the constructor and overwritten by
     * whichever confirmation button is pressed.
     */
    boolean showDeleteDialog = true;

    /**
     * A value above 1 selects the grid layout and view type 1; otherwise rows use the list layout
     * and type 0. It is also read when each view holder is created, to size grid thumbnails.
     */
    private int spanCount = 1;
    /**
     * Non-null only when host is an AppCompatActivity; resolveActivity sets it during
     * construction.
     */
    AppCompatActivity activity = null;
    int normalBgColor = 0;
    private RoundRectCornerImageView playlistImageView;
    private LinearLayout uploadPhotoLayout;
    private DrawableCrossFadeFactory cacheStrategy;

    /**
     * Keyed by list index, the value after getItemPosition, not by adapter position. While it is
     * null, binding leaves check marks and row backgrounds as they were.
     */
    private SparseBooleanArray selectedItems;

    /**
     * Read at bind time, so a change only shows on rows bound afterwards.
     */
    private boolean showChecks = false;
    /**
     * In selection mode, row and thumbnail taps go to gridListener.onPositionSelected instead of
     * the host, and menu buttons are hidden.
     */
    private boolean selectionMode = false;
    private boolean privateMode = false;
    int selectedBgColor = 0;

    /**
     * getItemViewType returns the ad type 2 only when both flags are true. adSlotsEnabled alone
     * already switches counting and position mapping to the ad-interleaved form.
     */
    private boolean showAdSlots = false;
    private boolean adSlotsEnabled = false;
    private boolean resumeEnabled = true;

    /**
     * One adapter position in every adInterval is reserved for an ad, at the offset where position
     * % adInterval equals AppUtils.selectedTheme. With 10 and an offset of 3, positions 3, 13 and
     * 23 are slots.
     */
    private static int adInterval = 10;

    /**
     * Bookmark map keyed by file name, taken in the constructor and read by DurationLoaderTask to
     * fill lastPlayedDuration.
     */
    HashMap<String, Long> lastPlayedMap;

    DataChangeListener changeListener;
    ColorPickerListener gridListener;

    BottomSheetDialog bottomSheetDialog = null;

    List<PlaylistEntity> playlistItems = new ArrayList<>();

    private BottomSheetDialog createPlaylistSheet = null;
    BottomSheetDialog playlistSheet = null;
    private PlaylistViewModel playlistViewModel;
    /**
     * When this is set while adSlotsEnabled is false, the ad-interleaved count and mapping still
     * apply, and slot positions get view type 10.
     */
    protected AppDataResponse.AppInfoData adConfig = null;
    /**
     * Backing list, replaced by setVideoList and edited in place by delete and rename. Views index
     * it only after getItemPosition.
     */
    public List<VideoFileInfo> videoList;
    public ArrayList itemList;
    /**
     * Holds the row index when deleteVideo could not confirm the deletion on Android 11 or later.
     * The row stays in videoList in that case.
     */
    public int pendingDeletePosition = -1;
    private FilesMovedListener batchCallback;

    private VideoDeleteListener deleteListener;
    private long idSeed = 1;

    private String origin;
    private String analyticsPrefix;
    /**
     * Last text from the rename dialog. It is cleared each time the dialog opens and read again
     * from the input field when the positive button is pressed.
     */
    String renameInput = "";

    private RequestOptions transitionOptions;
    FileRenameListener renameFallback;
    private String selectedImagePath;

    /**
     * Sets alpha to 0 before animating, so the loaded image does not appear at full opacity first,
     * then fades it to 1 over 500 ms.
     */
    ViewPropertyTransition.Animator fadeInAnimation = view -> {
        view.setAlpha(0f);

        String propertyName = "alpha";
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, 0f, 1f);
        animator.setDuration(500);
        animator.start();
    };

    public VideoListAdapter(ColorPickerListener listener, FilesMovedListener batchCallback, FileRenameListener renameFallback, VideoDeleteListener deleteListener, VideoListFragment.VideoActionListener host, int cm,
                            boolean privateMode, String originApi, DataChangeListener changeListener, String prefs) {
        this.host = host;
        this.privateMode = privateMode;
        this.changeListener = changeListener;
        this.gridListener = listener;
        this.spanCount = cm;
        this.renameFallback = renameFallback;
        Context context = (Context) host;
        // The stored value goes straight into showDeleteDialog, so the default true means confirm.
        // The dialogs store the negation of their checkbox under this key, so ticking the box
        // stores false.
        showDeleteDialog = PrefUtils.getBoolean(context, "DELETE_DIALOG_NOT_SHOW", true);
        resumeEnabled = PrefUtils.getBoolean(context, "RESUME_STATUS", true);
        lastPlayedMap = ExoPlayerBookmarkDataHolder.getBookmarks();
        this.deleteListener = deleteListener;
        this.batchCallback = batchCallback;
        itemList = new ArrayList<>();
        origin = originApi;
        analyticsPrefix = prefs;
        // Must run before getSelectedItemBg and the color lookup below, which both dereference
        // activity. If host is not an AppCompatActivity, activity stays null and those calls
        // throw.
        resolveActivity();
        transitionOptions = new RequestOptions();
        transitionOptions.placeholder(R.drawable.transparent).error(R.drawable.video_placeholder).centerCrop();
        getSelectedItemBg();
        normalBgColor = activity.getResources().getColor(R.color.transparent);
        // Shared cross-fade factory for thumbnail loads. Cross-fading is enabled so the
        // placeholder fades out as the image fades in.
        cacheStrategy = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
    }

    /**
     * One row, in list or grid form. The row, the thumbnail and the menu button share onClick,
     * which branches on view id. Long presses and the check view report list indices to
     * gridListener.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView titleText, creationTimeText;
        TextView durationText;
        ImageView thumbnail;
        ImageView menuButton;
        public CheckView checkView;

        ProgressBar resumeProgress;
        public VideoFileInfo boundInfo;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            menuButton = itemView.findViewById(R.id.menu);
            thumbnail = itemView.findViewById(R.id.thumbnailimageView1);
            // Grid thumbnails get a 3:4 portrait height from their max width, so 300 px wide gives
            // 400 px tall. getMaxWidth needs API 16, so older devices keep the layout height.
            if (spanCount > 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                thumbnail.getLayoutParams().height = thumbnail.getMaxWidth() * 4 / 3;
            }
            durationText = itemView.findViewById(R.id.duration);
            titleText = itemView.findViewById(R.id.title);
            newTagText = itemView.findViewById(R.id.newTag);
            fileSizeText = itemView.findViewById(R.id.byfileSize);
            creationTimeText = itemView.findViewById(R.id.creationtime);
            resumeProgress = itemView.findViewById(R.id.resumepositionView);
            checkView = itemView.findViewById(R.id.item_check_view);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            menuButton.setOnClickListener(this);
            thumbnail.setOnClickListener(this);

            thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    VideoViewHolder viewHolder = VideoViewHolder.this;
                    VideoListAdapter adapter = viewHolder.getAdapter();
                    ColorPickerListener gridListener = adapter.gridListener;
                    if (gridListener != null) {
                        // The adapter position is mapped to a list index before it reaches
                        // gridListener.
                        gridListener.onItemLongPressed(itemView, adapter.getItemPosition(viewHolder.getAdapterPosition()));
                    }
                    return true;
                }
            });

            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoViewHolder viewHolder = VideoViewHolder.this;
                    ColorPickerListener gridListener = viewHolder.getAdapter().gridListener;
                    if (gridListener != null) {
                        boolean selected = checkView.isSelected();
                        // Sends the check view's current selected state together with the mapped
                        // list index.
                        gridListener.onItemChecked(selected, viewHolder.getAdapter().getItemPosition(viewHolder.getAdapterPosition()));
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // With ad mapping off, RecyclerView.NO_POSITION (-1) passes through and the return
            // below ignores taps on rows with no adapter position. With mapping on, negative
            // results are clamped to 0.
            int adapterPosition = getAdapter().getItemPosition(getAdapterPosition());

            if (adapterPosition < 0) {
                return;
            }

            if (v.getId() == menuButton.getId()) {
                if (videoList != null && adapterPosition < videoList.size()) {
                    VideoListAdapter holder = VideoListAdapter.this;
                    // On Android 11 and later, status items whose uri is a document URI get the
                    // reduced document menu. Every other case gets the full menu.
                    if (AppUtils.isAndroid11OrLater()) {
                        if (holder.origin != null &&
                                holder.origin.equals("COMING_FROM_STATUSES") && holder.videoList.get(adapterPosition).uri != null) {
                            if (DocumentsContract.isDocumentUri(holder.activity, holder.videoList.get(adapterPosition).uri)) {
                                holder.showPrivateMenu(v, adapterPosition);
                            } else {
                                holder.showMoreMenu(v, adapterPosition);
                            }
                        } else {
                            holder.showMoreMenu(v, adapterPosition);
                        }
                    } else {
                        holder.showMoreMenu(v, adapterPosition);
                    }
                }
            }
            // Row tap: in selection mode it goes to gridListener; otherwise the whole videoList
            // and the index are handed to host.addVideosToPlaylist. Unlike the thumbnail branch,
            // it logs no analytics event.
            if (v.getId()==rootView.getId())
            {
                if(gridListener != null && selectionMode){
                    gridListener.onPositionSelected(getAdapter().getItemPosition(getAdapterPosition()));
                }else if (host != null) {
                    host.addVideosToPlaylist(videoList, adapterPosition);
                }
            }
            // A thumbnail tap acts like a row tap, but it also requires host and an index inside
            // videoList, and it logs a play event.
            if (v.getId() == thumbnail.getId() && host != null) {
                if (videoList != null && adapterPosition < videoList.size()) {
                    VideoListAdapter holder = VideoListAdapter.this;
                    if(gridListener != null && holder.selectionMode){
                        gridListener.onPositionSelected(getAdapter().getItemPosition(getAdapterPosition()));
                    }else {
                        host.addVideosToPlaylist(holder.videoList, adapterPosition);
                        AnalyticsLogger.logEvent(holder.activity.getApplicationContext(), "VIDEO_PLAY", "VIDEO_ITEM_CLICKED");
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            VideoListAdapter adapter = VideoListAdapter.this;
            ColorPickerListener gridListener = adapter.gridListener;
            if (gridListener != null) {
                // Long pressing the row, like the thumbnail, only reports to gridListener, and the
                // event is always consumed.
                gridListener.onItemLongPressed(v, adapter.getItemPosition(getAdapterPosition()));
            }
            return true;
        }

        VideoListAdapter getAdapter() {
            return VideoListAdapter.this;
        }

        /**
         * Assigned first in the constructor, because onClick compares tapped view ids with this
         * view's id.
         */
        public final View rootView; // Store a reference to the root view
        TextView newTagText;
        TextView fileSizeText;
    }

    /**
     * Menu for items reached through a document URI; only properties, rename, delete and share
     * stay visible. Rename and delete work through DocumentFile on the item's uri instead of its
     * file path.
     */
    private void showPrivateMenu(View v, int position) {

        View view = activity.getLayoutInflater().inflate(R.layout.video_bottom_sheet_layout, null);
        // The field is replaced every time a menu opens, so dismissMenu always closes the latest
        // sheet.
        bottomSheetDialog = DownloaderDialogs.createBottomSheet(activity);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        LinearLayout detail_layout = (LinearLayout) bottomSheetDialog.findViewById(R.id.action_detail);
        LinearLayout delete_layout = (LinearLayout) bottomSheetDialog.findViewById(R.id.action_delete);
        LinearLayout share = (LinearLayout) bottomSheetDialog.findViewById(R.id.action_share);
        TextView songname = bottomSheetDialog.findViewById(R.id.song_name);

        LinearLayout lockLayout = bottomSheetDialog.findViewById(R.id.lock_layout);
        lockLayout.setVisibility(View.GONE);

        bottomSheetDialog.findViewById(R.id.action_add_plalist).setVisibility(View.GONE);
        bottomSheetDialog.findViewById(R.id.video_to_audio).setVisibility(View.GONE);
        bottomSheetDialog.findViewById(R.id.video_cutter).setVisibility(View.GONE);
        bottomSheetDialog.findViewById(R.id.unlock_layout).setVisibility(View.GONE);

        songname.setText(videoList.get(position).file_name);

        detail_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showFileProperties((AppCompatActivity) host, videoList.get(position));
                dismissMenu();
            }
        });

        bottomSheetDialog.findViewById(R.id.action_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                        bottomSheetDialog.dismiss();
                    }
                    // Passing true makes the rename go through the document provider.
                    showRenameDialog(position, true);
                } catch (Exception e) {
                    CrashReporter.logException(new Throwable("Issue in Rename video", e));
                }
            }
        });

        // The listener keeps this position and checks it against videoList again when tapped.
        delete_layout.setOnClickListener(new DeleteClickListener(this, position));

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host != null && host instanceof AppCompatActivity) {
                    if (videoList != null && videoList.size() > position) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("video/*");
                        try {
                            // Shares the item's uri as it is, whereas shareVideo builds a URI from
                            // the file path.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, videoList.get(position).uri);
                            RemoteConfigHelper.addBitlyShareText(shareIntent, activity);
                            activity.startActivity(Intent.createChooser(shareIntent, "Share video"));
                        } catch (Exception e) {
                            Toast.makeText(activity, "Error in sharing!", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                dismissMenu();
            }
        });

        lockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoList != null && videoList.size() > position) {
                    ArrayList<Integer> posList = new ArrayList<>();

                    ArrayList<VideoFileInfo> selectedVideos = new ArrayList<>();
                    selectedVideos.add(videoList.get(position));
                    posList.add(position);

                    if (AppUtils.hasPinSet(activity)) {
                        if (AppUtils.isNewUserOnAndroid11(activity)) {
                            new MoveFilesTask(activity, batchCallback, selectedVideos, posList, false)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            new SingleFileMoveTask(activity, null, videoList.get(position), false)
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    } else {
                        Intent startPrivateVideoActivity = new Intent(activity, PrivateVideoActivity.class);
                        startPrivateVideoActivity.putIntegerArrayListExtra("SPARSE_POS_LIST", posList);
                        startPrivateVideoActivity.putExtra("DATA_LIST", selectedVideos);
                        if (AppUtils.isNewUserOnAndroid11(activity)) {
                            startPrivateVideoActivity.putExtra("Path", StorageUtils.getPrivateAlbumStorageDirR().getAbsolutePath());
                        } else {
                            startPrivateVideoActivity.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(activity).getAbsolutePath());
                        }
                        startPrivateVideoActivity.putExtra("Title", activity.getResources().getString(com.ixrovel.paid.R.string.private_videos));
                        activity.startActivityForResult(startPrivateVideoActivity, 2001);
                        AnalyticsLogger.logEvent(activity, "PRIVATE_VIDEO_LOCK", "PRIVATE_VIDEO_LOCK_TAP");
                    }
                    dismissMenu();
                }
            }
        });

    }

    /**
     * Closes the current item menu if it is showing and does nothing otherwise. Every menu action
     * and DeleteClickListener call it when they finish.
     */
    final void dismissMenu() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    /**
     * Full item menu. In privateMode the unlock row replaces lock, and the rename, add, delete,
     * share, converter and cutter rows are hidden; otherwise all of them are wired to their
     * actions. Each handler uses the position captured here, not the row's current position.
     */
    private void showMoreMenu(View v, int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.video_bottom_sheet_layout, null);
        bottomSheetDialog = DownloaderDialogs.createBottomSheet(activity);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        LinearLayout detail_layout = (LinearLayout) bottomSheetDialog.findViewById(R.id.action_detail);
        LinearLayout delete_layout = (LinearLayout) bottomSheetDialog.findViewById(R.id.action_delete);
        LinearLayout share = (LinearLayout) bottomSheetDialog.findViewById(R.id.action_share);
        LinearLayout add = (LinearLayout) bottomSheetDialog.findViewById(R.id.action_add_plalist);
        TextView songname = bottomSheetDialog.findViewById(R.id.song_name);
        LinearLayout unlockLayout = bottomSheetDialog.findViewById(R.id.unlock_layout);
        LinearLayout lockLayout = bottomSheetDialog.findViewById(R.id.lock_layout);

        if (privateMode) {
            unlockLayout.setVisibility(View.VISIBLE);
            lockLayout.setVisibility(View.GONE);
        } else {
            lockLayout.setVisibility(View.VISIBLE);
            unlockLayout.setVisibility(View.GONE);
        }
        songname.setText(videoList.get(position).file_name);

        detail_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showFileProperties((AppCompatActivity) host, videoList.get(position));
                dismissMenu();
                AnalyticsLogger.logEventParam(activity, analyticsPrefix + "_ThreeDots", "Properties", "Ok");
            }
        });
        // The converter and cutter rows are hidden below Lollipop and in privateMode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bottomSheetDialog.findViewById(R.id.video_to_audio).setVisibility(View.GONE);
        } else {
            if (privateMode) {
                bottomSheetDialog.findViewById(R.id.video_to_audio).setVisibility(View.GONE);
            } else {
                bottomSheetDialog.findViewById(R.id.video_to_audio).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        convertToMp3(position, "CONVERT_TO_MP3");
                        dismissMenu();
                        AnalyticsLogger.logEventParam(activity, analyticsPrefix + "_ThreeDots", "Convert_To_Mp3", "Convert_To_Mp3");
                    }
                });
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bottomSheetDialog.findViewById(R.id.video_cutter).setVisibility(View.GONE);
        } else {
            if (privateMode) {
                bottomSheetDialog.findViewById(R.id.video_cutter).setVisibility(View.GONE);
            } else {
                bottomSheetDialog.findViewById(R.id.video_cutter).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimming goes to the same external app as conversion; only the task is
                        // TRIM_VIDEO.
                        convertToMp3(position, "TRIM_VIDEO");

                        dismissMenu();
                        AnalyticsLogger.logEventParam(activity, analyticsPrefix + "_ThreeDots", "Trim_Video", "Trim_Video");
                    }
                });
            }
        }

        if (privateMode) {
            bottomSheetDialog.findViewById(R.id.action_rename).setVisibility(View.GONE);
        } else {
            bottomSheetDialog.findViewById(R.id.action_rename).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                            bottomSheetDialog.dismiss();
                        }
                        showRenameDialog(position, false);
                    } catch (Exception e) {
                        CrashReporter.logException(new Throwable("Issue in Rename video", e));
                    }
                }
            });
        }

        if (privateMode) {
            add.setVisibility(View.GONE);
        } else {
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toasty.info(activity, "Playlist", Toast.LENGTH_SHORT).show();
                    showAddToPlaylistSheet(position);
                    dismissMenu();
                }
            });
        }
        if (privateMode) {
            delete_layout.setVisibility(View.GONE);
        } else {
            delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // On Android 11 (R) and later, deleteVideo runs at once whatever
                    // showDeleteDialog says. Earlier versions confirm first while showDeleteDialog
                    // is true. Both paths check the position again, since the list may have
                    // changed after the menu opened.
                    if (!showDeleteDialog || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (position > -1 && videoList != null && position < videoList.size()) {
                            deleteVideo(videoList.get(position), position);
                        }
                    } else {
                        if (position > -1 && videoList != null && position < videoList.size()) {
                            confirmDelete((AppCompatActivity) host, videoList.get(position), position);
                        }
                    }
                    dismissMenu();
                }
            });
        }

        if (privateMode) {
            share.setVisibility(View.GONE);
        } else {
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (host != null && host instanceof AppCompatActivity) {
                        if (videoList != null && videoList.size() > position) {
                            // shareVideo takes the item's file_path, not its uri.
                            shareVideo((AppCompatActivity) host, videoList.get(position));
                            if (host instanceof PrivateVideoActivity) {
                                ((PrivateVideoActivity) host).selectionInProgress = true;
                            }
                        }
                    }
                    dismissMenu();
                    AnalyticsLogger.logEventParam(activity, analyticsPrefix + "_ThreeDots", "Share", "Share");
                }
            });
        }

        lockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lock and unlock both hand the item and its index to deleteListener.deleteItem;
                // the listener decides which way the file moves.
                if (deleteListener != null) {
                    if (videoList != null && position < videoList.size()) {
                        deleteListener.deleteItem(videoList.get(position), position);
                    }
                }
                dismissMenu();
            }
        });

        unlockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    if (videoList != null && position < videoList.size()) {
                        deleteListener.deleteItem(videoList.get(position), position);
                    }
                }
                dismissMenu();
            }
        });
    }

    /**
     * Returns the installed converter's versionCode, or -1 when the package is not installed.
     * convertToMp3 chooses its prompt from this value.
     */
    private int getConverterVersionCode(PackageManager packageManager) {
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo("mp3converter.videotomp3.ringtonemaker", 0);
            Log.d("versioncode", packageInfo.versionName);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Rebuilds playlistItems with the two fixed entries first, because onItemClick treats index 0
     * as create and index 1 as favourites. A null emission leaves the current list as it is.
     */
    private void refreshPlaylistList(PlaylistEntity newPlaylist, PlaylistEntity tempPlaylistItem, PlaylistBottomSheetAdapter adapter, List<PlaylistEntity> playlistEntities) {
        if (playlistEntities != null) {
            playlistItems.clear();
            playlistItems.add(newPlaylist);
            playlistItems.add(tempPlaylistItem);
            playlistItems.addAll(playlistEntities);
            adapter.setPlaylists(playlistItems);
        }
    }

    /**
     * Request code 250 marks the result as a playlist-image pick. A failure to start the picker is
     * only logged.
     */
    private void pickImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 250);
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Pick image from ACTION_PICK", e));
        }
    }

    /**
     * Shows the add-to-playlist sheet for one video. It seeds playlistItems with the two fixed
     * entries, then observes the activity-scoped PlaylistViewModel so stored playlists and their
     * video counts fill in as they arrive. Row taps come back through onItemClick, which uses its
     * second argument as the videoList index.
     */
    private void showAddToPlaylistSheet(int clickedPosition) {
        playlistItems.clear();

        PlaylistEntity newPlaylist = new PlaylistEntity();
        PlaylistEntity tempPlaylistItem = new PlaylistEntity();

        newPlaylist.setPlaylistName("Create Playlist");
        tempPlaylistItem.setPlaylistName("My favourite");

        playlistItems.add(newPlaylist);
        playlistItems.add(tempPlaylistItem);

        PlaylistBottomSheetAdapter adapter = new PlaylistBottomSheetAdapter(activity, playlistItems, this, clickedPosition);
        playlistViewModel = ViewModelProviders.of(activity).get(PlaylistViewModel.class);
        // The observers of an earlier sheet are removed first.
        playlistViewModel.getPlaylists().removeObservers(activity);
        playlistViewModel.getPlaylistCounts().removeObservers(activity);
        // Each emission replaces the list through refreshPlaylistList, which keeps the fixed
        // entries at indices 0 and 1.
        playlistViewModel.getPlaylists().observe(activity, playlistEntities -> {
            refreshPlaylistList(newPlaylist, tempPlaylistItem, adapter, playlistEntities);
        });
        playlistViewModel.getPlaylistCounts().observe(activity, countList -> {
            // Null or empty count lists are ignored, so the earlier counts stay shown.
            if (countList != null && countList.size() > 0) {
                adapter.setVideoCounts(countList);
            }
        });
        View view = activity.getLayoutInflater().inflate(R.layout.add_playlist_bootom_sheet, null);
        playlistSheet = DownloaderDialogs.createBottomSheet(activity);
        playlistSheet.setContentView(view);
        playlistSheet.show();
        playlistSheet.setCanceledOnTouchOutside(true);
        TextView songname = (TextView) playlistSheet.findViewById(R.id.song_name);
        RecyclerView recyclerView = (RecyclerView) playlistSheet.findViewById(R.id.playlist_recyclerview);

        // The title is set only for an index inside videoList; otherwise the sheet keeps its
        // layout text.
        if (videoList != null && videoList.size() > 0 && clickedPosition < videoList.size()) {
            songname.setText(videoList.get(clickedPosition).file_name);
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void dismissPlaylistSheet() {
        if (playlistSheet != null && playlistSheet.isShowing()) {
            playlistSheet.dismiss();
        }
    }

    /**
     * Deletes one video and, when the result allows, removes its row. Items with a positive
     * MediaStore row ID go through MediaUtils.deleteVideo and leave deleted false; others are
     * deleted by path through deleteFile. Nothing happens if the activity is no longer alive.
     */
    public void deleteVideo(VideoFileInfo videoFileInfo, int position) {
        if (videoFileInfo != null) {
            long rowID = videoFileInfo.getRow_ID();
            boolean deleted = false;
            if (AppUtils.isActivityAlive(activity)) {
                // Example: row ID 42 on Android 12 leaves deleted false, so the row stays and
                // pendingDeletePosition takes the index. Before Android 11 the row is removed
                // whatever the result. With row ID 0 and a path whose delete succeeds, the row is
                // removed on any version.
                if (rowID > 0) {
                    try {
                        MediaUtils.deleteVideo(activity, rowID);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (videoFileInfo.file_path != null) {
                        deleted = deleteFile(videoFileInfo.file_path);
                    }
                }
                if (AppUtils.isAndroid11OrLater() && !deleted) {
                    pendingDeletePosition = position;
                } else {
                    if (videoList != null && position < videoList.size()) {
                        videoList.remove(position);
                        notifyItemRemoved(position);
                        // Marks the rows from the removed index on as changed, so their bound
                        // positions catch up with the shift.
                        notifyItemRangeChanged(position, videoList.size());
                        if (host != null) {
                            host.onListChanged();
                        }

                        if (changeListener != null) {
                            changeListener.showZRP();
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes by path and returns whether File.delete succeeded. On Android 11 or later, a failure
     * also passes the file to MediaUtils.requestDeleteFile, but the method still returns false. A
     * null path or an exception also returns false.
     */
    public boolean deleteFile(String filePath) {
        if (filePath != null) {
            try {
                File file = new File(filePath);
                boolean deleted = file.delete();
                if (AppUtils.isAndroid11OrLater() && !deleted) {
                    MediaUtils.requestDeleteFile(activity, file);
                }
                return deleted;
            } catch (Exception e) {
                CrashReporter.logException(new Throwable("Issue in FIle Deletion", e));
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Deletes without touching the list: through MediaStore by row ID when it is positive,
     * otherwise by path with a media scan. Any exception is logged, including one from a null
     * videoFileInfo.
     */
    public void deleteFilePermanently(VideoFileInfo videoFileInfo) {
        try {
            if (AppUtils.isActivityAlive(activity)) {
                if (videoFileInfo.row_ID > 0) {
                    MediaUtils.deleteVideo(activity.getApplicationContext(), videoFileInfo.row_ID);
                } else {
                    deleteFileByPath(videoFileInfo.file_path);
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("deletefilePermanantly failed", e));
        }
    }

    public boolean deleteFileByPath(String path) {
        if (path != null) {
            try {
                File deletedFile = new File(path);
                boolean deleted = deletedFile.delete();
                // The scan runs whether or not the delete succeeded.
                notifyMediaScanner(deletedFile);
                return deleted;
            } catch (Exception e) {
                CrashReporter.logException(new Throwable("deletefilePermanantly failed", e));
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Broadcasts a scan of the file's location so the media index catches up with the deletion.
     * Failures are only logged.
     */
    private void notifyMediaScanner(File deletedFile) {
        try {
            if (activity != null)
                activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(deletedFile)));
        } catch (Exception e) {
            Log.e("ERROR ON DELETING", e.toString());
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setSelectedItems(SparseBooleanArray selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * Sets the mark both ways, so a recycled view does not keep an earlier row's state.
     */
    private void setCheckState(boolean isSelected, CheckView checkView) {

        if (isSelected) {
            checkView.setChecked(true);
        } else {
            checkView.setChecked(false);
        }
    }

    /**
     * Confirmation dialog used by showMoreMenu. Its activity parameter shadows the field, so the
     * analytics calls name VideoListAdapter.this.activity to reach the field.
     */
    private void confirmDelete(final Activity activity, final VideoFileInfo videoFile, int position) {
        new MaterialDialog.Builder(activity)
                .title(R.string.delete_dialog_title).theme(Theme.LIGHT)
                .content(R.string.delete_dialog_content)
                .positiveText(R.string.delete)
                .checkBoxPromptRes(R.string.update_not_show, false, null)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The deletion runs before the choice is saved and before
                        // host.onListChanged is called.
                        deleteVideo(videoFile, position);
                        // The field and the stored flag both get the negation of dialog.isPromptCheckBoxChecked(), so
                        // the choice carries over to later adapter instances. Cancel below stores
                        // it the same way.
                        showDeleteDialog = !dialog.isPromptCheckBoxChecked();
                        PrefUtils.putBoolean(activity, "DELETE_DIALOG_NOT_SHOW", !dialog.isPromptCheckBoxChecked());
                        host.onListChanged();
                        AnalyticsLogger.logEventParam(VideoListAdapter.this.activity, analyticsPrefix + "_ThreeDots", "Delete", "Delete");
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PrefUtils.putBoolean(activity, "DELETE_DIALOG_NOT_SHOW", !dialog.isPromptCheckBoxChecked());
                        showDeleteDialog = !dialog.isPromptCheckBoxChecked();
                        AnalyticsLogger.logEventParam(VideoListAdapter.this.activity, analyticsPrefix + "_ThreeDots", "Cancel", "Cancel");
                    }
                }).show();
    }

    public void shareVideo(Activity activity, VideoFileInfo videoFile) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        try {
            if (AppUtils.shouldUseFileProvider()) {
                // From Nougat on, the stream is a FileProvider content URI, and
                // "com.ixrovel.paid.provider" must match the authority declared for that provider.
                // If the path lies outside the provider's configured roots, getUriForFile throws
                // and the error toast is shown.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.ixrovel.paid.provider", new File(videoFile.file_path)));
            } else {
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoFile.file_path)));
            }
            RemoteConfigHelper.addBitlyShareText(share, activity);
            // Any failure, including a null file_path or no activity answering the chooser, shows
            // the error toast instead.
            activity.startActivity(Intent.createChooser(share, "Share video"));
        } catch (Exception e) {
            Toast.makeText(activity, "Error in sharing!", Toast.LENGTH_LONG).show();
        }
    }

    public void setShowChecks(boolean showChecks) {
        this.showChecks = showChecks;
    }

    /**
     * Keeps the caller's list without copying it, so edits by the caller and by this adapter
     * affect the same list. Every row is redrawn.
     */
    public void setVideoList(LinkedList<VideoFileInfo> fileList) {
        videoList = fileList;
        notifyDataSetChanged();
    }

    /**
     * Rename dialog, prefilled with the name without its extension. The positive button rejects an
     * empty name and treats the old name, with or without extension, as unchanged. It builds the
     * target name and refuses one that already exists. It then renames through DocumentFile when
     * isItPrivate is set, otherwise through StorageUtils.rename, and updates the list entry.
     */
    private void showRenameDialog(int position, boolean isItPrivate) {

        String oldTitle = videoList.get(position).file_name;

        String oldTitleWithoutExtension = StorageUtils.stripExtension(oldTitle);

        // Example: clip.mp4 offers clip. If stripping leaves an empty string, the full name is
        // offered instead.
        if (TextUtils.isEmpty(oldTitleWithoutExtension)) {
            oldTitleWithoutExtension = oldTitle;
        }

        final String offeredTitle = oldTitleWithoutExtension;

        renameInput = "";

        new MaterialDialog.Builder(activity).title(com.ixrovel.paid.R.string.rename_playlist_menu).theme(Theme.LIGHT)
                .input("new_video_name", oldTitleWithoutExtension, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        renameInput = dialog.getInputEditText().getText().toString();
                    }
                })
                .positiveText(com.ixrovel.paid.R.string.rename_playlist_menu)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AnalyticsLogger.logEventParam(activity, analyticsPrefix + "_ThreeDots", "Rename", "Rename");
                        renameInput = dialog.getInputEditText().getText().toString();

                        if (TextUtils.isEmpty(renameInput)) {
                            Toasty.error(activity, "Enter file name.").show();
                            return;
                        }
                        // For clip.mp4, typing clip or clip.mp4 counts as unchanged and only
                        // closes the dialog.
                        if (oldTitle != null && renameInput != null && (oldTitle.equals(renameInput) || offeredTitle.equals(renameInput))) {
                            Toasty.success(activity, "File name is same.").show();
                            if (dialog.isShowing())
                                dialog.dismiss();
                            return;
                        }
                        String path = videoList.get(position).file_path;
                        File renamedFile;
                        // The target keeps the old parent folder and the old extension; only the
                        // base name comes from the input.
                        File videoFile = new File(path);
                        File parent = videoFile.getParentFile();

                        // If the parent folder is null or missing, nothing happens and no message
                        // is shown.
                        if (parent != null && parent.exists()) {
                            renamedFile = new File(parent, renameInput +
                                    StorageUtils.getFileExtension(videoList.get(position).file_path));
                            if (renamedFile.exists()) {
                                Toasty.warning(activity, "File name is already exist").show();
                            } else {
                                // Items opened from a document URI are renamed through the document provider
                                if (isItPrivate) {
                                    try {

                                        DocumentFile docFile = DocumentFile.fromTreeUri(activity, videoList.get(position).uri);
                                        // The provider takes the whole display name, so the old extension is kept.
                                        if (!docFile.renameTo(renamedFile.getName())) {
                                            Toasty.error(activity, " Error! Please choose different video file name.").show();
                                            return;
                                        }

                                        if (activity != null)
                                            StorageUtils.scanMediaFile(activity.getApplicationContext(), renamedFile.getPath());
                                        Toasty.success(activity, "The filename has been renamed successfully.").show();

                                        // The list's path and name come from renamedFile, which is
                                        // built from the old path; the uri is the one the provider
                                        // reports.
                                        videoList.get(position).file_path = renamedFile.getPath();
                                        videoList.get(position).file_name = renamedFile.getName();
                                        videoList.get(position).uri = docFile.getUri();
                                        notifyDataSetChanged();
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                        Toasty.error(activity, " Error! Please choose different video file name.").show();
                                    }
                                } else {
                                    // On Android 11 or later, a failed rename is passed to
                                    // renameFallback with the current file, the target and the
                                    // index, and the dialog is closed either way. Earlier versions
                                    // show an error toast on failure.
                                    if (AppUtils.isAndroid11OrLater()) {
                                        boolean success = StorageUtils.rename(videoList.get(position).file_path, renamedFile.getPath());
                                        if (success) {
                                            if (activity != null)
                                                StorageUtils.scanMediaFile(activity.getApplicationContext(), renamedFile.getPath());
                                            Toasty.success(activity, "The filename has been renamed successfully.").show();

                                            videoList.get(position).file_path = renamedFile.getPath();
                                            videoList.get(position).file_name = renamedFile.getName();
                                            notifyDataSetChanged();
                                        } else {

                                            renameFallback.requestRename(new File(videoList.get(position).file_path), renamedFile, position);
                                        }
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    } else {
                                        boolean success = StorageUtils.rename(videoList.get(position).file_path, renamedFile.getPath());
                                        if (success) {
                                            if (activity != null)
                                                StorageUtils.scanMediaFile(activity.getApplicationContext(), renamedFile.getPath());
                                            Toasty.success(activity, "The filename has been renamed successfully.").show();

                                            videoList.get(position).file_path = renamedFile.getPath();
                                            videoList.get(position).file_name = renamedFile.getName();
                                            notifyDataSetChanged();
                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        } else {
                                            Toasty.error(activity, " Error! Please choose different video file name.").show();
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        AnalyticsLogger.logEventParam(activity, analyticsPrefix + "_ThreeDots", "Rename", "Cancel");
                    }
                }).show();
    }

    /**
     * With ad slots or adConfig, the count includes the slots from adWithList. A null list gives
     * 0.
     */
    @Override
    public int getItemCount() {
        if (videoList != null) {
            if (adSlotsEnabled) {
                return adWithList(videoList.size());
            } else if (adConfig != null) {
                return adWithList(videoList.size());
            } else {
                return videoList.size();
            }
        }
        return 0;
    }

    // Item count including one ad slot per interval
    private int adWithList(int size) {
        // Example: 25 videos with adInterval 10 give 25 / 10 + 1 + 25 = 28 positions, and an empty
        // list still gives 1. size and videoList.size() hold the same value at both call sites.
        return size / adInterval + 1 + videoList.size();
    }

    @Override
    public long getItemId(int position) {
        // The default returns RecyclerView.NO_ID, so rows carry no stable IDs.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is an ad slot with both ad flags on, and type 10 is a slot driven only by
        // adConfig. Type 1 is a grid row and type 0 a list row.
        if (showAdSlots && adSlotsEnabled && ((position % adInterval) == AppUtils.selectedTheme)) {
            return 2;
        } else if ((position % adInterval) == AppUtils.selectedTheme && !adSlotsEnabled && adConfig != null) {
            return 10;
        } else if (spanCount > 1) {
            return 1;
        }

        return 0;
    }

    /**
     * Text for the fast-scroll bubble: the first character of the file name. A null or empty name,
     * or an index outside videoList, gives an empty string through the catch.
     */
    @NonNull
    @Override
    public String getSectionName(int position) {
        try {
            String name = videoList.get(position).file_name;
            if (name != null) {
                return name.substring(0, 1);
            }
        } catch (Exception ignored) {
        }

        return "";
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericHolder, int position) {

        if (genericHolder instanceof VideoViewHolder) {
            // Only video rows are bound; other holders are returned untouched. The adapter
            // position becomes a list index before anything reads videoList.
            position = getItemPosition(position);
        } else {
            return;
        }

        VideoViewHolder holder = (VideoViewHolder) genericHolder;

        VideoFileInfo videoInfo = videoList.get(position);
        holder.boundInfo = videoInfo;
        // The tag lets DurationLoaderTask check, when it finishes, whether this view still shows
        // the same item.
        holder.durationText.setTag(videoInfo);

        holder.titleText.setText(holder.boundInfo.file_name);
        CrashReporter.applyFont2(holder.titleText);

        // A cached duration is shown at once. Otherwise the label stays hidden and, if remote
        // config allows, a background task fills it in and caches it on the item.
        if (!TextUtils.isEmpty(holder.boundInfo.getFile_duration_inDetail())) {
            holder.durationText.setText(holder.boundInfo.getFile_duration_inDetail());
            holder.durationText.setVisibility(View.VISIBLE);
        } else {

            // Load the duration in the background
            try {
                holder.durationText.setVisibility(View.GONE);
                if (RemoteConfigHelper.isDurationLoadEnabled(activity)) {
                    DurationLoaderTask durationLoaderTask = new DurationLoaderTask(videoList.get(position), holder.durationText, holder.thumbnail, holder.resumeProgress);
                    durationLoaderTask.execute();
                }
            } catch (Exception ignored) {
            }
        }

        holder.creationTimeText.setText(holder.boundInfo.getRecentTag() + "");

        if (resumeEnabled) {
            try {
                //Set the resume position
                if (holder.boundInfo.lastPlayedDuration != null && holder.boundInfo.lastPlayedDuration > 0) {
                    if (holder.resumeProgress.getVisibility() == View.GONE) {
                        holder.resumeProgress.setVisibility(View.VISIBLE);
                    }
                    long lastPlayedDuration = holder.boundInfo.lastPlayedDuration;
                    // Progress is lastPlayedDuration / 1000 against a max of getFileDuration(). A
                    // bookmark of 90000 with a duration of 300 shows 90 of 300. Any exception
                    // leaves the bar as it was.
                    int resumePosition = (int) (lastPlayedDuration / 1000);
                    long duration = holder.boundInfo.getFileDuration();
                    holder.resumeProgress.setMax((int) duration);
                    holder.resumeProgress.setProgress(resumePosition);
                } else if (holder.resumeProgress.getVisibility() == View.VISIBLE) {
                    holder.resumeProgress.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }

        } else {
            if (holder.resumeProgress.getVisibility() == View.VISIBLE) {
                holder.resumeProgress.setVisibility(View.GONE);
            }
        }

        if (videoList != null && videoList.get(position) != null
                && videoList.get(position).file_path != null) {

            if (videoList.get(position).uri != null && DocumentsContract.isDocumentUri(activity, videoList.get(position).uri)) {
                Glide.with((Activity) host).load(videoList.get(position).uri).thumbnail(0.05f).placeholder(R.drawable.transparent)
                        .transition(DrawableTransitionOptions.withCrossFade(cacheStrategy)).error(R.drawable.video_placeholder)
                        .transition(GenericTransitionOptions.with(fadeInAnimation)).into(holder.thumbnail);
            } else {

                try {
                    File file = new File(videoList.get(position).file_path);
                    if (file.exists()) {
                        Uri thumbnailUri;
                        if (videoList.get(position).row_ID > 0) {
                            thumbnailUri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.toString(videoList.get(position).row_ID));
                        } else {
                            thumbnailUri = Uri.fromFile(file);
                        }
                        if (thumbnailUri != null) {

                            Glide.with((Activity) host).load(thumbnailUri).thumbnail(.05f).placeholder(R.drawable.transparent)
                                    .transition(DrawableTransitionOptions.withCrossFade(cacheStrategy)).error(R.drawable.video_placeholder)
                                    .transition(GenericTransitionOptions.with(fadeInAnimation)).into(holder.thumbnail);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // An empty tag is written as an empty string, so a recycled view does not keep an earlier
        // row's tag.
        String tag = videoList.get(position).newTag;
        if (!TextUtils.isEmpty(tag)) {
            holder.newTagText.setText(tag);
        } else {
            holder.newTagText.setText("");
        }
        if (showChecks) {
            if (holder.checkView.getVisibility() == View.GONE) {
                holder.checkView.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.checkView.getVisibility() == View.VISIBLE) {
                holder.checkView.setVisibility(View.GONE);
            }
        }
        // Menu buttons are hidden in selection mode, so taps only select.
        if (selectionMode) {
            holder.menuButton.setVisibility(View.GONE);
        } else {
            holder.menuButton.setVisibility(View.VISIBLE);
        }

        // Looks rows up by list index. Indices missing from the array read as false, so those rows
        // get the normal background.
        if (selectedItems != null) {
            setCheckState(selectedItems.get(position), holder.checkView);

            if (selectedItems.get(position)) {
                holder.rootView.setBackgroundColor(selectedBgColor);
            } else {
                holder.rootView.setBackgroundColor(normalBgColor);
            }
        }
    }

    /**
     * Inflates the grid item for type 1 when spanCount is above 1, and the list item for type 0
     * otherwise. If inflating from the parent's context throws, it logs the failure and retries
     * with the activity's inflater.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        if (spanCount > 1) {
            if (viewType == 1) {
                try {
                    view = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.fragment_video_grid_item, viewGroup, false);
                } catch (Exception e) {
                    CrashReporter.logMessage("Video GRID Failed");
                    CrashReporter.logException(e);
                    if (activity != null) {
                        view = LayoutInflater.from(activity)
                                .inflate(R.layout.fragment_video_grid_item, viewGroup, false);
                        return new VideoViewHolder(view);
                    } else {
                        CrashReporter.logMessage("Video GRID Adapter Now Working fine");
                    }
                }
                return new VideoViewHolder(view);
            }
        } else {
            if (viewType == 0) {
                try {
                    view = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.fragment_videoitem, viewGroup, false);

                } catch (Exception e) {
                    CrashReporter.logMessage("Video Adapter Failed");
                    CrashReporter.logException(e);
                    if (activity != null) {
                        view = LayoutInflater.from(activity)
                                .inflate(R.layout.fragment_videoitem, viewGroup, false);
                        return new VideoViewHolder(view);
                    }
                }
                return new VideoViewHolder(view);
            }
        }
        return new VideoViewHolder(view);
    }

    /**
     * Leaves activity null when host is not an AppCompatActivity.
     */
    private void resolveActivity() {
        if (host != null && host instanceof AppCompatActivity) {
            activity = (AppCompatActivity) host;
        }
    }

    // Maps an adapter position to a list index when ad slots are interleaved
    private int getItemPosition(int position) {
        if (adSlotsEnabled) {
            int interval = adInterval;
            // With ad slots on, one slot is taken out per full adInterval, plus one more once the
            // position is past the slot at AppUtils.selectedTheme, and the result is clamped at 0.
            // With adInterval 10 and the slot at 0, position 0 gives -1 and clamps to 0, 5 gives 4,
            // and 15 gives 13. This mapping must stay in step with the count in getItemCount.
            int tempPosition = position - (position / interval) - (position % interval > AppUtils.selectedTheme ? 1 : 0);
            return (tempPosition >= 0) ? tempPosition : 0;
        } else if (adConfig != null) {
            int interval = adInterval;
            int tempPosition = position - (position / interval) - (position % interval > AppUtils.selectedTheme ? 1 : 0);
            return (tempPosition >= 0) ? tempPosition : 0;
        } else {
            return position;
        }
    }

    /**
     * Chooses the selected-row background. Day mode uses gray 200, or a semi-transparent color for
     * gradient or premium themes; night mode uses its own color.
     */
    private void getSelectedItemBg() {
        if (!AppUtils.isNightModeEnabled(activity)) {
            selectedBgColor = activity.getResources().getColor(R.color.material_gray_200);
            if (AppUtils.isGradientThemeEnabled(activity) || AppUtils.isPremiumThemeEnabled(activity)) {
                selectedBgColor = activity.getResources().getColor(R.color.semi_transparent_c);
            }
        } else {
            selectedBgColor = activity.getResources().getColor(R.color.night_mode_bg_checkednav);
        }
    }

    /**
     * Hands one video to the external converter app. Every exception, such as host not being an
     * AppCompatActivity or no app answering the intent, is swallowed without a message.
     */
    private void convertToMp3(final int position, String task) {
        try {
            AppCompatActivity context = (AppCompatActivity) host;
            PackageManager packageManager = context.getPackageManager();
            int version = getConverterVersionCode(packageManager);

            // -1 is what getConverterVersionCode returns when the converter package is missing,
            // so it leads to the download prompt. Builds above 7 receive the intent, and older
            // ones get the update prompt.
            if (-1 == version) {
                AppUtils.showMp3ConverterDialog((Activity) host, "Free Download");
            } else if (version > 7) {
                // An implicit action intent. Its bundle carries a one-item PATH_LIST, the TASK
                // name and IS_AD_FREE set to NO.
                Intent mp3intent = new Intent("com.ixrovel.videotomp3converter");
                ArrayList<String> videoPathList = new ArrayList<>();
                videoPathList.add(videoList.get(position).file_path);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("PATH_LIST", videoPathList);
                bundle.putString("TASK", task);
                bundle.putString("IS_AD_FREE", "NO");
                mp3intent.putExtra("BUNDLE", bundle);
                context.startActivity(mp3intent);
            } else if (version <= 7) {
                AppUtils.showMp3ConverterDialog((Activity) host, "Update");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles a tap on the add-to-playlist sheet. Index 0 opens the create sheet, index 1 adds the
     * video to favourites, and any other index adds it to the playlist named at that index of
     * playlistItems. The second argument serves as the videoList index throughout, and the
     * database calls run on the calling thread.
     */
    @Override
    public void onItemClick(int currentPosition, int selectedPlaylistIndex) {
        dismissPlaylistSheet();
        if (currentPosition == 0) {
            showCreatePlaylistSheet(selectedPlaylistIndex);

            AnalyticsLogger.logEventParam(activity, analyticsPrefix + "_ThreeDots", "Add_To_Playlist", "Create_Playlist");
        } else if (currentPosition == 1) {
            PlaylistDao dao = VideoPlaylistDatabase.getInstance(activity).playlistDao();
            boolean alreadyExists = dao.existsByPath(videoList.get(selectedPlaylistIndex).file_path);
            // An existing entry for the path is marked as a favourite with a fresh timestamp,
            // instead of a duplicate being inserted.
            if (alreadyExists) {
                dao.updateIsFav(videoList.get(selectedPlaylistIndex).file_path, true, System.currentTimeMillis());
            } else {
                PlaylistEntity favVideo = new PlaylistEntity(videoList.get(selectedPlaylistIndex),
                        true,
                        System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        "",
                        videoList.get(selectedPlaylistIndex).file_path);
                dao.insertVideos(favVideo);
            }

            Toasty.info(activity, "Video added successfully", Toast.LENGTH_SHORT).show();
            showPlaylistCreatedDialog("My favourite", null, true);
            AnalyticsLogger.logEventParam(activity, analyticsPrefix + "_ThreeDots", "Add_To_Playlist", "My_Favourites");
        } else {
            PlaylistDao dao = VideoPlaylistDatabase.getInstance(activity).playlistDao();
            boolean alreadyExists = dao.existsInPlaylist(videoList.get(selectedPlaylistIndex).file_path, playlistItems.get(currentPosition).playlistName);
            // A video already in that playlist is not inserted again, but the success toast still
            // shows.
            if (!alreadyExists) {
                PlaylistEntity playlistEntity = new PlaylistEntity(videoList.get(selectedPlaylistIndex),
                        false,
                        System.currentTimeMillis(),
                        System.currentTimeMillis(),
                        playlistItems.get(currentPosition).playlistName,
                        videoList.get(selectedPlaylistIndex).file_path);
                dao.insertVideos(playlistEntity);
            }

            Toasty.info(activity, "Video added successfully", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the sheet for naming a new playlist, with tappedPosition as the videoList index of the
     * video to add. The create text turns green once the name field has text. A picked image
     * reaches selectedImagePath through setPlaylistImage; without one, the video's file path
     * serves as the image.
     */
    void showCreatePlaylistSheet(int tappedPosition) {
        View view = activity.getLayoutInflater().inflate(R.layout.create_playlist_bottom_sheet_layout, null);
        createPlaylistSheet = new BottomSheetDialog(activity, R.style.MyBottomSheetStyle);
        createPlaylistSheet.setContentView(view);
        createPlaylistSheet.show();
        createPlaylistSheet.setCanceledOnTouchOutside(true);

        uploadPhotoLayout = (LinearLayout) createPlaylistSheet.findViewById(R.id.upload_photo);
        TextView createText = (TextView) createPlaylistSheet.findViewById(R.id.create);
        EditText playlistNameEdt = (EditText) createPlaylistSheet.findViewById(R.id.play_name_edt);
        playlistImageView = (RoundRectCornerImageView) createPlaylistSheet.findViewById(R.id.playlist_drawable);
        CrashReporter.applyFont2(playlistNameEdt);
        playlistImageView.setVisibility(View.GONE);

        playlistNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    createText.setTextColor(activity.getResources().getColor(R.color.green));
                } else {
                    createText.setTextColor(activity.getResources().getColor(R.color.createtext));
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

        playlistImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        createText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty name is rejected; a name made of spaces passes.
                String playlistName = playlistNameEdt.getText() + "";
                if (playlistName.equals("")) {
                    Toasty.warning(activity, "Please enter playlist name.", Toast.LENGTH_SHORT).show();
                } else {
                    String playlistImage = selectedImagePath != null ? selectedImagePath : videoList.get(tappedPosition).file_path;

                    PlaylistDao dao = VideoPlaylistDatabase.getInstance(activity).playlistDao();
                    boolean alreadyExists = dao.playlistExists(playlistName);
                    if (!alreadyExists) {

                        PlaylistEntity newVideo = new PlaylistEntity(videoList.get(tappedPosition),
                                false,
                                System.currentTimeMillis(),
                                System.currentTimeMillis(),
                                playlistName,
                                playlistImage);
                        // A new playlist gets two inserted rows: one for the tapped video and one
                        // built from an empty VideoFileInfo, both carrying the playlist name and
                        // image.
                        PlaylistEntity tempVideo = new PlaylistEntity(new VideoFileInfo(),
                                false,
                                System.currentTimeMillis(),
                                System.currentTimeMillis(),
                                playlistName,
                                playlistImage);
                        dao.insertVideos(newVideo);
                        dao.insertVideos(tempVideo);
                        // Cleared so the next playlist does not reuse this image.
                        selectedImagePath = null;
                        createPlaylistSheet.dismiss();
                        showPlaylistCreatedDialog(playlistName, playlistImage, false);
                    } else {
                        Toasty.warning(activity, "Playlist already exists.", Toast.LENGTH_SHORT).show();
                    }
                }

                // This event is logged on every tap, including taps that were rejected.
                AnalyticsLogger.logEventParam(activity, "Playlist_CreateNew", "Create", "Create");
            }
        });
    }

    /**
     * Takes the picked image for the create sheet, and does nothing before that sheet has been
     * built. On Android 11 or later the string is set on the view as a URI; earlier versions load
     * it with Glide.
     */
    public void setPlaylistImage(String imagePath) {
        if (playlistImageView != null) {
            selectedImagePath = imagePath;
            uploadPhotoLayout.setVisibility(View.INVISIBLE);
            playlistImageView.setVisibility(View.VISIBLE);
            if (AppUtils.isAndroid11OrLater()) {
                playlistImageView.setImageURI(Uri.parse(imagePath));
            } else {
                Glide.with(activity).load(imagePath).into(playlistImageView);
            }
        }
    }

    /**
     * Offers to open the playlist that was just filled, and shows nothing when the activity is
     * gone. The open button passes the name, the image (null for favourites) and the favourite
     * flag to PlaylistActivity.
     */
    private void showPlaylistCreatedDialog(String playlistName, String playlistImage, boolean isItForFav) {

        if (AppUtils.isActivityAlive(activity)) {

            View view = LayoutInflater.from(activity).inflate(R.layout.open_playlist, null);

            TextView openPlay = view.findViewById(R.id.positive_button);
            TextView cancel = view.findViewById(R.id.negative_button);
            TextView playTitle = view.findViewById(R.id.title);

            AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
            mBuilder.setView(view);
            mBuilder.setCancelable(true);
            AlertDialog mAlertDialog = mBuilder.show();
            mAlertDialog.getWindow().setBackgroundDrawableResource(R.drawable.playlist_dialog_custom_border);
            CrashReporter.applyFont2ToAll(openPlay, playTitle, cancel);
            openPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isActivityAlive(activity)) {
                        Intent i = new Intent(activity, PlaylistActivity.class);
                        i.putExtra("IS_FROM_PLAYLIST_DIALOG", true);
                        i.putExtra("PLAYLIST_NAME", playlistName);
                        i.putExtra("PLAYLIST_IMAGE", playlistImage);
                        i.putExtra("IS_FOR_FAV", isItForFav);
                        activity.startActivity(i);
                        if (mAlertDialog != null) {
                            mAlertDialog.dismiss();
                        }
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAlertDialog != null)
                        mAlertDialog.dismiss();
                }
            });
        }
    }


    /**
     * Started with execute(), so tasks run one at a time on AsyncTask's serial executor. It
     * updates the views handed over at bind time while they still show the same item.
     */
    class DurationLoaderTask extends AsyncTask {
        /**
         * This is the same object as the list entry, so whatever the task stores on it persists
         * for later binds.
         */
        VideoFileInfo info;
        MediaMetadataRetriever retriever;
        private TextView durationView;
        private ImageView thumbnailView;
        private ProgressBar progressView;

        DurationLoaderTask(VideoFileInfo obj, TextView durationTextView, ImageView thumbnail, ProgressBar progressBar) {
            info = obj;
            durationView = durationTextView;
            progressView = progressBar;
            thumbnailView = thumbnail;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                try {
                    retriever = new MediaMetadataRetriever();
                    // Uri.parse followed by String.valueOf gives back the path text, so
                    // setDataSource receives a plain path.
                    retriever.setDataSource(String.valueOf(Uri.parse(info.file_path)));
                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (time != null) {
                        Log.d("Duration of file ", time);
                        long fileDuration = Long.parseLong(time);
                        // Stored on the item, so later binds find the duration through
                        // getFile_duration_inDetail and skip this task.
                        info.getFileInfo().setDuration(fileDuration);
                        Log.d("Duration of file ", "Duration of " + info.getFile_duration_inDetail());
                    }

                    if (lastPlayedMap != null) {
                        // Bookmarks are looked up by file name, not by path. A missing or zero
                        // entry leaves lastPlayedDuration unchanged.
                        Long lastPlayedDuration = lastPlayedMap.get(info.file_name);
                        if (lastPlayedDuration != null && lastPlayedDuration > 0) {
                            info.lastPlayedDuration = lastPlayedDuration;
                        }
                        Log.d("File last duration", info.lastPlayedDuration + "-" + info.file_name);
                    }
                } catch (Exception e) {
                    Log.d("Error metadata", e.toString());
                } finally {
                    // The retriever is released even when reading the metadata throws.
                    if (retriever != null) {
                        retriever.release();
                    }
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // When the tag differs, the resume bar is left alone as well.
            if (durationView != null && durationView.getTag() != info) {
                return;
            }
            try {
                String duration = info.getFile_duration_inDetail();
                if (!TextUtils.isEmpty(duration)) {
                    durationView.setText(duration);
                    if (durationView != null)
                        durationView.setVisibility(View.VISIBLE);
                } else {
                    durationView.setText("");
                    if (durationView != null)
                        durationView.setVisibility(View.GONE);
                }
            } catch (Exception ignored) {
            }

            // Uses the same progress arithmetic as onBindViewHolder, now that the duration may be
            // known.
            if (resumeEnabled) {
                try {
                    if (info.lastPlayedDuration != null && info.lastPlayedDuration > 0) {
                        if (progressView.getVisibility() == View.GONE) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                        long lastPlayedDuration = info.lastPlayedDuration;
                        int resumePosition = (int) (lastPlayedDuration / 1000);
                        long duration_total = info.getFileDuration();
                        progressView.setMax((int) duration_total);
                        progressView.setProgress(resumePosition);
                    } else if (progressView.getVisibility() == View.VISIBLE) {
                        progressView.setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                }
            } else if (progressView != null && progressView.getVisibility() == View.VISIBLE) {

                progressView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only later view-type queries and newly created holders see the new count.
     */
    public void updateCoutOfColom(int colum) {
        spanCount = colum;
    }

    /**
     * Receives both the lock and the unlock action from showMoreMenu, with the item and its list
     * index.
     */
    interface VideoDeleteListener {
        void deleteItem(VideoFileInfo videoFileInfo, int pos);
    }

    /**
     * Called after each row removal made by this adapter, DeleteClickListener or
     * DeleteConfirmListener.
     */
    interface DataChangeListener {
        void showZRP();
    }

    /**
     * Called on Android 11 or later when StorageUtils.rename fails, with the current file, the
     * intended target and the list index.
     */
    interface FileRenameListener {
        void requestRename(File oldFile, File renamedFile, int position);
    }
}
