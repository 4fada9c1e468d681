/*
 * Data-binding adapters for a RecyclerView: one attaches a swipe or drag callback through an
 * ItemTouchHelper, and the others move the list to a bound position or vertical offset.
 */
package com.example.base.binding

import androidx.annotation.NonNull
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewBindings {
    @BindingAdapter("itemTouchHelper")
    @JvmStatic
    fun bindItemTouchHelper(view: RecyclerView, @NonNull swipeCallback: ItemTouchHelper.SimpleCallback) {
        // The helper is not kept here; once attached, the RecyclerView holds it.
        val itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(view)
    }

    @BindingAdapter("scrollToPosition")
    @JvmStatic
    fun bindScrollToPosition(view: RecyclerView, position: Int) {
        view.scrollToPosition(position)
    }

    @BindingAdapter("smoothScrollToPosition")
    @JvmStatic
    fun bindSmoothScrollToPosition(view: RecyclerView, position: Int) {
        // Animates the move, unlike scrollToPosition, which jumps.
        view.smoothScrollToPosition(position)
    }

    @BindingAdapter("scrollY")
    @JvmStatic
    fun bindScrollY(view: RecyclerView, y: Int) {
        view.scrollY = y
    }
}
