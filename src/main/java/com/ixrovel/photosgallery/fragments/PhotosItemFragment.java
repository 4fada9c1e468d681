/*
 * Shows device images as a two-column sectioned grid with a multi-select action mode for sharing
 * and deleting them. Once storage permission is granted, a MediaStoreLoader is started, and
 * onLoadFinished builds a fresh SectionedRecyclerViewAdapter. buildSections groups the items
 * either by dateTakenLabel or, when filtering duplicates, by hash code. Each PhotoSection binds
 * its header and images and keeps its own selection map keyed by item index, while the
 * fragment-wide selectedPositions map drives the action-mode title and the delete count. Share and
 * delete read the per-section maps; delete hands row ids to FileOperationTask, which reports back
 * through onDeleteComplete.
 */
package com.ixrovel.photosgallery.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovel.photosgallery.ColorResources;
import com.ixrovel.photosgallery.DeleteCompleteListener;
import com.ixrovel.photosgallery.DimenRes;
import com.ixrovel.photosgallery.FileOperationTask;
import com.ixrovel.photosgallery.FullScreenPhotos;
import com.ixrovel.photosgallery.LayoutRes;
import com.ixrovel.photosgallery.MenuResourceIds;
import com.ixrovel.photosgallery.PhotoAlbumDetailActivity;
import com.ixrovel.photosgallery.RawResourceIds;
import com.ixrovel.photosgallery.ResourceIds;
import com.ixrovel.photosgallery.ViewIds;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreLoader;
import com.ixrovel.photosgallery.ui.CheckView;
import com.ixrovel.photosgallery.ui.UniformSpacingItemDecoration;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.WrappableGridLayoutManager;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the action-mode callback, the permission callback for EasyPermissions, the delete
 * listener for FileOperationTask and the loader callback for the media list, all from one object.
 */
public class PhotosItemFragment extends Fragment implements ActionMode.Callback, EasyPermissions.PermissionCallbacks, DeleteCompleteListener, LoaderManager.LoaderCallbacks<List<MediaStoreData>> {
    /**
     * Holds one bucket id when the arguments carry one, otherwise stays null; onCreateLoader
     * forwards it to MediaStoreLoader only when non-null and non-empty.
     */
    private String[] bucketIds;

    private View rootView;

    private ActionMode actionMode;
    private List<MediaStoreData> mediaItems;
    /**
     * Keys are the value getSectionPosition returns for a section plus the item's index within it.
     * It is recreated on every non-empty load, so it stays null until the first one.
     */
    public SparseBooleanArray selectedPositions;
    private SectionedRecyclerViewAdapter sectionedAdapter;
    private RecyclerView recyclerView;
    private View emptyView;

    LottieAnimationView animationView;
    private ActivityCallback listener;
    /**
     * Read from the arguments in onCreate; it only decides which layout setup onCreateView
     * applies, because onLoadFinished installs its own two-span grid.
     */
    private int columnCount = 2;
    public boolean selectionEnabled = false;
    /**
     * Read by both bind methods to show or hide check views; set on long press and reset when the
     * action mode ends or the fragment pauses.
     */
    private boolean checkboxVisible = false;
    /**
     * Set after a reload triggered by a result and cleared once a non-empty load finishes.
     */
    private boolean pendingReload = false;
    /**
     * Chooses the grouping in buildSections: hash-code groups of two or more when true, date
     * labels otherwise.
     */
    boolean filterDuplicates = false;
    public boolean optionFlag = false;
    public boolean stateFlag = false;

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the support action mode start with the multi-select menu.
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(MenuResourceIds.list_multielect_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        // The delete dialog needs a live activity to attach to, so nothing happens when it is
        // gone.
        if (itemId == ViewIds.action_delete) {
            if (AppUtils.isActivityAlive(getActivity())) {
                showDeleteDialog(getActivity());
            }
        } else if (itemId == ViewIds.action_share) {
            shareSelectedImages();
        }
        // Both branches return false; share and a confirmed delete end the mode themselves, while
        // a cancelled delete leaves it open.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs both when the user dismisses the mode and when finish() is called from share,
        // delete or onPause, so each of those paths ends with selections cleared.
        this.actionMode = null;
        checkboxVisible = false;
        clearSelections();

    }

