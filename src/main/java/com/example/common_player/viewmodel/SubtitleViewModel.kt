/*
 * Holds the subtitle text size and colour for a settings panel and applies them to an optional
 * TextView and an IJK subtitle view. The size bar sets both views on every change and stores the
 * size when the drag ends. loadSettings must run before the palette is shown: it fills the size
 * fields from the views and builds the colour adapter with this model as its ProgressListener. The
 * adapter then reports picked colours through onProgress.
 */
package com.example.common_player.viewmodel

import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.ObservableField
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import com.example.base.util.PreferenceUtils
import com.velvodor.fenster.ColorResources
import com.velvodor.fenster.subtitle.ProgressListener
import com.velvodor.fenster.subtitle.SubtitleColorAdapter
import com.velvodor.fenster.view.SubtitleViewIJK
import com.example.base.AppContext

class SubtitleViewModel(private var textView: TextView?, private val mIjkSubtitleView : SubtitleViewIJK) : ViewModel(), ProgressListener {

    val sizeProgress = ObservableInt()
    val sizeText = ObservableField<String>()
    val sizeFloat = ObservableFloat()
    val colorPalette = ObservableField<SubtitleColorAdapter>()
    val selectedColor = ObservableInt()
    private var colorPosition = -1
    var subtitleSize = 0f

    /**
     * Ten colours; the default position 3 selects white.
     */
    private fun defaultColors(): IntArray {
        return intArrayOf(
            ColorResources.green_v2, ColorResources.material_yellow_900, ColorResources.yellow, ColorResources.white,
            ColorResources.material_purple_500, ColorResources.material_green_500, ColorResources.material_blue_900,
            ColorResources.material_red_500, ColorResources.orange500, ColorResources.PaleVioletRed)
    }

    private fun applySubtitleSize(value: Float) {
        textView?.textSize = value
        mIjkSubtitleView.setSubtitleTextSize(value)
        sizeFloat.set(value)
    }

    /**
     * Bar progress is used directly as the text size, e.g. progress 20 sets 20 on both views and
     * shows "20".
     */
    val sizeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            val str = "$progress"
            subtitleSize = progress.toFloat()
            sizeProgress.set(progress)
            applySubtitleSize(subtitleSize)
            sizeText.set(str)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // Stored only when the drag ends, so intermediate sizes are not written.
            PreferenceUtils.putFloat("SUBTITLE_SIZE", subtitleSize)
        }

    }

    fun loadSettings() {
        textView?.apply {
            sizeProgress.set(textSize.toInt())
            sizeFloat.set(textSize)
            sizeText.set("${textSize.toInt()}")
        }
        // The subtitle view's size is set after the TextView's, so its value is the one shown when
        // both exist.
        sizeProgress.set(mIjkSubtitleView.subtitleTextSize.toInt())
        sizeFloat.set(mIjkSubtitleView.subtitleTextSize)
        sizeText.set("${mIjkSubtitleView.subtitleTextSize.toInt()}")
        val colors = defaultColors()
        // Position 3 is used when no colour has been stored.
        colorPosition = PreferenceUtils.getIntWithDefault("SUBTITLE_COLOR_POSITION", 3)
        val adapter = SubtitleColorAdapter(
            colors, textView, null, AppContext.context,
            colorPosition, this)

        colorPalette.set(adapter)
    }

    /**
     * The argument is a colour, not a progress value; it goes to the bound field and the subtitle
     * view.
     */
    override fun onProgress(color: Int) {
        selectedColor.set(color)
        mIjkSubtitleView.setSubtitleTextColor(color)
    }

    /**
     * Puts both views, the bound fields and the stored size back to 15.
     */
    fun resetSubtitleSize() {
        textView?.textSize = 15f
        mIjkSubtitleView.resetTextSize()
        sizeProgress.set(15)
        sizeFloat.set(15f)
        sizeText.set("15")
        PreferenceUtils.putFloat("SUBTITLE_SIZE", 15f)
    }
}
