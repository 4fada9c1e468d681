/*
 * Data-binding adapters that let layout attributes set an image button's drawable, color filter
 * and tag; each passes the bound value unchanged to the matching widget setter.
 */
package com.example.base.binding

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.databinding.BindingAdapter

object ImageButtonBindings {
    @BindingAdapter("changeSrc")
    @JvmStatic
    fun bindImageResource(button: AppCompatImageButton, @DrawableRes resId: Int) {
        button.setImageResource(resId)
    }

    @BindingAdapter("changeTint")
    @JvmStatic
    fun bindTint(button: AppCompatImageButton, selectedColor: Int) {
        button.setColorFilter(selectedColor)
    }

    @BindingAdapter("changeTag")
    @JvmStatic
    fun bindTag(button: AppCompatImageButton, tag: String?) {
        // A null value clears the tag.
        button.tag = tag
    }
}
