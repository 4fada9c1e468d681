/*
 * Lets the user multi-select videos from a folder or from all videos, then either move them into a
 * private folder (lock mode) or add them to a playlist or favourites in the playlist database (add
 * mode, when opened from a playlist). Videos arrive through a view model LiveData that is observed
 * only once storage permission is held. Selection is a SparseBooleanArray keyed by position in the
 * view model's recent list and shared with the adapter. Position lists are sorted in descending
 * order before files are resolved and removed. After a move or add the selection is cleared and
 * the host activity is finished.
 */
package com.ixrovel.music.selected;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velvodor.fenster.loader.VideoPlaybackUtils;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.utils.StringUtils;
import com.ixrovel.music.filemove.FilesMovedListener;
import com.ixrovel.music.filemove.MoveFilesTask;
import com.ixrovel.music.filemove.MultiFileMoveTask;
import com.ixrovel.music.fragments.VideoFileViewModel;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.music.videoplaylist.PlaylistDao;
import com.ixrovel.music.videoplaylist.PlaylistEntity;
import com.ixrovel.music.videoplaylist.VideoPlaylistDatabase;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BridgeBaseFragment;
import com.ixrovel.themelibrary.ColorPickerListener;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.ixrovel.themelibrary.ui.LoadingDialog;
import pub.devrel.easypermissions.EasyPermissions;
import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SelectVideoFragment extends BridgeBaseFragment implements FilesMovedListener, ColorPickerListener, EasyPermissions.PermissionCallbacks, SearchView.OnQueryTextListener, ItemBindListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PATH = "PATH";
    private static final String ARG_FROM_FAV = "ARG_FROM_FAV";
    private static final String ARG_ALL_VIDEOS = "ARG_ALL_VIDEOS";
    private static final String ARG_FROM_PLAYLIST = "ARG_FROM_PLAYLIST";
    private static final String ARG_PLAYLIST_NAME = "ARG_PLAYLIST_NAME";
    /**
     * Replaced in onCreate by the ARG_PATH argument, so it is null if newInstance was given a null
     * path.
     */
    private String folderPath = "";
    private boolean showAllVideos;
    private VideoFileViewModel viewModel;

    private RecyclerView recyclerView;
    private VideoSelectListener listener;
    private View emptyView;
    private VideoSelectAdapter adapter;
    /**
     * Holds only true entries, because deselectItem deletes keys rather than storing false, so
     * size() equals the number of selected rows. It is created in onActivityCreated and is null
     * before that.
     */
    private SparseBooleanArray selectedItems;
    private TextView cancelText;
    private String playlistName;
    private CheckBox selectAllCheckBox;
    private LoadingDialog progressDialog;
    private TextView selectCountText, actionText;
    BottomSheetDialog bottomSheet = null;
    private View rootView;
    private View lockLayout;
    /**
     * The lock label and message are replaced by string resources in onCreateView; the add label
     * and message keep these literals.
     */
    private String lockLabel = "Lock ";
    private String lockMessage = "Videos will be moved in private folder. Only you can watch them.";
    private String addLabel = "Add ";
    private String addMessage = "Videos will be Added in your selected playlist.";
    private boolean fromPlaylist=false;
    private boolean fromFavourites=false;
    /**
     * Stays -1 until a lock starts, then holds the number of selected positions; the Android 11
     * path also uses it as its loop bound.
     */
    int pendingCount = -1;

    /**
     * Analytics are logged only in lock mode; the host is finished and the selection and recycled
     * views are then reset.
     */
    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!fromPlaylist) {
                AnalyticsLogger.logEventParam(getContext(), "PrivateVideos_Add", "Action", "Cancel");
            }
            getActivity().finish();
            resetAfterAction();
        }
    };
    /**
     * The confirmation dialog opens only when something is selected, but the Lock analytics event
     * is logged in either case.
     */
    View.OnClickListener lockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedItems.size() > 0) {
                onLockClicked();
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getContext(), "No video selected from list", Toast.LENGTH_SHORT).show();
            }
            AnalyticsLogger.logEventParam(getContext(), "PrivateVideos_Add", "Action", "Lock");
        }
    };
    View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedItems.size() > 0) {
                onAddClicked();
            } else {
                Toast.makeText(getContext(), "No video selected from list", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private View lockClickView;

    public SelectVideoFragment() {
    }


    private void onAddClicked() {
        if (AppUtils.isActivityAlive(getActivity()))

            showAddToPlaylistDialog(getActivity());
    }

    /**
     * Clearing the recycled view pool discards cached view holders, so rows are created and bound
     * afresh instead of being reused.
     */
    private void resetAfterAction() {
        clearSelection();
        recyclerView.getRecycledViewPool().clear();
    }

    /**
     * The observation is tied to the view lifecycle owner, so it is dropped when the view is
     * destroyed; each call adds a new observation.
     */
    private void observeVideos() {
        Observer<List<VideoFileInfo>> listObserver = this::onVideosLoaded;
        viewModel.loadVideos("", folderPath, showAllVideos, "").observe(getViewLifecycleOwner(), listObserver);
    }

    /**
     * Keeps the items whose file_name contains the constraint, ignoring case, in their original
     * order; for example "Trip.MP4" matches "mp4".
     */
    private LinkedList<VideoFileInfo> filterVideos(LinkedList<VideoFileInfo> videoFileInfoList, String constraint) {

        if (videoFileInfoList == null && StringUtils.isEmpty(constraint)) {
            return null;
        }

        LinkedList<VideoFileInfo> filteredLists = new LinkedList<>();
        for (VideoFileInfo videoFileInfo : videoFileInfoList) {
            if (videoFileInfo.file_name.toLowerCase().contains(constraint.toLowerCase())) {
                filteredLists.add(videoFileInfo);
            }
        }
        return filteredLists;
    }

    /**
     * Both casts require the view model to emit a LinkedList. The list becomes the recent list,
     * which adapter positions and selection keys index. The cached list is set from it and is what
     * search restores. A null or empty list shows the empty view and hides the list, the action
     * bar, the count and select-all.
     */
    private void onVideosLoaded(List<VideoFileInfo> videoFileInfoList) {
        dismissDialog();
        if (videoFileInfoList != null && videoFileInfoList.size() > 0) {

            if (adapter != null) {
                adapter.setVideoList((LinkedList<VideoFileInfo>) videoFileInfoList);
            }
            viewModel.setRecentVideos((LinkedList<VideoFileInfo>) videoFileInfoList);
            viewModel.setCachedVideos(viewModel.getRecentVideos());
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            lockLayout.setVisibility(View.VISIBLE);
            selectCountText.setVisibility(View.VISIBLE);
            selectAllCheckBox.setVisibility(View.VISIBLE);
        } else if (videoFileInfoList == null || videoFileInfoList.size() == 0) {

            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            lockLayout.setVisibility(View.GONE);
            selectCountText.setVisibility(View.GONE);
            selectAllCheckBox.setVisibility(View.GONE);
        }
        dismissDialog();
    }

    private void onLockClicked() {
        if (AppUtils.isActivityAlive(getActivity()))
            showLockDialog(getActivity());
    }


    /**
     * Positions are sorted in descending order so that onFilesMoved can remove them one index at a
     * time without shifting the ones still to remove. For example, 2, 7 and 5 become 7, 5 and 2;
     * removing 7 first leaves 5 and 2 valid. With a PIN set, a background move task runs with this
     * fragment as its FilesMovedListener. Without one, PrivateVideoActivity is started with the
     * positions, files, target path and title.
     */
    private void moveToPrivateFolder() {
        if (selectedItems != null && selectedItems.size() > 0) {
            ArrayList<Integer> mPositionList = new ArrayList<>();
            for (int i = 0; i < selectedItems.size(); i++) {
                mPositionList.add(selectedItems.keyAt(i));
            }
            pendingCount = mPositionList.size();
            Collections.sort(mPositionList);
            Collections.reverse(mPositionList);
            List<VideoFileInfo> fileList = VideoPlaybackUtils.selectVideos(mPositionList, viewModel.getRecentVideos());

            // MoveFilesTask serves new users on Android 11 and MultiFileMoveTask everyone else;
            // both run on the shared thread pool so several can run in parallel.
            if (AppUtils.hasPinSet(getContext())) {
                if (AppUtils.isNewUserOnAndroid11(getActivity())) {
                    new MoveFilesTask(getActivity(), this, fileList, mPositionList, false)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    new MultiFileMoveTask(getActivity(), this, fileList, mPositionList, false)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {

                Intent intent = new Intent(getActivity(), PrivateVideoActivity.class);
                intent.putIntegerArrayListExtra("SPARSE_POS_LIST", mPositionList);
                intent.putExtra("DATA_LIST", (Serializable) fileList);

                if (AppUtils.isNewUserOnAndroid11(getActivity())) {
                    intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDirR().getPath());
                } else {
                    intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(getActivity()).getPath());
                }

                intent.putExtra("Title", getContext().getResources().getString(R.string.private_videos));
                // onActivityResult in this fragment reacts only to request code 20118, so a result
                // for 2001 takes no further action here.
                startActivityForResult(intent, 2001);
                AnalyticsLogger.logEvent(getContext(), "PRIVATE_VIDEO_LOCK", "PRIVATE_VIDEO_LOCK_TAP");
            }
        }
    }

    /**
     * Packs every option into arguments so that onCreate can restore them when the system
     * recreates the fragment.
     */
    public static SelectVideoFragment newInstance(String path, boolean showAllVideos, boolean fromPlaylist, boolean fromFavourites, String playlistName) {
        SelectVideoFragment selectVideoFragment = new SelectVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ALL_VIDEOS, showAllVideos);
        args.putBoolean(ARG_FROM_PLAYLIST, fromPlaylist);
        args.putBoolean(ARG_FROM_FAV,fromFavourites);
        args.putString(ARG_PLAYLIST_NAME, playlistName);
        args.putString(ARG_PATH, path);
        selectVideoFragment.setArguments(args);
        return selectVideoFragment;
    }

    /**
     * DAO calls run on the calling thread, which is the dialog click. In favourites mode, a path
     * that already exists anywhere gets its favourite flag and timestamp updated; otherwise a
     * favourite entity with an empty playlist name is inserted, and analytics are logged once per
     * file. In playlist mode a file is inserted only if that playlist lacks it, and nothing is
     * added when playlistName is null.
     */
    private void addToPlaylistDb(List<VideoFileInfo> fileInfo) {

        PlaylistDao playlistDao = VideoPlaylistDatabase.getInstance(getActivity()).playlistDao();
        for (VideoFileInfo file : fileInfo) {


            if (fromFavourites) {
                boolean isExists = playlistDao.existsByPath(file.file_path);
                if (isExists) {
                    /*UPDATE*/
                    playlistDao.updateIsFav(file.file_path, true, System.currentTimeMillis());
                } else {
                    /*INSERT*/
                    playlistDao.insertVideos(new PlaylistEntity(file, true, System.currentTimeMillis(), System.currentTimeMillis(),"", null));
                }

                AnalyticsLogger.logEventParam(getActivity(), "Playlist_MyFavourite",
                        "Add_More", "Add");

            } else {
                if (playlistName != null) {
                    boolean isExistsInPlaylist = playlistDao.existsInPlaylist(file.file_path, playlistName);
                    if (!isExistsInPlaylist) {
                        playlistDao.insertVideos(new PlaylistEntity(file, false, System.currentTimeMillis(), System.currentTimeMillis(), playlistName, file.file_path));
                    }
                }
            }
        }
    }

    private void onSelectAllChecked() {
        selectAllItems();
    }


    /**
     * The title joins the label, the selected count and the videos string, so addLabel's trailing
     * space plus the separator gives two spaces before the count.
     */
    private void showAddToPlaylistDialog(Activity activity) {


        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);

        dialogBuilder
                .title( addLabel + " " + selectedItems.size()+" "+getContext().getResources().getString(R.string.videos))
                .theme(Theme.LIGHT)
                .content(addMessage)
                .positiveText(addLabel)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                        // Selected files are resolved in descending position order like the lock
                        // path. After the database write, the UI is reset and the host finished
                        // before the success toast with the count is shown.
                        if (selectedItems != null && selectedItems.size() > 0) {
                            ArrayList<Integer> mList = new ArrayList<>();
                            for (int i = 0; i < selectedItems.size(); i++) {
                                mList.add(selectedItems.keyAt(i));
                            }
                            Collections.sort(mList);
                            Collections.reverse(mList);

                            List<VideoFileInfo> fileList = VideoPlaybackUtils.selectVideos(mList, viewModel.getRecentVideos());
                            addToPlaylistDb(fileList);

                            selectAllCheckBox.setChecked(false);
                            selectCountText.setText("0");
                            resetAfterAction();
                            getActivity().finish();

                            Toast toast = Toasty.success(getContext(), mList.size() +" "+getContext().getResources().getString(R.string.add_video), Toast.LENGTH_SHORT, true);
                            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 150);
                            toast.show();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancelling logs analytics only in favourites mode.
                        if(fromFavourites){
                            AnalyticsLogger.logEventParam(getActivity(), "Playlist_MyFavourite",
                                    "Add_More", "Cancel");
                        }
                    }
                })
                .show();
    }

    /**
     * Checking that the activity is alive avoids dismissing a dialog whose window belongs to a
     * finishing activity.
     */
    private void dismissDialog() {
        if (AppUtils.isActivityAlive(getActivity())) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * New users on Android 11 do not move files here. Their selected paths are collected and write
     * access is requested through MediaUtils, and onActivityResult calls moveToPrivateFolder when
     * code 20118 returns RESULT_OK. Everyone else moves immediately.
     */
    private void showLockDialog(Activity activity) {

        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(activity);
        dialogBuilder
                .title(lockLabel + " " + selectedItems.size()+" "+getContext().getResources().getString(R.string.videos))
                .theme(Theme.LIGHT)
                .content(lockMessage)
                .positiveText(lockLabel)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {


                        if (AppUtils.isNewUserOnAndroid11(getActivity())) {
                            if (selectedItems != null && selectedItems.size() > 0) {
                                ArrayList<Integer> mPositionList = new ArrayList<>();
                                for (int i = 0; i < selectedItems.size(); i++) {
                                    mPositionList.add(selectedItems.keyAt(i));
                                }
                                pendingCount = mPositionList.size();
                                Collections.sort(mPositionList);
                                Collections.reverse(mPositionList);

                                // Collect the file paths of the selected videos still in the list
                                final int size = viewModel.getRecentVideos().size();
                                ArrayList<String> filePaths = new ArrayList<>(pendingCount);
                                for (int index = 0; index < pendingCount; index++) {
                                    try {
                                        int position = mPositionList.get(index);
                                        if (position < size) {
                                            VideoFileInfo videoFileInfo = viewModel.getRecentVideos().get(position);
                                            if (videoFileInfo != null) {
                                                filePaths.add(videoFileInfo.file_path);
                                            }
                                        }
                                    } catch (IndexOutOfBoundsException ignored) {
                                    }
                                }
                                MediaUtils.requestWriteFiles(getActivity(), filePaths);
                            }
                        } else {
                            moveToPrivateFolder();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();
    }

    /**
     * Fills the empty-state text and image when the views exist; any failure is reported to the
     * crash reporter instead of being thrown.
     */
    private void setZRPMessage() {
        try {
            if (rootView != null) {
                TextView textEmpty = rootView.findViewById(R.id.textEmpty);
                if (textEmpty != null) {
                    textEmpty.setText(getResources().getString(R.string.no_video_find));
                }
                ImageView imgEmpty = rootView.findViewById(R.id.imageEmpty);
                if (imgEmpty != null) {
                    imgEmpty.setImageResource(R.drawable.empty_video);
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Issue in set ZRP Video", e));
        }
    }

    /**
     * The current dialog is dismissed first so that only one loading dialog is referenced at a
     * time; it can be cancelled by back or an outside touch.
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
     * The host activity must implement this, because onAttach throws otherwise; the adapter
     * receives it in onCreateView.
     */
    public interface VideoSelectListener {
        void onVideosSelected(List<VideoFileInfo> videosSelected, int videoSelectCount);
    }


    /**
     * Marks every index of the current recent list, which is the filtered list while a search is
     * active. With 12 videos the count reads "12/12". The checkbox is not touched here, because
     * its own click already checked it.
     */
    public void selectAllItems() {

        if (viewModel.getRecentVideos() != null && viewModel.getRecentVideos().size() > 0) {

            for (int index = 0; index < viewModel.getRecentVideos().size(); index++) {
                if (selectedItems != null) {
                    selectedItems.put(index, true);
                }
            }

            String count = selectedCount() + "/" + viewModel.getRecentVideos().size();
            selectCountText.setText(count);

            if (adapter != null) {
                adapter.setCheckedItems(selectedItems);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * The select-all checkbox follows the selection size. With 5 videos, selecting a fourth shows
     * "4/5" unchecked, and selecting the fifth shows "5/5" checked.
     */
    public void selectItem(int position) {

        if (selectedItems != null)
            selectedItems.put(position, true);
        String count = selectedCount() + "/" + viewModel.getRecentVideos().size();
        selectCountText.setText(count);

        if (adapter != null) {
            adapter.setCheckedItems(selectedItems);
            adapter.notifyDataSetChanged();
        }

        if (viewModel.getRecentVideos().size() == selectedItems.size()) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }

    }

    /**
     * The count text is not reset here, so callers set it to "0" themselves.
     */
    public void clearSelection() {
        if (selectedItems != null) {
            selectedItems.clear();
        }

        if (adapter != null) {
            adapter.setCheckedItems(selectedItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The (int) cast calls remove(int index) rather than remove(Object). Indices are removed in
     * the order given, so callers must pass them in descending order. Any exception is sent to the
     * crash reporter, and the toast appears only while a context is still attached.
     */
    @Override
    public void onFilesMoved(ArrayList<Integer> positionList) {

        try {
            if (positionList != null && positionList.size() > 0) {

                for (int i = 0; i < positionList.size(); i++) {
                    viewModel.getRecentVideos().remove((int) positionList.get(i));
                }

                adapter.setVideoList(viewModel.getRecentVideos());
                if (getContext() != null) {
                    selectAllCheckBox.setChecked(false);
                    selectCountText.setText("0");
                    resetAfterAction();
                    getActivity().finish();


                    Toast toast = Toasty.success(getContext(), positionList.size() + " "+getContext().getResources().getString(R.string.move_video), Toast.LENGTH_SHORT, true);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 150);
                    toast.show();
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("On Moved file Error", e));
        }
    }

    public int selectedCount() {
        if (selectedItems != null) {
            return selectedItems.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns a new LinkedList, so the adapter's list is a separate instance from the view
     * model's, while the elements are shared; null when nothing is loaded.
     */
    public LinkedList<VideoFileInfo> getVideoListCopy() {
        if (viewModel.getRecentVideos() != null) {
            return new LinkedList<VideoFileInfo>(viewModel.getRecentVideos());
        } else {
            return null;
        }
    }

    /**
     * The key is deleted instead of being set to false, which keeps selectedItems.size() equal to
     * the selected count.
     */
    public void deselectItem(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        }

        String count = selectedCount() + "/" + viewModel.getRecentVideos().size();
        selectCountText.setText(count);

        adapter.setCheckedItems(selectedItems);
        adapter.notifyDataSetChanged();

        if (viewModel.getRecentVideos().size() == selectedItems.size()) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
    }

    /**
     * Each row click toggles the state of the position captured when the row was bound.
     */
    @Override
    public void onItemBound(final View view, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItems != null) {
                    if (selectedItems.get(position)) {
                        deselectItem(position);
                    } else {
                        selectItem(position);
                    }
                }
            }
        });
    }

    @Override
    public void onItemLongPressed(View view, int position) {

    }

    /**
     * The checked flag is ignored; the toggle follows the stored state for the position.
     */
    @Override
    public void onItemChecked(boolean checked, int position) {
        if (selectedItems.get(position)) {
            deselectItem(position);
        } else {
            selectItem(position);
        }
    }

    /**
     * The selection array is created here, before loading starts. Without storage permission the
     * request is made, and onPermissionsGranted later starts loading through EasyPermissions,
     * which onRequestPermissionsResult forwards to.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        selectedItems = new SparseBooleanArray();

        AnalyticsLogger.logScreenView(getActivity(), "VIDEO_LIST_SCREEN");
        if (AppUtils.checkStoragePermissions(getContext())) {
            showDialog();
            observeVideos();
        } else {
            AppUtils.requestStoragePermission(getActivity());
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 20118 is handled; a result other than RESULT_OK shows a toast and moves
        // nothing.
        if (requestCode == 20118) {
            if (resultCode == Activity.RESULT_OK) {
                moveToPrivateFolder();
            } else {
                Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Attaching to a host that does not implement VideoSelectListener throws immediately.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VideoSelectListener) {
            listener = (VideoSelectListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("Configuration changes", "" + newConfig.orientation);

        super.onConfigurationChanged(newConfig);
    }

    /**
     * The view model is scoped to this fragment, so it outlives configuration changes; the
     * arguments set mode, path, playlist and favourites flags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(VideoFileViewModel.class);
        if (getArguments() != null) {
            folderPath = getArguments().getString(ARG_PATH);
            showAllVideos = getArguments().getBoolean(ARG_ALL_VIDEOS);
            fromPlaylist = getArguments().getBoolean(ARG_FROM_PLAYLIST);
            fromFavourites= getArguments().getBoolean(ARG_FROM_FAV);
            playlistName = getArguments().getString(ARG_PLAYLIST_NAME);
        }
    }

    /**
     * The mode chosen in onCreate decides whether the action button adds to a playlist or locks,
     * and the same view is given the matching click listener.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_select_vide, container, false);
        recyclerView = rootView.findViewById(R.id.list);
        emptyView = rootView.findViewById(R.id.zeropage);
        selectCountText = rootView.findViewById(R.id.selectItem);
        selectAllCheckBox = rootView.findViewById(R.id.select_all);
        lockLayout = rootView.findViewById(R.id.lock_layout);
        cancelText = rootView.findViewById(R.id.cancel);
        actionText = rootView.findViewById(R.id.text);
        lockClickView = rootView.findViewById(R.id.lock_click);

        CrashReporter.applyFont2ToAll(cancelText, actionText);

        if(fromPlaylist)
        {
            actionText.setText("ADD");
            lockClickView.setOnClickListener(addClickListener);

        }else{
            actionText.setText("LOCK");
            lockClickView.setOnClickListener(lockClickListener);
        }


        cancelText.setOnClickListener(cancelClickListener);


        // The lock label and message come from string resources here, so they are ready before any
        // dialog opens.
        lockLabel =getContext().getResources().getString(R.string.lock);
        lockMessage =getContext().getResources().getString(R.string.msg_private);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // The adapter gets this fragment both as bind callback and as the source of selection
        // state, and gets the host listener.
        adapter = new VideoSelectAdapter(this, getActivity(), listener, this);
        setZRPMessage();
        recyclerView.setAdapter(adapter);


        // A CheckBox toggles before onClick runs, so isChecked already holds the new state:
        // checked selects all, unchecked clears and resets the count to "0".
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectAllCheckBox.isChecked())
                    onSelectAllChecked();
                else {
                    clearSelection();
                    selectCountText.setText("0");
                }

            }
        });
        return rootView;
    }

    /**
     * The host gets RESULT_OK whenever this fragment is destroyed, whether or not anything was
     * moved or added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference after detach keeps the fragment from holding the activity.
        listener = null;
    }

    /**
     * Reached through EasyPermissions after the user grants storage access, and starts the same
     * loading as onActivityCreated.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        showDialog();
        observeVideos();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Queries of zero or one character restore the cached list, while longer ones filter it: "c"
     * shows all, and "ca" keeps names containing "ca". Any filtering error restores the cached
     * list. The adapter always receives a copy of the resulting recent list.
     */
    @Override
    public boolean onQueryTextChange(String newText) {

        if (newText == null || newText.length() <= 1) {
            viewModel.setRecentVideos(viewModel.getCachedVideos());
        } else {
            try {
                viewModel.setRecentVideos(filterVideos(viewModel.getCachedVideos(), newText));
            } catch (Exception e) {
                viewModel.setRecentVideos(viewModel.getCachedVideos());
                CrashReporter.logException(new Throwable("On Query text  ", e));
            }
        }
        adapter.setVideoList(getVideoListCopy());
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Bookmarks are refreshed on each return to the screen, since they may have changed elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.refreshBookmarks();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Toggles the position in the same way as a row click, ignoring the call if the selection has
     * not been created yet.
     */
    @Override
    public void onPositionSelected(int position) {
        if (selectedItems != null) {
            if (selectedItems.get(position)) {
                deselectItem(position);
            } else {
                selectItem(position);
            }
        }
    }
}
