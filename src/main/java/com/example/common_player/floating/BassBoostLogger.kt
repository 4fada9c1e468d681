/*
 * Writes each status, parameter and value reported by the BassBoost effect it listens to into the
 * debug log.
 */
package com.example.common_player.floating

import android.media.audiofx.BassBoost
import android.util.Log

object BassBoostLogger : BassBoost.OnParameterChangeListener {
    override fun onParameterChange(boost: BassBoost, status: Int, param: Int, value: Short) {
        Log.d("@ALEXEQZ", "@ALEXEQZ - " + status + " -- " + param + " -- " + value)
    }
}
