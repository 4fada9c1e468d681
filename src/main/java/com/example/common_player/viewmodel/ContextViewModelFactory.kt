/*
 * Builds a PlayerViewModel from the given context for whatever ViewModel class is requested,
 * casting it to T.
 */
package com.example.common_player.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ContextViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PlayerViewModel(context) as T
    }

}
