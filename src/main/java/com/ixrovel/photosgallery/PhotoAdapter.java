/*
 * Backs a photo grid that mixes media rows with optional ad rows spaced every adInterval
 * positions, and lets the user select, delete and share photos. getItemCount, getItemViewType and
 * getItemPosition share one layout rule: when ads are on, every adapter position that is a
 * multiple of adInterval is an ad, and the rest map back to indices in items. Selection is kept
 * twice, as MediaStoreData objects in mediaItems and as item indices in selectedItems; the delete
 * paths read the indices while binding and sharing read the objects. deleteSelected chooses
 * between a scoped-storage dialog, a plain delete dialog and a direct Android 11 delete depending
 * on the folder and the OS version.
 */
package com.ixrovel.photosgallery;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.ui.CheckView;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse;
import com.ixrovel.themelibrary.crosspromotionui.AppAdBinder;
import com.ixrovel.themelibrary.crosspromotionui.AppAdRotator;
import com.ixrovel.themelibrary.crosspromotionui.AppAdViewHolder;
import com.ixrovel.themelibrary.dbstorage.MediaScanner;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The host screen receives selection, data-change and viewer requests through PhotoActionListener;
 * delete results come back through the two callbacks passed to the constructor.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DeleteCompleteListener deleteCallback;
    private OnIdsSelectedListener trashCallback;
    private Activity activity;

    private String folderPath;
    private ArrayList<MediaStoreData> items;
    private PhotoActionListener listener;

    /**
     * When true every photo row shows its check box and a row tap toggles selection instead of
     * opening the viewer.
     */
    boolean selectionMode = false;

    /**
     * The selected items themselves; binding checks membership here, so a recycled view always
     * shows the right checked state.
     */
    ArrayList<MediaStoreData> mediaItems = new ArrayList<>();
    /**
     * Keys are indices into items, not adapter positions; the delete dialogs read these keys to
     * find which items to remove.
     */
    SparseBooleanArray selectedItems = new SparseBooleanArray();

    private boolean adAtTop = false;

    /**
     * The 100 is only a default; the constructor replaces it with a remote-config value before any
     * row is laid out.
     */
    public int adInterval = 100;

    RequestOptions
            glideOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.grey400_background);

    PhotoAdapter(Activity activity, ArrayList<MediaStoreData> items, PhotoActionListener listener, DeleteCompleteListener DeleteCallback, OnIdsSelectedListener TrashCallback, String folderPath) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        deleteCallback = DeleteCallback;
        trashCallback = TrashCallback;
        this.folderPath = folderPath;
        adList = new ArrayList();

        adInterval = RemoteConfigHelper.getPhotoFullScreenAdFrequency(activity);
    }

    /**
     * Must be non-null for promo rows to exist at all; setting it changes getItemCount and the
     * position mapping, so the adapter must be refreshed after it is set.
     */
    public AppDataResponse.AppInfoData promoData = null;

    /**
     * With ads, one extra row sits at position 0 and one more at each further multiple of
     * adInterval. For 250 items and an interval of 100 this gives 250 + 2 + 1 = 253 rows.
     */
    @Override
    public int getItemCount() {
        if (items != null) {
            if (adAtTop) {
                return items.size() + (items.size() / adInterval) + 1;
            } else if (promoData != null && items != null) {
                return items.size() + (items.size() / adInterval) + 1;
            } else return items.size();
        }
        return 0;
    }



    @Override
    public int getItemViewType(int position) {
        if (adAtTop && position % adInterval == 0) return 0;
        else if (adAtTop || promoData == null) return 1;
        else if (position % adInterval == 0) {
            if (!AppUtils.clearYoyoPrefs(activity) && RemoteConfigHelper.isCpNativeAdEnabled(activity)) {
                promoData = AppAdRotator.Companion.pickNextAd();
            }
            // The promo type is returned even when no new app was picked, in which case the
            // previous promoData is shown again.
            return 10;

        } else return 1;
    }

    /**
     * Turns an adapter position into an index in items by subtracting the ad rows at or before it.
     * With an interval of 100, position 1 gives 0, position 99 gives 98, position 101 gives 99 and
     * position 252 gives 249; ad positions give values that are never used as indices.
     */
    private int getItemPosition(int position) {
        if (adAtTop) return position - (position / adInterval) - 1;
        else if (!adAtTop && promoData != null) return position - (position / adInterval) - 1;
        else return position;
    }

    private ArrayList adList;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int viewPosition) {

        // This is computed for every row, but only photo rows use it; for ad rows it can be
        // negative.
        final int position = getItemPosition(viewPosition);

        if (holder instanceof AdViewHolder) {

            AdViewHolder adViewHolder = (AdViewHolder) holder;

            UnifiedNativeAd nativeAd = null;

            // Only the first entry of adList is shown, so every ad row shows the same ad, and with
            // an empty list the row is left unbound.
            if (adList != null && adList.size() > 0) {
                nativeAd = (UnifiedNativeAd) adList.get(0);
            }

            if (nativeAd != null) {

                adViewHolder.adTitle.setText(nativeAd.getHeadline());
                adViewHolder.callToActionButton.setText(nativeAd.getCallToAction());

                adViewHolder.adView.setCallToActionView(adViewHolder.callToActionButton);

                try {

                    // The icon and media views are registered again on every bind, so a recycled
                    // holder always points the SDK at its own views.
                    adViewHolder.adView.setIconView(adViewHolder.appIcon);
                    adViewHolder.adView.setMediaView(adViewHolder.adMedia);

                    adViewHolder.adMedia.setVisibility(View.VISIBLE);

                    // An ad without an icon hides the icon view instead of leaving a stale
                    // drawable from a recycled row.
                    if (nativeAd.getIcon() != null && nativeAd.getIcon().getDrawable() != null) {
                        ((ImageView) adViewHolder.adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adViewHolder.adView.getIconView().setVisibility(View.VISIBLE);
                    } else {
                        adViewHolder.adView.getIconView().setVisibility(View.GONE);
                    }

                } catch (Exception ignored) {
                }

                // setNativeAd goes last so the SDK sees the finished views with their text already
                // set.
                adViewHolder.adView.setNativeAd(nativeAd);
            }

        } else if (holder instanceof PhotoViewHolder) {

            final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;

            final MediaStoreData data = items.get(position);
            // A content URI is preferred for loading; the file path is the fallback when no URI is
            // stored.
            String imagePath = data.uri;

            if (imagePath == null) {
                imagePath = data.path;
            }

            if (selectionMode) {
                photoHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                photoHolder.checkBox.setVisibility(View.GONE);
            }

            if (mediaItems.contains(data)) {
                setSelectedOverlay(photoHolder.selectionOverlay, true);
                photoHolder.checkBox.setChecked(true);
            } else {
                photoHolder.checkBox.setChecked(false);
                setSelectedOverlay(photoHolder.selectionOverlay, false);
            }

            //LISTENERS
            photoHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelection(photoHolder, data, position);
                }
            });

            photoHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode) {
                        toggleSelection(photoHolder, data, position);
                    } else if (listener != null) {
                        listener.openMediaViewer(items, position);
                    }
                }
            });

            // A long press enters selection mode, selects the pressed photo and then refreshes all
            // rows so every visible cell shows its check box.
            photoHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (listener != null) {
                        listener.setSelectionMode(true);
                        listener.showSelectionToolbar();
                    }

                    selectionMode = true;
                    toggleSelection(photoHolder, data, position);

                    notifyDataSetChanged();

                    return true;
                }
            });

            Glide.with(activity).load(imagePath).into(photoHolder.thumbnail);
        } else if (holder instanceof AppAdViewHolder) {
            AppAdViewHolder h = (AppAdViewHolder) holder;
            // This reads the current promoData, which getItemViewType may have just replaced with
            // the next rotated app.
            AppDataResponse.AppInfoData a = promoData;
            if (a != null) {
                AppAdBinder.bindAdView(activity, a, h, false);
            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private void deleteSelectedOnAndroid11() {

        if (mediaItems != null && mediaItems.size() > 0) {

            ArrayList<Long> ROWIDS = new ArrayList<>();
            ArrayList<String> mediaPaths = new ArrayList<>();

            //ADD SELECTED ITEMS POS TO A LIST
            ArrayList<Integer> selectedPos = new ArrayList<>();

            for (int i = 0; i < selectedItems.size(); i++) {
                selectedPos.add(selectedItems.keyAt(i));
            }

            //COUNT
            int numOfFiles = selectedPos.size();

            Collections.sort(selectedPos);
            java.util.Collections.reverse(selectedPos);

            int itemSize = items.size();

            MediaStoreData data;
            for (int i = 0; i < numOfFiles; i++) {

                try {

                    // get position of selected item
                    int position = selectedPos.get(i);

                    // An index beyond the current list size is skipped, so a selection left over
                    // from a longer list cannot throw here.
                    if (position < itemSize) {
                        data = items.get(position);

                        // queue for deletion by row id, else by path
                        if (data.rowId > 0) ROWIDS.add(data.rowId);
                        else mediaPaths.add(data.path);

                    }

                } catch (Exception ignored) {
                }
            }

            if (ROWIDS.size() > 0 && AppUtils.isActivityAlive(activity)) {
                new FileOperationTask(activity, deleteCallback, ROWIDS).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (mediaPaths.size() > 0 && AppUtils.isActivityAlive(activity)) {
                MediaUtils.requestDeleteFiles(activity, mediaPaths);
            }
        }
    }

    void deleteSelected() {

        if (mediaItems != null && mediaItems.size() > 0) {

            // On Android 11 or later, folders other than the downloaded-video and statuses folders
            // go through the scoped dialog. Statuses files get a dialog that deletes permanently,
            // any other Android 11 case deletes directly with no dialog, and older versions get a
            // dialog that does not force permanent deletion.
            if (AppUtils.isAndroid11OrLater() && !TextUtils.isEmpty(folderPath) && !folderPath.contains(StorageUtils.getPublicDownloadedVideoStorageDir().getAbsolutePath()) && !folderPath.equals(StorageUtils.getStatusesStorageDir(activity).getAbsolutePath())) {
                if (AppUtils.isActivityAlive(activity)) {
                    showScopedDeleteDialog(activity);
                }
            } else if (AppUtils.isAndroid11OrLater()) {
                if (!TextUtils.isEmpty(folderPath) && folderPath.equals(StorageUtils.getStatusesStorageDir(activity).getAbsolutePath())) {
                    showDeleteDialog(activity, true);
                } else {
                    deleteSelectedOnAndroid11();
                }
            } else {
                showDeleteDialog(activity, false);
            }


        } else Toast.makeText(activity, "Please select atleast 1 file", Toast.LENGTH_SHORT).show();
    }

    /**
     * isPermanentDelete is passed on to MediaUtils.deleteFile for every path-based item. The title
     * shows the selected count, for example "Delete 3 files" with the string resources shown.
     */
    private void showDeleteDialog(Activity context, boolean isPermanentDelete) {

        new MaterialDialog.Builder(activity)
                .title(activity.getResources().getString(R.string.delete).toString() + " " + mediaItems.size() + " " + activity.getResources().getString(R.string.files))
                .theme(Theme.LIGHT)
                .content(R.string.delete_dialog_warning)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        if (mediaItems != null && mediaItems.size() > 0) {

                            ArrayList<Long> ROWIDS = new ArrayList<>();
                            ArrayList<String> mediaPaths = new ArrayList<>();

                            //ADD SELECTED ITEMS POS TO A LIST
                            ArrayList<Integer> selectedPos = new ArrayList<>();

                            for (int i = 0; i < selectedItems.size(); i++) {
                                selectedPos.add(selectedItems.keyAt(i));
                            }

                            //COUNT
                            int numOfFiles = selectedPos.size();

                            // Indices are handled from highest to lowest so removing one item does
                            // not shift the indices still waiting. With 2 and 5 selected, removing
                            // 5 first leaves index 2 on the same item.
                            Collections.sort(selectedPos);
                            java.util.Collections.reverse(selectedPos);

                            MediaScanner scanner = new MediaScanner(context);
                            int itemSize = items.size();

                            MediaStoreData data;
                            boolean isDeleted = false;
                            int deletedCount = 0;
                            for (int i = 0; i < numOfFiles; i++) {

                                try {

                                    // get position of selected item
                                    int position = selectedPos.get(i);

                                    //remove file from items
                                    if (position < itemSize) {
                                        data = items.get(position);

                                        //delete file
                                        if (data.rowId > 0) {
                                            ROWIDS.add(data.rowId);
                                            items.remove(selectedPos.get(i).intValue());
                                        } else {

                                            mediaPaths.add(data.path);

                                            // delete the file, permanently if requested
                                            isDeleted = deletePermanently(data, isPermanentDelete);

                                            String path = data.path;
                                            if (!TextUtils.isEmpty(path)) {
                                                // The scan runs whether or not the delete succeeded,
                                                // so the media store is brought in line with the
                                                // file system either way.
                                                scanner.scan(path);
                                            }

                                            //DELETE FROM INTERNAL LIST
                                            if (isDeleted) {
                                                items.remove(selectedPos.get(i).intValue());
                                                deletedCount++;
                                            }

                                        }
                                    }

                                } catch (Exception ignored) {
                                }
                            }

                            // The flag tells the album screen that its contents changed.
                            if (AppUtils.isActivityAlive(activity) && activity instanceof PhotoAlbumDetailActivity)
                                ((PhotoAlbumDetailActivity) activity).deleted = true;

                            //REFRESH THE LIST
                            if (listener != null) listener.onDataChanged();

                            notifyDataSetChanged();

                            if (items == null || items.size() == 0) {
                                if (listener != null) listener.onListEmpty();
                            }


                            // When row ids were queued, the task reports the result, so no toast
                            // is shown here; deletedCount covers only path-based deletes.
                            if (ROWIDS.size() > 0 && AppUtils.isActivityAlive(activity)) {
                                new FileOperationTask(context, deleteCallback, ROWIDS).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else if (deletedCount > 0) {
                                Toast toast = Toasty.success(context, deletedCount + " " + context.getResources().getString(R.string.file_delete_success), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                            } else {
                                Toasty.error(context, "Unable to delete selected files", Toast.LENGTH_LONG).show();
                            }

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
     * Collects the selected file paths and passes them, with the indices in descending order, to
     * DeleteFilesTask, which reports through trashCallback. Items are not removed from the list
     * here.
     */
    private void showScopedDeleteDialog(Activity context) {

        new MaterialDialog.Builder(context)
                .title(context.getResources().getString(R.string.delete) + " " + mediaItems.size() + " " + context.getResources().getString(R.string.files))
                .theme(Theme.LIGHT)
                .content(R.string.delete_dialog_warning)
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        if (mediaItems != null && mediaItems.size() > 0) {

                            ArrayList<String> mediaFiles = new ArrayList<>();

                            //ADD SELECTED ITEMS POS TO A LIST
                            ArrayList<Integer> selectedPos = new ArrayList<>();

                            for (int i = 0; i < selectedItems.size(); i++) {
                                selectedPos.add(selectedItems.keyAt(i));
                            }

                            //COUNT
                            int numOfFiles = selectedPos.size();

                            Collections.sort(selectedPos);
                            java.util.Collections.reverse(selectedPos);

                            int itemSize = items.size();

                            MediaStoreData data;
                            for (int i = 0; i < numOfFiles; i++) {

                                try {

                                    // get position of selected item
                                    int position = selectedPos.get(i);

                                    if (position < itemSize) {
                                        data = items.get(position);

                                        String p = data.path;

                                        // collect path for deletion
                                        if (p != null) {
                                            mediaFiles.add(p);
                                        }
                                    }

                                } catch (Exception ignored) {
                                }
                            }

                            if (mediaFiles.size() > 0 && AppUtils.isActivityAlive(context)) {
                                new DeleteFilesTask(context, trashCallback, mediaFiles, selectedPos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }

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
     * Returns false when the activity is no longer alive or when the delete throws; the exception
     * is logged rather than passed on.
     */
    public boolean deletePermanently(MediaStoreData mediaFileName, boolean isPermanentDelete) {

        try {

            if (AppUtils.isActivityAlive(activity)) {
                return MediaUtils.deleteFile(activity, mediaFileName.path, isPermanentDelete);
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("deletefilePermanantly failed", e));
        }
        return false;
    }

    /**
     * Only the first URI is checked: on Android 11 or later, if it is a document URI the whole
     * selection is shared as URIs, otherwise as file paths. A sharing failure shows a toast and is
     * logged.
     */
    void shareSelected() {

        if (mediaItems != null && mediaItems.size() > 0) {

            ArrayList<String> mediaPath = new ArrayList<>();
            ArrayList<Uri> fileUris = new ArrayList<>();

            for (MediaStoreData item : mediaItems) {
                if (item != null) {
                    mediaPath.add(item.path);
                    fileUris.add(Uri.parse(item.path));
                }
            }

            if (mediaPath.size() > 0) {

                try {
                    if (AppUtils.isAndroid11OrLater() && DocumentsContract.isDocumentUri(activity, fileUris.get(0)))
                        MediaUtils.shareUris(activity, fileUris, "image/*");
                    else MediaUtils.shareImages(activity, mediaPath, "image/*");
                } catch (Exception e) {
                    Toast.makeText(activity, "Protected photos! can't share", Toast.LENGTH_LONG).show();
                    CrashReporter.logException(new Throwable("Error in Muiltiple image sharrig", e));
                }

            } else {
                if (AppUtils.isActivityAlive(activity))
                    Toasty.error(activity, activity.getResources().getString(R.string.slect_share_not), Toast.LENGTH_LONG).show();
            }

            // The host is told the data changed whether or not sharing succeeded.
            if (listener != null) listener.onDataChanged();
        }
    }


    /**
     * Updates both selection stores together so the object list and the index set stay in step.
     * Membership uses MediaStoreData equality through contains.
     */
    private void toggleSelection(PhotoViewHolder holder, MediaStoreData data, int position) {

        if (mediaItems.contains(data)) {
            mediaItems.remove(data);
            selectedItems.delete(position);
            holder.checkBox.setChecked(false);
            setSelectedOverlay(holder.selectionOverlay, false);
        } else {
            mediaItems.add(data);
            selectedItems.put(position, true);
            holder.checkBox.setChecked(true);
            setSelectedOverlay(holder.selectionOverlay, true);
        }

        if (listener != null && mediaItems != null && items != null && items != null)
            listener.onSelectionCountChanged(mediaItems.size(), items.size());
    }

    void toggleSelectAll() {
        if (mediaItems != null && items != null) {

            // The decision is made by count only. With 3 of 10 selected, all 10 become selected;
            // with 10 of 10, the selection is cleared.
            if (mediaItems.size() != items.size()) {
                mediaItems.clear();
                selectedItems.clear();

                for (int i = 0; i < items.size(); i++) {
                    selectedItems.put(i, true);
                    mediaItems.add(items.get(i));
                }
            } else {
                mediaItems.clear();
                selectedItems.clear();
            }

            if (listener != null && mediaItems != null && items != null)
                listener.onSelectionCountChanged(mediaItems.size(), items.size());

            notifyDataSetChanged();
        }
    }

    /**
     * View.setForeground exists only from API 23, so on older devices only the check box shows
     * that a photo is selected.
     */
    void setSelectedOverlay(View overlay, boolean isSelect) {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (isSelect) overlay.setForeground(new ColorDrawable(activity.getResources().getColor(R.color.semi_transparent_45)));
            else overlay.setForeground(null);
        }
    }

    /**
     * These must match the values getItemViewType returns; an unknown type falls back to a photo
     * row in onCreateViewHolder.
     */
    private static final int TYPE_AD = 0;
    private static final int TYPE_MEDIA = 1;
    private static final int TYPE_APP_AD = 10;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_AD) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vd_native_big, parent, false);
            return new AdViewHolder(itemView);
        } else if (viewType == TYPE_MEDIA) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_photo_screen_item, parent, false);
            return new PhotoViewHolder(itemView);
        } else if (viewType == TYPE_APP_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_home_ad_layout, parent, false);
            return new AppAdViewHolder(view);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_photo_screen_item, parent, false);
            return new PhotoViewHolder(itemView);
        }
    }

    /**
     * The views are registered with the ad view once, when the holder is created; onBindViewHolder
     * fills in the content later.
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {

        UnifiedNativeAdView adView;

        TextView adTitle;

        TextView adBody;

        TextView adSocialContext;

        TextView adSponsoredLabel;

        Button callToActionButton;

        ImageView appIcon;

        MediaView adMedia;


        AdViewHolder(View view) {
            super(view);

            adView = view.findViewById(R.id.ad_view);
            adMedia = view.findViewById(R.id.native_ad_media);
            adTitle = view.findViewById(R.id.native_ad_title);
            adBody = view.findViewById(R.id.native_ad_body);
            adSocialContext = view.findViewById(R.id.native_ad_social_context);
            adSponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
            callToActionButton = view.findViewById(R.id.native_ad_call_to_action);
            appIcon = view.findViewById(R.id.ad_app_icon);

            adView.setCallToActionView(callToActionButton);
            adView.setBodyView(adBody);
            adView.setMediaView(adMedia);
            adView.setAdvertiserView(adSponsoredLabel);
            adView.setHeadlineView(adTitle);
            adView.setBackgroundColor(activity.getResources().getColor(R.color.video_light_bg));
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        View rootView, selectionOverlay;
        CheckView checkBox;

        /**
         * The whole cell is the root view, so taps anywhere in it reach the click and long-click
         * listeners.
         */
        public PhotoViewHolder(View view) {
            super(view);
            rootView = view;
            thumbnail = view.findViewById(R.id.image);
            checkBox = view.findViewById(R.id.check_view);
            selectionOverlay = view.findViewById(R.id.bg);
        }
    }

    /**
     * The argument is cast, so it must be an ArrayList at run time. The list reference is kept
     * without a copy and every row is redrawn.
     */
    public void updateAndNoitfy(List<MediaStoreData> items) {
        this.items = (ArrayList<MediaStoreData>) items;
        notifyDataSetChanged();
    }

    /**
     * Callbacks to the hosting screen for selection mode, the selection count, data changes, an
     * empty list and opening the viewer.
     */
    interface PhotoActionListener {
        void setSelectionMode(boolean value);

        void onDataChanged();

        void onSelectionCountChanged(int selectedCount, int totalCount);

        void onListEmpty();

        void showSelectionToolbar();

        void openMediaViewer(List<MediaStoreData> items, int pos);
    }
}
