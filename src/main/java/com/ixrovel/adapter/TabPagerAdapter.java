/*
 * Supplies one fragment per TabModel to a ViewPager, choosing the fragment type from the tab's
 * string id, with page titles taken from the same list. FragmentStatePagerAdapter calls getItem on
 * demand. saveState nulls the base class's fragment states under "states", and restoreState
 * discards any exception thrown by the base restore.
 */
package com.ixrovel.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixrovel.model.TabModel;
import com.ixrovel.music.artist.AlbumFragment;
import com.ixrovel.music.artist.ArtistFragment;
import com.ixrovel.music.artist.PlaylistFragment;
import com.ixrovel.music.artist.SongsFragment;
import com.ixrovel.music.folder.FolderFragment;
import com.ixrovel.music.genres.GenreFragment;
import com.ixrovel.themelibrary.ActivityCallback;

import java.util.ArrayList;

import query.HeaderType;
import query.QueryType;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<TabModel> tabs;
    com.ixrovel.music.MusicUtils.OnSongsAddedListener listener;
    ActivityCallback themeHelper;
    /**
     * Holds the last PlaylistFragment created for tab id "4"; it is replaced whenever that page is
     * recreated.
     */
    public PlaylistFragment folderFragment;



    public TabPagerAdapter(FragmentManager fm, ArrayList<TabModel> tabs, com.ixrovel.music.MusicUtils.OnSongsAddedListener listener, ActivityCallback themeHelper) {
        super(fm);
        this.tabs = tabs;
        this.listener = listener;
        this.themeHelper = themeHelper;
    }

    @Override
    public int getCount() {
        // A null tab list yields zero pages.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Ids "0" to "5" select songs, artists, albums, genres, playlists and folders; any other
        // id falls back to a plain SongsFragment that gets no listener.
        String id = tabs.get(position).getId();
        switch (id) {
            case "0":
                SongsFragment songsFragment= SongsFragment.newInstance(QueryType.ALl_TRACK, 0, null, HeaderType.SORT_TYPE, Boolean.TRUE);
                // Only the all-tracks fragment receives the songs-added listener.
                songsFragment.listener = listener;
                return songsFragment;
            case "1":
                return new ArtistFragment();
            case "2":
                return new AlbumFragment();

            case "3":
                return GenreFragment.newInstance();
            case "4":
                folderFragment= PlaylistFragment.newInstance();
                return folderFragment;
            case "5":
                return FolderFragment.newInstance();
            default:
                return new SongsFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs != null ? tabs.get(position).getTitle() : "";
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // Any failure in the base restore is ignored, leaving the pager to build its pages afresh.
        try {
            super.restoreState(state, loader);
        } catch (Exception ignored) {
        }
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
        }
        return bundle;
    }

}
