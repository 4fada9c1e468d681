/*
 * Data-binding adapters that attach change listeners to a plain SeekBar and to a PreviewSeekBar,
 * and set a SeekBar's progress from a bound Int.
 */
package com.example.base.binding

import android.widget.SeekBar

import androidx.databinding.BindingAdapter

import com.ixrovel.themelibrary.previewseekbar.PreviewSeekBar

object SeekBarBindings {
    @BindingAdapter("onSeekBarChangeListener")
    @JvmStatic
    fun bindSeekBarChangeListener(
        seekBar: SeekBar,
        onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener
    ) {
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener)
    }

    @BindingAdapter("onPreviewSeekBarChangeListener")
    @JvmStatic
    fun bindPreviewSeekBarChangeListener(
        seekBar: PreviewSeekBar,
        onPreviewSeekBarChangeListener: SeekBar.OnSeekBarChangeListener
    ) {
        seekBar.setOnSeekBarChangeListener(onPreviewSeekBarChangeListener)
    }

    @BindingAdapter("setProgress")
    @JvmStatic
    fun bindProgress(seekBar: SeekBar, progress: Int) {
        // SeekBar clamps progress to its range, so an out-of-range value is pinned to min or max.
        seekBar.progress = progress
    }
}
