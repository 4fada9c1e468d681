/*
 * Data-binding adapters that set a SwitchCompat's checked state and its check-change listener from
 * layout expressions.
 */
package com.example.base.binding

import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.BindingAdapter

object SwitchBindings {
    @BindingAdapter("checked")
    @JvmStatic
    fun bindChecked(switchView: SwitchCompat, checked: Boolean) {
        // When the state actually changes, setting it fires any listener already attached.
        switchView.isChecked = checked
    }

    @BindingAdapter("onCheckedChangeListener")
    @JvmStatic
    fun bindCheckedChangeListener(
        switchView: SwitchCompat,
        listener: CompoundButton.OnCheckedChangeListener
    ) {
        switchView.setOnCheckedChangeListener(listener)
    }
}
