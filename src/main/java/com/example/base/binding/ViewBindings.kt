/*
 * Data-binding adapters for any View or ImageView: background, bitmap, animation, visibility and
 * touch listener. The changeVisibility attribute has two adapters, and the one used depends on
 * whether the bound expression is an Int or a Boolean.
 */
package com.example.base.binding

import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter

object ViewBindings {
    @BindingAdapter("changeBackground")
    @JvmStatic
    fun bindBackgroundResource(view: View, @DrawableRes drawableResource: Int) {
        view.setBackgroundResource(drawableResource)
    }

    @BindingAdapter("bitmap")
    @JvmStatic
    fun bindBitmap(imageView: ImageView, bitmap: Bitmap?) {
        // A null bitmap keeps the image already shown instead of clearing it.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        }
    }

    @BindingAdapter("animation")
    @JvmStatic
    fun bindAnimation(view: View, animation: Animation?) {
        view.setAnimation(animation)
    }

    @BindingAdapter("changeVisibility")
    @JvmStatic
    fun bindVisibility(view: View, visibility: Int) {
        // Any value other than VISIBLE, INVISIBLE or GONE falls back to GONE, so a value of 5
        // hides the view.
        when (visibility) {
            View.VISIBLE -> view.visibility = View.VISIBLE
            View.INVISIBLE -> view.visibility = View.INVISIBLE
            View.GONE -> view.visibility = View.GONE
            else -> view.visibility = View.GONE
        }
    }

    @BindingAdapter("changeVisibility")
    @JvmStatic
    fun bindVisibilityFlag(view: View, visibilty: Boolean) {
        // False maps to GONE, so the view also gives up its layout space.
        if (visibilty) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    @BindingAdapter("onTouch")
    @JvmStatic
    fun bindOnTouchListener(view: View, touchListener: View.OnTouchListener) {
        view.setOnTouchListener(touchListener)
    }
}
