/*
 * Shows a full-height bottom sheet saying that storage access needs extra steps, with wording for
 * Hider or for Statuses chosen by hiderAccess. A tap on the sheet is forwarded to an AppUtils
 * access request. The open dialog lives in a companion field shared by all callers. Each call to
 * showStorageAccessDialog replaces it, and the click listeners cancel whichever dialog that field
 * holds when they are tapped.
 */
package com.ixrovel.themelibrary

import android.app.Activity
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior

class PermissionHelper {
    companion object PermissionLauncher {
        private var dialog: ThemeDialog? = null

        fun getDialog(): ThemeDialog? {
            return dialog
        }

        fun setDialog(dialog: ThemeDialog?) {
            this.dialog = dialog
        }

        fun showStorageAccessDialog(activity: Activity, hiderAccess: Boolean) {
            val layoutInflater = activity.layoutInflater
            val contentView = layoutInflater.inflate(R.layout.allow_folder_bottom_sheet, null)
            setDialog(ThemeDialog(activity))
            // The identity check stops a late dismissal of an older dialog from clearing a newer
            // one that is already stored.
            getDialog()?.setOnDismissListener { d -> if (d === dialog) dialog = null }
            getDialog()?.setContentView(contentView)
            // The !! throws if the dialog's content has no view with this id; the sheet's behavior
            // is looked up from that view.
            val bottomSheet: View = getDialog()?.findViewById<View>(R.id.design_bottom_sheet)!!
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Expanding the sheet and setting its peek height to the full screen height, taken
            // from system display metrics, makes it open at full height rather than as a partial
            // peek.
            BottomSheetBehavior.from(bottomSheet).peekHeight =
                Resources.getSystem().displayMetrics.heightPixels
            contentView?.findViewById<View>(R.id.abc)?.minimumHeight =
                Resources.getSystem().displayMetrics.heightPixels
            getDialog()?.setOnKeyListener(DismissOnBackKeyListener())
            getDialog()?.setCanceledOnTouchOutside(true)
            getDialog()?.show()
            // The feature name in each message is shown bold and in the accent colour
            if (hiderAccess) {
                val string = SpannableString("Video Rocks can no longer access Hider easily due to Android Storage limitations.")
                // The offsets are fixed to the text: "Video Rocks can no longer access " is 33
                // characters, so 33 to 38 covers the five letters of Hider. Rewording the message
                // means recounting them.
                string.setSpan(StyleSpan(Typeface.BOLD), 33, 38, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                string.setSpan(
                    ForegroundColorSpan(activity.resources.getColor(R.color.orng1)),
                    33, 38, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                getDialog()?.findViewById<TextView?>(R.id.message_1)?.setText(string)
                val string2 =
                    SpannableString("To access Hider, auxiliary steps have to be followed from your end.")
                // "To access " is 10 characters, so 10 to 15 spans Hider.
                string2.setSpan(StyleSpan(Typeface.BOLD), 10, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                string2.setSpan(
                    ForegroundColorSpan(
                        activity.resources.getColor(
                            R.color.orng1
                        )
                    ), 10, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                getDialog()?.findViewById<TextView?>(R.id.message_2)?.setText(string2)
            } else {
                val string3 = SpannableString("Video Rocks can no longer access Statuses easily due to Android Storage limitations.")
                // 33 to 41 spans the eight letters of Statuses.
                string3.setSpan(StyleSpan(Typeface.BOLD), 33, 41, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                string3.setSpan(
                    ForegroundColorSpan(activity.resources.getColor(R.color.orng1)),
                    33, 41, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                getDialog()?.findViewById<TextView?>(R.id.message_1)?.setText(string3)
                val string4 =
                    SpannableString("To access Status, auxiliary steps have to be followed from your end.")
                // 10 to 16 spans the six letters of Status.
                string4.setSpan(StyleSpan(Typeface.BOLD), 10, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                string4.setSpan(
                    ForegroundColorSpan(
                        activity.resources.getColor(
                            R.color.orng1
                        )
                    ), 10, 16, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                getDialog()?.findViewById<TextView?>(R.id.message_2)?.setText(string4)
            }
            getDialog()?.findViewById<TextView?>(R.id.m_go_to_permission)
                ?.setOnClickListener(GoToPermissionClickListener(hiderAccess, activity))
            contentView?.findViewById<View?>(R.id.abc)
                ?.setOnClickListener(BottomSheetClickListener(hiderAccess, activity))
        }

        class GoToPermissionClickListener(private val hiderAccess: Boolean, private val activity: Activity) : View.OnClickListener {
            override fun onClick(view: View?) {
                // An access request is made only on Android 11 (API 30) and above; on older
                // versions the tap just closes the sheet.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (hiderAccess) {
                        AppUtils.requestVideoFolderAccess(activity)
                    } else {
                        AppUtils.requestWhatsAppMediaAccess(activity)
                    }
                }
                // This cancels the dialog held in the companion field, which fires the dismiss
                // listener and clears that field.
                dialog?.cancel()
            }
        }

        /**
         * Does the same as GoToPermissionClickListener, but is attached to the sheet body, so a
         * tap anywhere on it starts the request.
         */
        class BottomSheetClickListener(private val hiderAccess: Boolean, private val activity: Activity) : View.OnClickListener {
            override fun onClick(view: View?) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (hiderAccess) {
                        AppUtils.requestVideoFolderAccess(activity)
                    } else {
                        AppUtils.requestWhatsAppMediaAccess(activity)
                    }
                }
                dialog?.cancel()
            }
        }

        class DismissOnBackKeyListener : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                // Only the release of Back is consumed and closes the dialog; the press and every
                // other key return false and get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog?.dismiss()
                    return true
                }
                return false
            }
        }
    }
}
