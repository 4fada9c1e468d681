/*
 * Supplies the four pages of a tabbed pager: video and photo lists of the public downloaded-video
 * folder at positions 0 and 1, and video and photo lists of the statuses folder at positions 2 and
 * 3. getItem builds each page and records it in a per-tab field. instantiateItem and destroyItem
 * keep a position-indexed list of live pages, which the hosting activity reads. refreshFragment
 * reaches the video pages only through the per-tab fields, so it acts only on pages that getItem
 * built.
 */
package com.ixrovel.music.videoplayer

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.ixrovel.music.fragments.VideoListFragment
import com.ixrovel.photosgallery.photo.PhotoListFragment
import com.ixrovel.themelibrary.dbstorage.StorageUtils

class VideosPagerAdapter(private val context: Context, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    /**
     * The fragment the pager currently has instantiated at each position (null once destroyed),
     * so a page is found by its position.
     */
    private val fragments: ArrayList<Fragment?> = arrayListOf(null, null, null, null)
    /**
     * These fields are set only when getItem builds the page. A page the pager takes from the
     * fragment manager instead leaves them unchanged, and destroyItem never clears them.
     */
    private var downloadsFragment: VideoListFragment? = null
    private var savedStatusFragment: VideoListFragment? = null
    private var downloadsPhotoFragment: PhotoListFragment? = null
    private var savedStatusPhotoFragment: PhotoListFragment? = null

    fun getFragments(): ArrayList<Fragment?> {
        return fragments
    }

    /**
     * Only the two video tabs react: position 0 refreshes the downloads list and position 2 the
     * saved-status list. Positions 1 and 3 do nothing, and so does a tab whose field is still
     * null.
     */
    fun refreshFragment(position: Int) {
        if (position == 2) savedStatusFragment?.refreshFromMenu()
        if (position == 0) downloadsFragment?.refreshFromMenu()
    }

    /**
     * No state bundle is produced, so there are no saved page fragments for restoreState to hand
     * back.
     */
    override fun saveState(): Parcelable? {
        return null
    }


    /**
     * The base adapter calls this only when no fragment exists yet for the position. Positions
     * outside 0..3 throw, and getCount keeps the pager from asking for them.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                val videoFragment =
                    VideoListFragment.createFragment(
                        1,
                        StorageUtils.getPublicDownloadedVideoStorageDir().absolutePath,
                        null,
                        false,
                        false,
                        null,
                        "Downloads",
                        false,
                        true
                    )
                downloadsFragment = videoFragment
                videoFragment as VideoListFragment
            }

            1 -> {
                val photoFragment =
                    PhotoListFragment.newInstance(
                        0,
                        null,
                        StorageUtils.getPublicDownloadedVideoStorageDir().absolutePath,
                        false,
                        true
                    )
                downloadsPhotoFragment = photoFragment
                photoFragment as PhotoListFragment
            }

            2 -> {
                val videoFragment =
                    VideoListFragment.createFragment(
                        1, StorageUtils.getStatusesStorageDir(context).path, null, false, false,
                        null, "SavedStatus", true, false
                    )
                savedStatusFragment = videoFragment
                videoFragment as VideoListFragment
            }

            3 -> {
                val photoFragment =
                    PhotoListFragment.newInstance(
                        0,
                        null,
                        StorageUtils.getStatusesStorageDir(context).path,
                        true,
                        false
                    )
                savedStatusPhotoFragment = photoFragment
                photoFragment as PhotoListFragment
            }
            else -> throw Throwable("no item here")
        }
    }

    /**
     * super returns either a page the fragment manager already holds or a new one from getItem.
     * Storing it here keeps the list current in both cases.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments[position] = fragment
        return fragment
    }

    /**
     * The identity check clears the slot only if it still holds this page, so a newer page already
     * stored at the same position is kept.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (fragments[position] === `object`) fragments[position] = null
        super.destroyItem(container, position, `object`)
    }


    override fun getPageTitle(position: Int): CharSequence {

        // The position indexes the TabTextResources id array, which must hold at least getCount
        // entries.
        return context.resources.getString(TabTextResources.getTabTextIds()[position])
    }


    // always recreate pages when the data set changes
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getCount(): Int {
        return 4
    }

    /**
     * Any exception thrown while the base adapter restores its state is discarded, and restoration
     * simply stops there.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
        }

    }
}
