/*
 * Shows a two-column grid of media items and lets the user select, share and delete them. Items
 * come from a MediaStoreLoader queried for images, audio or video by the media-type argument. When
 * the arguments carry RECENT_NOTIFICATION_KEY and PhotoDataHolder holds items, those preloaded
 * items are shown instead and no loader runs. The SparseBooleanArray of adapter positions is
 * shared with PhotosAdapter, and a support ActionMode drives the selection UI. Deletes either
 * change mediaItems directly or wait for task callbacks and activity results, which then reload or
 * prune the list. onAttach, onCreate, onCreateView and onActivityCreated run in that order, and
 * each relies on state set by the one before.
 */
package com.ixrovel.photosgallery.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.airbnb.lottie.LottieAnimationView;
import com.ixrovel.photosgallery.DeleteCompleteListener;
import com.ixrovel.photosgallery.DeleteFilesTask;
import com.ixrovel.photosgallery.DimenRes;
import com.ixrovel.photosgallery.FileOperationTask;
import com.ixrovel.photosgallery.LayoutRes;
import com.ixrovel.photosgallery.MenuResourceIds;
import com.ixrovel.photosgallery.OnIdsSelectedListener;
import com.ixrovel.photosgallery.PhotoAlbumDetailActivity;
import com.ixrovel.photosgallery.RawResourceIds;
import com.ixrovel.photosgallery.ResourceIds;
import com.ixrovel.photosgallery.ViewIds;
import com.ixrovel.photosgallery.ZeroPageAdapter;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreLoader;
import com.ixrovel.photosgallery.ui.UniformSpacingItemDecoration;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.photosgallery.utils.PhotoDataHolder;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BridgeBaseFragment;
import com.ixrovel.themelibrary.ColorPickerListener;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.WrappableGridLayoutManager;
import com.ixrovel.themelibrary.dbstorage.MediaScanner;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the loader callback, the action-mode callback, the swipe-refresh listener
 * and the delete callback, so control returns here from the loader, the toolbar and the background
 * delete tasks.
 */
public class PhotoListFragment extends BridgeBaseFragment implements  DeleteCompleteListener, ColorPickerListener, SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<List<MediaStoreData>>, ActionMode.Callback, OnIdsSelectedListener {

    /**
     * Implemented by the host activity.
     */
    public interface PhotoFragmentListener {

        /**
         * The fragment never calls this itself; it only passes the host, cast in onAttach, into
         * each PhotosAdapter it creates.
         */
        void onMediaListUpdated(ArrayList<MediaStoreData> items, int index);
    }

    /**
     * Neither newInstance overload sets this key, so a caller that wants the preloaded path must
     * put it into the arguments itself.
     */
    public static String RECENT_NOTIFICATION_KEY="FROM_RECENT_NOTIFICATION";
    boolean fromRecentNotification=false;
    /**
     * Argument key for mediaType: 0 selects images, 2 selects audio, and any other value selects
     * video in onCreateLoader.
     */
    private static final String ARG_MEDIA_TYPE = "param1";
    /**
     * Set to true after a delete. While it is true, loadMedia does not restart the loader and only
     * stops the refresh indicator.
     */
    private boolean needsReload = false;
    /**
     * The same id is used by initLoader and every restartLoader call, so each reload replaces this
     * fragment's single loader.
     */
    private int loaderId = 123456;
    private int mediaType;
    /**
     * Set by onRefresh and cleared wherever the swipe indicator is stopped, so only a user pull
     * stops the spinner.
     */
    private boolean isRefreshing = false;

    /**
     * Only the image loader receives these ids; the audio and video loaders get null.
     */
    String[] bucketIds = null;
    /**
     * Defaults to true when the argument is absent, as with the one-argument newInstance. Only the
     * image query uses it; audio and video always pass true.
     */
    private boolean onlyHidden = true;
    /**
     * Replaced in onCreate by the "path" argument, which can be null. Callers test it with
     * TextUtils.isEmpty, which treats null and empty alike.
     */
    private String folderPath = "";

    private ActivityCallback emptyStateListener;
    List<MediaStoreData> preloadedItems;
    private PhotoFragmentListener fragmentListener;
    private RecyclerView photoRecyclerView;
    private RecyclerView zrpRecyclerView;
    private View emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Keys are positions in mediaItems. The array is created in onActivityCreated, so it is null
     * before that; methods that read it without a null check assume that call has run.
     */
    private SparseBooleanArray selectedItems;
    private ActionMode actionMode;
    private SelectionListener selectionListener;
    LottieAnimationView animationView;
    /**
     * A mutable copy owned by this fragment. Deletes remove entries by index, so its order must
     * match the adapter positions stored in selectedItems.
     */
    private List<MediaStoreData> mediaItems;
    private PhotosAdapter photoAdapter;
    private LoadingDialog loadingDialog;
    private View rootView;
    /**
     * Set in onCreateLoader from mediaType, or set to IMAGE on the preloaded path, and then passed
     * to each new PhotosAdapter.
     */
    private FILE_MIME_TYPE mimeType;
    boolean showWhatsAppZrp = false;
    boolean showDownloaderZrp = false;

