/*
 * Shows a grid of videos that have duplicates, lets the user filter them by name and deletes the
 * extra copies. Loading starts in onActivityCreated, which shows a LoadingDialog and runs
 * DuplicateVideoLoader on the thread-pool executor; swipe-to-refresh runs the same loader again.
 * The loader reports back through onVideoListLoaded. That callback keeps the full loaded list in
 * duplicateVideos, the grouped result in groupedVideos and the shown subset in visibleVideos.
 * Search swaps visibleVideos between groupedVideos and a filtered copy, and the delete action
 * works on whatever visibleVideos holds at that moment.
 */
package com.ixrovel.music.distinct;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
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
import com.velvodor.fenster.model.RootHelper;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.music.loader.DuplicateVideoLoader;
import com.ixrovel.music.listener.VideoListLoadListener;
import com.ixrovel.music.utils.AnalyticsLogger;
import com.ixrovel.music.utils.SpacingItemDecoration;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class DistinctVideoListFragment extends Fragment implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener, VideoListLoadListener {

    /**
     * Bundle keys under which newInstance stores the arguments that onCreate reads back.
     */
    private static final String COLUMN_COUNT = "column-count";
    private static final String PATH ="PATH";
    private static final String ALL_VIDEOS = "ALL_VIDEOS";
    /**
     * The default of two columns applies only when the fragment has no arguments at all; with
     * arguments, a missing key reads back as 0 from getInt.
     */
    private int columnCount = 2;
    private OnListFragmentInteractionListener listener;
    private DistinctVideoAdapter adapter;
    /**
     * Entries currently bound to the grid; each load and each search replace this list, and
     * deletions shrink it in place.
     */
    private List<VideoFileInfo> visibleVideos  = new LinkedList<>();
    /**
     * Full list delivered by the loader; deletion scans it for every item whose hashCode equals
     * that of a visible entry.
     */
    private List<VideoFileInfo> duplicateVideos = new LinkedList<>();
    private String folderPath = "";
    private LoadingDialog progressDialog;
    private RecyclerView recyclerView;
    private View emptyView;
    private boolean allVideos;
    /**
     * Grouped result of the last load with no filter applied; search falls back to this list when
     * the query is short.
     */
    private List<VideoFileInfo> groupedVideos = new LinkedList<>();
    private DuplicateVideoLoader loader;
    /**
     * Set whenever File.delete returns false during a delete run, and read afterwards to choose
     * which toast to show.
     */
    private boolean deleteFailed;


    public DistinctVideoListFragment() {
    }

    @SuppressWarnings("unused")
    public static DistinctVideoListFragment newInstance(int columnCount, String path, boolean allVideos) {
        DistinctVideoListFragment fragment = new DistinctVideoListFragment();
        Bundle args = new Bundle();
        args.putInt(COLUMN_COUNT, columnCount);
        args.putBoolean(ALL_VIDEOS,allVideos);
        args.putString(PATH,path);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            columnCount = getArguments().getInt(COLUMN_COUNT);
            folderPath = getArguments().getString(PATH);
            allVideos = getArguments().getBoolean(ALL_VIDEOS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_duplicate_videoitem_list, container, false);
        View recyView = view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.zeropage);

        // Set the adapter
        if (recyView instanceof RecyclerView) {
            Context context = view.getContext();

            // The adapter receives the list objects held right now; later reassignment of the
            // fields does not change what was passed here, so onVideoListLoaded and search push
            // new lists through updateVideos and updateAllVideos.
            recyclerView = (RecyclerView) recyView;
            recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));

            adapter = new DistinctVideoAdapter(duplicateVideos,visibleVideos,listener,columnCount);
            int spaceInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
            recyclerView.addItemDecoration(new SpacingItemDecoration(spaceInPixels));
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the listener handed to the adapter there is
        // already set.
        if (context instanceof OnListFragmentInteractionListener) {
            listener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        // cancel(false) stops a pending load without interrupting a running one, and the dialog is
        // dismissed, so neither is left tied to a view that is going away.
        if (loader != null) {
            loader.cancel(false);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Queries of three or more characters filter; shorter or null text shows the whole grouped
        // list. Example: "ca" shows every entry, while "cat" keeps only names that contain cat in
        // any case.
        if(newText != null && newText.length() > 2) {
            visibleVideos = filterVideos(groupedVideos, newText);
        } else {
            // This assigns the same list object, not a copy, so later changes to visibleVideos
            // also change groupedVideos.
            visibleVideos = groupedVideos;
        }
        adapter.updateVideos(visibleVideos);
        // Returning false leaves the SearchView's own handling of the text in place.
        return false;
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onRefresh() {
        // Uses the same arguments as the first load, and the result again arrives in
        // onVideoListLoaded.
        loader = new DuplicateVideoLoader(getContext(), this,folderPath,allVideos,true);
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onVideoListLoaded(List<VideoFileInfo> videos) {
        // duplicateVideos keeps the loader's list, while visibleVideos is replaced by the result
        // of RootHelper.getDuplicate on that list.
        visibleVideos = videos;
        duplicateVideos = visibleVideos;
        visibleVideos = RootHelper.getDuplicate(duplicateVideos);
        // A null result becomes an empty list, so filterVideos always has a list to iterate.
        groupedVideos = visibleVideos != null ? visibleVideos : new LinkedList<VideoFileInfo>();

        // Only a non-empty result reaches the adapter; otherwise the loaded list is cleared so
        // that the check below shows the empty page.
        if(visibleVideos != null && visibleVideos.size() > 0){
            adapter.updateVideos(visibleVideos);
            adapter.updateAllVideos(duplicateVideos);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else{
            duplicateVideos.clear();
        }
        if(duplicateVideos==null || duplicateVideos.size()==0){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // isDestroyed exists only from API 17, so older devices check isFinishing instead; either
        // way the dialog is dismissed only while the activity is still alive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if(getActivity() != null && !getActivity().isDestroyed()){
                if(progressDialog !=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        }
        else {
            if(getActivity() != null && !getActivity().isFinishing()){
                if(progressDialog !=null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog can be cancelled by touch or back, and nothing here links that to the loader,
        // so the load keeps running after the dialog closes.
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        loader = new DuplicateVideoLoader(getContext(), this,folderPath,allVideos,true);
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Enables onCreateOptionsMenu, whose delete action leads to confirmDelete.
        setHasOptionsMenu(true);
        AnalyticsLogger.logEvent(getActivity(),"DUPLICATE_VIDEO_LIST_SCREEN");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.ditinct_video_actionbar_menu_options, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            confirmDelete();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Case-insensitive substring match on file_name that builds a new list and leaves the source
     * unchanged. Example: "Trip" matches "summer_trip.mp4" but not "tri_p.mp4".
     */
    private List<VideoFileInfo> filterVideos(List<VideoFileInfo> videos, String query) {
        query = query.toLowerCase();
        final List<VideoFileInfo> filteredModelList = new LinkedList<>();
        for (VideoFileInfo model : videos) {
            final String text = model.file_name.toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Builds the confirmation dialog with a checkbox prompt that starts checked. In the first
     * callback, the value of dialog.f() is passed as keepOneSingleCopy for every visible entry.
     */
    private void showDeleteDialog(Activity activity, final List<VideoFileInfo> videoFileInfos) {
        new MaterialDialog.Builder(activity)
                .a(R.string.delete_dialog_title)
                .theme(Theme.LIGHT)
                .b(R.string.all_delete_dialog_content)
                .checkBoxPromptRes(R.string.keep_single_copy_each, true, null)
                .d(R.string.delete)
                .e(R.string.cancel)
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Reset here so that failures from an earlier run do not carry over into
                        // this one.
                        deleteFailed = false;
                        // Walk backwards so that removing an entry does not skip the next one
                        for (int i = visibleVideos.size() - 1; i >= 0; i--){
                            deleteDuplicateFiles(duplicateVideos, dialog.f(),visibleVideos.get(i),i);
                        }
                        // After any failure the screen stays open and shows the remaining entries;
                        // only a run with no failures finishes the activity.
                        adapter.updateVideos(visibleVideos);
                        if(deleteFailed){
                            Toast.makeText(getActivity(),"Some duplicate video(s) could not be deleted.",Toast.LENGTH_LONG).show();
                            return;
                        }
                        Toast.makeText(getActivity(),"Duplicate video(s) have been deleted successfully.",Toast.LENGTH_LONG).show();
                        getActivity().finish();
                    }
                })
                .b(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                }).c();
    }

    /**
     * Deletes the files behind one visible entry and updates visibleVideos at position, which must
     * be that entry's current index. For a count above 1, it gathers every item in duplicateVideos
     * with an equal hashCode, in list order. Keeping one copy deletes all but the first gathered
     * file and sets the count to 1; otherwise every gathered file is deleted and the entry is
     * removed. Example: three matches with keep checked delete the second and third files. A
     * failed delete sets deleteFailed but never stops the loop.
     */
    private void deleteDuplicateFiles(List<VideoFileInfo> duplicateVideos, boolean keepOneSingleCopy, VideoFileInfo videoFileInfo, int position) {
        List<VideoFileInfo> all = new LinkedList<>();
        if(videoFileInfo.getCount() > 1 && duplicateVideos != null){
            for (VideoFileInfo item: duplicateVideos) {
                if(item.hashCode() == videoFileInfo.hashCode()){
                    all.add(item);
                }
            }
            if(keepOneSingleCopy){
                for(int i = 0; i< all.size(); i++){
                    if(i!=0){
                        File file = new File(all.get(i).file_path);
                        if(!file.delete()){
                            deleteFailed = true;
                        }
                    }
                }
                visibleVideos.get(position).setCount(1);
                adapter.notifyDataSetChanged();
            }
            else{
                for(int i = 0; i< all.size(); i++){
                    File file = new File(all.get(i).file_path);
                    if(!file.delete()){
                        deleteFailed = true;
                    }
                }
                // In this branch the entry is removed even if some deletes failed; in the branch
                // below it is removed only when its delete succeeds.
                visibleVideos.remove(position);
            }
        }
        else{
            File file = new File(videoFileInfo.file_path);
            if(file.delete()){
                visibleVideos.remove(position);
            } else {
                deleteFailed = true;
            }
        }
    }

    public void confirmDelete(){
        // Does nothing on a null or empty list, so the dialog never opens with nothing to delete.
        if(visibleVideos != null && visibleVideos.size() > 0){
            showDeleteDialog(getActivity(), visibleVideos);
        }
    }

    /**
     * The host activity must implement this contract; this fragment only hands the listener to the
     * adapter and calls none of its methods itself.
     */
    public interface OnListFragmentInteractionListener {
        void onVideoListChanged(List<VideoFileInfo> videoList, int position);
        void onVideoSelected(VideoFileInfo item);
    }
}
