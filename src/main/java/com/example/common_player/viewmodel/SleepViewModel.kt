package com.example.common_player.viewmodel

import android.widget.SeekBar
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import com.example.base.util.PreferenceUtils
import com.example.common_player.sleeptimer.SleepTimer

/**
 * Backs the sleep dialog (sleep_dialog_common): a bar picks the minutes (1..120), primaryAction
 * starts the timer, secondaryAction cancels it, tertiaryAction closes the dialog (the binding wires
 * them to the layout's slots 7, 6 and 5). The stored SLEEP_TIME (minutes) is the starting value.
 */
class SleepViewModel : ViewModel() {

    val checked = ObservableBoolean(false)
    val enabled = ObservableBoolean(true)
    val sleepText = ObservableField<String>()
    val timeValue = ObservableInt()

    /** Called after the tertiary button; the dialog owner sets it to close the dialog. */
    var onClose: (() -> Unit)? = null

    val timeListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            if (fromUser) setMinutes(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    init {
        val stored = PreferenceUtils.getInt("SLEEP_TIME")
        setMinutes(if (stored > 0) stored else 30)
    }

    private fun setMinutes(minutes: Int) {
        val value = minutes.coerceIn(1, 120)
        timeValue.set(value)
        sleepText.set("$value min")
    }

    /** Starts (or restarts) the timer with the chosen minutes. */
    fun primaryAction() {
        SleepTimer.startSleepTimer(timeValue.get() * 60000)
        checked.set(true)
    }

    /** Cancels a running timer. */
    fun secondaryAction() {
        SleepTimer.cancelTimer()
        checked.set(false)
    }

    fun tertiaryAction() {
        onClose?.invoke()
    }
}
