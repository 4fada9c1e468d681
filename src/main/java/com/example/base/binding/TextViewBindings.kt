/*
 * Data-binding adapters that set a TextView's text, color and size from bound values.
 */
package com.example.base.binding

import android.widget.TextView

import androidx.databinding.BindingAdapter

object TextViewBindings {
    @BindingAdapter("ChangeText")
    @JvmStatic
    fun bindText(textView: TextView, text: CharSequence?) {
        textView.text = text
    }

    @BindingAdapter("changeColor")
    @JvmStatic
    fun bindTextColor(textView: TextView, color: Int) {
        textView.setTextColor(color)
    }

    @BindingAdapter("textSize")
    @JvmStatic
    fun bindTextSize(textView: TextView, textSize: Float) {
        // The textSize setter reads the value as scaled pixels (sp), not raw pixels.
        textView.textSize = textSize
    }
}
