/*
 * Shows a playlist's or the favourites' videos in a RecyclerView whose first rows are fixed: the
 * header, then the play-all row while showPlayAll is set, then the videos, so every video index is
 * the adapter position minus extraItemCount. The header cover comes from a picked drawable, else
 * the stored image path, else the first video's file, and that same path feeds Palette for the
 * toolbar colours. Playing copies the current list into ExoPlayerDataHolder before starting the
 * player or the background service with an index into it. Removing writes through PlaylistDao
 * first, then drops the item from the in-memory list and asks the fragment for its empty state
 * once none remain.
 */
package com.ixrovel.music.videoplaylist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.common_player.backgroundservice.BackgroundServiceKeys;
import com.example.common_player.backgroundservice.CommonBackgroundPlayService;
import com.example.common_player.launcher.VideoLauncher;
import com.ixrovel.music.selected.SelectedVideoActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.colors.ColorReadyListener;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.services.ItemType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one playlist (or of the favourites) in PlaylistVideoFragment. Row 0 is the header
 * (cover, name, count; tapping the cover picks a new one; "add more" picks videos to add), row 1 is "Play all" while the list has
 * videos (extraItemCount counts these rows), then one row per video: tap plays from it, its menu
 * plays in background or removes it from the playlist.
 */
public class PlaylistVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Implemented by PlaylistActivity: told which playlist the user plays from. */
    public interface PlaylistPlayListener {
        /**
         * Called just before playback starts; fromFavourite tells whether the videos come from the
         * favourites rather than from playlistName.
         */
        void onPlaylistClicked(String playlistName, boolean isFavourite);
    }

    /**
     * Row kinds returned by getItemViewType; onCreateViewHolder picks a layout for each, and
     * onBindViewHolder picks a binding by holder class.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_PLAY_ALL = 1;
    private static final int TYPE_VIDEO = 2;

    /** Request code of the player; PlaylistActivity reloads the list when it answers OK. */
    private static final int PLAYER_REQUEST = 2001;
    /** Request code of "add videos" (SelectedVideoActivity); PlaylistActivity reloads the list when it answers OK. */
    private static final int ADD_VIDEOS_REQUEST = 2001;
    /** Request code of the cover picker, handled by PlaylistActivity. */
    private static final int PICK_IMAGE_REQUEST = 250;

    private final Activity activity;
    /**
     * Replaced wholesale by setVideos, which the fragment also uses for search results, and
     * shortened in place by remove; it is never null.
     */
    private List<VideoFileInfo> videos;
    private final String playlistName;
    private final boolean fromFavourite;
    /**
     * An empty or null path makes the header fall back to the first video's file.
     */
    private String playlistImage;
    /**
     * Set only by setPlaylistImage, and then shown ahead of any path.
     */
    private Drawable coverDrawable;
    private final PlaylistPlayListener listener;
    private final ColorReadyListener colorListener;
    private final PlaylistVideoFragment fragment;

    /**
     * Must change together with extraItemCount: 2 with the play-all row and 1 without it, as
     * showEmptyState and hideZrpImage set them; a mismatch either leaves a blank row or hides the
     * first video.
     */
    public boolean showPlayAll = true;
    public int extraItemCount = 2;

    public PlaylistVideoAdapter(Activity activity, List<VideoFileInfo> videos, String playlistName, boolean fromFavourite,
                                String playlistImage, PlaylistPlayListener listener, ColorReadyListener colorListener,
                                PlaylistVideoFragment fragment) {
        this.activity = activity;
        // Null becomes an empty list, so getItemCount and bindHeader need no null check.
        this.videos = videos == null ? new ArrayList<>() : videos;
        this.playlistName = playlistName;
        this.fromFavourite = fromFavourite;
        this.playlistImage = playlistImage;
        this.listener = listener;
        this.colorListener = colorListener;
        this.fragment = fragment;
    }

    public List<VideoFileInfo> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoFileInfo> videos) {
        this.videos = videos == null ? new ArrayList<>() : videos;
        notifyDataSetChanged();
    }

    /** A cover picked in PlaylistActivity. */
    public void setPlaylistImage(Drawable drawable, String path) {
        this.coverDrawable = drawable;
        this.playlistImage = path;
        // Only the header shows the cover, so only position 0 is rebound.
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // Example: three videos with the play-all row give 3 + 2 = 5 rows; in the empty state, 0 +
        // 1 leaves only the header.
        return videos.size() + extraItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // When showPlayAll is false, position 1 falls through to a video row, which matches
        // extraItemCount being 1 then.
        if (showPlayAll && position == 1) {
            return TYPE_PLAY_ALL;
        }
        return TYPE_VIDEO;
    }

    private int videoIndex(int adapterPosition) {
        // Example: with extraItemCount 2, adapter position 4 maps to videos index 2.
        return adapterPosition - extraItemCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.playlist_video_header, parent, false));
        }
        if (viewType == TYPE_PLAY_ALL) {
            return new PlayAllHolder(inflater.inflate(R.layout.playlist_play_all_item, parent, false));
        }
        return new VideoHolder(inflater.inflate(R.layout.playlist_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder) holder);
        } else if (holder instanceof PlayAllHolder) {
            // Play all starts from the first video; play ignores the tap when the list is empty.
            holder.itemView.setOnClickListener(v -> play(0));
        } else if (holder instanceof VideoHolder) {
            bindVideo((VideoHolder) holder, videoIndex(position));
        }
    }

    private void bindHeader(HeaderHolder holder) {
        holder.name.setText(fromFavourite ? activity.getString(R.string.my_favourite) : playlistName);
        holder.count.setText(videos.size() + " " + activity.getString(R.string.videos));
        // Example: with an empty playlistImage and videos [a, b], the cover path is a's file path;
        // with no image and no videos it is null, and the placeholder shows.
        String coverPath = !TextUtils.isEmpty(playlistImage) ? playlistImage
                : (videos.isEmpty() ? null : videos.get(0).file_path);
        if (coverDrawable != null) {
            holder.cover.setImageDrawable(coverDrawable);
        } else if (coverPath != null) {
            Glide.with(activity).load(Uri.fromFile(new File(coverPath))).placeholder(R.drawable.place_holder_sq).into(holder.cover);
        } else {
            holder.cover.setImageResource(R.drawable.place_holder_sq);
        }
        // Colours come from coverPath, which setPlaylistImage keeps in step with the picked
        // drawable.
        extractColors(coverPath, holder.cover);
        holder.addMore.setVisibility(View.VISIBLE);
        holder.addMore.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SelectedVideoActivity.class);
            intent.putExtra("PLAYLIST_NAME", playlistName);
            intent.putExtra("IS_FOR_FAV", fromFavourite);
            activity.startActivityForResult(intent, ADD_VIDEOS_REQUEST);
        });
        // The cover picker is offered only for named playlists; in the favourites, tapping the
        // cover does nothing.
        if (!fromFavourite) {
            holder.cover.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    activity.startActivityForResult(intent, PICK_IMAGE_REQUEST);
                } catch (Exception e) {
                    Toast.makeText(activity, "No app to pick an image", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** Toolbar colours from the cover (for a picture file; a video path gives none). */
    private void extractColors(String coverPath, ImageView cover) {
        if (colorListener == null || coverPath == null) {
            return;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(coverPath);
            if (bitmap != null) {
                Palette palette = Palette.from(bitmap).generate();
                // Falls back from dark vibrant to dark muted to dark grey when the palette has no
                // such swatch.
                int color = palette.getDarkVibrantColor(palette.getDarkMutedColor(Color.DKGRAY));
                colorListener.onReadyColors(color, Color.WHITE, cover);
            }
        } catch (Exception ignored) {
        }
    }

    private void bindVideo(VideoHolder holder, int index) {
        // Skips positions whose index falls outside the list, such as a row left over while
        // extraItemCount and showPlayAll disagree.
        if (index < 0 || index >= videos.size()) {
            return;
        }
        VideoFileInfo video = videos.get(index);
        holder.name.setText(video.file_name);
        holder.duration.setText(video.getFile_duration_inDetail());
        // Videos with a MediaStore row id load their thumbnail through the content URI, and the
        // others through their file path.
        Uri uri = video.row_ID > 0
                ? Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Long.toString(video.row_ID))
                : Uri.fromFile(new File(video.file_path));
        Glide.with(activity).load(uri).placeholder(R.drawable.video_placeholder).into(holder.thumbnail);
        // The index is worked out at click time from getAdapterPosition, so it stays right after
        // rows above were removed; a holder no longer in the list gives a negative index, which
        // play and showMenu reject.
        holder.itemView.setOnClickListener(v -> play(holder.getAdapterPosition() - extraItemCount));
        holder.menu.setOnClickListener(v -> showMenu(v, holder.getAdapterPosition() - extraItemCount));
    }

    private void play(int index) {
        if (videos.isEmpty() || index < 0 || index >= videos.size()) {
            return;
        }
        if (listener != null) {
            listener.onPlaylistClicked(playlistName, fromFavourite);
        }
        // The player takes its list from ExoPlayerDataHolder, so the list is set first; handing
        // over a new ArrayList keeps later removals here out of it.
        ExoPlayerDataHolder.setVideoList(new ArrayList<>(videos));
        VideoLauncher.startPlayerForResult(activity, videos.get(index).lastPlayedDuration, index, PLAYER_REQUEST);
    }

    private void playInBackground(int index) {
        ExoPlayerDataHolder.setVideoList(new ArrayList<>(videos));
        Intent intent = new Intent(activity, CommonBackgroundPlayService.class);
        intent.setAction(BackgroundServiceKeys.ACTION_PLAY);
        intent.putExtra(BackgroundServiceKeys.YOUTUBE_TYPE_KEY, ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST);
        intent.putExtra(BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, index);
        // Playback position 0 makes background play start the video from its beginning; the index
        // was already checked by showMenu, its only caller.
        intent.putExtra(BackgroundServiceKeys.CURRENT_PLAYBACK_POSITION_KEY, 0);
        activity.startService(intent);
        Toast.makeText(activity, "Playing in background. Please check notification", Toast.LENGTH_SHORT).show();
    }

    private void showMenu(View anchor, int index) {
        // The index is checked before the menu opens and captured in the listener, so the chosen
        // action applies to the video that was under the row when it was tapped.
        if (index < 0 || index >= videos.size()) {
            return;
        }
        PopupMenu popup = new PopupMenu(activity, anchor);
        popup.getMenuInflater().inflate(R.menu.playlist_video_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_play_background) {
                playInBackground(index);
                return true;
            }
            if (item.getItemId() == R.id.action_remove) {
                remove(index);
                return true;
            }
            return false;
        });
        popup.show();
    }

    /** Takes the video out of this playlist (or out of the favourites); the file stays on the device. */
    private void remove(int index) {
        VideoFileInfo video = videos.get(index);
        PlaylistDao dao = VideoPlaylistDatabase.getInstance(activity).playlistDao();
        if (fromFavourite) {
            // The flag is cleared by file path, so every row of that file leaves the favourites;
            // its playlist rows stay.
            dao.updateIsFav(video.file_path, Boolean.FALSE, System.currentTimeMillis());
        } else {
            // Only this playlist's row for the file is deleted; the same file in other playlists
            // stays.
            dao.deleteFromPlaylist(video.file_path, playlistName);
        }
        videos.remove(index);
        // A full refresh rather than notifyItemRemoved, so the header count and every row position
        // are rebound.
        notifyDataSetChanged();
        // showEmptyState switches extraItemCount to 1 and drops the play-all row.
        if (videos.isEmpty() && fragment != null) {
            fragment.showEmptyState();
        }
        Toast.makeText(activity, R.string.removed_from_playlist, Toast.LENGTH_SHORT).show();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;
        final View addMore;

        HeaderHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.playlist_cover);
            name = view.findViewById(R.id.playlist_title);
            count = view.findViewById(R.id.playlist_count);
            addMore = view.findViewById(R.id.add_more);
        }
    }

    /**
     * Has no views of its own to bind; onBindViewHolder only sets its click.
     */
    static class PlayAllHolder extends RecyclerView.ViewHolder {
        PlayAllHolder(View view) {
            super(view);
        }
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;
        final TextView duration;
        final View menu;

        VideoHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnailimageView1);
            name = view.findViewById(R.id.title);
            duration = view.findViewById(R.id.duration);
            menu = view.findViewById(R.id.menu);
        }
    }
}
