/*
 * Shows one fragment in R.id.container, chosen from intent extras: a playlist's video details, a
 * video history list or a list of playlists. When opened with FROM_NOTIFICATION set, it marks that
 * playlist's notification as opened in NotificationDB, then opens the details fragment if the
 * connection is fast or shows a retry view if not. In that mode, back starts Splash in a new task
 * instead of popping fragments. The flag field records that the toolbar was hidden for the details
 * fragment, so onBackPressed can show it again before the back stack pops.
 */
package com.ixrovel.music.ytube.homepage

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.ixrovel.music.notification.database.NotificationDB
import com.ixrovel.music.videoplayer.Splash
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.ytube.homepage.topplaylist.AllPlaylistFragment
import com.ixrovel.music.ytube.homepage.topplaylist.ApiKey
import com.ixrovel.music.ytube.homepage.topplaylist.Connectivity
import com.ixrovel.music.ytube.homepage.topplaylist.YouTubePlaylistDetailsFragment
import com.ixrovel.music.ytube.playlist.YTubePlayListFragment
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.BaseActivityParent
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.callbacks.NoResultListener
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.RemoteConfigHelper

import com.google.api.services.youtube.model.Playlist
import es.dmoral.toasty.Toasty

import io.github.inflationx.viewpump.ViewPumpContextWrapper

