/*
 * Shows a three-page status pager with a custom strip of three tappable sections in place of a
 * TabLayout. Tapping a section moves the pager, and swiping fires onPageSelected; both paths end
 * in highlightTab. highlightTab restyles all three sections from the page index alone. Activity
 * results are handed to the fragment of the current page and then passed to super.
 */
package com.ixrovel.music.statussaver

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.BaseActivityParent
import com.ixrovel.themelibrary.CrashReporter.hide
import com.ixrovel.themelibrary.CrashReporter.invisible
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class StatusSaverScreen : BaseActivityParent(), StatusSaverPhotoFragment.FragmentInteractionListener,StatusSaverFragment.OnFragmentInteractionListener {

    /**
     * Set in onCreate; onActivityResult indexes its fragments list with the pager's current item.
     */
    private var statusPagerAdapter: StatusSaverTabsAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.applyThemeToActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_status_saver_screen)
        findViewById<Toolbar>(ResourceIds.toolbar)?.title = "Whatsapp Status"
        setToolbarFont()
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The navigation click only calls onBackPressed; this activity sets no result of its own.
        findViewById<Toolbar>(ResourceIds.toolbar)?.setNavigationOnClickListener { onBackPressed() }

        statusPagerAdapter = StatusSaverTabsAdapter(supportFragmentManager)
        findViewById<ViewPager>(ResourceIds.viewpager)?.adapter = statusPagerAdapter
        findViewById<ViewPager>(ResourceIds.viewpager)?.offscreenPageLimit = 2
        // The strip is styled for page 0 at start, because the listener below fires only when the
        // page changes.
        highlightTab(0)
        findViewById<LinearLayout>(ResourceIds.video_section)?.setOnClickListener {
            // Setting currentItem also triggers onPageSelected when the page actually changes. The
            // direct highlightTab call still covers a tap on the section that is already current,
            // for which no page change fires.
            findViewById<ViewPager>(ResourceIds.viewpager)?.currentItem=0
            highlightTab(0)
        }

        findViewById<LinearLayout>(ResourceIds.photo_section)?.setOnClickListener {
            findViewById<ViewPager>(ResourceIds.viewpager)?.currentItem=1
            highlightTab(1)
        }

        findViewById<LinearLayout>(ResourceIds.status_saver)?.setOnClickListener {
            findViewById<ViewPager>(ResourceIds.viewpager)?.currentItem=2
            highlightTab(2)
        }


        // Only onPageSelected is used, keeping the strip in step with swipes; scroll callbacks are
        // ignored.
        findViewById<ViewPager>(ResourceIds.viewpager)?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                highlightTab(position)
            }

        })
        showLoadedEntryInterstitial()
    }

    /**
     * Every branch sets the colour, icon and background of all three sections, so the result
     * depends only on position and not on the previous state. The chosen section gets its own
     * colour, a light or colour icon and its coloured background. The other two get the disabled
     * colour, dark icons and the disabled background. Any value other than 0 or 1 takes the else
     * branch, so 2 or a larger index styles the third section.
     */
    private fun highlightTab(position : Int)
    {
        when(position)
        {
            0->{
                // Scrolls the strip to its left edge so the first section is in view; branch 1
                // does not scroll and leaves the strip where it is.
                findViewById<HorizontalScrollView>(ResourceIds.scroll_view)?.fullScroll(View.FOCUS_LEFT)

                findViewById<TextView>(ResourceIds.video_text)?.setTextColor(resources.getColor(R.color.status_video_color))
                findViewById<ImageView>(ResourceIds.ic_video)?.setImageResource(R.drawable.ic_status_video_light)
                findViewById<LinearLayout>(ResourceIds.video_section)?.setBackgroundResource(R.drawable.new_status_video_bg)

                findViewById<TextView>(ResourceIds.photo_text)?.setTextColor(resources.getColor(R.color.status_disable_color))
                findViewById<ImageView>(ResourceIds.ic_photo)?.setImageResource(R.drawable.ic_status_photo_dark)
                findViewById<LinearLayout>(ResourceIds.photo_section)?.setBackgroundResource(R.drawable.new_status_disable_bg)

                findViewById<TextView>(ResourceIds.status_ad_text)?.setTextColor(resources.getColor(R.color.status_disable_color))
                findViewById<ImageView>(ResourceIds.ic_status_ad)?.setImageResource(R.drawable.ic_status_dark)
                findViewById<LinearLayout>(ResourceIds.status_saver)?.setBackgroundResource(R.drawable.new_status_disable_bg)

                // hide is applied to the selected section's label and invisible to the other two
                // labels; each branch follows the same pattern for its own label.
                hide(findViewById<TextView>(ResourceIds.video_text))
                invisible(findViewById<TextView>(ResourceIds.photo_text), findViewById<TextView>(ResourceIds.status_ad_text))
            }
            1->{
                findViewById<TextView>(ResourceIds.video_text)?.setTextColor(resources.getColor(R.color.status_disable_color))
                findViewById<ImageView>(ResourceIds.ic_video)?.setImageResource(R.drawable.ic_status_video_dark)
                findViewById<LinearLayout>(ResourceIds.video_section)?.setBackgroundResource(R.drawable.new_status_disable_bg)


                findViewById<TextView>(ResourceIds.photo_text)?.setTextColor(resources.getColor(R.color.status_photo_color))
                findViewById<ImageView>(ResourceIds.ic_photo)?.setImageResource(R.drawable.ic_status_photo_light)
                findViewById<LinearLayout>(ResourceIds.photo_section)?.setBackgroundResource(R.drawable.new_status_photo_bg)


                findViewById<TextView>(ResourceIds.status_ad_text)?.setTextColor(resources.getColor(R.color.status_disable_color))
                findViewById<ImageView>(ResourceIds.ic_status_ad)?.setImageResource(R.drawable.ic_status_dark)
                findViewById<LinearLayout>(ResourceIds.status_saver)?.setBackgroundResource(R.drawable.new_status_disable_bg)


                hide(findViewById<TextView>(ResourceIds.photo_text))
                invisible(findViewById<TextView>(ResourceIds.video_text), findViewById<TextView>(ResourceIds.status_ad_text))
            }

            else->{
                // Scrolls the strip to its right end so the third section is in view.
                findViewById<HorizontalScrollView>(ResourceIds.scroll_view)?.fullScroll(View.FOCUS_RIGHT)
                findViewById<TextView>(ResourceIds.video_text)?.setTextColor(resources.getColor(R.color.status_disable_color))
                findViewById<ImageView>(ResourceIds.ic_video)?.setImageResource(R.drawable.ic_status_video_dark)
                findViewById<LinearLayout>(ResourceIds.video_section)?.setBackgroundResource(R.drawable.new_status_disable_bg)

                findViewById<TextView>(ResourceIds.photo_text)?.setTextColor(resources.getColor(R.color.status_disable_color))
                findViewById<ImageView>(ResourceIds.ic_photo)?.setImageResource(R.drawable.ic_status_photo_dark)
                findViewById<LinearLayout>(ResourceIds.photo_section)?.setBackgroundResource(R.drawable.new_status_disable_bg)

                findViewById<TextView>(ResourceIds.status_ad_text)?.setTextColor(resources.getColor(R.color.status_ad_color))
                findViewById<ImageView>(ResourceIds.ic_status_ad)?.setImageResource(R.drawable.ic_status_color)
                findViewById<LinearLayout>(ResourceIds.status_saver)?.setBackgroundResource(R.drawable.new_status_ad_bg)


                hide(findViewById<TextView>(ResourceIds.status_ad_text))
                invisible(findViewById<TextView>(ResourceIds.video_text), findViewById<TextView>(ResourceIds.photo_text))
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // The result goes to the current page's fragment first and then to super. Any
            // exception while reaching that fragment, such as an index past the fragments list, is
            // dropped, and super still runs.
            val currentFragment = statusPagerAdapter?.fragments
                ?.get(findViewById<ViewPager>(ResourceIds.viewpager)?.currentItem ?: 0)
            currentFragment?.onActivityResult(requestCode, resultCode, data)
        } catch (ignored: java.lang.Exception) {

        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