    /**
     * Counts only the fragment-wide map, so it returns 0 before the first non-empty load.
     */
    public int getSelectedCount() {

        int selectedCount = 0;
        if (selectedPositions != null) {
            selectedCount = selectedPositions.size();
        }
        return selectedCount;
    }

    /**
     * Clears every section's local map, refreshing only sections that had a selection, then clears
     * the fragment-wide map and refreshes the whole adapter. Nothing happens before an adapter
     * exists.
     */
    public void clearSelections() {

        if (sectionedAdapter != null) {
            Map<String, Section> sections = sectionedAdapter.getCopyOfSectionsMap();
            if (sections != null) {
                for (Map.Entry<String, Section> sectionEntry : sections.entrySet()) {
                    PhotoSection section = (PhotoSection) sectionEntry.getValue();
                    if (section != null) {
                        SparseBooleanArray selectedPositions = section.selectedPositions;
                        if (selectedPositions != null) {
                            if (selectedPositions.size() > 0) {
                                section.selectedPositions.clear();
                                sectionedAdapter.notifyAllItemsChangedInSection(section);
                            }
                        }
                    }
                }
            }
            // Runs even when the map is already empty, so a full refresh follows every call once a
            // load has completed.
            if (selectedPositions != null) {
                selectedPositions.clear();
                sectionedAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showProgress() {
        // Requires onCreateView to have run, since animationView is used without a null check. The
        // dialog is only constructed here; hideProgress dismisses it only if it is showing.
        animationView.setVisibility(View.VISIBLE);

        progressDialog = new LoadingDialog(getActivity());
    }

    private void hideProgress() {
        if(animationView!=null) {
            animationView.setVisibility(View.GONE);
        }

        // Activity.isDestroyed exists only from API 17, so older devices fall back to isFinishing
        // before dismissing the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            }
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            }
        }
    }

    private LoadingDialog progressDialog;


    public interface OnListFragmentInteractionListener {
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments travel through newInstance instead.
     */
    public PhotosItemFragment()
    {

    }

    /**
     * The three keys written here must match the ones onCreate reads, spelling included.
     */
    public static PhotosItemFragment newInstance(int columnCount, String bucket_id, boolean filterDuplicates)
    {
        PhotosItemFragment fragment = new PhotosItemFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        args.putString("bucket_id", bucket_id);
        args.putBoolean("ARG_COLUMN_FILTER_DUPLICTE", filterDuplicates);


        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);

        if (context instanceof ActivityCallback) {
            listener = (ActivityCallback)context;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OnListFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
            String albumBucketId = getArguments().getString("bucket_id");

            if(albumBucketId!=null)
            {
                bucketIds =  new String[1];
                bucketIds[0] = albumBucketId;
            }

            filterDuplicates = getArguments().getBoolean("ARG_COLUMN_FILTER_DUPLICTE");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(LayoutRes.fragment_item_list, container, false);



        emptyView = rootView.findViewById(ViewIds.zeropage);
        animationView = rootView.findViewById(ViewIds.lotte_animation);
        // The animation plays from the start and is hidden by hideProgress when a load finishes.
        animationView.setAnimation(RawResourceIds.lotte);
        animationView.playAnimation();

        Context context = rootView.getContext();
        recyclerView = rootView.findViewById(ViewIds.list);
        // With one column a linear list is used until the first non-empty load replaces it; with
        // more, the spacing decoration added here stays on the view after onLoadFinished swaps in
        // the grid manager.
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            final int spacing = getResources().getDimensionPixelSize(DimenRes.spacing4);
            recyclerView.addItemDecoration(new UniformSpacingItemDecoration(spacing));
            recyclerView.setHasFixedSize(true);

            recyclerView.setItemAnimator(new DefaultItemAnimator());

        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that updateEmptyState does not call into an activity the fragment is no
        // longer attached to.
        listener = null;

    }

    /**
     * Takes the empty view's visibility, the flag reported to the listener and the list's
     * visibility; recyclerView must already exist.
     */
    private void updateEmptyState(int emptyState, boolean zeroFolderState, int recyclerViewState) {
        if (this.emptyView != null) this.emptyView.setVisibility(emptyState);
        if (this.listener != null) {
            this.listener.onEmptyStateChanged(zeroFolderState);
        }
        this.recyclerView.setVisibility(recyclerViewState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {


        // On success the progress state is reset and the loader started. initLoader reuses an
        // existing loader with the same id instead of creating a new one.
        if (requestCode == 2001) {
            if (resultCode == Activity.RESULT_OK) {
                hideProgress();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    showProgress();
                    getLoaderManager().initLoader(ViewIds.loader_id_media_store_data, null, this);
                    pendingReload = true;
                }

            }

        } else if (requestCode == 20108) {
            if (resultCode == Activity.RESULT_OK) {
                getLoaderManager().initLoader(ViewIds.loader_id_media_store_data, null, this);
            } else {
                Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();

            }

        }else if (requestCode == 20103) {
            if (resultCode == Activity.RESULT_OK) {
                getLoaderManager().initLoader(ViewIds.loader_id_media_store_data, null, this);
            } else {
                Toast.makeText(getActivity(), "Permission Required", Toast.LENGTH_SHORT).show();

            }

        }

        // This is a separate check rather than another else-if branch, so a successful result for
        // this code only refreshes the existing adapter.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            if (sectionedAdapter != null) {
                sectionedAdapter.notifyDataSetChanged();
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // finish() already triggers onDestroyActionMode, and the explicit resets below also cover
        // the case where no mode was active.
        if (actionMode != null) {
            actionMode.finish();
        }
        this.actionMode = null;
        checkboxVisible = false;
        clearSelections();


        if (sectionedAdapter != null) {
            sectionedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<MediaStoreData>> loader) { }
    /**
     * Both branches pass filterDuplicates; the bucket filter is passed only when onCreate set one.
     */
    @Override
    public Loader<List<MediaStoreData>> onCreateLoader(int id, Bundle args)
    {
        if(bucketIds!= null && bucketIds.length > 0) {
            return new MediaStoreLoader(getActivity(), bucketIds,filterDuplicates);
        }
        return new MediaStoreLoader(getActivity(), null,filterDuplicates);
    }

    private int unusedCounter = 0;
    @Override
    public void onLoadFinished(Loader<List<MediaStoreData>> loader, List<MediaStoreData> data)
    {
        hideProgress();
        try {




                if (data != null && data.size() > 0) {
                    mediaItems = data;

                    sectionedAdapter = new SectionedRecyclerViewAdapter();
                    selectedPositions = new SparseBooleanArray();

                    // The span count is fixed at 2 here regardless of columnCount.
                    GridLayoutManager glm = new WrappableGridLayoutManager(getActivity(), 2);
                    glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {

                            int viewType;
                            try {
                                // Positions the adapter cannot map throw here; such positions fall
                                // back to a single column instead of breaking the layout pass.
                                viewType = sectionedAdapter.getSectionItemViewType(position);
                            } catch (Exception e) {
                                return 1;
                            }
                            // Headers span the full row, items take a single column
                            switch (viewType) {
                                case 0:
                                    return 2;
                                case 1:
                                    return 1;
                                default:
                                    return 1;
                            }
                        }
                    });
                    // The adapter is attached before buildSections adds sections; they are read
                    // when the next layout runs.
                    recyclerView.setLayoutManager(glm);
                    recyclerView.setAdapter(sectionedAdapter);


                    mediaItems = data;
                    buildSections(data);
                    // Non-empty data can still produce no sections: with filterDuplicates on and
                    // no two items sharing a hash, every group has one item, so the empty state is
                    // shown.
                    if (sectionedAdapter != null && sectionedAdapter.getItemCount() > 0) {
                        updateEmptyState(View.GONE, false, View.VISIBLE);
                    }
                    else
                    {
                        updateEmptyState(View.VISIBLE, true, View.GONE);

                    }

                    pendingReload = false;
                    hideProgress();
                } else {
                    // Null or empty data shows the empty state but leaves the previous adapter, if
                    // any, in place.
                    updateEmptyState(View.VISIBLE, true, View.GONE);

                }




        }catch (Exception e)
        {
            CrashReporter.logException(new Throwable("Issue Exception in All Photo Load finish",e));
        }
    }

    /**
     * A LinkedHashMap keeps groups in the order their first item appears in data, so sections
     * follow the loader's ordering.
     */
    private void buildSections(List<MediaStoreData> data) {
        Map<String, List<MediaStoreData>> itemHashMap = new LinkedHashMap<>();


        if(filterDuplicates) {

            {
                // Group items by hash code; only groups with more than one item are duplicates
                for (int i = 0; i < data.size(); i++) {
                    // Keys are the decimal string of MediaStoreData.hashCode(). For items A, B and
                    // C where A and C share a hash, the groups are [A, C] and [B], and only [A, C]
                    // becomes a section.
                    if (!itemHashMap.containsKey("" + data.get(i).hashCode())) {
                        List<MediaStoreData> storeData = new ArrayList<>();
                        storeData.add(data.get(i));
                        itemHashMap.put("" + data.get(i).hashCode(), storeData);
                    } else {
                        itemHashMap.get("" + data.get(i).hashCode()).add(data.get(i));
                    }
                }

                Log.d("Map Size",""+itemHashMap.size());

                for (Map.Entry<String, List<MediaStoreData>> entry : itemHashMap.entrySet()) {

                    String key = entry.getKey();
                    List<MediaStoreData> value = entry.getValue();

                    if (value != null && value.size() > 1) {
                        // The section title is the file name of the group's first item (its full
                        // path when that name is already a section), or its dateTakenLabel when
                        // the path is null. The title is also the key passed to the adapter.
                        String st = getFileName(value.get(0).path);
                        if (st != null && sectionedAdapter.getCopyOfSectionsMap().containsKey(st)) st = value.get(0).path;
                        if (st != null) {
                            PhotoSection ps = new PhotoSection(st, value);
                            sectionedAdapter.addSection(st, ps);
                        } else {
                            PhotoSection ps = new PhotoSection(value.get(0).dateTakenLabel, value);
                            sectionedAdapter.addSection(value.get(0).dateTakenLabel, ps);
                        }

                    }
                }
            }
        }
        else
        {

            {
                // Every item lands in a section here; items with the same dateTakenLabel share
                // one, whatever their position in data.
                for (int i = 0; i < data.size(); i++) {
                    if (!itemHashMap.containsKey(data.get(i).dateTakenLabel)) {
                        List<MediaStoreData> storeData = new ArrayList<>();
                        storeData.add(data.get(i));
                        itemHashMap.put(data.get(i).dateTakenLabel, storeData);
                    } else {
                        itemHashMap.get(data.get(i).dateTakenLabel).add(data.get(i));
                    }
                }

                for (Map.Entry<String, List<MediaStoreData>> entry : itemHashMap.entrySet()) {

                    String key = entry.getKey();
                    List<MediaStoreData> value = entry.getValue();

                    // The date label is both the header text and the adapter tag.
                    PhotoSection ps = new PhotoSection(key, value);
                    sectionedAdapter.addSection(key, ps);
                }
            }
        }
    }

    /**
     * Returns the last path segment, for example "/a/b/c.jpg" gives "c.jpg", and null when the
     * path is null.
     */
    private String getFileName(String path) {
        if (path != null) {
            File f = new File(path);
            return f.getName();
        }
        return null;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        hideProgress();
        showProgress();
        getLoaderManager().initLoader(ViewIds.loader_id_media_store_data, null, this);
        setHasOptionsMenu(true);

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        // The settings dialog is shown only for permanently denied permissions; an ordinary denial
        // does nothing here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (AppUtils.checkStoragePermissions(getContext())) {
            hideProgress();
            showProgress();
            getLoaderManager().initLoader(ViewIds.loader_id_media_store_data, null, this);
            setHasOptionsMenu(true);

        } else {
            // The request goes through the activity, so this fragment is not passed the result by
            // this call.
            AppUtils.requestStoragePermission(getActivity());
        }
    }

    /**
     * Removes sections whose item lists became empty, typically after a delete. Sections with a
     * null list are kept, and any exception is swallowed.
     */
    private void removeEmptySections() {
        if (this.sectionedAdapter == null) {
            return;
        }
        try {
            Map<String, Section> sections = this.sectionedAdapter.getCopyOfSectionsMap();
            // The loop walks a copied list of keys rather than the live map while removeSection(...) runs on
            // sections.
            List<String> str = new ArrayList<>(sections.keySet());
            // Keys are walked last to first.
            Collections.reverse(str);

            for (int i = 0; i < str.size(); i++) {
                PhotoSection section = (PhotoSection) sections.get(str.get(i));
                if (section.items == null) {
                    continue;
                }
                if (section.items.size() < 1) {
                    this.sectionedAdapter.removeSection(section.sectionTitle);
                }
            }

            if (this.recyclerView != null) {
                // Cached view holders are dropped before the full refresh so none are reused for
                // positions that have shifted.
                this.recyclerView.getRecycledViewPool().clear();
            }

            this.sectionedAdapter.notifyDataSetChanged();
        } catch (Exception ignored) { }
    }


    /**
     * Holds one image cell: the photo, its check mark and the cover overlay shown while it is
     * selected.
     */
    private class ImageViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final ImageView imageView;
        private final CheckView checkView;
        private final View coverView;

        ImageViewHolder(View view) {
            super(view);
            this.view = view;
            this.imageView = view.findViewById(ViewIds.imageViewPhoto);
            this.checkView = view.findViewById(ViewIds.item_check_view);
            this.coverView = view.findViewById(ViewIds.coverbg);
        }
    }

