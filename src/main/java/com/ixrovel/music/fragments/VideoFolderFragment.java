/*
 * Shows the device's video folders in a swipe-refreshable list and lets the user sort them, open
 * playback, stream, or move a folder's videos into the private album. Folder data comes from
 * VideoFolderViewModel's LiveData. The observer sorts it by the saved VIDEO_FOLDER_SORT_BY mode,
 * stores it back in the view model and pushes it to HomeVideoAdapter, then a background task
 * appends a status folder. Locking runs in this order: onLockFolderClicked, a possible
 * folder-access request, confirmLockFolder, lockFolder, onVideosFetched, on Android 11+ a write
 * request whose result calls lockVideos, then the move tasks and onFilesMoved, which removes the
 * row. selectedPosition, selectedFolder, fileList and pendingAction carry this flow across
 * activity results. The host activity must implement FolderClickListener.
 */
package com.ixrovel.music.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.example.common_player.launcher.VideoLauncher;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.loader.VideoExtensionFilter;
import com.velvodor.fenster.model.RootHelper;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.model.VideoFolderinfo;
import com.velvodor.fenster.play.VideoAction;
import com.ixrovel.comparator.DateFolderComparator;
import com.ixrovel.comparator.NameFolderComparator;
import com.ixrovel.customview.WrapContentLinearLayoutManager;
import com.ixrovel.music.PremiumPackScreenNot;
import com.ixrovel.music.Setting.SettingsActivity;
import com.ixrovel.music.callback.PositionCallback;
import com.ixrovel.music.hamburger.NetworkStreamActivity;
import com.ixrovel.music.filemove.FilesMovedListener;
import com.ixrovel.music.filemove.MoveFilesTask;
import com.ixrovel.music.filemove.MultiFileMoveTask;
import com.ixrovel.music.recent.LocalVideoLoadTask;
import com.ixrovel.music.recent.StatusCountTask;
import com.ixrovel.music.videoplayer.AppShareHelper;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.music.videoplayer.SearcVideoScreen;
import com.ixrovel.music.videoplayer.VideosTabActivity;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BridgeBaseFragment;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PermissionHelper;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RateUsDialog;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ralsalix.loremar.lmvideodownloader.DownloaderDialogs;
import pub.devrel.easypermissions.EasyPermissions;
import es.dmoral.toasty.Toasty;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link FolderClickListener}
 * interface.
 */
public class VideoFolderFragment extends BridgeBaseFragment implements EasyPermissions.PermissionCallbacks, SwipeRefreshLayout.OnRefreshListener, PositionCallback, HomeVideoAdapter.StreamListener, HomeVideoAdapter.FolderActionListener, VideoFilesListener, FilesMovedListener {
    /**
     * Host activity, set in onAttach and cleared in onDetach. It is passed to the adapter, and
     * observeFolders casts it to Activity to post work to the UI thread, so it has to be an
     * Activity while the observer is active.
     */
    private FolderClickListener listener;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private HomeVideoAdapter adapter;
    /**
     * Set by the swipe, menu and three-dot refresh paths. The folder observer clears it and stops
     * the swipe spinner, but only when swipeRefreshLayout is non-null.
     */
    private boolean isRefreshing;
    private View rootView;
    /**
     * Owns the current folder list. The observer, the status-folder task and every sort click
     * replace it through setFolders before handing getFolders to the adapter, so the view model
     * holds the displayed ordering.
     */
    private VideoFolderViewModel viewModel;
    /**
     * Created lazily by showDialog; the observer and onDetach dismiss it.
     */
    private LoadingDialog progressDialog;
    private View emptyView;
    private int selectedPosition;
    private VideoFolderinfo selectedFolder;
    private BottomSheetDialog bottomSheet;
    private int columnCount = 1;
    private String folderPath = "";
    private Boolean showRecentPlayed = true;
    /**
     * Videos of the folder being locked. They are kept across the Android 11+ write request so
     * that the 20118 result can pass them to lockVideos.
     */
    List<VideoFileInfo> fileList = new ArrayList<>();
    /**
     * Only the lock menu item sets this, to OPEN_LOCK_SCREEN. The 111111 result reads it to choose
     * between opening private videos and resuming the folder-lock confirmation.
     */
    private String pendingAction = "";
    boolean flag=false;

