/*
 * Hosts a tabbed pager of saved status media and reports back to its caller whether anything
 * changed. The pager adapter owns the page fragments, which call back into this activity through
 * the listener interfaces it implements. Video taps open the ExoPlayer screen and photo taps open
 * the full-screen viewer. Selection changes, list changes and a successful request 201 set a
 * shared dataChanged flag. onBackPressed turns that flag into RESULT_OK or RESULT_CANCELED.
 */
package com.ixrovel.music.statussaver

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.velvodor.fenster.exoplayer.ExoVideoPlayerActivity
import com.velvodor.fenster.helper.ExoPlayerDataHolder
import com.velvodor.fenster.model.VideoFileInfo
import com.ixrovel.music.fragments.VideoListFragment
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.paid.R
import com.ixrovel.photosgallery.FullScreenPhotos
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData
import com.ixrovel.photosgallery.photo.PhotoListFragment
import com.ixrovel.photosgallery.photo.SelectionListener
import com.ixrovel.themelibrary.ActivityCallback
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.BaseActivityParent
import com.ixrovel.themelibrary.CrashReporter
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class SavedStatusTabActivity : BaseActivityParent(),
    VideoListFragment.VideoActionListener,
    PhotoListFragment.PhotoFragmentListener,
    SelectionListener,
    ActivityCallback {

    /**
     * Created in onCreate and null before it; onListChanged and onActivityResult use it to reach
     * the fragment of the visible page.
     */
    private var pagerAdapter: StatusSavedPagerAdapter? = null
    /**
     * Starts false, only ever set to true in this class, and read once in onBackPressed to pick
     * the result code.
     */
    private var dataChanged: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme and locale are applied before super.onCreate and setContentView so the inflated
        // layout is built with them.
        AppUtils.applyThemeToActivity(this)
        AppUtils.applyLocaleFromPrefs(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videos_tab)
        pagerAdapter = StatusSavedPagerAdapter(this, supportFragmentManager)
        findViewById<Toolbar>(ResourceIds.toolbar)?.title = "Status Download"
        setToolbarFont()
        findViewById<ViewPager>(ResourceIds.view_pager)?.adapter = pagerAdapter
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        // setupWithViewPager builds the tabs from the adapter's pages, so it runs after the
        // adapter is attached to the pager.
        findViewById<TabLayout>(ResourceIds.tabs)?.setupWithViewPager(findViewById<ViewPager>(ResourceIds.view_pager))
        // Keeps up to two pages on either side of the current one alive, so moving between nearby
        // tabs does not recreate their fragments.
        findViewById<ViewPager>(ResourceIds.view_pager)?.offscreenPageLimit = 2
        findViewById<TabLayout>(ResourceIds.tabs)?.tabGravity=TabLayout.GRAVITY_CENTER
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow goes through onBackPressed so it sets the same result as the system
        // back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * This ORs into the flag, so a false here keeps a change recorded earlier.
     */
    override fun onSelectionChanged(count: Boolean) {
        dataChanged = dataChanged || count
    }

    override fun addVideosToPlaylist(videos: List<VideoFileInfo>?, position: Int) {
        if (videos != null && videos.size > 0) {
            val intent = Intent(this, ExoVideoPlayerActivity::class.java)
            // The list goes through ExoPlayerDataHolder rather than the intent; only the start
            // index and that item's last played duration travel as extras.
            ExoPlayerDataHolder.setVideoList(videos)
            intent.putExtra("POS", position)
            intent.putExtra("DURATION", videos[position].lastPlayedDuration)
            startActivityForResult(intent, 1293)
        } else {
            Toast.makeText(
                this,
                "Sorry! Seems That Video(s) list is empty",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onEmptyStateChanged(isEmpty: Boolean) {

    }

    override fun onListChanged() {
        dataChanged = true
        // Refreshes the page now showing, or page 0 if the pager view is not found.
        pagerAdapter?.refreshVideoPage(findViewById<ViewPager>(ResourceIds.view_pager)?.currentItem ?: 0)
    }

    override fun onMediaListUpdated(videos: ArrayList<MediaStoreData>?, position: Int) {
        // A null or empty list opens nothing and, unlike the video path, shows no message.
        if (videos != null && videos.size > 0) {
            FullScreenPhotos.start(this, FullScreenPhotos::class.java, videos, position)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Every result is forwarded to the visible page's fragment, whatever its request code;
            // only 201 with RESULT_OK also marks the data as changed. Any exception while
            // forwarding, for example a page index past the adapter's fragments list, is dropped
            // and the result goes unhandled.
            if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
                dataChanged = true
            }
            val currentFragment = pagerAdapter?.fragments
                ?.get(findViewById<ViewPager>(ResourceIds.view_pager)?.currentItem ?: 0)
            currentFragment?.onActivityResult(requestCode, resultCode, data)
        } catch (ignored: Exception) {

        }
    }

    override fun onBackPressed() {
        val in_ = Intent()
        // The DELETED extra is always true, so callers can only tell the cases apart by result
        // code; with dataChanged false they get RESULT_CANCELED and DELETED=true.
        in_.putExtra("DELETED", true)
        if (dataChanged) {
            setResult(Activity.RESULT_OK, in_)
        } else {
            setResult(Activity.RESULT_CANCELED, in_)
        }
        super.onBackPressed()
        // Called after super.onBackPressed so this animation replaces the default one for the
        // closing transition.
        overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out)
    }

    override fun attachBaseContext(newBase: Context?) {
        // newBase!! throws if the framework passes a null context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }


    companion object {

        /**
         * A null context does nothing; the launch goes through the activity that
         * CrashReporter.getActivity returns, with request code 890, so the caller receives the
         * result set in onBackPressed.
         */
        fun start(context: Context?) {
            context?.let { ctx ->
                val intent = Intent(ctx, SavedStatusTabActivity::class.java)
                CrashReporter.getActivity(ctx)?.startActivityForResult(intent, 890)
            }
        }
    }

}
