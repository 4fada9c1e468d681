/*
 * Hosts a StorageOverviewFragment in duplicate-filter mode under a themed toolbar, and ties the ad
 * to that fragment's empty state. onCreate applies the theme before super.onCreate, sets up the
 * toolbar, and adds the fragment only on a fresh start. onActivityResult passes results on to
 * whatever fragment sits in the container.
 */
package com.ixrovel.music.hamburger

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ixrovel.music.storage.StorageOverviewFragment
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.ActivityCallback
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.BaseActivityParent

import io.github.inflationx.viewpump.ViewPumpContextWrapper

class FilterDuplicateActivity : BaseActivityParent(), StorageOverviewFragment.FragmentInteractionListener,
    ActivityCallback {
    private var toolbar: Toolbar? = null

    /**
     * An empty list hides the ad; once content shows again, the ad is resumed and shown.
     */
    override fun onEmptyStateChanged(isVisible: Boolean) {
        if(isVisible){
              hideAd()
        }else{
            resumeAndShowAd()
        }
    }

    /**
     * Wrapping the base context routes view inflation in this activity through ViewPump.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each result goes on to the fragment now in containerfilter; if the container is empty,
        // nothing more happens.
        supportFragmentManager.findFragmentById(R.id.containerfilter)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.applyThemeToActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_duplicate)


        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        if (toolbar != null)
            setSupportActionBar(toolbar)

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (supportActionBar != null)
            supportActionBar?.title = resources.getString(R.string.filter_duplicate)
        setToolbarFont()

        // On restore the fragment manager re-creates the fragment itself, so adding here again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
        val fragmentTransaction = supportFragmentManager?.beginTransaction()
        val storageOverviewFragment = StorageOverviewFragment.newInstance(true)
        fragmentTransaction!!.add(R.id.containerfilter, storageOverviewFragment, "FilesManager")
        fragmentTransaction.commitAllowingStateLoss()
        }

    }
}
