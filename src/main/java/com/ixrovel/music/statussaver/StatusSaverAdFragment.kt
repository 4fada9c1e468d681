/*
 * Shows one promotional card for a separate status-saver app. onCreateView inflates the layout and
 * checks whether that app's package is installed: if so it hides the ad text and labels the button
 * "Open Now", otherwise it shows the ad text and labels it "INSTALL NOW". Tapping the card logs a
 * select-item analytics event and calls openAppOrStore, which repeats the install check at tap
 * time and either launches the app or opens its store page.
 */
package com.ixrovel.music.statussaver

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.AnalyticsLogger
import com.ixrovel.themelibrary.AppUtils
import com.ixrovel.themelibrary.CrashReporter

class StatusSaverAdFragment : Fragment() {

    private var itemLayout: LinearLayout? = null
    private var buttonText: TextView? = null
    private var adText: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.status_saver_ad_fragment, container, false)

        itemLayout = view.findViewById(R.id.item)
        buttonText = view.findViewById(R.id.button_text)
        adText = view.findViewById(R.id.ad_text)

        // The check runs once per view creation, so the labels stay as set even if the app is
        // installed or removed while this view is shown.
        if (AppUtils.isAppInstalled(context, "com.asddev.statussaver")) {
            adText?.visibility = View.GONE
            buttonText?.text = "Open Now"

        } else {
            adText?.visibility = View.VISIBLE
            buttonText?.text = "INSTALL NOW"

        }
        buttonText?.let { CrashReporter.applyFont2(it) }
        // The whole item layout, not just the button text, takes the tap.
        itemLayout?.setOnClickListener {
            AnalyticsLogger.logSelectItem(
                context,
                "STATUS_SAVER_AD",
                "STATUS_SAVER_AD"
            )
            openAppOrStore()
        }
        return view
    }

    private fun openAppOrStore() {
        try {
            // Re-checked here instead of reusing the earlier result, so a tap made after
            // installing opens the app even if the label still says install.
            if (AppUtils.isAppInstalled(context, "com.asddev.statussaver")) {
                val intent = context?.packageManager?.getLaunchIntentForPackage("com.asddev.statussaver")
                context?.startActivity(intent)
            } else {
                context?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.asddev.statussaver")
                    )
                )
            }
        } catch (ignore: Exception) {
        }
    }

    companion object {

        fun newInstance(): StatusSaverAdFragment {
            return StatusSaverAdFragment()
        }
    }
}
