package com.ixrovel.music.statussaver

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Ad listener of the status page's native ad: a failed load only leaves the ad hidden.
 */
class StatusAdListener : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d("StatusAdListener", "native ad not loaded")
    }
}
