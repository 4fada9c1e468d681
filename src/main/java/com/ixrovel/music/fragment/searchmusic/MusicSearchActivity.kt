/*
 * Shows the music search screen by placing a MusicSearchFragment in the container after onCreate
 * applies the theme and saved locale. Each back press goes to the fragment first. Only when the
 * fragment has no category view to undo may an interstitial ad show before the activity closes.
 */
package com.ixrovel.music.fragment.searchmusic

import android.os.Bundle
import com.ixrovel.music.LayoutIds
import com.ixrovel.music.ResourceIdConstants
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.BaseActivityParent

class MusicSearchActivity : BaseActivityParent() {

    private var searchFragment: MusicSearchFragment? = null

    private fun setupSearchFragment() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        searchFragment = MusicSearchFragment()
        // Each onCreate replaces the container with a fresh fragment and keeps it in
        // searchFragment for back handling; commitAllowingStateLoss lets the commit run even after
        // state was saved.
        ft.replace(ResourceIdConstants.container, searchFragment!!, "")
        ft.commitAllowingStateLoss()
    }

    private fun showInterstitialAd() {
        val interstitialAd = AdHolder.getInterstitialAd()
        // The ad is shown only when AdHolder holds one, isLoaded is true and clearYoyoPrefs
        // returns false.
        if (interstitialAd != null && interstitialAd.isLoaded && !AppUtils.clearYoyoPrefs(this)) {
            interstitialAd.show()
        }
    }

    override fun onBackPressed() {
        val fragment = searchFragment
        if (fragment != null && fragment.handleBackNavigation()) {
            showInterstitialAd()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme and locale are applied before setContentView so the inflated layout uses them.
        AppUtils.applyThemeToActivity(this)
        AppUtils.applyLocaleFromPrefs(this)
        setContentView(LayoutIds.activity_music_search)
        setupSearchFragment()
        setToolbarFont()
    }
}
