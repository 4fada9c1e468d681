/*
 * Shows a welcome bottom-sheet dialog built from a layout and wires its three controls: two
 * underlined text links that each start another activity, and a button that closes the sheet. The
 * caller's Activity provides the inflater and the dialog context, and it is used to start the
 * linked screens. Each private listener class keeps the one object it acts on: the activity for
 * the two links, or the dialog for dismissal.
 */
package com.ixrovel.music.analytics

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixrovel.music.constant.Constants
import com.ixrovel.music.faq.PrivacyPolicy
import com.ixrovel.music.LegalPolicyActivity
import com.ixrovel.paid.R
import com.ixrovel.themelibrary.PrefUtils

class WelcomeBottomSheet {

    companion object {

        fun showWelcomeSheet(activity: Activity) {
            val layoutInflater: LayoutInflater = activity.getLayoutInflater()
            val popupView: View = layoutInflater.inflate(R.layout.welcome_bottom_sheet, null)

            val dialog = BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme)
            dialog.setContentView(popupView)
            dialog.show()
            // The flag is written right after showing, before any control is pressed, so the
            // stored value changes however the sheet is later closed, by the button or by an
            // outside tap.
            PrefUtils.putBoolean(activity, "WELCOME_BOTTOMSHEET", false)
            dialog.setCanceledOnTouchOutside(true)
            // Declared nullable so that the ?. calls below skip the text and listener setup if the
            // inflated layout has no view with this id.
            val termsOfUse: TextView? = popupView.findViewById(R.id.terms)
            val termsOfUseString = SpannableString("Terms of Use")
            // The span runs from 0 to the string's length, 12 for "Terms of Use", so the whole
            // label is underlined; flags 0 sets no special span behaviour.
            termsOfUseString.setSpan(UnderlineSpan(), 0, termsOfUseString.length, 0)
            termsOfUse?.text = termsOfUseString
            termsOfUse?.setOnClickListener(TermsClickListener(activity))

            val privacyPolicy: TextView? = popupView.findViewById(R.id.privacy_policy)
            val privacyPolicyString = SpannableString("Privacy Policy")
            privacyPolicyString.setSpan(UnderlineSpan(), 0, privacyPolicyString.length, 0)
            privacyPolicy?.text = privacyPolicyString
            privacyPolicy?.setOnClickListener(PrivacyClickListener(activity))

            val countinue: Button? = popupView.findViewById(R.id.countinue)

            // The only wired close control; the sheet can also be closed by touching outside it,
            // as enabled above.
            countinue?.setOnClickListener(DismissClickListener(dialog))

        }

        private class TermsClickListener(private val activity: Activity) : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, LegalPolicyActivity::class.java)
                activity.startActivity(intent)
            }
        }

        private class PrivacyClickListener(private val activity: Activity) : View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(activity, PrivacyPolicy::class.java)
                // The localized title and the policy address travel to the started activity as the
                // string extras "toolbar" and "url".
                intent.putExtra("toolbar", activity.getString(R.string.privacy_policy))
                intent.putExtra("url", Constants.privacyPolicyUrl)
                activity.startActivity(intent)
            }
        }

        private class DismissClickListener(private val dialog: BottomSheetDialog) :
            View.OnClickListener {
            override fun onClick(view: View) {
                // Needs the same dialog instance that was shown, which is why the listener holds
                // it rather than the activity.
                dialog.dismiss()
            }
        }
    }
}
