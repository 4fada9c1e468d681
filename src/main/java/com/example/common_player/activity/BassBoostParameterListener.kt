/*
 * Writes every bass boost parameter change (status, parameter id and value) to the debug log under
 * a fixed tag, and changes nothing.
 */
package com.example.common_player.activity

import android.media.audiofx.BassBoost
import android.util.Log

internal object BassBoostParameterListener : BassBoost.OnParameterChangeListener {

    override fun onParameterChange(
        EQUALIZER: BassBoost?,
        status: Int,
        param: Int,
        value: Short,
    ) {
        Log.d("@ROBINEQZ", "@ROBINEQZ - $status -- $param -- $value")
    }
}