    /**
     * While the fragment is resumed, receives the updateheader broadcast and asks the adapter to
     * reload its play history. It is registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null)
                adapter.refreshHistory();
        }

    };

    public VideoFolderFragment() {
    }

    @SuppressWarnings("unused")
    public static VideoFolderFragment newInstance(int columnCount, String path, boolean isShowRecent) {
        VideoFolderFragment fragment = new VideoFolderFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putBoolean("IS_SHOW_RECENT_PLAYED", isShowRecent);
        args.putString("PATH", path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            // POS falls back to -1 when the extra is absent, and that value goes to removeFolderAt
            // unchanged before the reload.
            int pos = data.getIntExtra("POS", -1);
            if (adapter != null)
                adapter.removeFolderAt(pos);
            if (viewModel != null)
                viewModel.getFoldersLiveData();
        }

        if (requestCode == 2583 && resultCode == Activity.RESULT_OK) {
            if (viewModel != null)
                viewModel.getFoldersLiveData();
        }
        // 2001 is the request code openPrivateVideos uses, so coming back from the private videos
        // screen reloads the folder list.
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
            if (viewModel != null)
                viewModel.getFoldersLiveData();
        }

        if (requestCode == 20118) {
            // On success, the videos stored in fileList by onVideosFetched are moved. Any other
            // result code only shows a toast and nothing is locked.
            if (resultCode == Activity.RESULT_OK) {
                lockVideos(fileList);
            } else {
                Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 111111) {
            // Accepted only when a Uri is returned and it passes isVideoFolderUri. A cancelled
            // picker, missing data or any other folder leads to the try-again dialog.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && AppUtils.isVideoFolderUri(data.getData())) {
                Uri folderUri = data.getData();
                // The result flags are masked down to the read and write grant bits, the only
                // modes takePersistableUriPermission takes, so access to the folder persists.
                int takeFlags = data.getFlags() &
                        (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);


                if (folderUri != null && getActivity() != null && AppUtils.isActivityAlive(getActivity())) {
                    getActivity().getContentResolver().takePersistableUriPermission(folderUri, takeFlags);
                    // Storing HIDER_URI lets the lock menu and onLockFolderClicked skip the access
                    // request next time.
                    PrefUtils.putString(getActivity(), "HIDER_URI", folderUri.toString());
                    // pendingAction decides which flow was waiting for access. The lock path needs
                    // selectedFolder, which only onLockFolderClicked sets, hence the null check.
                    if (pendingAction.equals("OPEN_LOCK_SCREEN")) {
                        openPrivateVideos();
                    } else {

                        if (this.selectedFolder != null) {
                            confirmLockFolder(getActivity(), selectedFolder, selectedPosition);
                        }

                    }
                }

            } else {
                AppUtils.showTryAgainDialog(getActivity(), true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);


    }




    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Video folder");
        }


        // Folders are observed and the options menu is enabled only when storage permission is
        // already held. Otherwise permission is requested, and the grant callbacks below only log.
        if (AppUtils.checkStoragePermissions(getContext())) {
            // load Data
            showDialog();
            observeFolders();
            setHasOptionsMenu(true);

            AnalyticsLogger.logScreenView(getActivity(), "FOLDER_SCREEN");
        } else {
            // request Permission
            AppUtils.requestStoragePermission(getActivity());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps this instance across configuration changes, so selectedFolder, selectedPosition
        // and pendingAction survive a rotation between an access request and its result.
        setRetainInstance(true);

        // Any host that does not implement FolderClickListener makes attach throw at once, instead
        // of failing later at the Activity cast in observeFolders.
        if (context instanceof FolderClickListener) {
            listener = (FolderClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        setRetainInstance(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the keys written by newInstance. A bundle without PATH leaves folderPath null
            // rather than empty.
            columnCount = getArguments().getInt("column-count");
            showRecentPlayed = getArguments().getBoolean("IS_SHOW_RECENT_PLAYED");
            folderPath = getArguments().getString("PATH");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The new menu layout is used only when the activity is alive and the remote flag is on;
        // every other case inflates the old one. Item lookups below are null-checked, so a layout
        // that lacks an item is tolerated.
        if (AppUtils.isActivityAlive(getActivity()) && RemoteConfigHelper.isNewMenuEnabled(getActivity())) {
            getActivity().getMenuInflater().inflate(R.menu.menu_video_folder_multiselect_new, menu);
        } else {
            getActivity().getMenuInflater().inflate(R.menu.menu_video_folder_multiselect_old, menu);
        }

        MenuItem downloadMenuItem = menu.findItem(R.id.action_download);
        MenuItem meMenuItem = menu.findItem(R.id.action_me);

        boolean isCollaborationAvailable = RemoteConfigHelper.isCollaborationAvailable(getContext());

        // Collaboration shows the profile item and hides the download item.
        if (isCollaborationAvailable) {
            if (meMenuItem != null)
                meMenuItem.setVisible(true);
            if (downloadMenuItem != null)
                downloadMenuItem.setVisible(false);
        }else{
            if (meMenuItem != null)
                meMenuItem.setVisible(false);
            // Without collaboration, the download item keeps its inflated visibility unless the
            // home downloader is off or the device is below Lollipop.
            boolean isHomeDownloader = RemoteConfigHelper.isHomeDownloaderEnabled(getContext());
            if(!isHomeDownloader || AppUtils.isBelowLollipop()){
                if(downloadMenuItem != null){
                    downloadMenuItem.setVisible(false);
                }
            }

        }

        MenuItem menuPost = menu.findItem(R.id.premium);
        // The premium item is hidden once MyApplication.isEnabled reports true for this context.
        if (menuPost != null)
            menuPost.setVisible(!MyApplication.isEnabled(getContext()));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the layout and creates the view model scoped to this fragment. The list,
        // adapter and sort listener are wired only when R.id.list is a RecyclerView; otherwise
        // recyclerView and adapter stay null.
        rootView = inflater.inflate(R.layout.fragment_videofolder_list, container, false);

        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(this);

        emptyView = rootView.findViewById(R.id.zeropage);

        viewModel = ViewModelProviders.of(this).get(VideoFolderViewModel.class);
        // Set the adapter
        View view = rootView.findViewById(R.id.list);
        if (view instanceof RecyclerView) {
            Context context = rootView.getContext();
            recyclerView = (RecyclerView) view;

            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);

            // The inline action listener plays a tapped list. It stores the whole list in
            // ExoPlayerDataHolder and starts the player at the given index, passing that item's
            // lastPlayedDuration. A null or empty list only shows a toast.
            adapter = new HomeVideoAdapter(listener, this, showRecentPlayed, new VideoListFragment.VideoActionListener() {
                @Override
                public void addVideosToPlaylist(List<VideoFileInfo> videosList, int position) {
                    if (videosList != null && videosList.size() > 0) {
                        ExoPlayerDataHolder.setVideoList(videosList);

                        VideoLauncher.startPlayer(getContext(), videosList.get(position).lastPlayedDuration, position);

                    } else {
                        Toast.makeText(getContext(), "Sorry! Video(s) list is empty", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onListChanged() {

                }
            }, this);
            // The adapter's own sort control opens the same bottom sheet as the menu's sort item.
            adapter.setSortListener(new HomeVideoAdapter.SortListener() {
                @Override
                public void onSortClick() {
                    showSortDialog();
                }
            });
            recyclerView.setAdapter(adapter);
            // Prepares the empty-state text and image ahead of time, so the zero page is ready
            // when the observer reveals it.
            setZRPMessage();
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Also removes the loading dialog, so it does not outlive the attachment to the activity.
        dismissDialog();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // There is no break here: add-free falls through and is handled exactly like premium,
            // including the analytics event.
            case R.id.action_addfree:

            case R.id.premium:
                // With a network, the premium screen opens; offline, the downloader's offline
                // dialog is shown instead.
                if (AppUtils.isNetworkConnected(getActivity()))
                    PremiumPackScreenNot.Companion.launch(getActivity());
                else
                    DownloaderDialogs.showOfflineStatusDialog(getActivity());
                AnalyticsLogger.logEventParam(getActivity(), "BTN_RemovedAd", "Coming_From", "Home_Three_Dots");
                return true;

            case R.id.action_me:
                if (listener != null)
                    listener.onProfileSelected();

                return true;
            case R.id.action_refresh:
                // Shows the loading dialog and requests folders again. The observer dismisses the
                // dialog and, because isRefreshing is set, also stops the swipe spinner.
                isRefreshing = true;
                if (viewModel != null) {
                    showDialog();
                    viewModel.getFoldersLiveData();

                }
                return true;
            case R.id.action_download:
                VideosTabActivity.Companion.launch(getActivity());
                AnalyticsLogger.logEvent(getContext(), "HOME_DOWNLOADER", "HOME_DOWNLOADER_TAP");
                return true;
            case R.id.action_share_app:
                AppShareHelper.shareApp(getActivity());
                return true;
            case R.id.action_settings:
                Intent intentSettings = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intentSettings);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return true;

            case R.id.action_lock:
                // The lock screen is marked as the waiting action before any access request, so
                // the 111111 result opens private videos instead of locking a folder.
                pendingAction = "OPEN_LOCK_SCREEN";
                String hdUri = PrefUtils.getString(getActivity(), "HIDER_URI", null);
                // A new Android 11 user with no stored HIDER_URI must grant folder access first;
                // anyone else opens the private videos screen at once.
                if (AppUtils.isNewUserOnAndroid11(getActivity()) && hdUri == null) {
                    PermissionHelper.PermissionLauncher.showStorageAccessDialog(this.getActivity(), true);
                } else {
                    openPrivateVideos();
                }

                AnalyticsLogger.logEventParam(getContext(), "BTN_PrivateVideos", "Coming_From", "Video_Folder");
                return true;
            case R.id.action_search:
                startActivity(new Intent(getActivity(), SearcVideoScreen.class));
                AnalyticsLogger.logEventParam(getContext(), "HomePageSearch", "HomePageSearch", "HomePageSearch");
                return true;
            case R.id.networkStream:
                openNetworkStream();
                return true;

           case R.id.shortBy:
                showSortDialog();
                return true;

            case R.id.three_dot:
                showThreeDotMenu();
                AnalyticsLogger.logEventParam(getContext(), "HomePageThreeDotBottomSheet", "HomePageThreeDotBottomSheet", "HomePageThreeDotBottomSheet");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // onResume registers the receiver only when the adapter exists and the activity is alive,
        // so it may not be registered here. The exception thrown for unregistering an unknown
        // receiver is swallowed.
        if (refreshReceiver != null) {
            if (AppUtils.isActivityAlive(getActivity()))
                try {
                    getActivity().unregisterReceiver(refreshReceiver);
                } catch (Exception ignored) {
                }
        }
        super.onPause();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("Permission", perms.toString());
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Log.d("Permission", perms.toString());
    }

    @Override
    public void onRefresh() {
        // Unlike the menu refresh, this shows no loading dialog; the observer turns the swipe
        // spinner off when the next list arrives.
        isRefreshing = true;
        viewModel.getFoldersLiveData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // History is refreshed on every resume. The receiver is registered as not exported, so
        // broadcasts from other apps are not delivered to it.
        if (adapter != null && AppUtils.isActivityAlive(getActivity())) {
            adapter.refreshHistory();

            if (AppUtils.isActivityAlive(getActivity()) && refreshReceiver != null) {
                androidx.core.content.ContextCompat.registerReceiver(getActivity(), refreshReceiver, new IntentFilter("com.videoplayer.rox.updateheader"), androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        }
    }

    private void dismissBottomSheet() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }

    }

    private void openPrivateVideos() {
        Intent intent = new Intent(getActivity(), PrivateVideoActivity.class);
        // The private album directory depends on whether the user counts as a new Android 11 user.
        // Request code 2001 makes onActivityResult reload folders when the screen returns.
        if (AppUtils.isNewUserOnAndroid11(getActivity())) {
            intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDirR().getPath());
        } else {
            intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(getActivity()).getPath());
        }
        intent.putExtra("Title", this.getContext().getResources().getString(R.string.private_videos));
        startActivityForResult(intent, 2001);
    }

    private void lockFolder(VideoFolderinfo info, int position, Activity activity) {
        // Loads the folder's videos on the thread pool with action LOCK_VIDEO, passing this
        // fragment as the listener; onVideosFetched handles the result. Nothing happens if info is
        // null or the activity is gone.
        if (info != null && AppUtils.isActivityAlive(activity)) {
            new LocalVideoLoadTask(this.getActivity().getApplicationContext(), VideoAction.LOCK_VIDEO, info.bucket_id, info.folderPath, false, false, "", this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    /**
     * Registers against the view lifecycle, so it must run after onCreateView; onActivityCreated
     * satisfies that. Deliveries stop when the view is destroyed.
     */
    private void observeFolders() {
        Observer<List<VideoFolderinfo>> folderinfoObserver = new Observer<List<VideoFolderinfo>>() {
            @Override
            public void onChanged(List<VideoFolderinfo> videoFolderinfos) {

                ((Activity) listener).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        Log.d("UI thread", "I am the UI thread");
                    }
                });


