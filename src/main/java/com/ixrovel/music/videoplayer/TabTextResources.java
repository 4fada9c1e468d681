package com.ixrovel.music.videoplayer;

import com.ixrovel.paid.R;

/** Titles of the four pages of VideosTabActivity, in VideosPagerAdapter's page order. */
public final class TabTextResources {

    private TabTextResources() {
    }

    public static int[] getTabTextIds() {
        return new int[]{
                R.string.tab_downloaded_videos,
                R.string.tab_downloaded_photos,
                R.string.tab_saved_status_videos,
                R.string.tab_saved_status_photos
        };
    }
}
