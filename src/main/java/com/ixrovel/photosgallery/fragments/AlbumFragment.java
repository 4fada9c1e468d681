/*
 * Shows the device's image albums in a grid. A CursorLoader queries MediaStore images, and
 * buildAlbumList turns the rows into AlbumInfo items. On Android Q and later it groups the rows by
 * bucket id in Java; before that it relies on a GROUP BY placed in the selection and scans each
 * folder on disk. onLoadFinished binds the sorted list to AlbumAdapter, and addLastOpenedAndUpdate
 * then prepends a status album in the background. Refresh, camera capture and delete results
 * restart the same loader, and the needsReload and pendingCameraFolderSort flags choose how the
 * next load is shown. Search and the sort sheet both work on the albums field, and the sort choice
 * is kept in the preference that later loads read.
 */
package com.ixrovel.photosgallery.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.photosgallery.R;
import com.ixrovel.photosgallery.SaveBitmapTask;
import com.ixrovel.photosgallery.model.AlbumInfo;
import com.ixrovel.photosgallery.model.DateDescComparator;
import com.ixrovel.photosgallery.model.NameComparator;
import com.ixrovel.photosgallery.photo.ImageFileFilter;
import com.ixrovel.photosgallery.photo.PhotoFileHelper;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BridgeBaseFragment;
import com.ixrovel.themelibrary.GridSpacingDecoration;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.WrappableGridLayoutManager;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.ixrovel.themelibrary.ui.LoadingDialog;
import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own permission, search, loader and bitmap-save callback, so every asynchronous
 * result comes back into this fragment's methods.
 */
public class AlbumFragment extends BridgeBaseFragment implements EasyPermissions.PermissionCallbacks, SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks<Cursor>, SaveBitmapTask.SaveBitmapListener {

    String searchText = null;
    private View emptyView;
    private RecyclerView recyclerView;
    /**
     * Starts at 2, is overwritten from the "column-count" argument in onCreate, and becomes 2 or 4
     * by orientation in onConfigurationChanged; a value of 1 or less makes onCreateView use a
     * linear list.
     */
    private int columnCount = 2;
    private ActivityCallback progressListener;
    private BottomSheetDialog sortDialog;
    private AlbumAdapter albumAdapter;
    /**
     * Set just before a restartLoader so that the next onLoadFinished takes the reload branch
     * (layout animation, optional camera-folder move); that branch clears it again.
     */
    private boolean needsReload = false;
    /**
     * Set only by the camera paths; tells the reload branch to move the Pictures folder album to
     * the front once, and is then cleared.
     */
    private boolean pendingCameraFolderSort = false;
    /**
     * The full, unfiltered list last built by a load, or its copy with the status album prepended;
     * search filters from it and the sort sheet re-sorts it in place.
     */
    private ArrayList<AlbumInfo> albums;
    /**
     * Must be set before initLoader, because both onCreateLoader and buildAlbumList read it and
     * have to agree on whether rows arrive one per image or one per bucket.
     */
    private boolean useBucketGrouping = false;
    /**
     * The single id used by every initLoader and restartLoader call, so each call reuses the same
     * loader.
     */
    private int loaderId = 0;
    private LoadingDialog loadingDialog;
    /**
     * The MediaStore row created before the camera is launched on API 28 and later; it is kept so
     * the row can be deleted if the capture does not return RESULT_OK.
     */
    private Uri pendingCaptureUri;

    /**
     * Used with the grouped query before Q, where each result row stands for one bucket; the
     * "count()" entry is an SQL aggregate over that group.
     */
    private static final String[] PROJECTION_WITH_COUNT = new String[]{MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns._ID, "count()"};
    /**
     * Plain per-image columns for the Q and later query, which has no selection, so grouping is
     * done in buildAlbumList.
     */
    private static final String[] PROJECTION = new String[]{MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns._ID};

