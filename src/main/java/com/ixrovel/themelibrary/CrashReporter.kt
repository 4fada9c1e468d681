@file:JvmName("CrashReporter")

package com.ixrovel.themelibrary

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Unchecked cast: this throws ClassCastException for any Context that is not an Activity, such as
 * the application context.
 */
fun Context.getActivity(): Activity {
    return this as Activity
}

/**
 * A null view does nothing. The 0.05 thumbnail loads a 5%-size preview first. Load errors are
 * reported to Crashlytics, not thrown.
 */
fun loadImage(imageView: ImageView?, imageUrl: String?) {
    if (imageView != null) {
        try {
            imageView.context?.let {
                Glide.with(it)
                    .load(imageUrl)
                    .thumbnail(0.05f)
                    .placeholder(R.drawable.video_placeholder)
                    .into(imageView)
            }
        } catch (e: Exception) {
            e.logException()
        }
    }
}


/**
 * Reporting failures, such as Firebase not being initialised, are swallowed so logging never
 * crashes the caller.
 */
fun Throwable.logException(){
    try{
       FirebaseCrashlytics.getInstance().recordException(this)
    }
    catch (e : Exception){}
}


/**
 * The text is wrapped in a Throwable so it is recorded as a non-fatal. A null receiver gives a
 * Throwable with no message.
 */
fun String?.logMessage(){
    try{
        FirebaseCrashlytics.getInstance().recordException(Throwable(this))
    }
    catch (e : Exception){}
}

fun setTint(imageView :ImageView?, color : Int){
    // color is a colour resource id, not an ARGB value. Zero or a negative value clears the tint.
    if(color > 0){
        if (imageView != null) {
            imageView.setColorFilter(ContextCompat.getColor(imageView.context, color), PorterDuff.Mode.SRC_IN)
        }
    }
    else{
        imageView?.colorFilter = null
    }
}

/**
 * If no app can open the link, the exception is logged instead of propagating.
 */
fun openPlayStore(context: Context?, packageName : String?) = try {
    if (context != null) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
} catch (ex: Exception) {
    ex.logException()
}

fun openApp(context: Context?, packageName : String?) = try {
    if (context != null) {
        context.startActivity(packageName?.let { context.packageManager?.getLaunchIntentForPackage(it) })
    }
} catch (ex: Exception) {
    ex.logException()
}

// Only a missing package counts as not installed; a null context is reported as installed
fun isPackageInstalled(context: Context?, packages: String) = try {
    context?.packageManager?.getApplicationInfo(packages, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

fun View?.hide() {
    this?.visibility = View.GONE
}
fun View?.show() {
    this?.visibility = View.VISIBLE
}

/**
 * The title view is found by matching its text. Only the first match gets the font.
 */
fun applyTitleFont(toolbar: Toolbar?) {
    if (toolbar != null) {
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            if (child is TextView && child.text == toolbar.title) {
                child.applyFont2()
                return
            }
        }
    }
}

fun applyFont1ToAll(vararg textView: TextView?){
    textView.forEach {
        val tf = Typeface.createFromAsset(it?.context?.assets, it?.context?.resources?.getString(R.string.text_1_path))
        it?.typeface = tf
    }
}

fun TextView?.applyFont1(){
    val tf = Typeface.createFromAsset(this?.context?.assets, this?.context?.resources?.getString(R.string.text_1_path))
    this?.typeface = tf
}

fun TextView?.applyFont2(){
    val tf = Typeface.createFromAsset(this?.context?.assets, this?.context?.resources?.getString(R.string.text_2_path))
    this?.typeface = tf
}

fun applyFont2ToAll(vararg textView: TextView?){
    textView.forEach {
        val tf = Typeface.createFromAsset(it?.context?.assets, it?.context?.resources?.getString(R.string.text_2_path))
        it?.typeface = tf
    }
}