class ViewAllActivity : BaseActivityParent(),YTubePlayListFragment.OnListFragmentInteractionListener,
    YouTubeHomePageFragment.OnFragmentInteractionListener, NoResultListener {
    /**
     * True while a details fragment opened through onFragmentInteraction, or restored after
     * recreation, has the toolbar hidden; onBackPressed clears it and restores the toolbar.
     */
    var flag = false
    private var playListId:String?=""
    private var headerImage:String?=""
    /**
     * Stays false unless the launching intent carries a FROM_NOTIFICATION extra set to true.
     */
    var fromNotification: Boolean=false

    /**
     * Wraps the base context with ViewPump so its inflation interceptors apply to every view this
     * activity inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Called by a fragment through NoResultListener when it finds nothing; the base activity's
     * hideAd removes the ad.
     */
    override fun noResultFound() {
      hideAd()
    }

    override fun onBackPressed() {
        // Opened from a notification: Splash starts with FROM_NOTIFICATION true, and the
        // CLEAR_TASK flag replaces the whole task, so the fragment back stack is dropped rather
        // than popped.
        if (fromNotification) {
            val i = Intent(this, Splash::class.java)
            i.putExtra("FROM_NOTIFICATION", true)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(i)
            finish()
        } else {
            // Before the details fragment pops, the toolbar comes back, and on Lollipop and later
            // the status bar is set to material_gray_400.
            if (flag) {
                flag = false
                findViewById<Toolbar>(ResourceIds.toolbar)?.visibility = View.VISIBLE
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window?.statusBarColor = resources.getColor(R.color.material_gray_400)
                }

            }
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate and setContentView, so the inflated views
        // pick it up.
        AppUtils.applyThemeToActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_all)
        Log.d("ViewAllTAG", "onCreate")
        val title = intent.getStringExtra("TITLE")
        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.title = title
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setToolbarFont()

        try {
            // A non-empty key from remote config replaces ApiKey.YOUTUBE_API_KEY. An empty key, or
            // any exception, leaves the current value in place and startup goes on.
            val firebaseApiKey = RemoteConfigHelper.getYouTubeApiKey(applicationContext)
            if(!TextUtils.isEmpty(firebaseApiKey))
                ApiKey.YOUTUBE_API_KEY = firebaseApiKey

        }catch (e:Exception){}


        findViewById<Toolbar>(ResourceIds.toolbar)?.setNavigationOnClickListener { onBackPressed() }
        intent.getStringExtra("TYPE")
        val sPlayListID: String? = intent.getStringExtra("S_PLAYLIST")
        headerImage = intent.getStringExtra("HEADER_IMAGE")
        supportActionBar?.title = title
        if (intent.hasExtra("FROM_NOTIFICATION")) {
            fromNotification = intent.getBooleanExtra("FROM_NOTIFICATION", false)
        }
        if (fromNotification) {
            playListId = intent.getStringExtra("PLAYLIST_ID")
            Log.w("#VIB","playlistid   "+ playListId)
            // Only on first creation, so recreating the activity does not write the opened status
            // again.
            if (savedInstanceState == null) {
                val mDAO = NotificationDB.getInstance(this).notificationDao()
                mDAO.updateOpenedStatus(true, playListId)
            }
            if (playListId != null) {
                val mView = findViewById<TextView>(ResourceIds.btn_retry)
                // Retry only acts on a fast connection: it hides the retry view and opens the
                // details fragment. Otherwise the tap does nothing.
                mView?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (Connectivity.isConnectedFast(this@ViewAllActivity)) {
                            val mView=findViewById<View>(ResourceIds.playlist_retry)
                            if (mView != null) {
                                mView.visibility=View.GONE
                            }
                            onFragmentInteraction(playListId,title,headerImage)
                        }
                    }
                })

                // After recreation the fragment manager has already restored the details fragment,
                // so only the hidden toolbar and the flag are reapplied. Calling
                // onFragmentInteraction here would add a second copy.
                if (savedInstanceState != null && supportFragmentManager.findFragmentById(R.id.container) != null) {
                    // The restored details fragment is already in the container.
                    findViewById<Toolbar>(ResourceIds.toolbar)?.visibility = View.GONE
                    flag = true
                } else if (Connectivity.isConnectedFast(this)) {
                    AnalyticsLogger.logParamEvent(this,playListId,"PLAYLIST_ID","TRENDING_PLAYLIST_ID_OPENED")
                    onFragmentInteraction(playListId,title,headerImage)

                } else {
                    // No fast connection on first open: the retry view is shown, and the retry
                    // button above opens the playlist later.
                    val mView=findViewById<View>(ResourceIds.playlist_retry)
                    if (mView != null) {
                        mView.visibility=View.VISIBLE
                    }
                }
            }

        }else{
            val fragName: String? = intent.getStringExtra("FRAGMENT")
            val type: String? = intent.getStringExtra("TYPE")
            val fm: FragmentManager = supportFragmentManager
            val ft = fm.beginTransaction()

            // Any other or missing FRAGMENT value leaves the container empty. These replaces are
            // not added to the back stack, so back finishes the activity.
            when (fragName) {
                "PLAYLIST_VIDEO" -> {
                    findViewById<Toolbar>(ResourceIds.toolbar)?.visibility = View.GONE
                    ft.replace(R.id.container,
                        YouTubePlaylistDetailsFragment.newInstance(
                            sPlayListID,
                            title,
                            headerImage
                        ), "YouTubePlaylistDetailsFragment")
                    ft.commitAllowingStateLoss()
                }
                "HISTORY" -> {
                    ft.replace(
                        R.id.container,
                        VideoHistoryFragment.newInstance(1, type),
                        "historyFragment"
                    )
                    ft.commitAllowingStateLoss()
                }
                "PLAYLIST" -> {
                    ft.replace(
                        R.id.container,
                        AllPlaylistFragment.newInstance(1),
                        "playlistFragment"
                    )
                    ft.commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * A null id is ignored. The details fragment goes on the back stack, so after onBackPressed
     * restores the toolbar, back returns to the earlier fragment or retry screen.
     */
    override fun onFragmentInteraction(item: String?, title: String?, headerImage: String?) {
        if (item != null) {
            findViewById<Toolbar>(ResourceIds.toolbar)?.visibility = View.GONE
            flag = true
            val fragment: Fragment =
                YouTubePlaylistDetailsFragment.newInstance(item, title, headerImage)
            val fm: FragmentManager = supportFragmentManager
            val f: Fragment = fragment
            val ft = fm.beginTransaction()
            ft.replace(R.id.container, f, "YouTubePlaylistDetailsFragment")
            ft.addToBackStack("YouTubePlaylistDetailsFragment")
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * After state is restored, an open dialog on a current details fragment is dismissed.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (getCurrentFragment() is YouTubePlaylistDetailsFragment) {
            val fragment: YouTubePlaylistDetailsFragment? =
                getCurrentFragment() as? YouTubePlaylistDetailsFragment
            fragment?.dismissDialog()
        }
    }

    /**
     * A null item gives a null id, and toString turns it into the text "null", which is what the
     * toast shows.
     */
    override fun onYTubePlaylistFragmentInteraction(item: Playlist?) {

        Toasty.success(this, item?.id.toString(), Toast.LENGTH_SHORT).show()
    }
}
