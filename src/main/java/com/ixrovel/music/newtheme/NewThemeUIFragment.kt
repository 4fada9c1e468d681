/*
 * Presents a menu of theme types and sends each tap either straight to its screen or through a
 * full-screen interstitial ad first. onCreate decides once whether to load the ad. Each click
 * handler in onCreateView then checks whether the ad has finished loading. If it has, the handler
 * passes a type key to showAdThenNavigate, whose close callback runs the same navigation as the
 * direct branch. Screens are started through the host activity. The premium and player choices go
 * to the host through RewardedThemeClickListener, which is captured in onAttach and cleared in
 * onDetach.
 */
package com.ixrovel.music.newtheme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.LoadAdError
import com.ixrovel.customthemelib.themepreferences.changetheme.ChangeAppTheme
import com.ixrovel.themelibrary.ThemeActivity
import com.ixrovel.music.videoplayer.ResourceIds
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter
import com.ixrovel.themelibrary.RemoteConfigHelper

class NewThemeUIFragment : Fragment() {

    /**
     * Null until loadAd runs. While it is null or still loading, every click navigates without
     * showing an ad.
     */
    var interstitialAd: InterstitialAd? = null
        private set
    /**
     * Holds the host activity only if it implements the interface. Otherwise it stays null, and
     * the premium and player taps do nothing because of the safe calls.
     */
    var listener: RewardedThemeClickListener? = null
        private set

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mView : View

    /**
     * Builds the ad against the host activity and starts loading it. The listener set here only
     * defers to the base class, and showAdThenNavigate replaces it when the ad is used.
     */
    private fun loadAd() {
        interstitialAd = InterstitialAd(activity)
        interstitialAd?.adUnitId = getString(R.string.theme_intres_ad_unit_id)
        val adRequest = AdRequest.Builder().build()
        interstitialAd?.loadAd(adRequest)
        interstitialAd?.adListener = object : AdListener() {

            override fun onAdClicked() {
                super.onAdClicked()
            }

            override fun onAdClosed() {
                super.onAdClosed()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
            }

            override fun onAdLeftApplication() {
                super.onAdLeftApplication()
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
            }

            override fun onAdOpened() {
                super.onAdOpened()
            }
        }
    }

    // Shows the loaded interstitial and opens the chosen theme screen once it is closed.
    private fun showAdThenNavigate(b: String) {
        if (interstitialAd?.isLoaded == true) {
            interstitialAd?.show()
        }
        // Navigation waits for onAdClosed, so the chosen screen opens only after the user
        // dismisses the ad. This listener replaces the one installed by loadAd.
        interstitialAd?.adListener = object : AdListener() {

            override fun onAdClosed() {
                super.onAdClosed()
                // The keys match the ones passed by the click handlers. Any other string closes
                // the ad without navigating.
                when (b) {
                    "CUSTOM" -> {
                        // Set before launching, the same as in the direct Customize branch.
                        AppUtils.isPremium = true
                        val intent = Intent(activity, ChangeAppTheme::class.java)
                        intent.putExtra("THEME_TYPE", "CUSTOM")
                        // Started on the activity, so the result with request code themeVersion
                        // reaches the host's onActivityResult, not this fragment.
                        activity?.startActivityForResult(intent, AppUtils.themeVersion)
                        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }
                    "PREMIUM" -> listener?.onPremiumThemeSelected()
                    "GRADIENT" -> {
                        val intent = Intent(activity, ChangeAppTheme::class.java)
                        intent.putExtra("THEME_TYPE", "GRADIENT")
                        activity?.startActivityForResult(intent, AppUtils.themeVersion)
                        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }
                    "FLAT" -> {
                        val intent = Intent(activity, ThemeActivity::class.java)
                        // The flat picker uses the fixed request code 1001 instead of
                        // themeVersion.
                        activity?.startActivityForResult(intent, 1001)
                        activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }
                    "PLAYER" -> {
                        listener?.onPlayerThemeSelected()
                    }
                }
            }
        }
    }

