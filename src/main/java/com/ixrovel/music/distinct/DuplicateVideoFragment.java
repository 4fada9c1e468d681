/*
 * Shows duplicate-video groups for a folder path and lets the user delete copies. A
 * VideoListLoadTask loads the videos in the background. It reports back through onVideosLoaded,
 * which derives the groups with RootHelper.getDuplicate and passes them to a DuplicateVideoAdapter
 * grid. duplicateGroups keeps the unfiltered groups, and duplicateVideos is what is shown, which
 * search text can narrow. The action-bar delete works on the shown groups, either through a system
 * delete request or by deleting files directly. The list reloads after an approved request with
 * code 20108 or after a failed direct delete. The host must implement DuplicateVideoListener.
 */
package com.ixrovel.music.distinct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.airbnb.lottie.LottieAnimationView;
import com.velvodor.fenster.model.RootHelper;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.photosgallery.ui.UniformSpacingItemDecoration;
import com.ixrovel.music.callback.VideoListCallback;
import com.ixrovel.music.recent.VideoListLoadTask;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DuplicateVideoFragment extends Fragment implements
        SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener,
        VideoListCallback {
    /**
     * Default of 2, replaced by the "column-count" argument in onCreate.
     */
    private int columnCount = 2;
    private DuplicateVideoListener listener;
    private DuplicateVideoAdapter adapter;
    /**
     * Rows currently shown, which may be a search-filtered subset of duplicateGroups.
     */
    private List<VideoFileInfo> duplicateVideos = new LinkedList<>();
    /**
     * Every loaded video, searched by hashCode to find the copies of a group.
     */
    private List<VideoFileInfo> allVideos = new LinkedList<>();
    private List<VideoFileInfo> duplicateGroups = new LinkedList<>();
    /**
     * Reset before each direct bulk delete and set when any File.delete fails.
     */
    private boolean deleteFailed;
    private String path = "";
    private boolean showAllVideos;
    private RecyclerView recyclerView;
    private View emptyView;
    private LoadingDialog progressDialog;
    LottieAnimationView animationView;
    private ActivityCallback fragmentListener;
    /**
     * Paths gathered for one system delete request; cleared before each request.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Case-insensitive substring match on the file name that builds a new list and leaves the
     * input as it was. For example, "CLIP" matches "my_clip.mp4".
     */
    private List<VideoFileInfo> filterVideos(List<VideoFileInfo> videoFileInfoList, String query) {
        List<VideoFileInfo> fileInfoList = new LinkedList<>();
        for (VideoFileInfo fileInfo : videoFileInfoList) {
            if (fileInfo.file_name.toLowerCase().contains(query.toLowerCase())) {
                fileInfoList.add(fileInfo);
            }
        }
        return fileInfoList;
    }


    public DuplicateVideoFragment() {
    }

    /**
     * The argument keys must match the ones read in onCreate.
     */
    public static DuplicateVideoFragment newInstance(int columnCount, String path, boolean showAllVideos) {
        DuplicateVideoFragment fragment = new DuplicateVideoFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putBoolean("ALL_VIDEOS", showAllVideos);
        args.putString("PATH", path);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The loops inside read the field duplicateVideos, which holds the rows currently shown; the
     * "keep single copy each" checkbox starts checked.
     */
    private void showDeleteDialog(final Activity activity, final List<VideoFileInfo> duplicateVideos) {
        new MaterialDialog.Builder(activity)
                .title(R.string.delete_dialog_title)
                .theme(Theme.LIGHT)
                .content(R.string.all_delete_dialog_content)
                .checkBoxPromptRes(R.string.keep_single_copy_each, true, null)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {
                        // New users on Android 11 get one system delete request for every
                        // collected path, and the list reloads when result 20108 comes back.
                        // Everyone else has files removed directly with File.delete, and then the
                        // screen closes unless a delete failed.
                        if (AppUtils.isNewUserOnAndroid11(getActivity()) ) {

                            // Clearing first keeps paths from an earlier request out of this one.
                            selectedPaths.clear();
                            for (int i = 0; i < DuplicateVideoFragment.this.duplicateVideos.size(); i++) {
                                collectPaths(allVideos, dialog.isPromptCheckBoxChecked(), DuplicateVideoFragment.this.duplicateVideos.get(i), i);
                            }
                            MediaUtils.requestDeleteFilesAsync(getActivity(),selectedPaths);
                        } else {
                            deleteFailed = false;
                            // Walk backwards since deleting may remove entries from the list
                            for (int i = DuplicateVideoFragment.this.duplicateVideos.size() - 1; i >= 0; i--) {
                                deleteFiles(allVideos, dialog.isPromptCheckBoxChecked(), DuplicateVideoFragment.this.duplicateVideos.get(i), i);
                            }
                            // Pushes the list left after the removals to the adapter before the
                            // outcome is reported.
                            adapter.updateAndNoitfy(DuplicateVideoFragment.this.duplicateVideos);
                            if (deleteFailed) {
                                Toast.makeText(getActivity(), "Some duplicate video(s) could not be deleted.", Toast.LENGTH_LONG).show();
                                onRefresh();
                            } else {
                                Toast.makeText(getActivity(), "Duplicate video(s) have been deleted successfully.", Toast.LENGTH_LONG).show();
                                getActivity().finish();
                            }
                        }
                    }
                })
                .onNegative(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * Every entry of allVideos whose hashCode equals the group's is treated as a copy. Checked
     * keeps the first match, deletes the rest and sets the count to 1. For example, copies A, B
     * and C delete B and C. Unchecked deletes every copy and removes the row. A single-file row is
     * removed only when its delete succeeds. The group branches record a failed File.delete in
     * deleteFailed.
     */
    private void deleteFiles(List<VideoFileInfo> allVideos, boolean isChecked, VideoFileInfo videoItemDetails, int position) {
        List<VideoFileInfo> data = new LinkedList<>();
        if (videoItemDetails.getCount() > 1 && allVideos != null) {
            for (VideoFileInfo fileInfo : allVideos) {
                if (fileInfo.hashCode() == videoItemDetails.hashCode()) {
                    data.add(fileInfo);
                }
            }
            if (isChecked) {
                for (int i = 0; i < data.size(); i++) {
                    if (i != 0) {
                        File f = new File(data.get(i).file_path);
                        if (!f.delete()) {
                            deleteFailed = true;
                        }
                    }
                }
                // The row stays in place with its count set to 1, so the view is redrawn now.
                duplicateVideos.get(position).setCount(1);
                adapter.notifyDataSetChanged();

            } else {
                for (int i = 0; i < data.size(); i++) {
                    File f = new File(data.get(i).file_path);
                    if (!f.delete()) {
                        deleteFailed = true;
                    }
                }
                duplicateVideos.remove(position);
            }
        } else {
            File f = new File(videoItemDetails.file_path);
            if (f.delete()) {
                duplicateVideos.remove(position);
            }
        }
    }

    /**
     * Adds to selectedPaths without touching the rows. A checked group of three copies contributes
     * two paths, leaving out the first match, and a single-file row contributes its own path.
     */
    private void collectPaths(List<VideoFileInfo> allVideos, boolean isChecked, VideoFileInfo videoItemDetails, int position) {
        ArrayList<String> pathList = new ArrayList<>();
        if (videoItemDetails.getCount() > 1 && allVideos != null) {
            for (VideoFileInfo fileInfo : allVideos) {
                if (fileInfo.hashCode() == videoItemDetails.hashCode()) {
                    pathList.add(fileInfo.file_path);
                }
            }
            if (isChecked) {
                if (pathList.size() > 0) {
                    pathList.remove(0);
                }
            }
        } else {
            pathList.add(videoItemDetails.file_path);
        }
        selectedPaths.addAll(pathList);
    }

    /**
     * Runs after onCreateView, which sets animationView. It starts the first background load, and
     * onVideosLoaded hides the animation again.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is created cancelable but not shown here; onVideosLoaded dismisses it only if
        // it is showing.
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        animationView.setVisibility(View.VISIBLE);
        new VideoListLoadTask(getContext(), this, path, showAllVideos, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        setHasOptionsMenu(true);
        AnalyticsLogger.logScreenView(getActivity(), "DUPLICATE_VIDEO_LIST_SCREEN");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 20108 is handled: RESULT_OK reloads the list, and any other result shows a toast.
        if(requestCode == 20108){
            if(resultCode == Activity.RESULT_OK){
                onRefresh();
            }else {
                Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without DuplicateVideoListener fails at attach time; ActivityCallback is optional
        // and stays null if absent.
        if (context instanceof DuplicateVideoListener) {
            listener = ((DuplicateVideoListener) context);
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
        if (context instanceof ActivityCallback) {
            fragmentListener = (ActivityCallback) context;
        }
    }

    /**
     * Arguments are read here, before onCreateView uses columnCount for the grid.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
            path = getArguments().getString("PATH");
            showAllVideos = getArguments().getBoolean("ALL_VIDEOS");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ditinct_video_actionbar_menu_options, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is expected to contain a RecyclerView with id list; otherwise no adapter is
        // created.
        View view = inflater.inflate(R.layout.fragment_duplicate_videoitem_list, container, false);
        View contentView = view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.zeropage);
        animationView = view.findViewById(R.id.lotte_animation);
        animationView.setAnimation(R.raw.lotte);
        animationView.playAnimation();
        // Set the adapter
        if (contentView instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) contentView;
            recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            // The adapter starts with the current list objects, and later loads swap them through
            // updateAndNoitfy and setFullList.
            adapter = new DuplicateVideoAdapter(allVideos, duplicateVideos, listener, columnCount);
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
            recyclerView.addItemDecoration(new UniformSpacingItemDecoration(spacingInPixels));
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host references keeps this fragment from calling a detached activity.
        listener = null;
        fragmentListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar delete item opens the bulk delete dialog.
        if (item.getItemId() == R.id.action_delete) {
            deleteSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Queries longer than two characters filter the groups, and anything shorter or null shows
     * every group.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering starts at 3 characters and searches the duplicate groups. A shorter or null
        // query shows every duplicate group.
        if (newText != null && newText.length() > 2) {
            duplicateVideos = filterVideos(duplicateGroups, newText);
        } else {
            duplicateVideos = duplicateGroups;
        }
        adapter.updateAndNoitfy(duplicateVideos);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra, since filtering already follows each text change.
        return false;
    }

    /**
     * Reloads without showing the loading animation; the result comes back through onVideosLoaded.
     */
    @Override
    public void onRefresh() {
        new VideoListLoadTask(getContext(), this, path, showAllVideos, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * allVideos becomes the loaded list, and duplicateVideos becomes the groups from
     * RootHelper.getDuplicate. duplicateGroups falls back to an empty list so search never sees
     * null. If groups exist, the adapter gets both lists and the grid is shown. Otherwise
     * allVideos is cleared, so the check below shows the empty view and tells the host.
     */
    @Override
    public void onVideosLoaded(List<VideoFileInfo> videoFileInfos) {
        this.duplicateVideos = videoFileInfos;
        this.allVideos = videoFileInfos;
        this.duplicateVideos = RootHelper.getDuplicate(videoFileInfos);
        this.duplicateGroups = duplicateVideos != null ? duplicateVideos : new LinkedList<VideoFileInfo>();
        if (duplicateVideos != null && duplicateVideos.size() > 0) {
            adapter.updateAndNoitfy(duplicateVideos);
            adapter.setFullList(allVideos);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            allVideos.clear();
        }

        if (allVideos == null || allVideos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            if (fragmentListener != null) {
                fragmentListener.onEmptyStateChanged(true);
            }
            recyclerView.setVisibility(View.GONE);
        }
        animationView.setVisibility(View.GONE);
        // The dialog is dismissed only while the activity is still alive.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Nothing opens when no rows are shown, including when a search matched nothing; otherwise the
     * dialog works on the rows currently shown.
     */
    public void deleteSelected() {
        if (this.duplicateVideos != null && this.duplicateVideos.size() > 0) {
            showDeleteDialog(getActivity(), this.duplicateVideos);
        }
    }

    /**
     * Host callbacks. On a row tap the adapter calls onVideoSelected first, then onPlayVideos with
     * its displayed list and the tapped position.
     */
    public interface DuplicateVideoListener {
        void onVideoSelected(VideoFileInfo videoFileInfo);

        void onPlayVideos(List<VideoFileInfo> allVideoFiles, int position);
    }
}
