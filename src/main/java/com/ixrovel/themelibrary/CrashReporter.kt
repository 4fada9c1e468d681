/*
 * Static helpers that Java and Kotlin can both call. They record non-fatal errors to Firebase
 * Crashlytics, load images with Glide, tint and show or hide views, set asset fonts on text views,
 * and open Play Store pages or other apps. Most methods do nothing when given a null view or
 * context. The image and app-opening helpers send their own failures to logException, so callers
 * need no try blocks.
 */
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
 * The app's small shared helpers: crash reporting, fonts, image loading, view visibility, store links.
 * One object, so that Java and Kotlin both call CrashReporter.x(...).
 */
object CrashReporter {

@JvmStatic
fun getActivity(context: Context?): Activity {
    // The cast throws unless the context is an Activity, so callers must pass one; a null context
    // throws here too.
    return context as Activity
}

@JvmStatic
fun loadImage(imageView: ImageView?, imageUrl: String?) {
    if (imageView != null) {
        try {
            imageView.context?.let {
                // The 0.05f thumbnail first shows a copy at five percent of full size, and the
                // placeholder drawable fills the view until an image arrives.
                Glide.with(it)
                    .load(imageUrl)
                    .thumbnail(0.05f)
                    .placeholder(R.drawable.video_placeholder)
                    .into(imageView)
            }
        } catch (e: Exception) {
            logException(e)
        }
    }
}


@JvmStatic
fun logException(throwable: Throwable?){
    try{
       // A null throwable is replaced with an empty one so that a record is still made. Any error
       // from Crashlytics itself is dropped, so logging never throws back to the caller.
       FirebaseCrashlytics.getInstance().recordException(throwable ?: Throwable())
    }
    catch (e : Exception){}
}


@JvmStatic
fun logMessage(message: String?){
    try{
        // The message is wrapped in a Throwable so it is recorded as a non-fatal exception
        // carrying the stack trace at this call.
        FirebaseCrashlytics.getInstance().recordException(Throwable(message))
    }
    catch (e : Exception){}
}

@JvmStatic
fun setTint(imageView :ImageView?, color : Int){
    // A positive value is treated as a color resource id and resolved against the view's context.
    // Zero or any negative value clears the filter instead, so a packed ARGB int with the top bit
    // set clears the tint rather than applying it.
    if(color > 0){
        if (imageView != null) {
            imageView.setColorFilter(ContextCompat.getColor(imageView.context, color), PorterDuff.Mode.SRC_IN)
        }
    }
    else{
        imageView?.colorFilter = null
    }
}

@JvmStatic
fun openPlayStore(context: Context?, packageName : String?) {
    try {
    if (context != null) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
        )
    }
} catch (ex: Exception) {
    logException(ex)
}
}

@JvmStatic
fun openApp(context: Context?, packageName : String?) {
    try {
    if (context != null) {
        // A null package name, or an app with no launch activity, leaves a null intent here; any
        // exception that startActivity raises is caught below and logged.
        context.startActivity(packageName?.let { context.packageManager?.getLaunchIntentForPackage(it) })
    }
} catch (ex: Exception) {
    logException(ex)
}
}

// Only a missing package counts as not installed; a null context is reported as installed
@JvmStatic
fun isPackageInstalled(context: Context?, packages: String) = try {
    context?.packageManager?.getApplicationInfo(packages, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

@JvmStatic
fun hide(view: View?) {
    view?.visibility = View.GONE
}
@JvmStatic
fun show(view: View?) {
    view?.visibility = View.VISIBLE
}

@JvmStatic
fun applyTitleFont(toolbar: Toolbar?) {
    if (toolbar != null) {
        for (i in 0 until toolbar.childCount) {
            val child = toolbar.getChildAt(i)
            // Toolbar keeps its title in a child TextView, found by matching its text to the
            // toolbar title. Only the first match gets font 2, and nothing changes if no child
            // matches.
            if (child is TextView && child.text == toolbar.title) {
                applyFont2(child)
                return
            }
        }
    }
}

@JvmStatic
fun applyFont1ToAll(vararg textView: TextView?){
    textView.forEach {
        // The font path comes from a string resource, and a new Typeface is read from assets for
        // every view on every call, with no caching.
        val tf = Typeface.createFromAsset(it?.context?.assets, it?.context?.resources?.getString(R.string.text_1_path))
        it?.typeface = tf
    }
}

@JvmStatic
fun applyFont1(textView: TextView?){
    val tf = Typeface.createFromAsset(textView?.context?.assets, textView?.context?.resources?.getString(R.string.text_1_path))
    textView?.typeface = tf
}

@JvmStatic
fun applyFont2(textView: TextView?){
    val tf = Typeface.createFromAsset(textView?.context?.assets, textView?.context?.resources?.getString(R.string.text_2_path))
    textView?.typeface = tf
}

@JvmStatic
fun applyFont2ToAll(vararg textView: TextView?){
    textView.forEach {
        val tf = Typeface.createFromAsset(it?.context?.assets, it?.context?.resources?.getString(R.string.text_2_path))
        it?.typeface = tf
    }
}

/** Hides the views but keeps their room in the layout. */
@JvmStatic
fun invisible(vararg views: View?) {
    views.forEach { it?.visibility = View.INVISIBLE }
}

/** A one-line title that scrolls when it does not fit: marquee runs only on a selected view. */
@JvmStatic
fun enableMarquee(textView: TextView?) {
    textView?.apply {
        setSingleLine(true)
        ellipsize = android.text.TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        isSelected = true
    }
}
}
