/*
 * Fills the playlist screen's list. Built-in entries with ids -1 to -4 get fixed icons on coloured
 * backgrounds and no subtitle, and other entries get a Glide cover and a song count. Row taps go
 * to the owning fragment when it implements ItemClickListener. Each row's menu button opens a
 * bottom sheet whose actions call back into the fragment with the playlist id, the position and an
 * action code. The sheet in use is kept in bottomSheet so each action can dismiss it after
 * handling.
 */
package com.ixrovel.music.playlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.music.DrawableRes;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.music.Styles;
import com.ixrovel.music.artist.PlaylistFragment;
import com.ixrovel.themelibrary.CrashReporter;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {

    private ArrayList<Playlist> playlists;

    private ItemClickListener listener;

    private PlaylistFragment fragment = null;

    /**
     * The most recently opened options sheet; showPlaylistOptions replaces it on every call.
     */
    BottomSheetDialog bottomSheet=null;

    public PlaylistAdapter(PlaylistFragment fragment, ItemClickListener listener, ArrayList playlists) {
        this.fragment = fragment;

        this.playlists = playlists;

        this.listener = listener;
    }

    private void dismissBottomSheet() {
        // Guarded so that a call when no sheet exists, or when the sheet is already closed, does
        // nothing.
        if (bottomSheet != null && bottomSheet.isShowing())
            bottomSheet.dismiss();
    }

    @Override
    public int getItemCount() {
        return playlists!=null?playlists.size():0;
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {

        String title = playlists.get(position).name;

        holder.title.setText(title);
        CrashReporter.applyFont2(holder.title);
        // Set back to visible on each bind, because the create-playlist branch hides it and
        // holders are recycled.
        holder.menu.setVisibility(View.VISIBLE);

        // Negative ids mark the built-in entries: recently played, recently added, favourites, create playlist
        if (playlists.get(position).id == -2) {
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.cover.setImageResource(DrawableRes.exo_icon_play);
            holder.cover.setBackgroundResource(DrawableRes.recent_played);
            holder.subtitle.setVisibility(View.GONE);
        } else if (playlists.get(position).id == -1) {
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.cover.setImageResource(DrawableRes.baseline_query_builder_white_24dp);
            holder.cover.setBackgroundResource(DrawableRes.recently_added);
            holder.subtitle.setVisibility(View.GONE);
        } else if (playlists.get(position).id == -3) {
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.cover.setImageResource(DrawableRes.baseline_star_white_24dp);
            holder.cover.setBackgroundResource(DrawableRes.favourites);
            holder.subtitle.setVisibility(View.GONE);
        } else if (playlists.get(position).id == -4) {
            holder.cover.setImageResource(DrawableRes.ic_playlist_add_white_24dp);
            holder.cover.setBackgroundResource(DrawableRes.create_playlist);
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            holder.subtitle.setVisibility(View.GONE);
            holder.menu.setVisibility(View.GONE);
        } else {
            // The subtitle is shown again because the built-in branches hide it on holders that
            // may be reused here.
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.cover.setImageResource(DrawableRes.playlist_place_holder);
            loadCover(playlists.get(position).data, holder);
            // Example: songCount 8 shows "8 Songs".
            holder.subtitle.setText(playlists.get(position).songCount + " Songs");

        }

        // Row taps are wired only when the fragment implements ItemClickListener; otherwise this
        // bind sets no row listener.
        if (fragment instanceof ItemClickListener) {
            holder.bindClick(position, (ItemClickListener) fragment);
        }

        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is used both as the index into playlists and
                // as the value passed on.
                showPlaylistOptions(holder.menu, playlists.get(position).id, position, playlists.get(position).name);
            }
        });

    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.track_list_item_playlist, parent, false);
        return new PlaylistViewHolder(itemView);
    }

    public void setPlaylists(ArrayList<Playlist> playlists) {
        this.playlists = playlists;
        notifyDataSetChanged();
    }

    private void loadCover(String path, PlaylistViewHolder holder) {
        // Glide is tied to the fragment's lifecycle; loading and failure both show the generic
        // playlist drawable.
        Glide.with(fragment)
                .load(path)
                .placeholder(DrawableRes.music_playlist_holder)
                .error(DrawableRes.music_playlist_holder)
                .thumbnail(0.1f)
                .into(holder.cover);
    }

    static class PlaylistViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        ImageView menu;

        ImageView cover;

        TextView subtitle;

        public PlaylistViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(ResourceIdConstants.line1);

            subtitle = (TextView) itemView.findViewById(ResourceIdConstants.line2);

            menu = (ImageView) itemView.findViewById(ResourceIdConstants.menu);

            cover = (ImageView) itemView.findViewById(ResourceIdConstants.play_indicator);
        }

        public void bindClick(final int position, final ItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the bound position is passed on, not the playlist itself.
                    listener.onListItemClick(position);
                }
            });
        }
    }

    /**
     * Builds and shows a new options sheet for one row. Positions 0 to 2 get the favourites layout
     * and later positions the full layout. Play all, shuffle all and party shuffle send codes 0, 1
     * and 2 to fragment.handlePlaylistMenuAction. Rename and delete are wired only when the id is
     * positive.
     */
    void showPlaylistOptions(View view, long id, final int position,String name) {

        View v = null;

        // Positions past the built-in entries get the full options sheet
        if (position > 2) {
            v = fragment.getLayoutInflater().inflate(com.ixrovel.music.LayoutIds.playlist_bottom_sheet_layout, null);

        } else {
            v = fragment.getLayoutInflater().inflate(com.ixrovel.music.LayoutIds.playlist_bottom_sheet__fav_layout, null);
        }

        // Each call creates a new dialog and overwrites bottomSheet, so dismissBottomSheet acts on
        // the latest one.
        bottomSheet = new BottomSheetDialog(fragment.getActivity(), com.ixrovel.music.Styles.CustomBottomSheetDialogTheme);

        bottomSheet.setContentView(v);

        bottomSheet.show();

        // Tapping outside cancels the sheet without running any action.
        bottomSheet.setCanceledOnTouchOutside(true);

        LinearLayout actionPlayAll = bottomSheet.findViewById(ResourceIdConstants.action_play_all);

        LinearLayout actionShuffleAll = bottomSheet.findViewById(ResourceIdConstants.action_shuffle_all);

        LinearLayout actionPartyShuffle = bottomSheet.findViewById(ResourceIdConstants.action_party_shuffle);

        // Checked for null below, since this view is not assumed to be in every sheet layout.
        LinearLayout actionCreatePlaylist = bottomSheet.findViewById(ResourceIdConstants.create_playlist);

        TextView song_name = (TextView)bottomSheet.findViewById(ResourceIdConstants.song_name);
        // The sheet heading shows the playlist's name.
        song_name.setText(name);

        if (actionCreatePlaylist != null) {
            actionCreatePlaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int songCount = playlists.get(position).songCount;



                    dismissBottomSheet();
                }
            });
        }
        // Action code 0; shuffle all uses 1 and party shuffle uses 2.
        actionPlayAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.handlePlaylistMenuAction(id, position, 0);
                dismissBottomSheet();
            }
        });

        actionShuffleAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.handlePlaylistMenuAction(id, position, 1);
                dismissBottomSheet();
            }
        });
        actionPartyShuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.handlePlaylistMenuAction(id, position, 2);
                dismissBottomSheet();

            }
        });
        // Only user playlists can be renamed or deleted
        if (id > 0) {

            // Looked up only for positive ids, so the built-in entries never get rename or delete
            // handlers.
            LinearLayout actionRename = bottomSheet.findViewById(ResourceIdConstants.action_rename);

            LinearLayout actionDelete = bottomSheet.findViewById(ResourceIdConstants.action_delete);

            actionRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment receives the id and position and performs the rename; the sheet
                    // closes once the call returns.
                    fragment.renamePlaylist(id, position);
                    dismissBottomSheet();

                }
            });

            actionDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only asks the fragment to show a confirmation; the deletion itself is
                    // left to the fragment.
                    fragment.showDeleteConfirmation(id, position);
                    dismissBottomSheet();

                }
            });

        }


    }
}
