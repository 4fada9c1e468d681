/*
 * Supplies the pages of a classic ViewPager over the now-playing queue, one inflated view per
 * queue entry. itemType picks each page's layout and placeholder shape. instantiateItem builds a
 * page, loads its art through loadAlbumArt, sets the play icon and adds a click handler that jumps
 * playback to that position. getItemPosition always answers POSITION_NONE, so every
 * notifyDataSetChanged, whether from a refresh or a click, makes the pager rebuild all pages. That
 * rebuild is how the play icons and extracted colours follow the current queue position.
 */
package com.ixrovel.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovel.music.ColorResources;
import com.ixrovel.music.DrawableRes;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.themelibrary.colors.ColorReadyListener;
import com.ixrovel.themelibrary.colors.PaletteExtractor;

public class ImagePagerAdapter extends PagerAdapter {
    int itemType;
    LayoutInflater inflater;
    long[] songIds;
    private final RequestOptions requestOptions;
    ColorReadyListener listener;
    private Activity activity;
    /**
     * Circle image of the page inflated last. It is reset in each instantiateItem before
     * loadAlbumArt runs, so the extractor receives the circle of the page being built.
     */
    ImageView circleView;

    public ImagePagerAdapter(Activity activity, int itemType, ColorReadyListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.itemType = itemType;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Takes a snapshot of the queue. MusicUtils.playbackService must be non-null when the adapter is
        // built, unlike refreshSongs and reloadSongs, which check for null.
        songIds = MusicUtils.playbackService.getQueue();
        requestOptions = new RequestOptions();
        requestOptions.placeholder(DrawableRes.place_holder_sq)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    private void loadAlbumArt(long albumId, final ImageView view, final int position) {
        Uri sArtworkUri = Uri
                .parse("content://media/external/audio/media/" + albumId + "/albumart");
        // Types 1 and 2 load a plain drawable. Every other type loads a bitmap, with a thumbnail
        // at 10% of full size shown first and no fade-in.
        if (itemType == 1 || itemType == 2) {
            Glide.with(activity).load(sArtworkUri)
                    .apply(requestOptions)
                    .into(view);
        } else {
            Glide.with(activity).asBitmap().thumbnail(0.1f).load(sArtworkUri).dontAnimate().apply(requestOptions).into(view);
        }
        // Only the page at the current queue position starts colour extraction; a missing playback
        // service skips the step.
        if (MusicUtils.playbackService != null && position == MusicUtils.playbackService.getQueuePosition()) {

            new PaletteExtractor(activity, view, sArtworkUri, requestOptions, listener, circleView, null, null);
        }

    }

    public void refreshSongs() {
        if (MusicUtils.playbackService != null) {
            songIds = MusicUtils.playbackService.getQueue();
            notifyDataSetChanged();
        }
    }

    public void reloadSongs() {
        if (MusicUtils.playbackService != null) {
            songIds = MusicUtils.playbackService.getQueue();
            notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return songIds != null ? songIds.length : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone forces the pager to destroy and re-instantiate all pages on
        // each data change, so no page keeps a stale play icon.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        View inflatedLayout = null;
        // The placeholder is set on the shared options just before this page's load. Types 0, 3, 4
        // and 5 use the round placeholder and the rest the square one; type 5 reuses the theme-4
        // layout.
        switch (itemType) {
            case 0:
                requestOptions.placeholder(DrawableRes.place_holder_round);
                inflatedLayout = inflater.inflate(LayoutIds.pager_item, view, false);
                break;
            case 1:
                requestOptions.placeholder(DrawableRes.place_holder_sq);
                inflatedLayout = inflater.inflate(LayoutIds.pager_item_theme_1, view, false);
                break;
            case 2:
                requestOptions.placeholder(DrawableRes.place_holder_sq);
                inflatedLayout = inflater.inflate(LayoutIds.pager_item_theme_2, view, false);
                break;
            case 3:
                requestOptions.placeholder(DrawableRes.place_holder_round);
                inflatedLayout = inflater.inflate(LayoutIds.pager_item_theme_3, view, false);
                break;
            case 4:
                requestOptions.placeholder(DrawableRes.place_holder_round);
                inflatedLayout = inflater.inflate(LayoutIds.pager_item_theme_4, view, false);
                break;
            case 5:
                requestOptions.placeholder(DrawableRes.place_holder_round);
                inflatedLayout = inflater.inflate(LayoutIds.pager_item_theme_4, view, false);
                break;
            default:
                requestOptions.placeholder(DrawableRes.place_holder_sq);
                inflatedLayout = inflater.inflate(LayoutIds.pager_item, view, false);
                break;

        }

        ImageView albumArtView = (ImageView) inflatedLayout.findViewById(ResourceIdConstants.imageView5);
        circleView = (ImageView) inflatedLayout.findViewById(ResourceIdConstants.circle);
        // Only type 4 tints its circle, using a theme colour.
        if (itemType == 4) {
            circleView.setColorFilter(activity.getResources().getColor(ColorResources.theme4_tint));
        }

        ImageView playIcon = (ImageView) inflatedLayout.findViewById(ResourceIdConstants.play);

        if (songIds != null) {
            // position must lie within the snapshot, and art loads only while the activity is not
            // finishing.
            if (songIds != null && songIds.length > 0 && activity != null && !activity.isFinishing()) {
                loadAlbumArt(songIds[position], albumArtView, position);
            }
        } else {
            albumArtView.setImageResource(DrawableRes.ic_placeholder_big);
            new PaletteExtractor(activity, albumArtView, null, requestOptions, listener, circleView, null, null);
        }
        // The play icon shows on every page except the one at the current queue position. With no
        // playback service it is cleared as well.
        if (playIcon != null && MusicUtils.playbackService != null && position != MusicUtils.playbackService.getQueuePosition()) {
            playIcon.setImageResource(DrawableRes.ic_play_circle_filled_white_48dp);
        } else if (playIcon != null) {
            playIcon.setImageResource(android.R.color.transparent);
        }
        albumArtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the position and then notifying rebuilds all pages, so the previously
                // current page gets its icon back; this page's icon is cleared directly too.
                if (MusicUtils.playbackService != null && position != MusicUtils.playbackService.getQueuePosition()) {
                    MusicUtils.playbackService.setQueuePosition(position);
                    notifyDataSetChanged();
                    if (playIcon != null) {
                        playIcon.setImageResource(android.R.color.transparent);
                    }
                }
            }
        });
        // The view itself serves as the page key, which isViewFromObject and destroyItem rely on.
        view.addView(inflatedLayout);
        return inflatedLayout;
    }
}
