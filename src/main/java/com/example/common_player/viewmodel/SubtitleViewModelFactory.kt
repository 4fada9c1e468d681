/*
 * Builds a SubtitleViewModel from the TextView and subtitle view it was given, so a
 * ViewModelProvider can supply constructor arguments.
 */
package com.example.common_player.viewmodel

import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velvodor.fenster.view.SubtitleViewIJK

class SubtitleViewModelFactory(private val textView: TextView?, subsBox: SubtitleViewIJK)
    : ViewModelProvider.Factory  {
    private val subtitleView = subsBox

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SubtitleViewModel(textView = textView, mIjkSubtitleView = subtitleView) as T
    }
}
