/*
 * Binds PlaylistEntity rows into bottom-sheet items. Position 0 is a create-playlist entry and
 * position 1 is a favourites entry, both with fixed icons, while later positions load
 * playlistImage through Glide. Video counts arrive separately through setVideoCounts and are
 * offset by one, because position 0 shows no count. Clicks report the position and the adapter's
 * mode to the listener, and both setters replace their list and refresh every row.
 */
package com.ixrovel.music.videoplaylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.CrashReporter;

import java.util.ArrayList;
import java.util.List;

public class PlaylistBottomSheetAdapter extends RecyclerView.Adapter<PlaylistBottomSheetAdapter.PlaylistViewHolder> {

    List<PlaylistEntity> playlists;
    OnItemClickListener listener;
    Context context;
    /**
     * Passed back unchanged with every click; the adapter itself never branches on it.
     */
    int mode;

    private RequestOptions requestOptions;

    public interface OnItemClickListener {
        void onItemClick(int position, int mode);
    }

    public PlaylistBottomSheetAdapter(Context context, List<PlaylistEntity> playlists, OnItemClickListener listener, int mode) {
        this.listener = listener;
        this.context = context;
        this.playlists = playlists;
        this.mode = mode;

        requestOptions = new RequestOptions()
                .placeholder(R.drawable.place_holder_sq);
    }

    /**
     * Forwards the position and mode; the clicked view is not used.
     */
    private void dispatchClick(int position, View view) {
        listener.onItemClick(position, mode);
    }

    @Override
    public void onBindViewHolder(@NonNull  PlaylistViewHolder holder, int position) {

        // Name
        holder.nameText.setText(playlists.get(position).playlistName);

        // The create entry never shows a count, and other rows switch it back on, because holders
        // are reused across positions.
        if(position == 0) {
            holder.countText.setVisibility(View.GONE);
        } else {
            holder.countText.setVisibility(View.VISIBLE);
        }

        // Counts are indexed one behind positions: position 1 reads videoCounts[0] and position 3
        // reads [2]; with an empty count list the text keeps whatever it had.
        if(position > 0) {
            if(videoCounts.size() > 0) {
                holder.countText.setText(videoCounts.get(position - 1)+" Videos");
            }
        }

        holder.menuButton.setVisibility(View.GONE);

        // Image
        if(position == 0) {
            // Icon rows use fixed padding, while image rows restore the padding captured from the
            // layout, because a recycled holder may still carry icon padding.
            holder.playlistImage.setPadding(25, 25, 25, 25);
            holder.playlistImage.setImageResource(R.drawable.ic_create_playlist);
        } else if(position == 1) {
            holder.playlistImage.setPadding(10, 12, 10, 12);
            holder.playlistImage.setImageResource(R.drawable.fav_icon_red);
        } else {
            holder.playlistImage.setPadding(holder.basePadLeft, holder.basePadTop,
                    holder.basePadRight, holder.basePadBottom);
            // Loads with 16-pixel rounded corners and the square placeholder from requestOptions
            // until the image arrives.
            Glide.with(context)
                    .load(playlists.get(position).playlistImage)
                    .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(16))
                    .apply(requestOptions)
                    .into(holder.playlistImage);
        }

        // Click
        holder.itemView.setOnClickListener(v -> dispatchClick(position, v));
    }

    /**
     * Starts empty, so rows bound before counts arrive show names only; setVideoCounts keeps the
     * given list rather than a copy.
     */
    List<Integer> videoCounts = new ArrayList<>();
    public void setVideoCounts(List<Integer> list) {
        this.videoCounts = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PlaylistViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.playlist_bottom_sheet_item, parent, false);
        // The context is replaced with the parent's, so Glide loads are tied to the views'
        // context.
        context = parent.getContext();
        return new PlaylistViewHolder(view);
    }

    @Override
    public int getItemCount() { return playlists.size(); }

    @Override
    public void onViewRecycled(@NonNull PlaylistViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder.playlistImage != null) {
            // Clears the pending Glide request, so a late load can't land in a holder that now
            // shows another row.
            Glide.with(context).clear(holder.playlistImage);
        }
    }

    public void setPlaylists(List<PlaylistEntity> list) {
        this.playlists = list;
        notifyDataSetChanged();
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {

        ImageView playlistImage;
        TextView nameText, countText;
        ImageView menuButton;
        /**
         * Padding as inflated from the layout, captured once and used to restore image rows.
         */
        int basePadLeft, basePadTop, basePadRight, basePadBottom;

        PlaylistViewHolder(View itemView) {
            super(itemView);

            playlistImage = itemView.findViewById(R.id.playlist_image);
            basePadLeft = playlistImage.getPaddingLeft();
            basePadTop = playlistImage.getPaddingTop();
            basePadRight = playlistImage.getPaddingRight();
            basePadBottom = playlistImage.getPaddingBottom();
            nameText = itemView.findViewById(R.id.playlist_name);
            countText = itemView.findViewById(R.id.playlist_count);
            menuButton = itemView.findViewById(R.id.three_dot);

            CrashReporter.applyFont2(nameText);
        }
    }
}
