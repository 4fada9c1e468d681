/*
 * Shows the album art for one queue position, as one page in a pager over the now-playing queue.
 * The constructor stores the position and a queue snapshot in the fragment arguments, so onCreate
 * can restore them when the system recreates the page. onCreateView inflates the page and finds
 * the image view. onActivityCreated runs after it: it loads the art, may start colour extraction
 * and wires the click. A click makes this page's position the current queue position through
 * MusicUtils.playbackService.
 */
package com.ixrovel.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovel.music.DrawableRes;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.themelibrary.colors.ColorReadyListener;
import com.ixrovel.themelibrary.colors.PaletteExtractor;

public class AlbumArtFragment extends Fragment {
    private Activity activity;
    LayoutInflater inflater;
    long[] songIds;
    ImageView albumArtView;
    int position;
    ColorReadyListener listener;

    /**
     * Shared Glide options: a square placeholder, RGB_565 decoding (two bytes per pixel instead of
     * four) and a disk cache that keeps only the decoded result.
     */
    private final RequestOptions requestOptions;

    /**
     * Used when the system recreates the page: the position and the queue snapshot come back from the
     * arguments, the activity from onCreate; the listener is not kept.
     */
    public AlbumArtFragment() {
        requestOptions = new RequestOptions();
        requestOptions.placeholder(DrawableRes.place_holder_sq)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    public AlbumArtFragment(Activity activity, int position, ColorReadyListener listener) {
        this();
        this.activity = activity;
        this.position = position;
        this.listener = listener;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Snapshot of the queue taken at construction. MusicUtils.playbackService must be non-null here.
        songIds = MusicUtils.playbackService.getQueue();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putLongArray("songIds", songIds);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Overwrites the constructor's values with those from the arguments, which is what lets
        // the no-argument constructor path work. requireArguments throws if no arguments were set.
        position = requireArguments().getInt("position");
        songIds = requireArguments().getLongArray("songIds");
    }

    private void playSong(View view) {
        // Clicking the page that is already playing does nothing; any other page makes playback
        // jump to its queue position.
        if (MusicUtils.playbackService != null && position != MusicUtils.playbackService.getQueuePosition()) {
            MusicUtils.playbackService.setQueuePosition(position);
        }
    }

    private void loadAlbumArt(long albumId, int position) {
        Uri sArtworkUri = Uri
                .parse("content://media/external/audio/media/" + albumId + "/albumart");

        Glide.with(activity).load(sArtworkUri)
                .apply(requestOptions)
                .into(albumArtView);

        // Colours are extracted only for the page at the current queue position, and only when a
        // listener exists. playbackService must be non-null here, since it is called without a
        // check.
        if (position == MusicUtils.playbackService.getQueuePosition() && listener != null) {
            new PaletteExtractor(activity, albumArtView, sArtworkUri, requestOptions, listener, null, null, null);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so albumArtView is already set. With a snapshot, position must
        // lie within its length. Without one, the big placeholder is shown and the extractor gets
        // a null image URI.
        if (songIds != null) {
            if (songIds != null && songIds.length > 0 && activity != null && !activity.isFinishing()) {
                loadAlbumArt(songIds[position], position);
            }
        } else {
            albumArtView.setImageResource(DrawableRes.ic_placeholder_big);
            if (listener != null) {
                new PaletteExtractor(activity, albumArtView, null, requestOptions, listener, null, null, null);
            }
        }
        albumArtView.setOnClickListener((view) -> playSong(view));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater2, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup inflatedLayout = (ViewGroup) inflater2.inflate(LayoutIds.pager_item_theme_6, container, false);
        albumArtView = (ImageView) inflatedLayout.findViewById(ResourceIdConstants.imageView5);
        return inflatedLayout;
    }
}
