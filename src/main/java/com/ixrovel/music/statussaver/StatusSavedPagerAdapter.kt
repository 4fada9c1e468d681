/*
 * Supplies a two-page pager whose page 0 is a video list and page 1 a photo list, both pointed at
 * the directory StorageUtils.getStatusesStorageDir returns. getItem builds each page and also
 * keeps it in videoFragment or photoFragment, so refreshVideoPage can later reach the current
 * video list. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager
 * discard every page and call getItem again. saveState returns null, so no page state is handed
 * back to restoreState.
 */
package com.ixrovel.music.statussaver

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ixrovel.music.fragments.VideoListFragment
import com.ixrovel.photosgallery.photo.PhotoListFragment
import com.ixrovel.themelibrary.dbstorage.StorageUtils

class StatusSavedPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // Only positions 0 and 1 are valid because getCount returns 2; any other index throws a
        // plain Throwable, not an Exception.
        when (position) {
            0 -> {
                // Each call creates a new fragment and replaces the stored reference, so
                // videoFragment tracks the most recently built page 0.
                videoFragment = VideoListFragment.createFragment(
                    1,  StorageUtils.getStatusesStorageDir(context).path,
                    null, false, false, null, "SavedStatus",true,
                    false
                )
                return videoFragment as VideoListFragment
            }
            1->
            {
                photoFragment =
                    PhotoListFragment.newInstance(0, null, StorageUtils.getStatusesStorageDir(context).path,
                        true, false)
                return photoFragment as PhotoListFragment
            }
            else -> {
                throw Throwable("no item here")
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        // Titles are looked up by position in StatusTabs.getTabTitles(), so that array needs at
        // least getCount() entries.
        return context.resources.getString(StatusTabs.getTabTitles()[position])
    }

    override fun getCount(): Int {
        return 2
    }

    val fragments = ArrayList<Fragment>(2)

    private var videoFragment: VideoListFragment? = null
    private var photoFragment: PhotoListFragment? = null

    // Pages are always recreated when the data set changes
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    /**
     * Does nothing for any position but 0, or before getItem has created page 0, since the ?. call
     * skips a null videoFragment.
     */
    fun refreshVideoPage(position: Int) {
        if (position == 0) {
            videoFragment?.refreshFromMenu()
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment =
            super.instantiateItem(container, position) as Fragment
        // Every fragment the pager instantiates is appended in call order, with no check for one
        // already in the list.
        fragments.add(fragment)
        return fragment
    }

    override fun saveState(): Parcelable? {
        return null
    }

    /**
     * Any exception from the superclass restore is swallowed, and the pager continues without the
     * restored pages.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (_: Exception) {
        }
    }

}
