/*
 * Lists playlists in a bottom sheet so the user can pick a target playlist. The first entry is
 * drawn as a create-playlist item with a fixed icon and no subtitle. The other entries show a
 * cover loaded through Glide and a song count. Tapping any row passes that row's playlist name and
 * the action code given at construction to the listener, then dismisses the dialog if one was
 * given.
 */
package com.ixrovel.music.playlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.callback.PlaylistNameListener;
import com.ixrovel.music.DrawableRes;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.ResourceIdConstants;

import java.util.ArrayList;

public class AddToPlaylistAdapter extends RecyclerView.Adapter<AddToPlaylistAdapter.AddToPlaylistViewHolder> {

    private ArrayList<Playlist> playlists;

    private PlaylistNameListener listener;

    /**
     * Passed back unchanged with every chosen name, so the listener can tell what the pick was
     * for.
     */
    private int actionCode;

    private Activity activity;

    BottomSheetDialog dialog;

    public AddToPlaylistAdapter(Activity activity, PlaylistNameListener playlistNameListener, ArrayList playlists, int actionCode, BottomSheetDialog dialog) {
        this.activity = activity;
        this.playlists = playlists;
        this.listener = playlistNameListener;
        this.actionCode = actionCode;
        this.dialog = dialog;
    }

    private void loadCover(String path, AddToPlaylistViewHolder holder) {


        // A transparent placeholder shows while loading, a failed load shows the generic playlist
        // drawable, and a thumbnail at 10% of full size is shown first.
        Glide.with(activity)
                .load(path)
                .placeholder(DrawableRes.transparent)
                .error(DrawableRes.music_playlist_holder)
                .thumbnail(0.1f)
                .into(holder.icon);
    }

    @Override
    public void onBindViewHolder(AddToPlaylistViewHolder holder, int position) {
        holder.title.setText(playlists.get(position).name);
        loadCover(playlists.get(position).data,holder );

        // The first entry is the "create playlist" item
        if(position == 0)
        {
            // Hard-coded 25 px padding on every side shrinks the create-playlist icon within its
            // frame.
            holder.icon.setPadding(25,25,25,25);
            holder.icon.setImageResource(DrawableRes.ic_create_playlist);
        }
        if(position!=0) {
            // Holders are recycled, so a holder that last showed position 0 would keep the 25 px
            // padding; the padding recorded when the holder was created is restored here.
            holder.icon.setPadding(holder.iconPadding[0], holder.iconPadding[1], holder.iconPadding[2], holder.iconPadding[3]);
            // Example: songCount 12 shows "12 Song(s)"; a playlist built without a count shows "-1
            // Song(s)".
            holder.subtitle.setText(playlists.get(position).songCount + " Song(s)");
        } else {
            holder.subtitle.setText("");
        }
        holder.bindClick(playlists.get(position).name,listener,actionCode,dialog);
    }

    @Override
    public AddToPlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.addto_list_item_playlist, parent, false);
        View menu = itemView.findViewById(ResourceIdConstants.menu);
        // The menu button in this row layout is hidden, because this list only picks a target.
        menu.setVisibility(View.GONE);
        return new AddToPlaylistAdapter.AddToPlaylistViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return playlists!=null?playlists.size():0;
    }

    static class AddToPlaylistViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        TextView subtitle;

        public ImageView icon;

        final int[] iconPadding;

        public AddToPlaylistViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(ResourceIdConstants.line1);

            subtitle = (TextView) itemView.findViewById(ResourceIdConstants.line2);

            icon = (ImageView) itemView.findViewById(ResourceIdConstants.play_indicator);

            // Layout padding is recorded once, in left, top, right, bottom order, before any bind
            // changes it.
            iconPadding = new int[]{icon.getPaddingLeft(), icon.getPaddingTop(), icon.getPaddingRight(), icon.getPaddingBottom()};
        }

        public void bindClick(final String name, final PlaylistNameListener listener, final int actionCode, final BottomSheetDialog dialog) {
            // A new click listener is set on every bind, replacing the one from the holder's
            // previous position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPlaylistNamed(name, actionCode);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    public void updateAndNotify(ArrayList<Playlist> navigationArrayList) {
        this.playlists = navigationArrayList;

        // Full redraw: no per-item change information is computed.
        notifyDataSetChanged();
    }
}
