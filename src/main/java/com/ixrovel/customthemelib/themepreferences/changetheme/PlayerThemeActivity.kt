/*
 * Shows a swipeable carousel of music-player theme previews and lets the user apply one. onCreate
 * fills themeIds with seven drawables and sets up the pager. Each page change restyles the
 * use_theme button and records the page in themeIndex. Tapping use_theme applies the theme when
 * the index is free, the user is premium or the index is in the stored unlocked set. Otherwise it
 * offers an ad-unlock dialog or the premium screen, and shows an offline bottom sheet when there
 * is no connection.
 */
package com.ixrovel.customthemelib.themepreferences.changetheme

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrovel.customthemelib.R
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.BaseActivityParent
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.PrefUtils
import com.ixrovel.themelibrary.RemoteConfigHelper
import es.dmoral.toasty.Toasty
import io.github.inflationx.viewpump.ViewPumpContextWrapper

class PlayerThemeActivity : BaseActivityParent() {


    /**
     * Drawable ids in page order. Page positions index into this list, and those positions are
     * what get stored as the chosen theme.
     */
    private val themeIds =java.util.ArrayList<Int>()
    /**
     * Position last reported by onPageSelected, read by the use_theme click and the unlock dialog.
     */
    var themeIndex: Int = 0
    /**
     * Theme indices, held as strings, that count as unlocked. This set is reloaded from
     * UNLOCK_MUSIC_SCREEN_THEME on each use_theme tap and passed to showRewardedAds.
     */
    private var unlockedThemes = HashSet<String>()
    /**
     * Set from the launching intent's OPEN_PLAYER_SCREEN extra. When true, applying a theme also
     * starts the player screen.
     */
    var openPlayerScreen: Boolean = false


    /**
     * Launches by implicit action string rather than by class, so it resolves to whichever
     * component declares that action. The two boolean extras are set for that component to read.
     */
    private fun openMusicPlayer() {


                val intent = Intent("com.ixrovel.music.BaseActivity")
                intent.putExtra("FROM_MUSIC",true)
                intent.putExtra("IS_SLIDING_OPEN",true)
                startActivity(intent)

    }


    /**
     * Opens the premium screen and logs the event only when AppUtils.isNetworkConnected returns
     * true. Otherwise it shows the offline bottom sheet.
     */
    private fun showPremiumOrConnection() {
        if (AppUtils.isNetworkConnected(this)) {
            //have an internet connection
            val intent = Intent("com.ixrovel.music.PremiumPackScreenNot")
            AnalyticsLogger.logEventParam(this,"BTN_RemovedAd","Coming_From","Sidemenu_Me_Themes")
            startActivity(intent)
        } else {
            //don't have an internet connection = show popup
            showConnectionBottomSheet()

        }
    }

    /**
     * Builds a plain Dialog from rewarded_ad_dialog that offers two choices: the premium route
     * through unlock_all, or a rewarded ad for the page currently selected.
     */
    private fun showUnlockDialog() {
        val mDialog = Dialog(this)
        mDialog.setCanceledOnTouchOutside(true)
        val myView =  LayoutInflater.from(
            this
        ).inflate(R.layout.rewarded_ad_dialog, null)
        val text = "Unlock all themes"
        val content = SpannableString(text)
        // The span covers the whole label, from 0 to its length, so all of it is underlined.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)

        myView.findViewById<TextView>(R.id.unlock_all)?.text = content
        myView.findViewById<TextView>(R.id.title)?.apply {
            CrashReporter.applyFont2(this)
        }
        myView.findViewById<TextView>(R.id.title)?.text = "Unlock for free"

        myView.findViewById<TextView>(R.id.unlock_all)?.setOnClickListener {
            showPremiumOrConnection()
        }

        mDialog.setContentView(myView)
        mDialog.show()


        val myRewardedCancel = myView.findViewById<ImageView>(R.id.cancel)
        myRewardedCancel?.setOnClickListener {

            mDialog.dismiss()

        }

        val myRewardedWatchAd = myView.findViewById<LinearLayout>(R.id.watch_ad)
        myRewardedWatchAd?.setOnClickListener {

            if (AppUtils.isNetworkConnected(this)) {
                // Hands the current unlocked set and the page index at the moment of the tap to
                // showRewardedAds.
                showRewardedAds(unlockedThemes,themeIndex,true)
            }
            else
            {
                showConnectionBottomSheet()
            }
        }


    }


    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context routes view inflation in this activity through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // The theme must be applied before super.onCreate and setContentView so the layout is
        // inflated with it.
        AppUtils.applyThemeToActivity(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.player_theme_activity)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.title = "Music Theme"
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setToolbarFont()

        findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            onBackPressed()

        }


        // This order fixes the page indices: index 0 is music_theme_screen and index 6 is
        // music_theme_screen_6. The free-page checks and the stored MUSIC_SCREEN_THEME value
        // depend on it.
        themeIds.add(R.drawable.music_theme_screen)
        themeIds.add(R.drawable.music_theme_screen_1)
        themeIds.add(R.drawable.music_theme_screen_2)
        themeIds.add(R.drawable.music_theme_screen_3)
        themeIds.add(R.drawable.music_theme_screen_4)
        themeIds.add(R.drawable.music_theme_screen_5)
        themeIds.add(R.drawable.music_theme_screen_6)
        if (intent != null) {
            openPlayerScreen = intent.getBooleanExtra("OPEN_PLAYER_SCREEN", false)

        }

        val adapter =ThemePagerAdapter(themeIds,this)

        findViewById<ViewPager2>(R.id.view_pager2)?.adapter = adapter


        // Turning off clipping and keeping three offscreen pages keeps the neighbouring pages
        // drawn, so they show at the sides under the margin and scale transformers.
        findViewById<ViewPager2>(R.id.view_pager2)?.clipToPadding = false
        findViewById<ViewPager2>(R.id.view_pager2)?.clipChildren = false

        findViewById<ViewPager2>(R.id.view_pager2)?.offscreenPageLimit = 3
        // Child 0 of ViewPager2 is its internal RecyclerView. Turning off its overscroll removes
        // the edge glow.
        findViewById<ViewPager2>(R.id.view_pager2)?.getChildAt(0)?.overScrollMode =
            View.OVER_SCROLL_NEVER

        val compositePageTransformer = CompositePageTransformer()
        // Transformers run in the order they are added: the 40-pixel margin offset first, then the
        // vertical scaling.
        compositePageTransformer.addTransformer(MarginPageTransformer(40))
        compositePageTransformer.addTransformer(PageScaleTransformer)

        findViewById<TextView>(R.id.free)?.apply {
            CrashReporter.applyFont2(this)
        }

        findViewById<TextView>(R.id.use_theme)?.apply {
            CrashReporter.applyFont2(this)
        }


        findViewById<ViewPager2>(R.id.view_pager2)?.setPageTransformer(compositePageTransformer)
        findViewById<ViewPager2>(R.id.view_pager2)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Pages 0, 2, 3 and 4 are free and show the free label. Their button is white or
                // primary-coloured depending on the night, gradient or premium theme checks. Any
                // other page, such as 1, 5 or 6, gets the gold button and the crown.
                if (position == 0 || position == 2 || position == 3 || position == 4) {

                    findViewById<TextView>(R.id.free)?.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.gold_crown)?.visibility = View.GONE
                    if (AppUtils.isNightModeEnabled(this@PlayerThemeActivity) || AppUtils.isGradientThemeEnabled(
                            this@PlayerThemeActivity
                        ) || AppUtils.isPremiumThemeEnabled(
                            this@PlayerThemeActivity
                        )
                    ) {
                        this@PlayerThemeActivity.findViewById<TextView>(R.id.use_theme)?.background =
                            resources.getDrawable(R.drawable.rectangle_border_white_stroke_corner_18dp)

                        this@PlayerThemeActivity.findViewById<TextView>(R.id.use_theme)
                            ?.setTextColor(resources.getColor(R.color.white))

                    } else {
                        this@PlayerThemeActivity.findViewById<TextView>(R.id.use_theme)?.background =
                            resources.getDrawable(R.drawable.rectangle_border_stroke_corner_18dp)

                        this@PlayerThemeActivity.findViewById<TextView>(R.id.use_theme)
                            ?.setTextColor(resources.getColor(R.color.new_primary_color))


                    }

                } else {

                    this@PlayerThemeActivity.findViewById<TextView>(R.id.use_theme)?.background =
                        resources.getDrawable(R.drawable.rectangle_border_gold_stroke_corner_18dp)

                    this@PlayerThemeActivity.findViewById<TextView>(R.id.use_theme)
                        ?.setTextColor(resources.getColor(R.color.gold))
                    findViewById<TextView>(R.id.free)?.visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.gold_crown)?.visibility = View.VISIBLE
                }

                // Updated last, so the use_theme click reads the page now on screen.
                themeIndex = position
            }
        })

                findViewById<TextView>(R.id.cancel)?.setOnClickListener {
                    onBackPressed()

                }


                findViewById<TextView>(R.id.use_theme)?.setOnClickListener {

                    // Re-read on every tap so that changes to the preference are seen. When the
                    // preference is absent, the previous in-memory set is kept.
                    val unlockedThemesLocal = PrefUtils.getStringSet(this, "UNLOCK_MUSIC_SCREEN_THEME", null)
                    if(unlockedThemesLocal != null) {
                        unlockedThemes = unlockedThemesLocal as HashSet<String>
                    }

                        // For example, index 5 passes only if isPremiumUser is true or the set
                        // contains "5", while index 2 always passes.
                        if (themeIndex == 0 || themeIndex == 2 || themeIndex == 3 || themeIndex == 4 || isPremiumUser || unlockedThemes.contains(
                                themeIndex.toString()
                            )){

                            Toasty.success(this, "This theme has been set", 0).show()
                            AnalyticsLogger.logEventParam(
                                this,
                                "Audio_MusicTheme",
                                "Theme_Name",
                                themeIndex.toString()
                            )
                            // Stores the page index, not the drawable id.
                            PrefUtils.putInt(this, "MUSIC_SCREEN_THEME", themeIndex)
                            // finish only marks the activity to close, so starting the player
                            // afterwards still works.
                            finish()
                            if (openPlayerScreen) {
                                openMusicPlayer()
                            }

                        }
                        else {
                            // The remote flag decides whether locked themes get the ad-unlock
                            // dialog or go straight to the premium or offline path.
                            if(RemoteConfigHelper.isThemeRewardedAdEnabled(this)) {
                                showUnlockDialog()
                            }
                            else {
                                showPremiumOrConnection()
                            }
                        }

                }
        // Logged once per onCreate, after all listeners are in place.
        AnalyticsLogger.logSelectItem(applicationContext, "PLAYER_THEME", "PLAYER_THEME_SECTION")
            }







    /**
     * Shows bs_offlinestatus in a bottom sheet. bs_cancel, ok and a touch outside all just dismiss
     * it. Views are looked up through the dialog after setContentView, so an id missing from that
     * layout leaves its listener unset.
     */
    fun showConnectionBottomSheet() {
        val inflater = layoutInflater
        val myView= inflater.inflate(
            R.layout.bs_offlinestatus,
            null
        )

        val mBottomSheetDialog = BottomSheetDialog(
            this@PlayerThemeActivity
        )

        mBottomSheetDialog.setContentView(myView)
        mBottomSheetDialog.show()
        val cancelBottomSheetTheme =
            mBottomSheetDialog.findViewById<ImageView>(R.id.bs_cancel)
        cancelBottomSheetTheme?.setOnClickListener {
            mBottomSheetDialog.dismiss()
        }
        mBottomSheetDialog.setCanceledOnTouchOutside(true)
        val ok = mBottomSheetDialog.findViewById<Button>(R.id.ok)
        ok?.setOnClickListener { v: View? -> mBottomSheetDialog.dismiss() }
    }
}
