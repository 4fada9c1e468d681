/*
 * Supplies a ViewPager with two HotAppFragment pages: position 0 shows the main list and position
 * 1 only games. Titles are taken by position from HotAppTypes.getTypes(), which needs at least two
 * entries.
 */
package com.ixrovel.themelibrary.hotapp

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class HotAppPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {
    override fun getPageTitle(position: Int): CharSequence {
        return HotAppTypes.getTypes()[position]
    }

    override fun getCount(): Int {
        return 2
    }

     override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> HotAppFragment.newInstance(true)
            1 -> HotAppFragment.newInstance(false)
            else -> HotAppFragment.newInstance(true)
        }
    }
    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager treat every page as changed on a data-set change, so
        // fragments are rebuilt.
        return POSITION_NONE
    }
    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
        return super.instantiateItem(container, position) as Fragment
    }


    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            // Any exception from restoring saved fragment state is swallowed, so the pager
            // continues without that state.
            super.restoreState(state, loader)
        } catch (e: java.lang.Exception) {

        }

    }
}
