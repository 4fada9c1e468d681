/*
 * Supplies one YoutubeCardFragment per page. getCount and getItem follow the same rule: a non-null
 * singleUrl with isSingleUrl false gives exactly one page built from that URL. Otherwise there is
 * one page per video in the playlist, each built from that video's high thumbnail URL, or zero
 * pages when the list is null or empty.
 */
package com.ixrovel.music

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.ixrovel.music.ytube.homepage.topplaylist.PlaylistVideos

class PlaylistPagerAdapter(
    private val fragmentManager: FragmentManager,
    private val playlistVideos: PlaylistVideos?,
    private val singleUrl: String?,
    private val isSingleUrl: Boolean
) : FragmentStatePagerAdapter(fragmentManager) {


    override fun getCount(): Int {
        // When isSingleUrl is true, singleUrl is ignored and the count comes from the playlist.
        return if (singleUrl != null && !isSingleUrl)
            1
        else if (playlistVideos?.videoArrayList != null && playlistVideos?.videoArrayList!!.size > 0)
            playlistVideos?.videoArrayList!!.size else 0
    }

    override fun getItem(position: Int): Fragment {
        if (singleUrl != null && !isSingleUrl)
        {
            return YoutubeCardFragment.newInstance(singleUrl,position)
        }
        else if (playlistVideos != null) {
           // A null anywhere in the chain gives a null URL, and the fragment then skips loading a
           // thumbnail.
           val url = playlistVideos?.videoArrayList?.get(position)?.snippet?.thumbnails?.high?.url
           return YoutubeCardFragment.newInstance(url,position)
        }
        return YoutubeCardFragment.newInstance(null,position)
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE so that the viewpager destroys and recreates the fragment views on data changes
        return PagerAdapter.POSITION_NONE
    }

}
