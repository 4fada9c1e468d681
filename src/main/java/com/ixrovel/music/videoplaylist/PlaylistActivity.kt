/*
 * Hosts the playlist screens in one container. It shows either the list of playlists or, when
 * started with IS_FROM_PLAYLIST_DIALOG set, the videos of the one playlist named in the intent.
 * openPlaylist swaps in a playlist's video fragment on the back stack, and the fragments report
 * extracted colours back to tint the toolbar and status bar. Activity results bring in a picked
 * cover image (request 250), which goes to both the playlist list adapter and any visible video
 * fragment. A 2001 result reloads the visible playlist's videos.
 */
package com.ixrovel.music.videoplaylist

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.ActivityCallback
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.BaseActivityParent
import com.ixrovel.themelibrary.RateUsDialog
import com.ixrovel.themelibrary.colors.ColorReadyListener
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class PlaylistActivity : BaseActivityParent(), PlaylistAdapter.PlaylistActionListener, PlaylistVideoAdapter.PlaylistPlayListener,
    ColorReadyListener, ActivityCallback {

    /**
     * This is set only on the list path of onCreate. When the activity opens straight into a
     * playlist, the list refresh and the list cover update do nothing.
     */
    private var playlistFragment: PlaylistFragment? = null
    /**
     * Holds the last playlist reported by onPlaylistClicked, together with its favourite flag
     * below.
     */
    private var playlistName: String? = null
    private var isFavorite = false
    private var isFromPlaylistDialog: Boolean = false

    @SuppressLint("ResourceAsColor")
    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.applyThemeToActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.playlist_activity)
        val toolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.white)))
        supportActionBar?.title = "Playlist"
        setToolbarFont()
        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(object :
            View.OnClickListener {

            override fun onClick(v: View) {
                onBackPressed()

            }
        })
        if (!AppUtils.clearYoyoPrefs(this)) {
            this.showLoadedEntryInterstitial()
        }
        // A missing extra reads as false, which means the list of playlists is shown.
        if (getIntent() != null) {
            isFromPlaylistDialog = getIntent().getBooleanExtra("IS_FROM_PLAYLIST_DIALOG", false)
        }
        if (isFromPlaylistDialog) {
            val playlistName = getIntent().getStringExtra("PLAYLIST_NAME")
            val playlistImage = getIntent().getStringExtra("PLAYLIST_IMAGE")
            val isForFavorite = getIntent().getBooleanExtra("IS_FOR_FAV", false)
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            val fragment = PlaylistVideoFragment.newInstance(
                playlistName,
                isForFavorite,
                playlistImage
            )
            // No back stack entry is added, so back from this first fragment leaves the activity.
            // commitAllowingStateLoss lets the commit go ahead even after state has been saved.
            transaction.replace(R.id.container, fragment!!, "playlistVideoFragment")
            transaction.commitAllowingStateLoss()
            // The commit is only scheduled, so the listener set after it is still in place before
            // the fragment is attached and its views are made.
            fragment!!.setColorExtractListener(this)
        } else {
            val manager = supportFragmentManager
            val transaction = manager.beginTransaction()
            playlistFragment = PlaylistFragment()
            transaction.replace(R.id.container, playlistFragment!!, "playlistFragment")
            transaction.commitAllowingStateLoss()
        }

        // Registers for colours from the list fragment; playlistFragment is null on the dialog
        // path, so nothing registers there.
        playlistFragment?.setColorReadyListener(this)
        loadAds()
        AnalyticsLogger.logSelectItem(
            applicationContext,
            "PLAYLIST_SCREEN",
            "PLAYLIST_SCREEN"
        )
    }

    override fun refreshPlaylists() {
        playlistFragment?.observeData()
    }

    /**
     * A visible empty state hides the ad; otherwise the ad is resumed and shown.
     */
    override fun onEmptyStateChanged(visible: Boolean) {
        if (visible) {
            this.hideAd()
        } else {
            this.resumeAndShowAd()
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    override fun onPlaylistClicked(name: String?, isFav: Boolean) {
        playlistName = name
        isFavorite = isFav
    }

    /**
     * fav is turned into the favourite flag by fav == 0: a value of 0 gives true and 1 gives
     * false. addToBackStack lets back return to the playlist list.
     */
    override fun openPlaylist(name: String?, fav: Int, image: String?) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        val fragment = PlaylistVideoFragment.newInstance(
            name,
            fav == 0,
            image
        )
        transaction.replace(R.id.container, fragment!!, "playlistVideoFragment").addToBackStack(null)
        transaction.commitAllowingStateLoss()

        fragment!!.setColorExtractListener(this)

    }

    // resolves the file path of a content uri, or "" when it cannot be read
    private fun getPathFromUri(uri: Uri?): String {
        var filePath = ""
        val column = arrayOf(MediaStore.Video.Media.DATA)
        try {
            // A null uri throws inside the try and so gives the empty result like any other
            // failure. Only the first row is read, and only a string-typed DATA value is used.
            val cursor = contentResolver?.query(uri!!, column, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val columnIndex: Int = it.getColumnIndexOrThrow(column[0])
                    if (it.getType(columnIndex) == Cursor.FIELD_TYPE_STRING) {
                        filePath = it.getString(columnIndex).toString()
                    }
                }
            }
        } catch (ignored: Exception) {

        }
        return filePath
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // cover image picked for a playlist
        if (requestCode == 250) {
            if (resultCode == RESULT_OK) {

                if (data != null) {
                    val selectedImage = getPathFromUri(data.data)
                    // An empty path means the picked item had no readable file path, so handling
                    // stops here with a toast.
                    if (selectedImage.isEmpty()) {
                        Toast.makeText(this, "Please Select a Image", Toast.LENGTH_SHORT).show()
                        return
                    }
                    // The drawable is decoded from the file path. The same drawable and path go to
                    // the list adapter and, if one is on screen, to the playlist video fragment.
                    val drawable = (BitmapDrawable(resources, selectedImage))

                    playlistFragment?.adapter?.setCoverImage(drawable, selectedImage)

                    val fragment = getCurrentFragment()
                    if (fragment is PlaylistVideoFragment) {
                        fragment.getAdapter()?.setPlaylistImage(drawable, selectedImage)
                    }
                }

            } else {
                Toast.makeText(this, "Please Select a Image", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == 2001 && resultCode == RESULT_OK) {
            RateUsDialog.showRatingIfNeeded(this, null, true)
            val fragment = getCurrentFragment()
            if (fragment is PlaylistVideoFragment) {
                fragment.loadVideos()
            }
        }
    }

    /**
     * The toolbar background takes color, and so does the status bar on Lollipop and later, where
     * Window.statusBarColor exists.
     */
    override fun onReadyColors(color: Int, textColor: Int, icon: ImageView?
    ) {
        findViewById<ViewGroup?>(R.id.toolbar)?.setBackgroundColor(color)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.statusBarColor = color
        }

    }

    companion object {
    }
}
