/*
 * Binds a list of MediaStoreData to grid cells, drawing each cell's check mark and dim overlay
 * from a position-keyed SparseBooleanArray handed in by the caller, and loading thumbnails with
 * Glide unless the list is audio. A tap goes to the selection callback while clickToSelect is set,
 * otherwise to the fragment listener with a copy of the list and the tapped position. Long presses
 * and taps on the check mark go to the selection callback. Because selection is kept by position,
 * a selection array left from an old list marks the same positions in a new one passed to setData.
 */
package com.ixrovel.photosgallery.photo;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovel.photosgallery.R;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.ui.CheckView;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ColorPickerListener;
import com.ixrovel.themelibrary.CrashReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the photos of PhotoListFragment. The fragment keeps the selection (by position) and the
 * action mode; this adapter draws the check marks and reports taps: a tap opens the photo through
 * the host (PhotoFragmentListener), or toggles it while selecting; a long press starts selecting.
 */
public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotoViewHolder> {

    private final Activity activity;
    private final PhotoListFragment.PhotoFragmentListener fragmentListener;
    private final ColorPickerListener selectionCallback;
    private final FILE_MIME_TYPE mimeType;
    private List<MediaStoreData> items;
    /**
     * Keys are adapter positions and a missing key means unselected; setSelectedItems turns a null
     * argument into an empty array.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * selectionMode only shows or hides the check marks, while clickToSelect decides what a tap
     * does; the two are set separately.
     */
    private boolean selectionMode = false;
    private boolean clickToSelect = false;

    /**
     * One options object is shared by every thumbnail load; the grey placeholder shows until the
     * image arrives, and AUTOMATIC lets Glide pick what to keep in its disk cache for each source.
     */
    private final RequestOptions glideOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.grey400_background);

    public PhotosAdapter(Activity activity, PhotoListFragment.PhotoFragmentListener fragmentListener, ColorPickerListener selectionCallback,
                         List<MediaStoreData> items, FILE_MIME_TYPE mimeType) {
        this.activity = activity;
        this.fragmentListener = fragmentListener;
        this.selectionCallback = selectionCallback;
        this.items = items;
        this.mimeType = mimeType;
    }

    public void setData(List<MediaStoreData> items) {
        this.items = items;
        // No diff is computed, so every visible cell is rebound.
        notifyDataSetChanged();
    }

    public void updateAndNoitfy(List<MediaStoreData> items) {
        setData(items);
    }

    public void setSelectedItems(SparseBooleanArray selectedItems) {
        // Does not notify, so the new marks appear only at the next rebind, for example after
        // setSelectionMode or setData.
        this.selectedItems = selectedItems != null ? selectedItems : new SparseBooleanArray();
    }

    /** Shows or hides the check marks. */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /** While set, a tap toggles the photo instead of opening it. */
    public void setClickToSelect(boolean clickToSelect) {
        // Not followed by a notify because it changes only how taps are handled, not what is
        // drawn.
        this.clickToSelect = clickToSelect;
    }

    /**
     * Deletes the file of the entry by path; isPermanentDelete deletes it directly even on Android
     * 11 and later (files the app may delete itself, such as saved statuses), where otherwise the
     * system is asked (result 20103). Returns whether the file was deleted here.
     */
    public boolean deleteFilePermanently(MediaStoreData data, boolean isPermanentDelete) {
        try {
            // A null entry or a finished activity gives false without touching the file; any
            // exception is logged and also gives false.
            if (data != null && AppUtils.isActivityAlive(activity)) {
                return MediaUtils.deleteFile(activity, data.path, isPermanentDelete);
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("deletefilePermanantly failed", e));
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows nothing instead of failing.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_photo_screen_item, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        MediaStoreData data = items.get(position);
        boolean selected = selectedItems != null && selectedItems.get(position, false);

        holder.checkView.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.checkView.setChecked(selected);
        // The foreground is also cleared for unselected cells, since a recycled view may still
        // carry the dim layer of a cell that was selected.
        holder.selectionOverlay.setForeground(selected
                ? new ColorDrawable(activity.getResources().getColor(R.color.semi_transparent_45)) : null);

        if (mimeType == FILE_MIME_TYPE.AUDIO) {
            // Audio has no picture to load; setting the plain background also replaces an image
            // left in a recycled view.
            holder.thumbnail.setImageResource(R.drawable.grey400_background);
        } else {
            // The content uri is preferred; the file path is used when there is none.
            String imagePath = data.uri != null ? data.uri : data.path;
            Glide.with(activity).load(imagePath).apply(glideOptions).into(holder.thumbnail);
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final ImageView thumbnail;
        final View selectionOverlay;
        final CheckView checkView;

        PhotoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.image);
            checkView = view.findViewById(R.id.check_view);
            selectionOverlay = view.findViewById(R.id.bg);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            // CheckView never toggles itself on a click, so isChecked() is the state drawn before
            // the tap and the callback decides the new state.
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while the list is being changed, and such a tap
                    // is dropped.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && selectionCallback != null) {
                        selectionCallback.onItemChecked(checkView.isChecked(), position);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The size check drops a tap that arrives after the list got shorter but before the
            // grid was laid out again.
            if (position == RecyclerView.NO_POSITION || items == null || position >= items.size()) return;
            if (clickToSelect) {
                if (selectionCallback != null) selectionCallback.onPositionSelected(position);
            } else if (fragmentListener != null) {
                // The listener receives a copy, so later changes to the list this adapter holds do
                // not alter what it was handed.
                fragmentListener.onMediaListUpdated(new ArrayList<>(items), position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return false;
            if (selectionCallback != null) selectionCallback.onItemLongPressed(v, position);
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}