                // This only reports the state; the update below still runs when the fragment is
                // not added.
                if (!isAdded()) {
                    CrashReporter.logException(new Throwable("Video folder Fragment is not added"));
                }
                // We receive a list of Videos location in form of "VideoFolderInfo"
                List<VideoFolderinfo> folderList = null;
                if (videoFolderinfos != null) {
                    folderList = videoFolderinfos;
                }
                // Three cases. A non-empty list is sorted by the saved mode and shown. A null list
                // shows the zero page and notifies the host. An empty list clears the adapter but
                // leaves the zero page hidden.
                if (folderList != null && folderList.size() > 0) {

                    // Sorting and storing happen only while the activity is alive, so a late
                    // delivery leaves the previous view model list to be shown below.
                    if (AppUtils.isActivityAlive(getActivity())) {
                        sortFolders(folderList);
                        viewModel.setFolders((ArrayList<VideoFolderinfo>) folderList);
                    }

                    if (viewModel.getFolders() != null && viewModel.getFolders().size() > 0 && adapter != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        adapter.updateAndNoitfy(viewModel.getFolders());
                        adapter.refreshHistory();
                        runLayoutAnimation();
                        // Starts a background count on the thread pool once folders are displayed,
                        // handing it this fragment.
                        new StatusCountTask(getContext(), VideoFolderFragment.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    // The rate-us prompt is forced only while folders exist; the zero page below
                    // resets the flag to false.
                    RateUsDialog.forceShow = true;

                } else {

                    if (videoFolderinfos == null) {
                        //show zero page
                        viewModel.setFolders(null);
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        CrashReporter.logException(new Throwable("NO_VIDEOS_FOLDER"));
                        ImageView emptyImageView = rootView.findViewById(R.id.imageEmpty);

                        emptyImageView.setImageResource(R.drawable.empty_folder);
                        RateUsDialog.forceShow = false;
                        // Tells the host that no folders exist, so it can react beyond the zero
                        // page.
                        listener.onNoVideoFolders();

                    } else {
                        viewModel.setFolders(null);
                        adapter.updateAndNoitfy(viewModel.getFolders());
                    }
                }

                // The status lookup runs on every delivery. With no folders it starts from a fresh
                // list, so a status folder can still reach the adapter on its own.
                if (viewModel.getFolders() != null) {
                    loadStatusFolder(viewModel.getFolders());
                } else {
                    loadStatusFolder(new ArrayList<>());
                }


                // The spinner is stopped only for refresh-triggered deliveries. isRefreshing stays
                // true if swipeRefreshLayout is null.
                if (isRefreshing) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                        isRefreshing = false;
                    }

                }
            }
        };
        viewModel.getFoldersLiveData().observe(getViewLifecycleOwner(), folderinfoObserver);
    }

    private void loadStatusFolder(List<VideoFolderinfo> folders) {

        // LASTOPENTIME is read on the calling thread, so the background work only compares
        // timestamps against it.
        long lastOpenTime = PrefUtils.getLong(getActivity(), "LASTOPENTIME");
        new AsyncTask<Void, Void, List<VideoFolderinfo>>() {
            @Override
            protected List<VideoFolderinfo> doInBackground(Void... voids) {
                try {
                      // Android 11 and later go through RootHelper; older versions scan
                      // STATUS_PATH directly with buildFolderInfo. A null result adds nothing, but
                      // the list is re-sorted either way.
                      if(AppUtils.isAndroid11OrLater()) {
                            VideoFolderinfo videoFolderinfo = RootHelper.getWhatsAppStatusFolderR(getActivity(), lastOpenTime);
                            if (videoFolderinfo != null) {
                                folders.add(videoFolderinfo);
                            }
                        }else {
                        VideoFolderinfo videoFolderinfo = buildFolderInfo(StorageUtils.STATUS_PATH, lastOpenTime);
                        if (videoFolderinfo != null) {
                            folders.add(videoFolderinfo);
                        }
                    }
                    sortFolders(folders);


                } catch (Exception ignored) {
                    return null;

                }
                return folders;
            }

            @Override
            protected void onPostExecute(List<VideoFolderinfo> videoFolderinfos) {
                super.onPostExecute(videoFolderinfos);
                // A null or empty result is not pushed, so the adapter keeps whatever the observer
                // last set. The list is also ignored once the activity is gone.
                if (videoFolderinfos != null && videoFolderinfos.size() > 0 && AppUtils.isActivityAlive(getActivity())) {
                    viewModel.setFolders((ArrayList<VideoFolderinfo>) videoFolderinfos);
                    adapter.updateAndNoitfy(viewModel.getFolders());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns an entry only for an existing directory holding at least one file that
     * VideoExtensionFilter accepts. Otherwise, or on any exception, it returns null.
     */
    private VideoFolderinfo buildFolderInfo(String statusPath, long lastOpenTime) {
        try {

            Log.d("PATH ", statusPath);
            File statusFolderFile = new File(statusPath);
            if (statusFolderFile.exists() && statusFolderFile.isDirectory()) {
                File[] videoList = statusFolderFile.listFiles(new VideoExtensionFilter());
                if (videoList != null && videoList.length > 0) {
                    VideoFolderinfo videoFolderinfo = new VideoFolderinfo();
                    // Stored as text: a folder with 7 matching files gets fileCount "7".
                    videoFolderinfo.fileCount = videoList.length + "";
                    videoFolderinfo.folderPath = statusFolderFile.getAbsolutePath();
                    videoFolderinfo.fileSize = statusFolderFile.length();
                    videoFolderinfo.folderName = statusFolderFile.getName();
                    videoFolderinfo.last_modified = statusFolderFile.lastModified();

                    // Tagged New only when a previous open time exists and the folder changed
                    // after it. With lastOpenTime 1000 and last_modified 1500 it is tagged; with
                    // lastOpenTime 0 it never is.
                    if (lastOpenTime > 0 && videoFolderinfo.last_modified > lastOpenTime) {
                        videoFolderinfo.newTag = "New";
                    }

                    return videoFolderinfo;
                }


            }
        } catch (Exception ex) {
            Log.d("Error in Whats app", ex.toString());
        }
        return null;
    }

    private void lockVideos(List<VideoFileInfo> fileDeleteList) {
        // File Move the list
        ArrayList<Integer> arrayList = new ArrayList<>();
        // The single selectedPosition becomes the list of rows to remove once the move completes.
        arrayList.add(selectedPosition);
        // With a PIN set, the files move right away: MoveFilesTask for new Android 11 users,
        // MultiFileMoveTask otherwise. Both receive this fragment, which implements
        // FilesMovedListener.
        if (AppUtils.hasPinSet(getActivity().getApplicationContext())) {

            if (AppUtils.isNewUserOnAndroid11(getActivity())) {
                new MoveFilesTask(getActivity(), this, fileDeleteList, arrayList, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new MultiFileMoveTask(getActivity(), this, fileDeleteList, arrayList, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        } else {
            // Without a PIN, the list and position go to PrivateVideoActivity instead. It is
            // started from the activity, so its result reaches the activity's onActivityResult
            // rather than this fragment's.
            Intent intent = new Intent(getActivity(), PrivateVideoActivity.class);
            intent.putIntegerArrayListExtra("SPARSE_POS_LIST", arrayList);
            intent.putExtra("DATA_LIST", (Serializable) fileDeleteList);
            if (AppUtils.isNewUserOnAndroid11(getActivity())) {
                intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDirR().getPath());
            } else {
                intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(getActivity()).getPath());
            }

            intent.putExtra("Title", getActivity().getResources().getString(R.string.private_videos));
            getActivity().startActivityForResult(intent, 2001);
            AnalyticsLogger.logEvent(getActivity(), "PRIVATE_VIDEO_LOCK_FOLDER", "PRIVATE_VIDEO_LOCK_TAP_FOLDER");
        }
    }

    private void openNetworkStream() {

        // Does nothing when the activity is gone. Offline, it shows the offline sheet instead of
        // opening the stream screen.
        if (AppUtils.isActivityAlive(getActivity())) {
            if (AppUtils.isNetworkConnected(getActivity())) {
                Intent networkStreamIntent = new Intent(getActivity(), NetworkStreamActivity.class);
                startActivity(networkStreamIntent);
                getActivity().overridePendingTransition(R.anim.zoom_in_activity, R.anim.scale_to_center);
            } else {
                AppUtils.showOfflineBottomSheet(getActivity());
            }
        }
    }

    @Override
    public void onStreamRequested() {
        openNetworkStream();
    }

    private void runLayoutAnimation() {

        // The controller must be set before notifyDataSetChanged and scheduleLayoutAnimation, so
        // that the next layout pass plays the fall-down animation on the rebound rows.
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down);
        if (recyclerView != null) {
            recyclerView.setLayoutAnimation(controller);

        }
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (recyclerView != null) {
            recyclerView.scheduleLayoutAnimation();
        }

    }

    /**
     * Each row sorts the view model list in place, pushes it to the adapter and saves its mode to
     * VIDEO_FOLDER_SORT_BY, which sortFolders applies on later loads. The four modes here match
     * sortFolders case by case.
     */
    private void showSortDialog() {
        @SuppressLint("InflateParams")
        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.short_video_folder_bottom, null);
        bottomSheet = DownloaderDialogs.createBottomSheet(getActivity());
        bottomSheet.setContentView(sheetView);
        bottomSheet.show();
        bottomSheet.setCanceledOnTouchOutside(true);
        CheckBox radioButton_date = bottomSheet.findViewById(R.id.checkbox_date);
        CheckBox radioButton_dateoldest = bottomSheet.findViewById(R.id.checkbox_dateoldest);
        CheckBox radioButton_name = bottomSheet.findViewById(R.id.checkbox_name);
        CheckBox radioButton_zToA = bottomSheet.findViewById(R.id.checkbox_name_z_to_a);
        RelativeLayout date = bottomSheet.findViewById(R.id.bydate);
        RelativeLayout dateoldest = bottomSheet.findViewById(R.id.bydateoldest);
        RelativeLayout name = bottomSheet.findViewById(R.id.byname);
        RelativeLayout name_a_to_Z = bottomSheet.findViewById(R.id.byname_z_to_a);



        try {
            // Ticks the box for the saved mode. A value outside 0 to 3 ticks none, and lookup
            // failures are ignored.
            int sort = PrefUtils.getInt(getActivity().getApplicationContext(), "VIDEO_FOLDER_SORT_BY");
            switch (sort) {
                case 0:
                    radioButton_date.setChecked(true);
                    break;
                case 1:
                    radioButton_dateoldest.setChecked(true);
                    break;
                case 2:
                    radioButton_name.setChecked(true);
                    break;
                case 3:
                    radioButton_zToA.setChecked(true);
                    break;

            }
        } catch (Exception ignored) {
        }


        // Mode 0 uses DateFolderComparator's order as is. The sheet closes even when there is no
        // list to sort.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (viewModel != null && viewModel.getFolders() != null) {

                    Collections.sort(viewModel.getFolders(), new DateFolderComparator());


                    viewModel.setFolders(viewModel.getFolders());
                    adapter.updateAndNoitfy(viewModel.getFolders());

                    Toasty.normal(getContext(), "Video folder sorted by newest.").show();
                    PrefUtils.putInt(getContext(), "VIDEO_FOLDER_SORT_BY", 0);

                }

                dismissBottomSheet();
            }
        });

        // Mode 1 uses the same comparator, then reverses the result.
        dateoldest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (viewModel != null && viewModel.getFolders() != null) {

                    Collections.sort(viewModel.getFolders(), new DateFolderComparator());
                    Collections.reverse(viewModel.getFolders());
                    viewModel.setFolders(viewModel.getFolders());
                    adapter.updateAndNoitfy(viewModel.getFolders());
                    if (getContext() != null)
                        PrefUtils.putInt(getContext(), "VIDEO_FOLDER_SORT_BY", 1);
                    Toasty.normal(getContext(), "Sorted by oldest").show();

                }
                dismissBottomSheet();
            }
        });

        // Mode 2 sorts with NameFolderComparator and then reverses, matching case 2 in
        // sortFolders.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (viewModel != null && viewModel.getFolders() != null) {
                    try {

                        Collections.sort(viewModel.getFolders(), new NameFolderComparator());
                        Collections.reverse(viewModel.getFolders());

                        viewModel.setFolders(viewModel.getFolders());
                        adapter.updateAndNoitfy(viewModel.getFolders());
                        Toasty.normal(getContext(), "Sorted by A to Z name").show();
                        PrefUtils.putInt(getContext(), "VIDEO_FOLDER_SORT_BY", 2);
                    } catch (Exception ignored) {
                    }

                }
                dismissBottomSheet();

            }
        });

        // Mode 3 keeps NameFolderComparator's order without reversing, matching case 3 in
        // sortFolders.
        name_a_to_Z.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                if (viewModel != null && viewModel.getFolders() != null) {
                    try {

                        Collections.sort(viewModel.getFolders(), new NameFolderComparator());

                        viewModel.setFolders(viewModel.getFolders());
                        adapter.updateAndNoitfy(viewModel.getFolders());
                        Toasty.normal(getContext(), "Sorted by Z to A name").show();
                        PrefUtils.putInt(getContext(), "VIDEO_FOLDER_SORT_BY", 3);
                    } catch (Exception ignored) {
                    }


                }
                dismissBottomSheet();

            }
        });


    }

    private void dismissDialog() {
        try {
            // Dismisses only a dialog that is showing on a live activity. Errors from dismissing
            // during teardown are swallowed.
            if (AppUtils.isActivityAlive(getActivity()) && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    private void confirmLockFolder(Activity activity, VideoFolderinfo folderinfo, int adapterPosition) {
        String locked = activity.getResources().getString(R.string.lock);
        String content = activity.getResources().getString(R.string.lock_dialog_warning);

        // Only the positive button starts lockFolder. Cancel does nothing, and selectedFolder
        // keeps its value.
        new MaterialDialog.Builder(activity)
                .title(locked + " " + activity.getResources().getString(R.string.video_folder) + "?")
                .theme(Theme.LIGHT)
                .content(content)
                .positiveText(locked).negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        lockFolder(folderinfo, adapterPosition, activity);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).show();
    }

    /**
     * Offers refresh, share, settings and stream. Each row acts, logs which row was used and
     * dismisses the sheet.
     */
    private void showThreeDotMenu() {
        @SuppressLint("InflateParams")
        View sheetView = getActivity().getLayoutInflater().inflate(R.layout.home_three_dot_bottomsheet, null);
        final BottomSheetDialog sheet = DownloaderDialogs.createBottomSheet(getActivity());
        sheet.setContentView(sheetView);
        sheet.show();
        sheet.setCanceledOnTouchOutside(true);


        LinearLayout refresh = sheet.findViewById(R.id.action_refresh);
        LinearLayout share = sheet.findViewById(R.id.action_share_app);
        LinearLayout settings = sheet.findViewById(R.id.action_settings);
        LinearLayout stream = sheet.findViewById(R.id.networkStream);


        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows the same path as the refresh menu item: the dialog and the spinner flag
                // are cleared by the folder observer.
                isRefreshing=true;
                if (viewModel != null) {
                    showDialog();
                    viewModel.getFoldersLiveData();
                }

                AnalyticsLogger.logEventParam(getContext(), "HomePageThreeDotBottomSheet", "Refresh", "Refresh");
                sheet.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppShareHelper.shareApp(getActivity());
                sheet.dismiss();
                AnalyticsLogger.logEventParam(getContext(), "HomePageThreeDotBottomSheet", "ShareApp", "ShareApp");
            }
        });


        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSettings = new Intent(getActivity(), SettingsActivity.class);
                startActivity(intentSettings);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                sheet.dismiss();
                AnalyticsLogger.logEventParam(getContext(), "HomePageThreeDotBottomSheet", "Settings", "Settings");
            }
        });
        stream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked here and again inside openNetworkStream.
                if (AppUtils.isNetworkConnected(getContext())) {

                    openNetworkStream();

                } else {
                    AppUtils.showOfflineBottomSheet(getActivity());
                }
                AnalyticsLogger.logEventParam(getContext(), "HomePageThreeDotBottomSheet", "Stream", "Stream");
                sheet.dismiss();
            }
        });

    }

    /**
     * Sorts in place by the saved mode 0 to 3; any other value leaves the order unchanged.
     * Exceptions, such as those from reading preferences through a detached fragment, are
     * swallowed.
     */
    private void sortFolders(List<VideoFolderinfo> folders) {
        if (folders != null) {

            try {

                int sort = PrefUtils.getInt(getActivity().getApplicationContext(), "VIDEO_FOLDER_SORT_BY");
                switch (sort) {
                    case 0:
                        Collections.sort(folders, new DateFolderComparator());
                        //descending
                        break;
                    case 1:
                        Collections.sort(folders, new DateFolderComparator());
                        Collections.reverse(folders);
                        break;
                    case 2:
                        Collections.sort(folders, new NameFolderComparator());
                        Collections.reverse(folders);
                        break;
                    case 3:
                        Collections.sort(folders, new NameFolderComparator());
                        break;

                    default:
                        break;
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void setZRPMessage() {
        try {
            if (rootView != null) {
                // Both views are looked up and set only when present, so a layout without them is
                // tolerated.
                TextView txtView = (TextView) rootView.findViewById(R.id.textEmpty);
                if (txtView != null) {
                    txtView.setText("Sorry! No Video folder found in SD card/internal storage.");
                }
                ImageView emptyImageView = (ImageView) rootView.findViewById(R.id.imageEmpty);
                if (emptyImageView != null) {
                    emptyImageView.setImageResource(R.drawable.empty_folder);
                }
            }
        } catch (Exception exx) {
        }
    }

    private void showDialog() {
        try {
            // Builds and shows a cancelable loading dialog only while progressDialog is null; when
            // the field already holds a dialog, nothing is shown.
            if (AppUtils.isActivityAlive(getActivity()) && progressDialog == null) {
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(true);

                progressDialog.show();

            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onVideosFetched(List<VideoFileInfo> videoFileList, VideoAction action) {
        // Handles only LOCK_VIDEO results with at least one file. On Android 11 and later, it
        // keeps the list in fileList for the 20118 result and requests write access to every file
        // path. Earlier versions lock immediately.
        if (action.name().equalsIgnoreCase(VideoAction.LOCK_VIDEO.name())) {
            if (videoFileList != null && videoFileList.size() > 0) {
                if (AppUtils.isAndroid11OrLater()) {
                    fileList.clear();
                    fileList = videoFileList;
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (VideoFileInfo info : videoFileList) {
                        arrayList.add(info.file_path);
                    }
                    MediaUtils.requestWriteFiles(getActivity(), arrayList);
                } else {
                    lockVideos(videoFileList);
                }

            }
        }
    }

    @Override
    public void onFilesMoved(ArrayList<Integer> selectedPositions) {//After a folder is LOCKED

        // Uses only the first position and bounds-checks it. With five folders, position 2 removes
        // the third row, while -1 or 5 is ignored.
        if (this.adapter != null && this.adapter.folderList != null && selectedPositions != null && selectedPositions.size() > 0) {
            int moved_position = selectedPositions.get(0);
            if(moved_position>-1 && moved_position<adapter.folderList.size()) {
                this.adapter.folderList.remove(moved_position);
                this.adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onPositionChanged(int newVideos) {
        // Forwards the count of new videos to the adapter, when one exists.
        if (adapter != null) {
                adapter.setNewVideoCount(newVideos);
        }
    }

    @Override
    public void onLockFolderClicked(VideoFolderinfo folder, int position) {
        // The value passed as position is kept as selectedPosition. It is the adapter row
        // removed by onFilesMoved once the lock finishes. selectedFolder is saved too, so the
        // 111111 result can resume the confirmation after folder access is granted.
        selectedPosition = position;
        selectedFolder = folder;
        String hdUri = PrefUtils.getString(getActivity(), "HIDER_URI", null);
        if (AppUtils.isNewUserOnAndroid11(getActivity()) && hdUri == null) {
            PermissionHelper.PermissionLauncher.showStorageAccessDialog(this.getActivity(), true);
        } else {
            if (folder != null) {
             confirmLockFolder(getActivity(), folder, selectedPosition);
            }

        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface FolderClickListener {
        /**
         * Not called by this class; the listener is handed to the adapter instead.
         */
        void onFolderOpened(VideoFolderinfo folderinfo);
        /**
         * Called when the profile menu item is chosen.
         */
        void onProfileSelected();
        /**
         * Called when the view model delivers a null folder list, after the zero page is shown.
         */
        void onNoVideoFolders();
    }
}
