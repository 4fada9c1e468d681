/*
 * Shows the device's video folders through a VideoFolderFragment and opens a chosen folder in
 * VideoActivity. onCreate sets the theme, toolbar and ads, then puts a fragment rooted at external
 * storage in the container. The fragment reports clicks back through FolderClickListener, and
 * onFolderOpened builds the launch intent. Results come back through onActivityResult and go on to
 * the fragment in the container.
 */
package com.ixrovel.music.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.velvodor.fenster.model.VideoFolderinfo
import com.ixrovel.music.fragments.VideoFolderFragment
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.music.videoplayer.VideoActivity
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.BaseActivityParent
import com.ixrovel.themelibrary.CrashReporter

import io.github.inflationx.viewpump.ViewPumpContextWrapper

class AllVideoFolderScreen : BaseActivityParent(), VideoFolderFragment.FolderClickListener {

    /**
     * This listener callback and onNoVideoFolders below are left empty, so this screen takes no
     * action on them.
     */
    override fun onProfileSelected() {
    }

    override fun onNoVideoFolders() {
    }

    override fun attachBaseContext(context: Context?) {
        // The non-null assertion throws if the framework ever passes a null context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context!!))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.containerr)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.applyThemeToActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_folder_screen)

        setSupportActionBar(findViewById(ResourceIds.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The toolbar's up arrow runs the same path as the system back button.
        findViewById<Toolbar>(ResourceIds.toolbar)?.setNavigationOnClickListener(
            object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    onBackPressed()
                }
            }
        )
        setToolbarFont()

        // Unlike FilterDuplicateActivity, replace runs on every create, so after rotation the
        // restored fragment is swapped for a new one. commitAllowingStateLoss still commits if the
        // state was already saved.
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        fragmentTransaction.replace(R.id.containerr,
            VideoFolderFragment.newInstance(
                1, Environment.getExternalStorageDirectory().path,
                false
            )
        ).commitAllowingStateLoss()

        loadAds()

    }

    override fun onFolderOpened(folderinfo: VideoFolderinfo?) {
        try {
            // With a null folderinfo, Path, Title and bucket_id are all put as null extras.
            val intent = Intent(this, VideoActivity::class.java)
            intent.putExtra("Path", folderinfo?.folderPath)
            intent.putExtra("Title", folderinfo?.folderName)
            // A folder named ".statuses" opens the player in statuses mode
            if (!TextUtils.isEmpty(folderinfo?.folderName) && folderinfo?.folderName.equals(
                    ".statuses",
                    true
                )
            ) {
                intent.putExtra("coming_from", "COMING_FROM_STATUSES")
            }
            intent.putExtra("bucket_id", folderinfo?.bucket_id)
            // The result for request code 2001 comes back through onActivityResult above and is
            // forwarded to the fragment.
            startActivityForResult(intent, 2001)
            overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out)
        } catch (e: ActivityNotFoundException) {
            // A failed launch is logged instead of crashing, and the screen stays as it is.
            CrashReporter.logException(Throwable("Issue in opening Video Activity", e))
        }
    }

}
