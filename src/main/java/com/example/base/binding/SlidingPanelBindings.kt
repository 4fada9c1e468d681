/*
 * Adapter that moves a sliding-up panel to the bound PanelState whenever the binding value
 * changes.
 */
package com.example.base.binding

import androidx.databinding.BindingAdapter

import com.sothree.slidinguppanel.SlidingUpPanelLayout

object SlidingPanelBindings {
    @BindingAdapter("setPanelState")
    @JvmStatic
    fun bindPanelState(panel: SlidingUpPanelLayout, state: SlidingUpPanelLayout.PanelState) {
        panel.panelState = state
    }
}