    /**
     * Finds the first album whose thumbnail's parent directory equals the public Pictures
     * directory and moves it to index 0. For example, a thumbnail ".../Pictures/a.jpg" gives the
     * directory ".../Pictures", which matches.
     */
    private void moveCameraFolderToTop() {
        if (albums == null || albums.size() <= 0) return;
        String cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        for (AlbumInfo album : albums) {
            if (album != null && album.getThumbnailPath() != null) {
                int lastIndex = album.getThumbnailPath().lastIndexOf("/");
                String dirPath = album.getThumbnailPath().substring(0, lastIndex);
                if (cameraDir.equals(dirPath)) {
                    // The loop breaks right after the list is changed, because continuing a
                    // for-each over a modified ArrayList would throw
                    // ConcurrentModificationException.
                    albums.remove(album);
                    albums.add(0, album);
                    break;
                }
            }
        }
    }

    /**
     * Checks that the activity is not destroyed before calling dismiss, since dismissing a dialog
     * whose window belongs to a destroyed activity can throw. Only the dialog in the field is
     * reached.
     */
    private void dismissLoadingDialog() {
        if(getActivity() != null && !getActivity().isDestroyed() && loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Prepends the status album, when there is one, to a copy of albumlist in the background and
     * then refreshes the views. The copy replaces AlbumFragment.this.albums once it is shown. Any
     * exception yields null, which shows the empty state.
     */
    private void addLastOpenedAndUpdate(ArrayList<AlbumInfo> albumlist) {
        // Read on the calling thread, then used inside the task as the "new" threshold for the
        // status album.
        long lastopentime = PrefUtils.getLong(getActivity(), "LASTOPENTIME");
        // The background thread adds to this copy, not to the list the adapter currently holds;
        // the copy only becomes the albums field in onPostExecute, on the main thread.
        final ArrayList<AlbumInfo> albumsCopy = new ArrayList<>(albumlist);
        new AsyncTask<Void, Void, ArrayList<AlbumInfo>>() {
            @Override
            protected ArrayList<AlbumInfo> doInBackground(Void... voids) {
            try {
                    // Android 11 and later look up the status album through the scoped helper
                    // using the activity; older versions read the fixed StorageUtils.STATUS_PATH
                    // directory.
                    if (AppUtils.isAndroid11OrLater()) {
                        AlbumInfo albumInfo = PhotoFileHelper.getScopedStatusAlbum(getActivity(), lastopentime);
                        if (albumInfo != null) {
                            // Index 0 puts the status album ahead of every sorted album, and ahead
                            // of the Pictures album moved by moveCameraFolderToTop.
                            albumsCopy.add(0, albumInfo);
                        }
                    } else {
                        AlbumInfo albumInfo = PhotoFileHelper.getStatusAlbum(lastopentime, StorageUtils.STATUS_PATH);
                        if (albumInfo != null) {
                            albumsCopy.add(0, albumInfo);
                        }
                    }
                } catch (Exception ex) {
                    // Null signals a failed lookup; onPostExecute treats it like an empty list and
                    // shows the empty view.
                    return null;
                }
                return albumsCopy;
            }

            @Override
            protected void onPostExecute(ArrayList<AlbumInfo> albums) {
                super.onPostExecute(albums);
                // The copy can only be empty if the input was empty and no status album was found.
                if (albums != null && albums.size() > 0) {
                    AlbumFragment.this.albums = albums;
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // The views are toggled before this check, but the adapter is only created or
                    // updated while the activity is alive.
                    if (AppUtils.isActivityAlive(getActivity())) {
                        if (albumAdapter == null) {
                            albumAdapter = new AlbumAdapter(getActivity(), albums, albumSelectionListener);
                            recyclerView.setAdapter(albumAdapter);
                        } else if (albumAdapter != null) {
                            albumAdapter.setAlbums(AlbumFragment.this.albums);
                        }
                    }
                    if (progressListener != null) progressListener.onEmptyStateChanged(false);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    if (progressListener != null) progressListener.onEmptyStateChanged(true);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Matches a case-insensitive substring of each album's name; albums with a null name never
     * match, and a null list gives an empty result. For example, the query "cam" keeps "Camera",
     * and an empty query keeps every named album.
     */
    private ArrayList<AlbumInfo> filterAlbums(ArrayList<AlbumInfo> albums, String query) {
        ArrayList<AlbumInfo> filteredAlbums = new ArrayList<>();
        if(albums != null) {
            for (AlbumInfo album : albums) {
                if (album.getName() != null && album.getName().toLowerCase().contains(query.toLowerCase())) {
                    filteredAlbums.add(album);
                }
            }
        }
        return filteredAlbums;
    }

    /**
     * On API 24 and later the array is sorted in place by lastModified, newest first. It then
     * returns the first entry that exists and has a non-zero length. Below API 24 the listing
     * order is kept. A null array makes the sort throw, which is ignored, and the method then
     * returns null.
     */
    private String findLatestImagePath(File[] files) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
            } catch (Exception ignored) {
            }
        }
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] != null && files[i].exists() && files[i].length() > 0) {
                    return files[i].getPath();
                }
            }
        }
        return null;
    }

    /**
     * The count is read back from the "column-count" argument in onCreate, so it survives the
     * fragment being recreated.
     */
    public static AlbumFragment newInstance(int columnCount) {
        AlbumFragment fragment = new AlbumFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Supplied by the host activity in onAttach and handed to AlbumAdapter; it is null when the
     * host does not implement AlbumSelectionListener.
     */
    private AlbumSelectionListener albumSelectionListener;

    /**
     * Inserts a MediaStore row first and passes its Uri as EXTRA_OUTPUT, so the camera writes the
     * full-size image into that row. Request code 5736 is the one onActivityResult checks. Any
     * failure, including a missing camera app, shows a toast instead.
     */
    private void openCameraCapture() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.TITLE, "IMG_" + System.currentTimeMillis());

            // Stored before the launch so that onActivityResult can delete this row if the capture
            // is cancelled.
            Uri imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            pendingCaptureUri = imageUri;

            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(imageCaptureIntent, 5736);
        }catch (Exception e)
        {

            Toasty.error(getActivity(),"Not support").show();
        }
    }

    /**
     * Builds the album list from the loader cursor. The Telegram and WhatsApp albums go in first,
     * but the final sortAlbums call orders them with the rest. A null cursor returns an empty list
     * before those lookups run.
     */
    private ArrayList<AlbumInfo> buildAlbumList(Cursor dataCursor) {
        long lastopentime = PrefUtils.getLong(getActivity(), "LASTOPENTIME");
        ArrayList<AlbumInfo> albumlist = new ArrayList<>();
        SparseArray<AlbumInfo> albumSparseArray = new SparseArray<>();
        if (dataCursor == null) return albumlist;
        AlbumInfo telegramInfo = PhotoFileHelper.getTelegramAlbum(lastopentime);
        if (telegramInfo != null) {
            albumlist.add(telegramInfo);
        }
        AlbumInfo whatsappInfo = PhotoFileHelper.getWhatsAppAlbum(getActivity(), lastopentime);
        if (whatsappInfo != null) {
            albumlist.add(whatsappInfo);
        }
        if (dataCursor.moveToFirst()) {
            do {
                // On Q and later each row is one image, so rows with the same bucket id are merged
                // into one AlbumInfo kept in the SparseArray.
                if (useBucketGrouping) {
                    // albums are grouped by bucket id here instead of in the query
                    int folderId = dataCursor.getInt(dataCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                    AlbumInfo albumItem = albumSparseArray.get(folderId);
                    // The thumbnail is overwritten by every later row of the bucket, so it ends as
                    // the bucket's last row in cursor order; the query gives no sort order.
                    String thumbnailPath = dataCursor.getString(dataCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    if (albumItem == null) {
                        albumItem = new AlbumInfo();
                        // The bucket id is kept as a string in both branches.
                        albumItem.setBucketId(folderId + "");
                        albumItem.setName(dataCursor.getString(dataCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                        albumItem.setThumbnailPath(thumbnailPath);
                        long dateAdded = dataCursor.getLong(dataCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                        // An album gets the "New" label if any of its images was taken after the
                        // last open time; a stored time of 0 turns labels off.
                        if (lastopentime > 0L && dateAdded > lastopentime) {
                            albumItem.newLabel = "New";
                        }
                        // The date is taken only from the bucket's first row; later rows change
                        // the thumbnail, count and label but not the date.
                        albumItem.setDateModified(dateAdded);
                        albumItem.count = 1;
                        albumSparseArray.append(folderId, albumItem);
                    } else {
					long dateAdded = dataCursor.getLong(dataCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
					if (lastopentime > 0L && dateAdded > lastopentime) {
						albumItem.newLabel = "New";
					}
					albumItem.setThumbnailPath(thumbnailPath);
					// Counts one per row. For example, a bucket with three image rows ends with
					// count 3.
					albumItem.count += 1;
                    }
                } else {
                    // Before Q each row is already one bucket from the GROUP BY. The thumbnail and
                    // count come from listing the parent folder with ImageFileFilter, not from the
                    // cursor, and the album is dropped when that listing is null or empty.
                    AlbumInfo albumItem = new AlbumInfo();
                    albumItem.setBucketId(dataCursor.getString(dataCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));
                    albumItem.setName(dataCursor.getString(dataCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)));
                    String thumbnailPath = dataCursor.getString(dataCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    long dateAdded = dataCursor.getLong(dataCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));
                    albumItem.setDateModified(dateAdded);
                    if (lastopentime > 0L && dateAdded > lastopentime) {
                        albumItem.newLabel = "New";
                    }
                    if (!TextUtils.isEmpty(thumbnailPath)) {
                        File chk = new File(thumbnailPath).getParentFile();
                        if (chk != null) {
                            File[] files = chk.listFiles(new ImageFileFilter());
                            if (files != null && files.length > 0) {
                                albumItem.setThumbnailPath(findLatestImagePath(files));
                                // The count is the number of files in the folder that pass the
                                // filter, whether or not MediaStore indexes them.
                                albumItem.count = files.length;
                                albumlist.add(albumItem);
                            }
                        }
                    }
                }
            } while (dataCursor.moveToNext());
            // SparseArray returns its values in ascending key order; that order does not matter,
            // because sortAlbums runs next.
            if (useBucketGrouping && albumSparseArray.size() > 0) {
                for (int i = 0; i < albumSparseArray.size(); i++) {
                    AlbumInfo info = albumSparseArray.valueAt(i);
                    albumlist.add(info);
                }
            }
        }
        // Orders the list by the stored sort code, so a new load keeps the user's last sort
        // choice.
        sortAlbums(albumlist);
        return albumlist;
    }

    /**
     * Loads the fall-down layout animation, notifies the adapter so every item is laid out again,
     * and schedules the animation. Any exception is swallowed, so a missing context only skips the
     * effect.
     */
    private void runLayoutAnimation() {
        try {
            final LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation_fall_down);
            if (recyclerView != null) recyclerView.setLayoutAnimation(controller);
            if (recyclerView != null && recyclerView.getAdapter() != null)
                recyclerView.getAdapter().notifyDataSetChanged();
            if (recyclerView != null) recyclerView.scheduleLayoutAnimation();
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the sort sheet and checks the box for the stored code 0 to 3. Each option re-sorts
     * albums in place, hands the full list to the adapter, which replaces any search-filtered
     * view, and stores its code under "VIDEO_FOLDER_SORT_BY". The comparator and reverse used for
     * each code are the same as in sortAlbums, so a reload keeps the order.
     */
    private void showSortOptionsSheet() {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.short_video_folder_bottom, null);
        sortDialog = new BottomSheetDialog(getActivity(), R.style.CustomBottomSheetDialogTheme);
        sortDialog.setContentView(contentView);
        sortDialog.show();
        sortDialog.setCanceledOnTouchOutside(true);

        CheckBox dateAscCheckBox = sortDialog.findViewById(R.id.checkbox_date);
        CheckBox dateDscCheckBox = sortDialog.findViewById(R.id.checkbox_dateoldest);
        CheckBox nameAscCheckBox = sortDialog.findViewById(R.id.checkbox_name);
        CheckBox nameDscCheckBox = sortDialog.findViewById(R.id.checkbox_name_z_to_a);

        RelativeLayout dateAsc = sortDialog.findViewById(R.id.bydate);
        RelativeLayout dateDsc = sortDialog.findViewById(R.id.bydateoldest);

        RelativeLayout nameAsc = sortDialog.findViewById(R.id.byname);
        RelativeLayout nameDsc = sortDialog.findViewById(R.id.byname_z_to_a);

        try {
            // Only codes 0 to 3 check a box. The try swallows a failure when a checkbox is missing
            // from the layout.
            switch (PrefUtils.getInt(getActivity().getApplicationContext(), "VIDEO_FOLDER_SORT_BY")) {
                case 0:
                    dateAscCheckBox.setChecked(true);
                    break;
                case 1:
                    dateDscCheckBox.setChecked(true);
                    break;
                case 2:
                    nameAscCheckBox.setChecked(true);
                    break;
                case 3:
                    nameDscCheckBox.setChecked(true);
                    break;

            }
        } catch (Exception ignored) {
        }
        dateAsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (albums != null) {
                    Collections.sort(albums, new DateDescComparator());
                    albumAdapter.setAlbums(albums);
                    Toasty.success(getContext(),"Photo albums sorted by newest.").show();
                    PrefUtils.putInt(getContext(), "VIDEO_FOLDER_SORT_BY", 0);
                }
                dismissSortSheet();
            }
        });

        dateDsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (albums != null) {
                    Collections.sort(albums, new DateDescComparator());
                    // Reversing the result of code 0 gives the exact opposite order, which is
                    // stored as code 1.
                    Collections.reverse(albums);
                    albumAdapter.setAlbums(albums);
                    PrefUtils.putInt(getContext(), "VIDEO_FOLDER_SORT_BY", 1);
                    Toasty.success(getContext(),"Sorted by oldest").show();
                }

                dismissSortSheet();
            }
        });

        nameAsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (albums != null) {
                    try {
                        Collections.sort(albums, new NameComparator());
                        // Code 2 is NameComparator followed by a reverse, while code 3 below uses
                        // NameComparator alone; sortAlbums keeps the same pairing.
                        Collections.reverse(albums);
                        albumAdapter.setAlbums(albums);
                        Toasty.success(getContext(),"Sorted by A to Z name").show();
                        PrefUtils.putInt(getContext(), "VIDEO_FOLDER_SORT_BY", 2);
                    } catch (Exception ignored) {
                    }
                }
                dismissSortSheet();
            }
        });

        nameDsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (albums != null) {
                    try {
                        Collections.sort(albums, new NameComparator());
                        albumAdapter.setAlbums(albums);
                        Toasty.success(getContext(),"Sorted by Z to A name").show();
                        PrefUtils.putInt(getContext(), "VIDEO_FOLDER_SORT_BY", 3);
                    } catch (Exception ignored) {
                    }
                }
                dismissSortSheet();
            }
        });
    }

    /**
     * Each call creates a new dialog and overwrites the field, so dismissLoadingDialog can only
     * reach the latest one.
     */
    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();
    }

    /**
     * Maps the stored code to an ordering: 0 is DateDescComparator, 1 is the same reversed, 2 is
     * NameComparator reversed, and 3 is NameComparator. An unset or unknown code falls back to the
     * ordering of code 0.
     */
    private void sortAlbums(List<AlbumInfo> albums) {
        if (albums != null) {
            try {
                switch (PrefUtils.getInt(getActivity().getApplicationContext(), "VIDEO_FOLDER_SORT_BY")) {
                    case 0:
                        Collections.sort(albums, new DateDescComparator());
                        break;
                    case 1:
                        Collections.sort(albums, new DateDescComparator());
                        Collections.reverse(albums);
                        break;
                    case 2:
                        Collections.sort(albums, new NameComparator());
                        Collections.reverse(albums);
                        break;
                    case 3:
                        Collections.sort(albums, new NameComparator());
                        break;
                    default:
                        Collections.sort(albums, new DateDescComparator());
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void dismissSortSheet() {
        if (sortDialog != null && sortDialog.isShowing()) sortDialog.dismiss();
    }

    /**
     * Called by SaveBitmapTask after the thumbnail from the older camera path is saved. It sets
     * both flags before restarting the loader, so the next load takes the reload branch and moves
     * the Pictures album to the front.
     */
    @Override
    public void onImageSaved(File imageFile) {
        if (AppUtils.isActivityAlive(getActivity()) && imageFile != null && imageFile.exists()) {
            showLoadingDialog();
            needsReload = true;
            pendingCameraFolderSort = true;
            getLoaderManager().restartLoader(loaderId, null, this);
        }
    }

    /**
     * Turns the new cursor into albums and updates the view. The first load creates the layout
     * manager and adapter. A flagged reload may move the Pictures album to the front and animates
     * the list, and other loads just swap in the list. Each path then calls
     * addLastOpenedAndUpdate, which may replace albums with a copy that has the status album in
     * front.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        dismissLoadingDialog();
        // With a null cursor only the empty-state callback runs; the views and albums keep their
        // current state.
        if (cursor == null) {
            if (progressListener != null) {
                progressListener.onEmptyStateChanged(true);
            }
            return;
        }
        albums = buildAlbumList(cursor);
        if (albums != null && albums.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (progressListener != null) {
                progressListener.onEmptyStateChanged(false);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (progressListener != null) {
                progressListener.onEmptyStateChanged(true);
            }
        }

        // The adapter is null only on the first load after the view is created, so the grid is set
        // up here with the current columnCount.
        if (albumAdapter == null) {
            WrappableGridLayoutManager mgr = new WrappableGridLayoutManager(getContext(), columnCount);
            recyclerView.setLayoutManager(mgr);

            albumAdapter = new AlbumAdapter(getActivity(), albums, albumSelectionListener);
            recyclerView.setAdapter(albumAdapter);

            addLastOpenedAndUpdate(albums);

        } else if (albumAdapter != null && needsReload) {
            if (pendingCameraFolderSort) {
                // Runs after buildAlbumList has sorted, so it overrides the sort for one album. If
                // a status album is then prepended, the Pictures album ends second.
                moveCameraFolderToTop();
                pendingCameraFolderSort = false;
            }
            albumAdapter.setAlbums(albums);
            addLastOpenedAndUpdate(albums);
            runLayoutAnimation();
            needsReload = false;
        } else {
            albumAdapter.setAlbums(albums);
            addLastOpenedAndUpdate(albums);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // API 29 and later take the per-image query grouped in Java.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) useBucketGrouping = true;
        WrappableGridLayoutManager mgr = new WrappableGridLayoutManager(getContext(), columnCount);
        recyclerView.setLayoutManager(mgr);
        if (AppUtils.hasStoragePermissions(getContext())) {
            dismissLoadingDialog();
            showLoadingDialog();
            getLoaderManager().initLoader(loaderId, null, AlbumFragment.this);
            setHasOptionsMenu(true);
        } else {
            AppUtils.requestStoragePermission(getActivity());
        }
        AnalyticsLogger.logScreenView(getActivity(),"PHOTO_ALBUM_SCREEN");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3769 && resultCode == Activity.RESULT_OK) {
            dismissLoadingDialog();
            boolean deletedOrRenamed = data.getBooleanExtra("DELETE", false);
            if (deletedOrRenamed && AppUtils.isActivityAlive(getActivity())) {
                showLoadingDialog();
                needsReload = true;
                getLoaderManager().restartLoader(loaderId, null, this);
            }
        } else if (requestCode == 5736 && resultCode == Activity.RESULT_OK)
        {
            // API 27 is the same cut-off onOptionsItemSelected uses to choose openCameraCapture,
            // so this branch handles exactly the captures that wrote into a MediaStore row.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                pendingCaptureUri = null;
                if(AppUtils.isActivityAlive(getActivity())) {
                    showLoadingDialog();
                    pendingCameraFolderSort = true;
                    needsReload = true;
                    getLoaderManager().restartLoader(loaderId, null, this);
                }
            }
            else
            {
                try {
                    // The older intent has no EXTRA_OUTPUT, so the camera returns only a small
                    // bitmap in the "data" extra; SaveBitmapTask stores it and then calls
                    // onImageSaved.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    new SaveBitmapTask(bitmap, getContext(), this).execute();
                }
                catch (OutOfMemoryError e){
                    // retry once after freeing memory
                    System.gc();
                    // The bitmap is read and saved once more after the garbage collector is asked
                    // to run; a second failure shows the same error toast.
                    try {
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        new SaveBitmapTask(bitmap, getContext(), this).execute();
                    }
                    catch (OutOfMemoryError | Exception ex){
                        Toasty.error(getContext(), "Could not save photo").show();
                    }
                }
                catch (Exception e){
                    Toasty.error(getContext(), "Could not save photo").show();
                }

            }

        } else if (requestCode == 5736 && pendingCaptureUri != null && getActivity() != null) {
            // Removes the row inserted by openCameraCapture so that a cancelled capture leaves no
            // empty image entry behind.
            getActivity().getContentResolver().delete(pendingCaptureUri, null, null);
            pendingCaptureUri = null;
        }
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AlbumSelectionListener) {
            this.albumSelectionListener = (AlbumSelectionListener) context;
        }
        if (context instanceof ActivityCallback) {
            this.progressListener = (ActivityCallback) context;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            columnCount = 2;
        } else {
            columnCount = 4;
        }
        if (recyclerView != null) {
            if (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
            recyclerView.addItemDecoration(new GridSpacingDecoration(columnCount, getResources().getDimensionPixelSize(R.dimen.spacing12), true));
        }
        if(albumAdapter!=null)
        {
            recyclerView.setLayoutManager(new WrappableGridLayoutManager(getActivity(), columnCount));
            recyclerView.setAdapter(albumAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // The provider places the selection inside parentheses, so this string yields "WHERE (1)
        // GROUP BY 1,(2)": every row matches, and rows are grouped by the first two projection
        // columns. The "MAX(datetaken) DESC" order puts the bucket with the newest image first.
        if (useBucketGrouping) {
            return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, null);
        } else {
            // the selection closes the WHERE clause early to group rows by bucket id and name
            return new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION_WITH_COUNT, "1) GROUP BY 1,(2", null, "MAX(datetaken) DESC");
        }
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu,@NonNull MenuInflater inflater) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().getMenuInflater().inflate(R.menu.photo_item_fragment_menu, menu);
        }
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        if (searchView != null) {
            searchView.setIconifiedByDefault(false);
            searchView.setOnQueryTextListener(this);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_fragment_item_list, container, false);
        Context context = view.getContext();
        recyclerView = view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.zeropage);
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            int spanCount = columnCount;
            int spacing = getResources().getDimensionPixelSize(R.dimen.spacing12);
            recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(20);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        albumSelectionListener = null;
        progressListener = null;
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        loader.reset();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            if (AppUtils.isActivityAlive(getActivity())) {
                if (AppUtils.hasStoragePermissions(getContext())) {
                    dismissLoadingDialog();
                    showLoadingDialog();
                    getLoaderManager().restartLoader(loaderId, null, AlbumFragment.this);
                    // Turns the options menu on here too, because this path can follow a
                    // permission grant.
                    setHasOptionsMenu(true);
                    Toasty.success(getContext(),"Refreshed photo albums.").show();
                } else {
                    AppUtils.requestStoragePermission(getActivity());
                }
            }
            return true;
        } else if (id == R.id.action_search) {
            AnalyticsLogger.logEventParam(getActivity(),"Photos_Search","Photos_Search","Photos_Search");
            return true;
        } else if (id == R.id.action_camera) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
                    openCameraCapture();
                } else {
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    try {
                        startActivityForResult(cameraIntent, 5736);
                    } catch (ActivityNotFoundException e) {
                        Toasty.error(requireContext(),"Not support").show();
                    }
                }
                AnalyticsLogger.logEventParam(getActivity(),"Photos_Camera","Photos_Camera","Photos_Camera");

                return true;
        } else if (id == R.id.shortBy) {
                showSortOptionsSheet();
                AnalyticsLogger.logEventParam(getActivity(),"Photos_Sortby","Photos_Sortby","Photos_Sortby");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        dismissLoadingDialog();
        showLoadingDialog();
        getLoaderManager().initLoader(loaderId, null, this);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (query != null && albumAdapter != null) {
            try {
                albumAdapter.setAlbums(filterAlbums(albums, query));
            } catch (Exception e) {
                albumAdapter.setAlbums(albums);
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * The host activity implements this to receive album picks; the instance is passed to
     * AlbumAdapter in onLoadFinished and addLastOpenedAndUpdate.
     */
    public interface AlbumSelectionListener {
        void onAlbumSelected(AlbumInfo albumItem);
    }
}
