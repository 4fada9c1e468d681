/*
 * Binds a list of AlbumInfo entries to cards in a RecyclerView. Each card shows the album name,
 * the item count, an optional "New" badge and a Glide-loaded thumbnail, and a tap on the card or
 * its photo is reported to the AlbumSelectionListener. When both adsShown and adsEnabled are true,
 * getItemViewType marks every 250th adapter position as type 2 and getItemPosition shifts the
 * other positions back to list indices; otherwise positions map one to one. The listener also
 * serves as the host activity: it is cast to AppCompatActivity for inflation and to Activity for
 * the placeholder color, so it must be one.
 */
package com.ixrovel.photosgallery.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixrovel.photosgallery.AnimationResourceIds;
import com.ixrovel.photosgallery.ColorResources;
import com.ixrovel.photosgallery.LayoutRes;
import com.ixrovel.photosgallery.ViewIds;
import com.ixrovel.photosgallery.model.AlbumInfo;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AlbumInfo> albums;
    private final AlbumFragment.AlbumSelectionListener listener;
    private Context context;
    private ArrayList selectedItems;
    /**
     * Ad slots appear only while both flags are true; each starts false, so by default every
     * position is an album.
     */
    private boolean adsEnabled = false;
    private boolean adsShown = false;
    /**
     * When non-null, getItemCount adds one extra slot even if the ad flags are off.
     */
    protected AppDataResponse.AppInfoData adData = null;

    public AlbumAdapter(Context context, List<AlbumInfo> albums, AlbumFragment.AlbumSelectionListener listener) {
        this.albums = albums;
        this.listener = listener;
        this.context = context;
        selectedItems = new ArrayList();
    }

    // Maps an adapter position to a list index, skipping ad slots placed every 250 items.
    private int getItemPosition(int position) {
        if (adsShown && adsEnabled) {
            // Example with ads on: position 1 gives 1 - 0 - 1 = 0, and position 251 gives 251 - 1
            // - 1 = 249, because slot 0 and slot 250 are ads.
            int adsCount = 1;
            int pos = position / 250;
            return position - pos - adsCount;
        } else {
            return position;
        }
    }

    /**
     * The list is kept by reference, and notifyDataSetChanged rebinds every visible row against
     * it.
     */
    public void setAlbums(List<AlbumInfo> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (albums != null) {
            // At most one extra slot is added, whatever the list length; a null list yields 0
            // rows.
            if ((adsShown && adsEnabled) || (adData != null)) {
                return albums.size() + 1;
            } else {
                return albums.size();
            }
        } else {
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {

        if (adsShown && adsEnabled) {
            // Positions 0, 250, 500 and so on report type 2; every other position reports type 1.
            if (position % 250 == 0) {
                return 2;
            }
            return 1;
        } else {
            return 1;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every view type inflates the same album layout, and the cast throws ClassCastException
        // if the listener is not an AppCompatActivity.
        View rootView = LayoutInflater
                .from((AppCompatActivity) listener)
                .inflate(LayoutRes.fragment_item, parent, false);


        return new AlbumViewHolder(rootView);

    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int adapterPosition) {
        // The adapter position is converted first so the albums list is indexed without counting
        // ad slots.
        int position = getItemPosition(adapterPosition);
            if (holder instanceof AlbumViewHolder) {

                AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
                albumHolder.album = albums.get(position);
                String name = albums.get(position).getName();
                // Both null and empty names fall back to "Unknown".
                if (TextUtils.isEmpty(name)) {
                    name = "Unknown";
                }
                albumHolder.nameView.setText(name);
                CrashReporter.applyFont2(albumHolder.nameView);
                // Appending "" passes a String, because setText(int) would treat the count as a
                // string resource id.
                albumHolder.countView.setText(albums.get(position).getCount() + "");
                // Only the exact label "New" shows the badge; the else branch hides it again
                // because holders are recycled between albums.
                if (albums.get(position).newLabel != null && albums.get(position).newLabel.equals("New")) {
                    albumHolder.newBadge.setVisibility(View.VISIBLE);
                } else {
                    albumHolder.newBadge.setVisibility(View.GONE);
                }
                // Glide decodes a bitmap and shows a 6% size thumbnail first. It caches the
                // transformed result on disk, center-crops and fades in, sized to the root view's
                // current width and height, with a solid placeholder color read through the
                // listener activity.
                Glide.with(albumHolder.photoView.getContext())
                        .asBitmap()
                        .thumbnail(0.06f)
                        .load(albums.get(position).getThumbnailPath())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .centerCrop()
                        .transition(GenericTransitionOptions.with(AnimationResourceIds.fade_in))
                        .override(albumHolder.rootView.getWidth(), albumHolder.rootView.getHeight())
                        .placeholder(new ColorDrawable(((Activity) listener).getResources().getColor(ColorResources.image_placeholder)))
                        .into(albumHolder.photoView);

                // The click handlers read albumHolder.album at tap time, so a recycled holder
                // reports the album it is currently bound to; a null listener makes taps do
                // nothing.
                albumHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            listener.onAlbumSelected(albumHolder.album);
                        }
                    }
                });
                // The photo view gets the same handler, so a tap on either view selects the album.
                albumHolder.photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != listener) {
                            listener.onAlbumSelected(albumHolder.album);
                        }
                    }
                });
            }
    }


    /**
     * Holds the card's views, looked up once when the holder is created; album is reassigned on
     * every bind.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView nameView;
        public final TextView countView;
        public final TextView newBadge;
        public final CardView cardView;
        public final ImageView photoView;
        public AlbumInfo album;

        public AlbumViewHolder(View view) {

            super(view);
            rootView = view;
            nameView = (TextView) view.findViewById(ViewIds.albumName);
            countView = (TextView) view.findViewById(ViewIds.albumCount);
            newBadge = view.findViewById(ViewIds.nameEditText);
            cardView = view.findViewById(ViewIds.card_view);
            photoView = view.findViewById(ViewIds.imageViewPhoto);
        }
    }
}
