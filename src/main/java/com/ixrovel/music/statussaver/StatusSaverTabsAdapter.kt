/*
 * Three-page pager that builds, in order, the status video page, the status photo page and the
 * status-saver ad card. getItem stores each new page in its matching private field, and
 * instantiateItem appends every fragment the pager creates to the public fragments list.
 * POSITION_NONE from getItemPosition makes notifyDataSetChanged rebuild all pages, and saveState
 * returning null leaves restoreState nothing to restore.
 */
package com.ixrovel.music.statussaver

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class StatusSaverTabsAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // Each position maps to one fragment type; also{} records the new instance before it is
        // returned to the pager.
        when (position) {
            0 -> {
              return StatusSaverFragment.createInstance().also { videoFragment = it }
            }
            1 -> {
                return StatusSaverPhotoFragment.newInstance().also { imageFragment = it }
            }

            2 -> {
                return StatusSaverAdFragment.newInstance().also { adFragment = it }
            }

            else -> {
                // Only 0 to 2 are valid because getCount returns 3; anything else throws a plain
                // Throwable.
                throw Throwable("no item here")
            }
        }
    }


    override fun getCount(): Int {
        return 3
    }

    val fragments = ArrayList<Fragment>(3)

    private var videoFragment: StatusSaverFragment? = null
    private var imageFragment: StatusSaverPhotoFragment? = null
    private var adFragment: StatusSaverAdFragment? = null

    // Pages are always recreated when the data set changes
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment =
            super.instantiateItem(container, position) as Fragment
        // Appended on every instantiation, with no check for a fragment already in the list.
        fragments.add(fragment)
        return fragment
    }

    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            // Exceptions from the superclass restore are caught and ignored, so a failed restore
            // leaves the pages to be built again by getItem.
            super.restoreState(state, loader)
        } catch (_: Exception) {
        }
    }

}
