/*
 * Process-wide helper that reads resources, colors, drawables, strings, screen size and the audio
 * service through AppContext.context, and shows toasts. It is a lazily created singleton reached
 * through getInstance. Every toast method first cancels the toast this instance showed last, so it
 * never has two of its toasts showing at once. AppContext.init must have run before any member is
 * used.
 */
package com.example.base.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.widget.Toast

import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.example.base.AppContext

import es.dmoral.toasty.Toasty

class AppUtils private constructor() {
    /**
     * The last toast shown, kept only so the next call can cancel it.
     */
    private var toast: Toast? = null

    fun getAudioManager() : AudioManager {
        return AppContext.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    @ColorInt
    fun getColor(@ColorRes id: Int)= ContextCompat.getColor(AppContext.context, id)

    /**
     * Read fresh from the display metrics on each access.
     */
    val screenHeight : Int
        get() = resources.displayMetrics.heightPixels

    val screenWidth : Int
        get() = resources.displayMetrics.widthPixels

    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(AppContext.context, id)

    val resources : Resources
        get() = AppContext.context.resources

    fun getString(@StringRes id: Int): String = AppContext.context.getString(id)

    fun getStringArray(@ArrayRes id: Int): Array<String> = resources.getStringArray(id)

    fun showToast(msg: String) {
        toast?.cancel()
        toast = Toasty.error(AppContext.context, msg)
        toast?.show()
    }

    fun showToastRes(@StringRes id: Int) {
        toast?.cancel()
        toast = Toasty.info(AppContext.context, id)
        toast?.show()
    }

    fun showLongToast(msg: String) {
        toast?.cancel()
        toast = Toasty.info(AppContext.context, msg, Toast.LENGTH_LONG)
        toast?.show()
    }

    fun showLongToastRes(@StringRes id: Int) {
        toast?.cancel()
        toast = Toasty.success(AppContext.context, id, Toast.LENGTH_LONG)
        toast?.show()
    }

    fun showCustomToast(msg: String) {
        toast?.cancel()
        toast = Toasty.success(AppContext.context, msg)
        toast?.show()
    }

    fun showCustomToastRes(@StringRes id: Int) {
        toast?.cancel()
        toast = Toasty.warning(AppContext.context, id)
        toast?.show()
    }

    companion object {
        /**
         * Volatile so any thread sees the fully built instance once another thread has stored it.
         */
        @Volatile
        private var instance: AppUtils? = null

        /**
         * Double-checked locking: the outer null check skips the lock once the instance exists,
         * and the check inside synchronized stops two threads from each creating one.
         */
        fun getInstance() =
                instance ?: synchronized(AppUtils::class.java) {
                    instance ?: AppUtils().also { instance = it }
                }
    }
}
