/*
 * Hosts the four-tab downloads screen built on VideosPagerAdapter and serves as the callback
 * target for its list fragments. Tapping a video hands the list to ExoPlayerDataHolder and starts
 * the player, and tapping a photo opens the full-screen viewer. A list change refreshes the
 * visible tab, and activity results are passed on to the fragment on the current tab. The list
 * refresh and the result forwarding do nothing until onCreate has created the adapter.
 */
package com.ixrovel.music.videoplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.model.VideoFileInfo
import com.ixrovel.music.fragments.VideoListFragment
import com.ixrovel.paid.R
import com.ixrovel.photosgallery.FullScreenPhotos
import com.ixrovel.photosgallery.fragments.PhotosItemFragment
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData
import com.ixrovel.photosgallery.photo.PhotoListFragment
import com.ixrovel.themelibrary.ActivityCallback
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.BaseActivityParent
import com.ixrovel.themelibrary.CrashReporter
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class VideosTabActivity : BaseActivityParent(), VideoListFragment.VideoActionListener, PhotoListFragment.PhotoFragmentListener,
    PhotosItemFragment.OnListFragmentInteractionListener, ActivityCallback {

    private var pagerAdapter: VideosPagerAdapter? = null

    companion object {
        /**
         * Starts the screen for result with request code 890, but only when
         * CrashReporter.getActivity resolves the context to an activity. A null context starts
         * nothing.
         */
        fun launch(context: Context?) {
            val intent = Intent(context, VideosTabActivity::class.java)
            if (context != null) {
                val activity: Activity? = CrashReporter.getActivity(context)
                activity?.startActivityForResult(intent, 890)
            }
        }
    }

    override fun onListChanged() {
        // The visible page index decides what refreshes, so a change while a photo tab (1 or 3) is
        // showing refreshes nothing.
        pagerAdapter?.refreshFragment(findViewById<ViewPager?>(R.id.view_pager)?.currentItem ?: throw NullPointerException())
    }

    /**
     * The list travels through ExoPlayerDataHolder rather than the intent. POS is the index of the
     * video to start and DURATION is its last played position, so position must be a valid index
     * into the list. A null or empty list only shows a toast.
     */
    override fun addVideosToPlaylist(list: List<VideoFileInfo?>?, position: Int) {
        val playlistView = list
        if (playlistView != null && playlistView.size > 0) {
            val intent = Intent(this, ExoVideoPlayerActivity::class.java)
            ExoPlayerDataHolder.setVideoList(playlistView)
            intent.putExtra("POS", position)
            val lastPlayedDuration: Long = playlistView[position]?.lastPlayedDuration!!
            intent.putExtra("DURATION", lastPlayedDuration)
            this.startActivityForResult(intent, 1293)
        } else {
            Toast.makeText(this, "Sorry! Seems That Video(s) list is empty", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onEmptyStateChanged(visible: Boolean) {

    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    override fun onMediaListUpdated(data: ArrayList<MediaStoreData>?, pos: Int) {
        // A null or empty list opens nothing; otherwise the viewer starts at pos.
        if (data?.isNotEmpty()!!) {
            FullScreenPhotos.start(this,FullScreenPhotos::class.java, data, pos)
        }
    }

    /**
     * The result is forwarded whatever its request code, including 1293 from the video player
     * started by addVideosToPlaylist.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            val list = pagerAdapter?.getFragments()
            var fragment: Fragment? = null
            if (pagerAdapter != null && list != null) {
                // The adapter list holds each instantiated fragment at its page position; any
                // lookup failure is swallowed by the catch below.
                fragment = list[findViewById<ViewPager>(R.id.view_pager)!!.currentItem]
            }

            // forward the result to the fragment of the visible tab
            fragment?.onActivityResult(requestCode, resultCode, data)
        } catch (ignored: Exception) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme and locale are applied before super.onCreate and setContentView, because an
        // activity's theme has to be set before its views are inflated.
        AppUtils.applyThemeToActivity(this)
        AppUtils.applyLocaleFromPrefs(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videos_tab)
        this.pagerAdapter = VideosPagerAdapter(this, this.supportFragmentManager)
        val toolbar: Toolbar? = this.findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            toolbar.setTitle(R.string.downloads)
        }
        setToolbarFont()
        loadAds()
        val pager: ViewPager? = findViewById<ViewPager>(R.id.view_pager)
        if (pager != null) {
            pager.setAdapter(this.pagerAdapter)
        }
        val myToolbar: Toolbar? = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)
        getSupportActionBar()?.setDisplayShowHomeEnabled(true)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setDisplayShowTitleEnabled(true)
        val tabLayout: TabLayout? = this.findViewById<TabLayout>(R.id.tabs)
        if (tabLayout != null) {
            // setupWithViewPager creates one tab per adapter page, and each tab takes its title
            // from getPageTitle.
            tabLayout.setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))
        }
        val pager1 = findViewById<ViewPager>(R.id.view_pager)
        if (pager1 != null) {
            // ViewPager treats a limit below 1 as 1, so the pages next to the current one are
            // still kept alive.
            pager1.setOffscreenPageLimit(0)
        }

    }

    override fun onDestroy() {
        super.onDestroy()


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow acts as back, and the item is still passed on to the base class
            // afterwards.
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
}