    public PhotoListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores only the media type. The other arguments stay absent, so onCreate reads onlyHidden as
     * true, folderPath as null and both Zrp flags as false.
     */
    public static PhotoListFragment newInstance(int p) {
        PhotoListFragment fragment = new PhotoListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MEDIA_TYPE, p);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Always stores onlyHidden as false, so the image query made from this instance is not limited
     * to hidden items.
     */
    public static PhotoListFragment newInstance(int p, String[] bucketIds, String folderPath, boolean showWhatsAppZrp, boolean showDownloaderZrp) {
        PhotoListFragment fragment = new PhotoListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MEDIA_TYPE, p);
        args.putString("path", folderPath);
        args.putBoolean("onlyHidden", false);
        args.putStringArray("bucket_id",bucketIds);
        args.putBoolean("SHOW_WHATS_ZRP",showWhatsAppZrp);
        args.putBoolean("SHOW_DOWNLOADER_ZRP",showDownloaderZrp);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The empty state is updated first from the current list, before any reload result arrives.
     */
    private void loadMedia() {
        updateEmptyState(mediaItems);
        // After a delete the loader is not restarted here; only an active pull-to-refresh is
        // ended, and the list keeps the in-memory removals.
        if (needsReload) {
            if (isRefreshing && swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
                isRefreshing = false;
            }
        } else {
            // Without storage permission the request is made and no load happens; the user has to
            // refresh again after granting it.
            if (!AppUtils.checkStoragePermissions(getContext()))
                AppUtils.requestStoragePermission(getActivity());
            else {
                // restartLoader replaces any loader already registered under loaderId, so a
                // refresh always queries again.
                LoaderManager.getInstance(this).restartLoader(
                        loaderId, null,
                        this);

                // Re-enables the options menu only after a load has been started with permission
                // granted.
                this.setHasOptionsMenu(true);
            }
        }
    }


    /**
     * Used on the preloaded path, which has no loader: it drops every entry whose file no longer
     * exists on disk.
     */
    private void removeMissingFiles() {

        // Missing entries are collected first and removed after the loop, because removing from
        // mediaItems while the for-each loop runs over it would throw
        // ConcurrentModificationException.
        ArrayList<MediaStoreData> missingFiles = new ArrayList<>();
        if(mediaItems==null) return;

        for (MediaStoreData mediaStoreData : mediaItems) {
            File temp=new File(mediaStoreData.path);
            if (!temp.exists()) {
                missingFiles.add(mediaStoreData);
            }
        }
        mediaItems.removeAll(missingFiles);
        // Needs the swipe layout and adapter set up, which happens in onCreateView and
        // onActivityCreated.
        swipeRefreshLayout.setRefreshing(false);
        isRefreshing = false;
        photoAdapter.updateAndNoitfy(mediaItems);
    }

    /**
     * Backs the "select all" menu item: it starts the action mode, switches the adapter to
     * tap-to-select and marks every position.
     */
    private void enterSelectionMode() {
        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);

