/*
 * Feeds a ViewPager2 with one AlbumArtFragment per entry of the playback queue. The page count
 * comes from a queue snapshot held here, while each fragment takes its own snapshot when it is
 * created. refreshSongs and reloadSongs re-read the queue and tell the pager to rebind.
 */
package com.ixrovel.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixrovel.music.MusicUtils;
import com.ixrovel.themelibrary.colors.ColorReadyListener;

public class AlbumFragmentAdapter extends FragmentStateAdapter {

    LayoutInflater inflater;
    long[] songIds;
    ColorReadyListener listener;
    private Activity activity;

    public AlbumFragmentAdapter(FragmentActivity fragmentActivity, ColorReadyListener listener) {
        super(fragmentActivity);
        this.listener = listener;
        this.activity = fragmentActivity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // MusicUtils.playbackService must be non-null here.
        songIds = MusicUtils.playbackService.getQueue();
    }

    @NonNull
    @Override
    public AlbumArtFragment createFragment(int position) {
        // Builds a new fragment on every request, passing the activity and listener straight
        // through.
        AlbumArtFragment fragment = new AlbumArtFragment(activity, position, listener);
        return fragment;
    }

    public void refreshSongs() {
        // Without a playback service the old snapshot, and with it the old page count, is kept.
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
    public int getItemCount() {
        // A missing snapshot gives an empty pager rather than an error.
        return songIds != null ? songIds.length : 0;
    }
}
