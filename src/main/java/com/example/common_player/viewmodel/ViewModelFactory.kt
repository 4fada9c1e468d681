/*
 * Returns a new VideoControlViewModel for any requested ViewModel class, cast to T.
 */
package com.example.common_player.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return VideoControlViewModel() as T
    }

}