    interface RewardedThemeClickListener {
        fun onPremiumThemeSelected()
        fun onPlayerThemeSelected()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The type check runs on the activity, not on the context parameter, so only a host
        // activity implementing the interface is captured.
        if (activity is RewardedThemeClickListener) {
            listener = activity as RewardedThemeClickListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(false)
        val clearFromPrefs = AppUtils.clearYoyoPrefs(activity)
        // The ad loads only when clearYoyoPrefs returns false and remote config enables theme
        // interstitials. Otherwise interstitialAd stays null and no ad is ever shown from this
        // fragment.
        if (!clearFromPrefs && RemoteConfigHelper.isThemeIntersEnabled(activity)) {
            loadAd()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.new_theme_ui_fragment, container, false)

        val textViews = arrayOf(
            mView.findViewById<TextView>(ResourceIds.flat_tv),
            mView.findViewById<TextView>(ResourceIds.customize_tv),
            mView.findViewById<TextView>(ResourceIds.dark_tv),
            mView.findViewById<TextView>(ResourceIds.gradient_tv),
            mView.findViewById<TextView>(ResourceIds.player_tv)
        )

        // The spread operator passes all five looked-up labels to the font helper in one call.
        CrashReporter.applyFont2ToAll(*textViews)

        // Because of the nullable lookup, a layout that lacks this view simply gets no handler
        // instead of crashing.
        mView.findViewById<RelativeLayout?>(ResourceIds.custom_theme)?.setOnClickListener {
            if (interstitialAd?.isLoaded == true) {
                showAdThenNavigate("CUSTOM")
            } else {
                AppUtils.isPremium = true
                val intent = Intent(activity, ChangeAppTheme::class.java)
                intent.putExtra("THEME_TYPE", "CUSTOM")
                activity?.startActivityForResult(intent, AppUtils.themeVersion)
                activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            // Logged on both branches right away, when the ad is shown or the screen starts, not
            // when the ad closes.
            AnalyticsLogger.logEventParam(context, "Sidemenu_Me_Theme", "Theme_Type", "Customize")
        }

        mView.findViewById<RelativeLayout?>(ResourceIds.premium_theme)?.setOnClickListener {
            if (interstitialAd?.isLoaded == true) {
                showAdThenNavigate("PREMIUM")
            } else {
                listener?.onPremiumThemeSelected()
            }
            AnalyticsLogger.logEventParam(context, "Sidemenu_Me_Theme", "Theme_Type", "Premium_Theme")
        }

        mView.findViewById<RelativeLayout?>(ResourceIds.flat_theme)?.setOnClickListener {
            if (interstitialAd?.isLoaded == true) {
                showAdThenNavigate("FLAT")
            } else {
                val intent = Intent(activity, ThemeActivity::class.java)
                activity?.startActivityForResult(intent, 1001)
                activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            AnalyticsLogger.logEventParam(context, "Sidemenu_Me_Theme", "Theme_Type", "Flat")
        }

        mView.findViewById<RelativeLayout?>(ResourceIds.gradient_theme)?.setOnClickListener {
            if (interstitialAd?.isLoaded == true) {
                showAdThenNavigate("GRADIENT")
            } else {
                val intent = Intent(activity, ChangeAppTheme::class.java)
                intent.putExtra("THEME_TYPE", "GRADIENT")
                activity?.startActivityForResult(intent, AppUtils.themeVersion)
                activity?.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
            AnalyticsLogger.logEventParam(context, "Sidemenu_Me_Theme", "Theme_Type", "Gradient")
        }

        mView.findViewById<RelativeLayout?>(ResourceIds.player_theme)?.setOnClickListener {
            if (interstitialAd?.isLoaded == true) {
                showAdThenNavigate("PLAYER")
            } else {
                listener?.onPlayerThemeSelected()
            }
            AnalyticsLogger.logEventParam(context, "Sidemenu_Me_Theme", "Theme_Type", "Player_Theme")
        }

        return mView
    }


    override fun onDetach() {
        super.onDetach()
        // Dropping the host reference means callbacks that fire after detach, such as a late ad
        // close, skip the host through the safe calls.
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