    /**
     * Holds a section header: its title and the check view that selects or deselects the whole
     * section.
     */
    private class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final CheckView headerCheckView;

        SectionHeaderViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(ViewIds.sectionTextView);
            this.headerCheckView = itemView.findViewById(ViewIds.check_view);
        }
    }

    /**
     * Marks a fragment-wide position and updates the title. actionMode is used without a null
     * check, so it must already be active, as it is whenever header check views are visible.
     */
    public void selectItem(int position) {

        selectedPositions.put(position, true);
        String amountOfSelectedItem = getSelectedCount() + " " + getContext().getResources().getString(ResourceIds.selected);
        actionMode.setTitle(amountOfSelectedItem);

    }

    /**
     * Removes the position only if present, so deselecting twice is harmless; the title changes
     * only while an action mode is active.
     */
    public void deselectItem(int position) {
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);

        }
        String amountOfSelectedItem = getSelectedCount() + " " + getContext().getResources().getString(ResourceIds.selected);
        if (actionMode != null) {
            actionMode.setTitle(amountOfSelectedItem);
        }

    }

    /**
     * Flips one fragment-wide position without touching the title or any view.
     */
    public void toggleItem(int position) {
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);

        } else {
            selectedPositions.put(position, true);

        }

    }

    /**
     * Toggles rather than always selecting, so tapping the same image twice in action mode selects
     * and then deselects it.
     */
    private void selectItemAndUpdateTitle(int position) {
        Log.d("Position ", "" + position);
        toggleItem(position);
        String amountOfSelectedItem = getSelectedCount() + " " + getContext().getResources().getString(ResourceIds.selected);

        if (actionMode != null) {
            actionMode.setTitle(amountOfSelectedItem);
        }
    }

    /**
     * One adapter section per group, owning its items and a local selection map keyed by index
     * within the section.
     */
    private class PhotoSection extends Section {
        SparseBooleanArray selectedPositions;
        private RequestOptions requestOptions;

        String sectionTitle;
        List<MediaStoreData> items;

        PhotoSection(String title, List<MediaStoreData> list) {
            super(new SectionParameters.Builder(LayoutRes.photos_fragment_item)
                    .headerResourceId(LayoutRes.section_item)
                    .build());
            this.selectedPositions = new SparseBooleanArray();
            this.sectionTitle = title;
            this.items = list;

            requestOptions = new RequestOptions();
            // The placeholder color shows while Glide loads; getActivity() must be non-null, which
            // holds when sections are built from onLoadFinished.
            requestOptions.placeholder(new ColorDrawable(getActivity().getResources().getColor(ColorResources.image_placeholder)));

        }

        /**
         * Runs on every bind, so selections left after the action mode ended are dropped the next
         * time the section is drawn.
         */
        private void clearSelectionIfInactive() {
            if (actionMode == null &&
                    selectedPositions != null && selectedPositions.size() > 0) {
                selectedPositions.clear();
            }
        }

        /**
         * Flips the local entry and refreshes only that one item.
         */
        private void toggleItemSelection(int position) {
            if (selectedPositions.get(position, false)) {
                selectedPositions.delete(position);

            } else {
                selectedPositions.put(position, true);

            }
            sectionedAdapter.notifyItemChangedInSection(PhotoSection.this, position);
        }

        @Override
        public int getContentItemsTotal() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ImageViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new SectionHeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            final SectionHeaderViewHolder header = (SectionHeaderViewHolder) holder;
            // Clearing before binding keeps header and item check states consistent after the mode
            // has ended.
            clearSelectionIfInactive();
            header.titleView.setText(sectionTitle);

            if (checkboxVisible) {
                if (header.headerCheckView.getVisibility() == View.GONE) {
                    header.headerCheckView.setVisibility(View.VISIBLE);
                }
            } else {
                if (header.headerCheckView.getVisibility() == View.VISIBLE) {
                    header.headerCheckView.setVisibility(View.GONE);
                }
            }
            // A new listener replaces the old one on every bind, so it always sees the current
            // sectionTitle and items.
            header.headerCheckView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The header check view's selected flag records whether the whole section is
                    // selected. If getSectionPosition returns 10 for a three-item section, the
                    // fragment-wide keys touched are 10, 11 and 12 and the local keys 0, 1 and 2.
                    if (header.headerCheckView.isSelected()) {
                        header.headerCheckView.setChecked(false);
                        header.headerCheckView.setSelected(false);

                        for (int i = 0; i < items.size(); i++) {
                            deselectItem(sectionedAdapter.getSectionPosition(sectionTitle) + i);
                            // The fragment-wide map and this section's map are keyed differently:
                            // fragment-wide by sectionedAdapter.getSectionPosition(sectionTitle) + i, section-local
                            // by i alone. Both are updated here so the action mode count and the
                            // per-item check state stay in step.
                            if (selectedPositions.get(i, false)) toggleItemSelection(i);
                        }
                    } else {
                        // Only unselected local entries are toggled, so items already selected
                        // stay selected instead of flipping off.
                        header.headerCheckView.setChecked(true);
                        header.headerCheckView.setSelected(true);
                        for (int i = 0; i < items.size(); i++) {

                            selectItem(sectionedAdapter.getSectionPosition(sectionTitle) + i);
                            if (!selectedPositions.get(i, false)) toggleItemSelection(i);
                        }
                    }

                }
            });

            // The title acts like the header check view while an action mode is active; otherwise
            // it opens the full-screen viewer at this section's first item.
            header.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionMode != null) {
                        if (header.headerCheckView.isSelected()) {
                            header.headerCheckView.setChecked(false);
                            header.headerCheckView.setSelected(false);

                            for (int i = 0; i < items.size(); i++) {
                                deselectItem(sectionedAdapter.getSectionPosition(sectionTitle) + i);
                                if (selectedPositions.get(i, false)) toggleItemSelection(i);
                            }
                        } else {
                            header.headerCheckView.setChecked(true);
                            header.headerCheckView.setSelected(true);
                            for (int i = 0; i < items.size(); i++) {

                                selectItem(sectionedAdapter.getSectionPosition(sectionTitle) + i);
                                if (!selectedPositions.get(i, false)) toggleItemSelection(i);
                            }
                        }
                    } else {
                        FullScreenPhotos.start(getActivity(),FullScreenPhotos.class,items,0);
                    }
                }
            });

        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ImageViewHolder itemHolder = (ImageViewHolder) holder;


            clearSelectionIfInactive();
            // Glide ties the request to the fragment's lifecycle; thumbnail(0.6f) first shows a
            // copy at 60% of the target size while the full bitmap loads.
            Glide.with(PhotosItemFragment.this)
                    .asBitmap()
                    .thumbnail(0.6f)
                    .load(items.get(position).path)
                    .apply(requestOptions)
                    .transition(GenericTransitionOptions.with(AppUtils.fadeInAnim))
                    .into(itemHolder.imageView);

            if (checkboxVisible) {
                if (itemHolder.checkView.getVisibility() == View.GONE) {
                    itemHolder.checkView.setVisibility(View.VISIBLE);
                }
            } else {
                if (itemHolder.checkView.getVisibility() == View.VISIBLE) {
                    itemHolder.checkView.setVisibility(View.GONE);
                }
            }
            // SparseBooleanArray.get returns false for absent keys, so unselected items show no
            // overlay.
            updateCheckState(selectedPositions.get(position), itemHolder.checkView, itemHolder.coverView);

            itemHolder.view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    {
                        // In action mode a tap updates both the fragment-wide and the local map;
                        // otherwise the viewer opens on this section's items at the tapped index.
                        if (actionMode != null) {
                            // Uses the position given at bind time, which is why setItems
                            // refreshes the whole adapter so that listeners are rebound.
                            int position1 = position;
                            int resultPos = sectionedAdapter.getSectionPosition(sectionTitle) + position1;
                            selectItemAndUpdateTitle(resultPos);
                            toggleItemSelection(position1);
                        } else {
                            FullScreenPhotos.start(getActivity(),FullScreenPhotos.class,items,position);
                        }
                    }
                }
            });
            itemHolder.view.setOnLongClickListener(new View.OnLongClickListener() {



                @Override
                public boolean onLongClick(View view) {

                    // Returning false leaves the long press unconsumed, so while a mode is already
                    // active the view's ordinary click handling can still run on release.
                    if (actionMode != null) {
                        return false;
                    }
                    // The host must be an AppCompatActivity; starting the mode calls
                    // onCreateActionMode on this fragment.
                    actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(PhotosItemFragment.this);
                    checkboxVisible = true;
                    itemHolder.checkView.setSelected(true);
                    itemHolder.checkView.setChecked(true);
                    int position1 = position;
                    int resultPos = sectionedAdapter.getSectionPosition(sectionTitle) + position1;
                    selectItemAndUpdateTitle(resultPos);
                    toggleItemSelection(position1);
                    if (sectionedAdapter != null) {
                        // A full refresh rebinds every cell and header so that all check views
                        // become visible at once.
                        sectionedAdapter.notifyDataSetChanged();
                    }


                    return true;
                }
            });


        }

        public List<MediaStoreData> getItems() {
            return this.items;
        }

        /**
         * Replacing the list refreshes the entire adapter, which rebinds positions captured by
         * click listeners.
         */
        public void setItems(List<MediaStoreData> items) {
            this.items = items;
            if (sectionedAdapter != null) {
                sectionedAdapter.notifyDataSetChanged();
            }
        }


    }


    /**
     * The cover overlay and the check mark always change together.
     */
    private void updateCheckState(boolean selected, CheckView checkView, View coverView) {
        if (selected) {
            coverView.setVisibility(View.VISIBLE);
            checkView.setChecked(true);
        } else {
            checkView.setChecked(false);
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * Collects paths from the section-local maps, skipping indices outside the item list, and
     * clears each map as it goes. The mode is finished before sharing; with nothing collected a
     * toast is shown instead.
     */
    private void shareSelectedImages() {
        Map<String, Section> sections = sectionedAdapter.getCopyOfSectionsMap();
        ArrayList<String> selectedImages = new ArrayList<>();
        for (Map.Entry<String, Section> sectionEntry : sections.entrySet()) {
            PhotoSection section = (PhotoSection) sectionEntry.getValue();
            if (section.selectedPositions != null && section.selectedPositions.size() > 0) {
                for (int i = 0; i < section.selectedPositions.size(); i++) {
                    int pos = section.selectedPositions.keyAt(i);
                    if (pos > -1 && pos < section.getItems().size()) {
                        selectedImages.add(section.getItems().get(pos).path);

                    }

                }
                section.selectedPositions.clear();

            }

        }
        if (actionMode != null) {
            actionMode.finish();
        }
        if (selectedImages.size() > 0) {
            try {
                // A failure while sharing is shown as a toast and reported rather than thrown.
                MediaUtils.shareImages(getActivity(), selectedImages, "image/*");
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Protected photos! can't share", Toast.LENGTH_LONG).show();
                CrashReporter.logException(new Throwable("Error in Muiltiple image sharrig", e));

            }
        } else {
            if(AppUtils.isActivityAlive(getActivity())) {
                Toast.makeText(getActivity(), getContext().getResources().getString(ResourceIds.slect_share_not), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * The dialog appears only when the fragment-wide map is non-empty, and its title shows that
     * map's size. Cancel only logs the event, while Delete runs deleteSelectedImages.
     */
    private void showDeleteDialog(final Activity activity) {

        if (selectedPositions != null && selectedPositions.size() > 0) {
            new MaterialDialog.Builder(activity).title(getResources().getString(ResourceIds.delete) + " " + selectedPositions.size() + " " + getResources().getString(ResourceIds.files))
                    .theme(Theme.LIGHT)
                    .content(ResourceIds.delete_dialog_warning)
                    .positiveText(ResourceIds.delete)
                    .negativeText(ResourceIds.cancel)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            AnalyticsLogger.logEventParam(activity, "FileManager_Duplicate_Images", "Delete", "Cancel");


                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            AnalyticsLogger.logEventParam(activity, "FileManager_Duplicate_Images", "Delete", "Delete");
                            deleteSelectedImages();

                        }
                    })
                    .show();
        }
    }
    @Override
    public void onDeleteComplete() {
        FragmentActivity activity = getActivity();
        if(AppUtils.isActivityAlive(activity)) {
            if (activity instanceof PhotoAlbumDetailActivity) {
                ((PhotoAlbumDetailActivity) activity).deleted = true;
            }
            Toast.makeText(activity, getContext().getResources().getString(ResourceIds.file_delete_success), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the selected items from each section at once and passes their row ids to a
     * background task. If selected indices are {1, 4} in six items, removal runs 4 then 1 from a
     * copy, leaving four items.
     */
    private void deleteSelectedImages() {
        List<Long> tobeDeleted = new ArrayList<>();

        Map<String, Section> sections = sectionedAdapter.getCopyOfSectionsMap();
        for (Map.Entry<String, Section> sectionEntry : sections.entrySet()) {
            PhotoSection section = (PhotoSection) sectionEntry.getValue();
            if (section.selectedPositions != null && section.selectedPositions.size() > 0) {
                List<MediaStoreData> tempCopy = new ArrayList<>();
                tempCopy.addAll(section.getItems());
                List<Integer> actualPos = new ArrayList<>();
                for (int i = 0; i < section.selectedPositions.size(); i++) {
                    int selectedPosition = section.selectedPositions.keyAt(i);
                    actualPos.add(selectedPosition);
                }
                // Remove from the highest position down so earlier indices stay valid
                Collections.sort(actualPos);
                Collections.reverse(actualPos);

                for (int i = 0; i < actualPos.size(); i++) {
                    try {
                        // Row ids come from the untouched original list, so each index still
                        // refers to the item the user selected while the copy shrinks.
                        tobeDeleted.add(section.getItems().get(actualPos.get(i)).rowId);
                        // intValue() selects remove(int index); passing the Integer would call
                        // remove(Object) and try to remove an equal element instead.
                        tempCopy.remove(actualPos.get(i).intValue());

                    } catch (Exception ex) {
                        Log.d("Position Exception", ex.toString());
                    }
                }
                section.selectedPositions.clear();
                section.setItems(tempCopy);
            }

        }
        if (tobeDeleted.size() > 0) {
            if (getActivity() != null && !getActivity().isFinishing()) {

                // Runs only when there is something to delete and the activity is not finishing;
                // the thread-pool executor keeps it from waiting behind other AsyncTasks.
                new FileOperationTask(getActivity(), this, tobeDeleted).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);        }
        }
        if (actionMode != null) {
            actionMode.finish();
        }
        // Runs after the action mode has ended, so sections emptied by the delete are dropped
        // before the next layout.
        removeEmptySections();
    }


    /**
     * Adds no entries of its own beyond what the superclass provides.
     */
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

    }
}
