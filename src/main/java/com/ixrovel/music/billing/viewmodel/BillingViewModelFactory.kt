/*
 * Lets ViewModelProvider build BillingViewModel: create throws IllegalArgumentException for any
 * class BillingViewModel can't be assigned to, otherwise builds one from the stored Application
 * and casts it unchecked to T.
 */
package com.ixrovel.music.billing.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BillingViewModelFactory(private val application: Application
) : ViewModelProvider.AndroidViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(BillingViewModel::class.java)) {
            throw IllegalArgumentException("ViewModel Not Found")
        }

        return BillingViewModel(
            application
        ) as T
    }
}