        if (photoAdapter != null) {
            photoAdapter.setClickToSelect(true);
            photoAdapter.setSelectionMode(true);
            selectAll();
        }
    }

    /**
     * Runs from onDestroyActionMode, so finishing the action mode anywhere also empties the
     * selection.
     */
    private void exitSelectionMode() {
        //Forget the finished action mode
        actionMode = null;

        //clear the selection mode on the adapter
        if (photoAdapter != null) {
            photoAdapter.setClickToSelect(false);
            photoAdapter.setSelectionMode(false);
            clearSelection();
        }
    }

    /**
     * Builds paths for the selected positions and hands them to the system share sheet through
     * MediaUtils.
     */
    private void shareSelected() {
        if (selectedItems == null || selectedItems.size() <= 0) return;
        ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            positions.add(selectedItems.keyAt(i));
        }
        int len = positions.size();
        // Sorting ascending and then reversing gives descending positions, for example keys {1, 4,
        // 2} become [4, 2, 1].
        Collections.sort(positions);
        Collections.reverse(positions);
        ArrayList<String> pathList = new ArrayList<>();
        ArrayList<Uri> uriList = new ArrayList<>();

        for (int i = 0; i < len; i++) {
            int index = positions.get(i);
            // Skips keys left over from an earlier, longer list.
            if (index < mediaItems.size()) {
                pathList.add(mediaItems.get(index).path);
                uriList.add(Uri.parse(mediaItems.get(index).path));
            }
        }
        if (pathList.size() > 0) {
            try {
                // Only the first entry is tested: on Android 11 or later, if it is a document URI
                // the whole list is shared as URIs; otherwise every entry is shared by file path.
                if(AppUtils.isAndroid11OrLater() && DocumentsContract.isDocumentUri(getActivity(),uriList.get(0))) { MediaUtils.shareUris(getActivity(), uriList, "image/*");
                } else {
                    MediaUtils.shareImages(getActivity(), pathList, "image/*");
                }

            } catch (Exception e) {
                Toast.makeText(getActivity(), "Protected photos! can't share", Toast.LENGTH_LONG).show();
                CrashReporter.logException(new Throwable("Error in Muiltiple image sharrig", e));
            }
        } else {
            // Reached when every selected position was out of range, so there is nothing to share.
            if (AppUtils.isActivityAlive(getActivity()))
                Toasty.error(getActivity(),
                        getContext().getResources().getString(ResourceIds.slect_share_not), Toast.LENGTH_LONG).show();
        }
        // Finishing triggers onDestroyActionMode, which clears the selection after the share
        // intent has been built.
        if (actionMode != null)
            actionMode.finish();
    }


    /**
     * Called only from confirmDeleteSelected inside its Android 11 check, and deletes without a
     * confirmation dialog. Items with a positive rowId are handed to FileOperationTask; the rest
     * are passed to MediaUtils.requestDeleteFiles.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void deleteSelectedItems() {
        if ((selectedItems != null) && (selectedItems.size() > 0)) {

            ArrayList<Long> idList = new ArrayList<>();
            ArrayList<String> pathList = new ArrayList<>();
            ArrayList<Integer> positions = new ArrayList<>();
            for (int i = 0; i < selectedItems.size(); i++) {
                positions.add(selectedItems.keyAt(i));
            }
            int len = positions.size();
            Collections.sort(positions);
            // Descending order is used to match the other delete paths, where removal by index
            // must run from the highest position down.
            Collections.reverse(positions);

            // The size is read once; positions at or beyond it are skipped inside the loop.
            int mediaItemsSize = mediaItems.size();

            for (int i = 0; i < len; i++) {
                try {
                    int index = positions.get(i);
                    if (index >= mediaItemsSize) continue;

                    MediaStoreData data = mediaItems.get(index);
                    long id = data.rowId;

                    // A positive rowId marks an item known to the media database; other items are
                    // deleted by file path.
                    if (id > 0) {
                        idList.add(id);
                    } else {
                        pathList.add(data.path);
                    }
                } catch (Exception e) {
                    //
                }
            }

            // The two branches are exclusive: when any row ids were collected, only
            // FileOperationTask runs for this call.
            if ((idList.size() > 0) && (AppUtils.isActivityAlive(getActivity()))) {
                new FileOperationTask(getActivity(), this, idList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (pathList.size() > 0 && AppUtils.isActivityAlive(getActivity())) {
                MediaUtils.requestDeleteFiles(getActivity(), pathList);
            }
        }
        // mediaItems is not changed here, so this reflects the list before deletion. Removal comes
        // later through onIdsSelected or the reload in onActivityResult.
        updateEmptyState(mediaItems);
    }



    /**
     * On Android 11 or later a confirmation dialog is shown only for the statuses folder, with the
     * access flag set; any other folder goes straight to deleteSelectedItems. Older versions
     * always show the dialog without that flag.
     */
    private void confirmDeleteSelected() {
        if ((selectedItems != null) && (selectedItems.size() > 0) && (AppUtils.isActivityAlive(getActivity()))) {
            if(AppUtils.isAndroid11OrLater()){
                if(!TextUtils.isEmpty(folderPath) && folderPath.equals(StorageUtils.getStatusesStorageDir(getActivity()).getAbsolutePath())){
                    showDeleteDialog(getActivity(),true);
                } else {
                    deleteSelectedItems();
                }
            } else {
                showDeleteDialog(getActivity(),false);
            }
        }
    }

    /**
     * Shows the Lottie animation and creates a LoadingDialog. The dialog is not shown here.
     */
    private void showLoader() {
        animationView.setVisibility(View.VISIBLE);
        loadingDialog = new LoadingDialog(getActivity());
    }

    /**
     * Hides the animation; it can be called before showLoader because of the null check on the
     * dialog.
     */
    private void hideLoader() {
        animationView.setVisibility(View.GONE);
        if (loadingDialog != null && !loadingDialog.isShowing() && getActivity() != null) loadingDialog.dismiss();
    }

    /**
     * The title shows the selection count, for example "Delete 3 files" when three positions are
     * selected. The flag is passed on to PhotosAdapter.deleteFilePermanently for each file-path
     * item.
     */
    private void showDeleteDialog(final Activity activity,boolean showAndroid11AccessDialog) {
        new MaterialDialog.Builder(activity)
                .title(getContext().getResources().getString(ResourceIds.delete) + " " + selectedItems.size() + " " + getContext().getResources().getString(ResourceIds.files))
                .theme(Theme.LIGHT)
                .content(ResourceIds.delete_dialog_warning)
                .positiveText(ResourceIds.delete)
                .negativeText(ResourceIds.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {
                        // Checked again on click, because the selection may have changed or been
                        // cleared while the dialog was open.
                        if (selectedItems != null && selectedItems.size() > 0) {
                            ArrayList<Long> idList = new ArrayList<>();
                            ArrayList<String> pathList = new ArrayList<>();
                            ArrayList<Integer> positions = new ArrayList<>();
                            for (int i = 0; i < selectedItems.size(); i++) {
                                positions.add(selectedItems.keyAt(i));
                            }

                            int len = positions.size();
                            Collections.sort(positions);
                            Collections.reverse(positions);

                            MediaScanner scanner = new MediaScanner(getContext());
                            int deletedCount = 0;
                            // Walking positions from high to low keeps earlier indices valid as
                            // items are removed. With selections [4, 1], removing index 4 first
                            // leaves index 1 pointing at the same item.
                            int mediaItemsSize = mediaItems.size();
                            for (int i = 0; i < len; i++) {
                                try {
                                    int index = positions.get(i);
                                    if (index >= mediaItemsSize) continue;

                                    MediaStoreData data = mediaItems.get(index);
                                    long id = data.rowId;

                                    // Database items leave the list at once, before
                                    // FileOperationTask has deleted them.
                                    if (id > 0) {
                                        idList.add(id);
                                        mediaItems.remove((int) positions.get(i));
                                    } else {
                                        pathList.add(data.path);

                                        // File-path items are deleted here on the UI thread. The
                                        // path is scanned whether or not the delete worked, so the
                                        // media database catches up with the disk.
                                        boolean isDeleted = photoAdapter.deleteFilePermanently(data, showAndroid11AccessDialog);

                                        String path = data.path;
                                        if (!TextUtils.isEmpty(path)) {
                                            scanner.scan(path);
                                        }

                                        // An item leaves the list only when its file was actually
                                        // deleted, and only those items count toward the toast.
                                        if (isDeleted) {
                                            deletedCount++;
                                            mediaItems.remove((int) positions.get(i));
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure on one item is logged, and the loop goes on with
                                    // the next position.
                                    CrashReporter.logException(e);
                                }
                            }

                            // The task gets this fragment as its callback. The success toast here
                            // covers only the case with no row ids, showing deletedCount, for
                            // example "2" followed by the success text.
                            if ((idList.size() > 0) && (AppUtils.isActivityAlive(getActivity()))) {
                                new FileOperationTask(getActivity(), PhotoListFragment.this, idList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                Toast toast = Toasty.success(getContext(),
                                        (deletedCount + " " + getContext().getResources().getString(ResourceIds.file_delete_success)), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                            }

                            // Must come after the loop, because finishing clears selectedItems
                            // through exitSelectionMode.
                            if (actionMode != null) {
                                actionMode.finish();
                            }

                            if (photoAdapter != null) {
                                photoAdapter.updateAndNoitfy(mediaItems);
                            }

                            // Marks the list as edited in memory so later refreshes go through the
                            // needsReload path in loadMedia.
                            needsReload = true;

                            if (selectionListener != null)
                                selectionListener.onSelectionChanged(true);

                            // Tells the detail activity that something was deleted, through its
                            // public deleted field.
                            if (AppUtils.isActivityAlive(getActivity()) && getActivity() instanceof PhotoAlbumDetailActivity) {
                                ((PhotoAlbumDetailActivity) getActivity()).deleted = needsReload;
                            }
                        }

                        updateEmptyState(mediaItems);
                        // mediaType 0 is logged as images, and every other type, including audio,
                        // is logged as videos.
                        if (mediaType == 0) {
                            AnalyticsLogger.logEventParam(activity, "FileManager_Hidden_Images", "Delete", "Delete");
                        } else {
                            AnalyticsLogger.logEventParam(activity, "FileManager_Hidden_Videos", "Delete", "Delete");
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {
                        if (mediaType == 0) {
                            AnalyticsLogger.logEventParam(activity, "FileManager_Hidden_Images", "Delete", "Cancel");
                        } else {
                            AnalyticsLogger.logEventParam(activity, "FileManager_Hidden_Videos", "Delete", "Cancel");
                        }
                    }


                })
                .show();

    }

    /**
     * Collects the paths of the selected items and hands them, with the descending positions, to
     * DeleteFilesTask. mediaItems is not changed here; the task is given this fragment as its
     * callback.
     */
    private void showBulkDeleteDialog(final Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(getContext().getResources().getString(ResourceIds.delete) + " " + selectedItems.size() + " " + getContext().getResources().getString(ResourceIds.files))
                .theme(Theme.LIGHT)
                .content(ResourceIds.delete_dialog_warning)
                .positiveText(ResourceIds.delete)
                .negativeText(ResourceIds.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {
                        // Stops here if the selection was cleared while the dialog was open.
                        if (selectedItems == null || selectedItems.size() <= 0) {
                            return;
                        }

                         ArrayList<String> pathList = new ArrayList<>();
                        ArrayList<Integer> positions = new ArrayList<>();
                        for (int i = 0; i < selectedItems.size(); i++)
                            positions.add(selectedItems.keyAt(i));

                        int len = positions.size();
                        Collections.sort(positions);
                        Collections.reverse(positions);

                        int mediaItemsSize = mediaItems.size();
                        for (int i = 0; i < len; i++) {
                            try {
                                int index = positions.get(i);
                                if (index >= mediaItemsSize) continue;

                                MediaStoreData data = mediaItems.get(index);
                                String path = data.path;
                                // Null paths are skipped and not sent to the task.
                                if (path != null) {
                                    pathList.add(path);
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        // Nothing runs in the background if no path was collected, but the reload
                        // flags below are still set.
                        if ((pathList.size() > 0) && (AppUtils.isActivityAlive(getActivity()))) {
                            new DeleteFilesTask(getActivity(), PhotoListFragment.this, pathList,positions).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                        // Set even when no task was started, which keeps later refreshes from
                        // restarting the loader.
                        needsReload = true;

                        if (selectionListener != null)
                            selectionListener.onSelectionChanged(true);

                        if (AppUtils.isActivityAlive(getActivity()) && getActivity() instanceof PhotoAlbumDetailActivity) {
                            ((PhotoAlbumDetailActivity) getActivity()).deleted = needsReload;
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();

    }

    /**
     * With an empty list the grid is hidden and the ZRP list is shown if either Zrp flag is set.
     * With a non-empty list the grid is shown and both the ZRP list and emptyView are hidden.
     */
    private void updateEmptyState(List<MediaStoreData> items) {
        if ((items == null) || items.size() <= 0) {
            if (photoRecyclerView != null) photoRecyclerView.setVisibility(View.GONE);
            if(zrpRecyclerView != null && (showWhatsAppZrp || showDownloaderZrp)) zrpRecyclerView.setVisibility(View.VISIBLE);
            if (emptyStateListener != null) {
              // The host is told the list is empty unless both Zrp flags are true.
              if(!showWhatsAppZrp || !showDownloaderZrp) emptyStateListener.onEmptyStateChanged(true);
            }
        } else {
            if (photoRecyclerView != null) photoRecyclerView.setVisibility(View.VISIBLE);
            if(zrpRecyclerView != null) zrpRecyclerView.setVisibility(View.GONE);
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            if (emptyStateListener != null) {
                emptyStateListener.onEmptyStateChanged(false);
            }
        }
    }

    /**
     * Marks positions 0 to size minus 1 and sets the action-mode title, for example "5 selected"
     * for five items. The whole grid is then rebound.
     */
    public void selectAll() {
        if ((mediaItems == null) || (mediaItems.size() <= 0))
            return;

        for (int i = 0; i < mediaItems.size(); i++) {
            if (selectedItems != null) selectedItems.put(i, true);
        }

        String text = getSelectedCount() + " " + getContext().getResources().getString(ResourceIds.selected);
        if (actionMode != null) actionMode.setTitle(text);

        if (photoAdapter != null) {
            photoAdapter.setSelectedItems(selectedItems);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike selectAll, only the changed cell is rebound.
     */
    public void selectItem(final int position) {
        if (selectedItems != null) selectedItems.put(position, true);
        String text = getSelectedCount() + " " + getContext().getResources().getString(ResourceIds.selected);
        if (actionMode != null) actionMode.setTitle(text);

        if (photoAdapter != null) {
            photoAdapter.setSelectedItems(selectedItems);
            photoAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Leaves the action mode alone; exitSelectionMode and onDestroyActionMode take care of it.
     */
    public void clearSelection() {
        if (selectedItems != null) selectedItems.clear();

        if (photoAdapter != null) {
            photoAdapter.setSelectedItems(selectedItems);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Assumes selectedItems is non-null, unlike selectItem. The title is refreshed with the new
     * count.
     */
    public void deselectItem(final int position) {
        if (selectedItems.get(position, false))
            selectedItems.delete(position);

        String text = getSelectedCount() + " " + getContext().getResources().getString(ResourceIds.selected);
        if (actionMode != null) actionMode.setTitle(text);

        if (photoAdapter != null) {
            photoAdapter.setSelectedItems(selectedItems);
            photoAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Returns 0 before onActivityCreated has created the array.
     */
    public int getSelectedCount() {
        return selectedItems != null ? selectedItems.size() : 0;
    }

    /**
     * Creates a fresh selection array on each call. With permission granted it either builds the
     * adapter from preloaded items, with no loader, or starts the loader.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        selectedItems = new SparseBooleanArray();

        if (AppUtils.checkStoragePermissions(getContext())) {
            // If preloadedItems is empty the grid is never set up, although onCreate normally
            // clears fromRecentNotification in that case.
            if((fromRecentNotification)){
                if(preloadedItems!=null && preloadedItems.size()>0){
                    animationView.setVisibility(View.GONE);
                    mimeType=FILE_MIME_TYPE.IMAGE;
                    mediaItems = new ArrayList<>();
                    mediaItems.addAll(preloadedItems);

                    updateEmptyState(mediaItems);
                    photoAdapter = new PhotosAdapter(getActivity(), fragmentListener,this, mediaItems,mimeType);
                    photoRecyclerView.setLayoutManager(new WrappableGridLayoutManager(getContext(), 2));
                    photoRecyclerView.setAdapter(photoAdapter);
                    photoAdapter.setData(mediaItems);
                }

            } else {
                // hideLoader comes first so the animation and any old dialog are reset before
                // showLoader creates a new dialog.
                hideLoader();
                showLoader();
                // initLoader reuses an existing loader with this id and its last result, where
                // restartLoader would discard it.
                LoaderManager.getInstance(this).initLoader(
                        loaderId, null,
                        this);
            }
            this.setHasOptionsMenu(true);
        } else {
            AppUtils.requestStoragePermission(getActivity());
        }
    }

    /**
     * Request code 201 reloads or prunes the list after the user returns. Request codes 20108 and
     * 20103 report the result of a delete request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 201) {
            if (resultCode == Activity.RESULT_OK) {
                if (!AppUtils.checkStoragePermissions(getContext())) {
                    AppUtils.requestStoragePermission(getActivity());
                } else {
                    hideLoader();
                    showLoader();

                    // The preloaded path has no loader, so it only drops entries whose files are
                    // gone.
                    if(fromRecentNotification){
                        removeMissingFiles();
                        hideLoader();
                    } else {
                        if (AppUtils.isActivityAlive(getActivity()) && getActivity() instanceof PhotoAlbumDetailActivity) {
                            ((PhotoAlbumDetailActivity) getActivity()).deleted = true;
                        }

                        LoaderManager.getInstance(this).restartLoader(
                                loaderId, null, this);
                    }

                    this.setHasOptionsMenu(true);
                }

            } else {
                // When the result is not OK, the loader is restarted only before Android 11 and
                // only after a delete.
                if (!AppUtils.isAndroid11OrLater() && needsReload)
                    LoaderManager.getInstance(this).restartLoader(
                            loaderId, null, this);
            }
        }
        else if(requestCode == 20108 || requestCode == 20103) {
            // Any result other than OK for these codes only shows the "Permission Required" toast.
            if(resultCode==Activity.RESULT_OK){
                if(AppUtils.isActivityAlive(getActivity())){
                    Toast toast = Toasty.success(getActivity(),
                            (getActivity().getResources().getString(ResourceIds.file_delete_success)), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    Log.d("#DEVLOG","ALLOW");
                    // Reloads so deleted items disappear from the grid; needsReload is set
                    // afterwards, so this restart is not blocked.
                    LoaderManager.getInstance(this).restartLoader(
                            loaderId, null, this);

                    needsReload = true;

                    if (selectionListener != null)
                        selectionListener.onSelectionChanged(true);

                    if (AppUtils.isActivityAlive(getActivity()) && getActivity() instanceof PhotoAlbumDetailActivity) {
                        ((PhotoAlbumDetailActivity) getActivity()).deleted = needsReload;
                    }
                }

            }
            else
                Toast.makeText(getActivity(),"Permission Required",Toast.LENGTH_SHORT).show();
        }
        //noinspection deprecation
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Container Activity must implement this interface
    @Override
    public void onAttach(Context context) {
        // The host must implement PhotoFragmentListener or attaching fails with a
        // RuntimeException.
        super.onAttach(context);
        if (context instanceof PhotoFragmentListener) {
            fragmentListener = (PhotoFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Reads all arguments; missing keys fall back to the defaults given here, and a missing "path"
     * leaves folderPath null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mediaType = getArguments().getInt(ARG_MEDIA_TYPE);
            bucketIds = getArguments().getStringArray("bucket_id");
            onlyHidden = getArguments().getBoolean("onlyHidden", true);
            folderPath = getArguments().getString("path");
            showWhatsAppZrp = getArguments().getBoolean("SHOW_WHATS_ZRP",false);
            showDownloaderZrp = getArguments().getBoolean("SHOW_DOWNLOADER_ZRP",false);
            fromRecentNotification=getArguments().getBoolean(RECENT_NOTIFICATION_KEY,false);

            if(fromRecentNotification){
                // When PhotoDataHolder returns nothing, the flag is cleared and the fragment falls
                // back to the loader path.
                preloadedItems=PhotoDataHolder.takePhotos();
                if(preloadedItems==null || preloadedItems.isEmpty()){
                   fromRecentNotification=false;
                }
            }
        }
    }

    /**
     * Inflates the action-mode menu with the delete and share actions handled in
     * onActionItemClicked.
     */
    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        if (actionMode != null) {
            MenuInflater inflater = actionMode.getMenuInflater();
            inflater.inflate(MenuResourceIds.action_item_delete_multiselect, menu);
        }
        return true;
    }

    /**
     * Also sets mimeType as a side effect, and onLoadFinished passes it to the new adapter.
     */
    @NonNull
    @Override
    public Loader<List<MediaStoreData>> onCreateLoader(int id, Bundle args) {

        if (mediaType == 0) {
            mimeType = FILE_MIME_TYPE.IMAGE;
            return new MediaStoreLoader(getContext(), bucketIds, false, onlyHidden, folderPath, mimeType);
        } else if(mediaType == 2){
            mimeType = FILE_MIME_TYPE.AUDIO;
            return new MediaStoreLoader(getContext(), null, false, true, folderPath, mimeType);
        }

        // Every mediaType other than 0 and 2 ends up here and is loaded as video.
        mimeType = FILE_MIME_TYPE.VIDEO;
        return new MediaStoreLoader(getContext(), null, false, true, folderPath, mimeType);
    }

    /**
     * Uses the activity's inflater rather than the one passed in to inflate the refresh and
     * select-all menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(MenuResourceIds.hidden_menu_refresh, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Binds the views, configures the grid and the ZRP list, and attaches ZeroPageAdapter with the
     * two Zrp flags.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(LayoutRes.fragment_photo_list, container, false);
        animationView=rootView.findViewById(ViewIds.lotte_animation);
        // The loading animation runs only when the loader path is used; the preloaded path hides
        // it in onActivityCreated.
        if(!fromRecentNotification){
            animationView.setAnimation(RawResourceIds.lotte);
            animationView.playAnimation();
        }



        photoRecyclerView = (RecyclerView) rootView.findViewById(ViewIds.list);
        emptyView = rootView.findViewById(ViewIds.zeropage);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(ViewIds.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // setFilterTouchesWhenObscured makes the grid ignore touches while another window covers
        // it.
        photoRecyclerView.setOnCreateContextMenuListener(this);
        photoRecyclerView.setFilterTouchesWhenObscured(true);
        photoRecyclerView.setHasFixedSize(true);

        // The spacing decoration is added once here; onLoadFinished replaces only the layout
        // manager and the adapter.
        final int spacing = getResources().getDimensionPixelSize(DimenRes.spacing6);
        photoRecyclerView.addItemDecoration(new UniformSpacingItemDecoration(spacing));

        zrpRecyclerView = (RecyclerView) rootView.findViewById(ViewIds.zrp_recycler);
        zrpRecyclerView.setOnCreateContextMenuListener(this);
        zrpRecyclerView.setFilterTouchesWhenObscured(true);
        zrpRecyclerView.setHasFixedSize(true);
        // The ZRP list uses a single column.
        zrpRecyclerView.setLayoutManager(new WrappableGridLayoutManager(getContext(), 1));
        ZeroPageAdapter adapter = new ZeroPageAdapter(getActivity(), showWhatsAppZrp, showDownloaderZrp);
        zrpRecyclerView.setAdapter(adapter);

        return rootView;
    }

    /**
     * Called when the action mode ends for any reason, including the Back action and
     * actionMode.finish().
     */
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        exitSelectionMode();
    }

    /**
     * Drops the host references; the PhotosAdapter already built still holds the fragmentListener
     * it was given.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        emptyStateListener = null;
        fragmentListener = null;
        selectionListener=null;
    }

    /**
     * Refresh reloads only on the loader path, but the "Refreshed" toast is shown in both cases.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == ViewIds.action_refresh) {
                if(!fromRecentNotification){
                    loadMedia();
                }
                Toasty.success(getContext(),"Refreshed photo album.").show();
        }
        if (item.getItemId() == ViewIds.action_selectall) {
            enterSelectionMode();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishing the action mode already runs exitSelectionMode through onDestroyActionMode;
     * calling it again here also covers the case with no action mode.
     */
    @Override
    public void onRefresh() {
            if (actionMode != null) {
                actionMode.finish();
            }
        exitSelectionMode();

        // Set before loadMedia so the spinner is stopped when the load or prune finishes.
        isRefreshing = true;
        if(!fromRecentNotification){
            loadMedia();
        } else{
            removeMissingFiles();
        }
    }

    /**
     * Rebinds every cell on return, which refreshes thumbnails and selection marks.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (photoAdapter != null) photoAdapter.notifyDataSetChanged();
    }

    /**
     * Taps toggle selection only while the action mode is active; otherwise they are ignored here.
     */
    @Override
    public void onPositionSelected(int position) {
        if (actionMode != null) {
            if (selectedItems != null) {
                if (selectedItems.get(position, false))
                    deselectItem(position);
                else
                    selectItem(position);
            }
        }
    }

    /**
     * A long press starts the action mode and selects only the pressed item; it is ignored if
     * selection is already active.
     */
    @Override
    public void onItemLongPressed(View view, int position) {
        if (actionMode != null) return;

        //Begin selection mode
        actionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(this);

        if (photoAdapter != null) {
            photoAdapter.setClickToSelect(true);
            photoAdapter.setSelectionMode(true);
            selectItem(position);
        }
    }

    /**
     * Toggles without checking for an action mode. SparseBooleanArray.get returns false for
     * positions never set, so an unseen position is selected.
     */
    @Override
    public void onItemChecked(boolean checked, int position) {
        if(selectedItems.get(position)){
            deselectItem(position);
        } else {
            selectItem(position);
        }
    }

    /**
     * Shows the success toast, removes each reported position from mediaItems in the order
     * received, then finishes the action mode and rebinds the adapter.
     */
    @Override
    public void onIdsSelected(ArrayList<Integer> ids) {
        if(AppUtils.isActivityAlive(getActivity())){
            Toast toast = Toasty.success(getContext(),
                   getContext().getResources().getString(ResourceIds.file_delete_success), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            try {
                if (ids != null) {
                    for (Integer position : ids) {
                        // Skips -1 and any position past the current end of the list.
                        if (mediaItems != null && position != -1 && position < mediaItems.size()) {
                            mediaItems.remove(position.intValue());
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            if (actionMode != null) {
                actionMode.finish();
            }

            if (photoAdapter != null) {
                photoAdapter.updateAndNoitfy(mediaItems);
            }

            updateEmptyState(mediaItems);
        }
    }

    /**
     * Shows only the success toast; the list is updated through onIdsSelected or a reload.
     */
    @Override
    public void onDeleteComplete() {
        if(AppUtils.isActivityAlive(getActivity())){
            Toast toast = Toasty.success(getContext(),
                    getContext().getResources().getString(ResourceIds.file_delete_success), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        }
    }

    /**
     * On Android 11 or later, a non-empty folderPath that is outside the downloaded-video
     * directory and is not the statuses folder uses the bulk DeleteFilesTask dialog; everything
     * else goes through confirmDeleteSelected.
     */
    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        if (menuItem.getItemId() == ViewIds.action_delete) {
            if(AppUtils.isAndroid11OrLater() && !TextUtils.isEmpty(folderPath) && (!folderPath.contains(StorageUtils.getPublicDownloadedVideoStorageDir().getAbsolutePath()))
                    && !folderPath.equals(StorageUtils.getStatusesStorageDir(getActivity()).getAbsolutePath())) {
                if (AppUtils.isActivityAlive(getActivity())) {
                    showBulkDeleteDialog(getActivity());
                }
            } else {
                confirmDeleteSelected();
            }
        } else if (menuItem.getItemId() == ViewIds.action_share) {
            shareSelected();
        }

        // Returning false keeps the action mode open; the delete and share paths finish it
        // themselves.
        return false;
    }

    /**
     * Returning false tells the framework the menu did not change.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    /**
     * Each load builds a new list and a new adapter, so positions kept in selectedItems refer to
     * the old list until the selection is cleared.
     */
    @Override
    public void onLoadFinished(@NonNull Loader<List<MediaStoreData>> loader, List<MediaStoreData> items) {
        hideLoader();
        // The empty state is computed from the raw loader result, which can be null.
        updateEmptyState(items);
        mediaItems = new ArrayList<>();

        if ((items != null) && (items.size() > 0)) {
            Log.d("#DEVLOG","DATA FETCH      "+items.size());
            mediaItems.addAll(items);
        }
        photoAdapter = new com.ixrovel.photosgallery.photo.PhotosAdapter(getActivity(), fragmentListener,this,mediaItems,mimeType);
        photoRecyclerView.setLayoutManager(new WrappableGridLayoutManager(getContext(), 2));
        photoRecyclerView.setVisibility(View.VISIBLE);
        photoRecyclerView.setAdapter(photoAdapter);

        photoAdapter.setData(mediaItems);
        Log.d("#DEVLOG","DATA FETCH13");
        // The spinner is stopped only for a user-started refresh; loads from initLoader leave
        // isRefreshing unchanged.
        if (isRefreshing && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            isRefreshing = false;
        }
    }

    /**
     * Nothing is released here; the adapter keeps its own copy of mediaItems.
     */
    @Override
    public void onLoaderReset(Loader<List<MediaStoreData>> loader) {
    }

    /**
     * Both host callbacks are optional here, unlike the required PhotoFragmentListener in the
     * other onAttach.
     */
    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);

        if (context instanceof ActivityCallback) {
            emptyStateListener = (ActivityCallback) context;
        }
        if(context instanceof SelectionListener){
            selectionListener = (SelectionListener) context;
        }


    }
}
