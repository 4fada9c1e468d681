/*
 * Backs an audio-effects screen with an Equalizer, BassBoost and Virtualizer on one player
 * session, keeping bound fields, stored preferences and MyApplication's equalizer model in step.
 * setUp must run first: it creates the effects, restores the saved preset or Custom levels and
 * strengths, and builds the preset tag adapter and layout manager. After that, the bar listeners
 * write levels to the effects and the model, and onTagClick applies a preset and reads its levels
 * back into the bars. A hand-moved band switches the choice to Custom through selectCustom.
 * onCleared saves the model and releases the effects.
 */
package com.example.common_player.viewmodel

import android.content.Context
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.Virtualizer
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.base.util.PreferenceUtils
import com.velvodor.fenster.activity.MyApplication
import com.ixrovel.themelibrary.OnTagClickListener
import com.ixrovel.themelibrary.TagItem
import com.ixrovel.themelibrary.adapter.MultipleTagItemAdapter

class EqualizerViewModel : ViewModel(), OnTagClickListener {
    private  var bandId5: Int = 0
    /**
     * Filled in setUp: bar index b (0..4) reads and writes the field at bandLevels[b], whatever
     * that field's name says.
     */
    private lateinit var bandLevels : ArrayList<ObservableInt>
    /**
     * Centre frequencies in milliHertz, the unit Equalizer.getBand expects; 60 * 1000 is 60 Hz.
     */
    private lateinit var bandFrequencies: IntArray
    private lateinit var reverbPresets: ArrayList<String>
    /**
     * Lowest band level in millibels; bar progress is level minus minLevel, so progress is never
     * negative.
     */
    private var minLevel: Short = 0
    private  var equalizer: Equalizer? = null
    private  var linearLayoutManager: LinearLayoutManager? = null
    private var bandId1: Int = 0
    private var bandId2: Int = 0
    private var bandId3: Int = 0
    private var bandId4: Int = 0
    val equalizerEnabled = ObservableBoolean()
    val presetPosition = ObservableInt()
    val bandsVisible = ObservableBoolean()
    val reverbPosition = ObservableInt()
    val bandCount = ObservableInt()
    val virtualizerLevel = ObservableInt()
    val bassLevel = ObservableInt()
    val bassBoostLevel = ObservableInt()
    val loudnessLevel = ObservableInt()
    val presetLevel = ObservableInt()
    val balanceLevel = ObservableInt()
    val selectedBand = ObservableInt()
    val selectedItem = ObservableInt()
    val tagAdapter = ObservableField<MultipleTagItemAdapter>()
    val layoutManager = ObservableField<RecyclerView.LayoutManager>()
    private var bassBoost: BassBoost? = null
    private var virtualizer: Virtualizer? = null
    /**
     * -1 matches no real session, so the first setUp always creates the effects.
     */
    private var audioSession = -1
    // The layout's bars 1 to 5 are the five bands (60 Hz .. 14 kHz), bar 6 the bass boost and bar 7 the virtualizer.
    val band1Listener: SeekBar.OnSeekBarChangeListener? = bandListener(0)
    val band2Listener: SeekBar.OnSeekBarChangeListener? = bandListener(1)
    val band3Listener: SeekBar.OnSeekBarChangeListener? = bandListener(2)
    val band4Listener: SeekBar.OnSeekBarChangeListener? = bandListener(3)
    val band5Listener: SeekBar.OnSeekBarChangeListener? = bandListener(4)
    val band6Listener: SeekBar.OnSeekBarChangeListener? = strengthListener("music_bb_value", bandCount) { bassBoost?.setStrength(it) }
    val band7Listener: SeekBar.OnSeekBarChangeListener? = strengthListener("music_vr_last_value", reverbPosition) { virtualizer?.setStrength(it) }
    // A touch on a band bar turns the choice into Custom; false lets the bar take the drag.
    val touchListener: View.OnTouchListener? = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) selectCustom()
        false
    }
    // The switch turns the three effects on or off (EQ_ENABLED 0 is on, as the players read it) and shows or hides the bars.
    val checkedListener: CompoundButton.OnCheckedChangeListener? = CompoundButton.OnCheckedChangeListener { _, checked ->
        PreferenceUtils.putInt("EQ_ENABLED", if (checked) 0 else 1)
        PreferenceUtils.putBoolean("IS_EQUILIZER_ENABLE", checked)
        setEffectsEnabled(checked)
    }

    /**
     * Copies a bar level (offset from minLevel) into the matching bandNGain of MyApplication's
     * equalizer. Every bandId is 0 until setUp runs, so before then only index 0 matches, and it
     * goes to band1Gain. Failures are dropped.
     */
    private fun storeBandLevel(index :Int, level :Int) {
        try {
            when (index) {
                bandId1 ->  MyApplication.getEqualizer()?.band1Gain = level
                bandId2 ->  MyApplication.getEqualizer()?.band2Gain = level
                bandId3 ->  MyApplication.getEqualizer()?.band3Gain = level
                bandId4 ->  MyApplication.getEqualizer()?.band4Gain = level
                bandId5 ->  MyApplication.getEqualizer()?.band5Gain = level
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Applies the clicked preset, stores its name and index, then reads each band back so the bars
     * and the stored gains show what the device set.
     */
    override fun onTagClick(tagItem: TagItem?, position: Int) {
        tagItem?.let {
            try {
                // "101" is Custom: no preset is applied, so the current band levels stay.
                if (!"101".equals(tagItem.value, ignoreCase = true)) {
                    equalizer?.usePreset(tagItem.value.toShort())
                }
                // Index 101 or any other index past the device's presets falls back to the tag's
                // title.
                PreferenceUtils.putString("equilizer_selected_reverb", reverbPresets.getOrElse(tagItem.value.toInt()) { tagItem.title })
                PreferenceUtils.putInt("eqz_select_band", tagItem.value.toInt())
                val numberOfBands = equalizer!!.numberOfBands
                val range = equalizer!!.bandLevelRange
                minLevel = range[0]
                // Only as many bands as both the device has and there are bar fields (five).
                for (b in 0 until minOf(numberOfBands.toInt(), bandLevels.size)) {
                    var frequencyRange = equalizer?.getBandFreqRange(b.toShort())
                    var centerFrequency = equalizer?.getBand(bandFrequencies[b])

                    var currentPreset = equalizer?.currentPreset
                    var curBand = equalizer!!.getBand(bandFrequencies[b])
                    // No band matched the frequency, use the loop index instead
                    if (curBand < 0) {
                        curBand = b.toShort()
                    }
                    // Example: minLevel -1500 and a band at 300 mB gives bar progress 1800.
                    bandLevels[b].set(equalizer!!.getBandLevel(curBand) - minLevel)
                    var levelEqz = equalizer?.getBandLevel(curBand)
                    storeBandLevel(b, levelEqz!! - minLevel)
                }
                linearLayoutManager?.apply {
                    val lastVisiblePosition = this.findLastVisibleItemPosition()
                    val firstVisiblePosition = this.findFirstVisibleItemPosition()
                    // Half the visible span, e.g. first 0 and last 4 gives 2, so selectedItem
                    // becomes 4.
                    val i = (lastVisiblePosition - firstVisiblePosition) / 2
                    selectedBand.set(position + 2)
                    selectedItem.set(i + 2)
                }
            } catch (ex: Exception) {
            }
        }
    }
    /**
     * Opens the equalizer, bass boost and virtualizer on the player's audio session (once per
     * session) and shows the saved choice: on/off, the preset (101 = Custom, the levels in
     * MyApplication's EqualizerModel as offsets from the lowest level) and the two strengths.
     */
    fun setUp(context: Context, audioSessionId: Int) {
        bandLevels = arrayListOf(virtualizerLevel, bassLevel, bassBoostLevel, loudnessLevel, presetLevel)
        bandFrequencies = intArrayOf(60 * 1000, 230 * 1000, 910 * 1000, 3600 * 1000, 14000 * 1000)
        bandId1 = 0; bandId2 = 1; bandId3 = 2; bandId4 = 3; bandId5 = 4
        try {
            // Effects are kept while the session is unchanged; a new session releases the old ones
            // before creating new ones at priority 0.
            if (equalizer == null || audioSession != audioSessionId) {
                releaseEffects()
                audioSession = audioSessionId
                equalizer = Equalizer(0, audioSessionId)
                bassBoost = BassBoost(0, audioSessionId)
                virtualizer = Virtualizer(0, audioSessionId)
            }
        } catch (e: Exception) {
            // No effects on this device or session: the bars stay unbound to any effect.
        }
        // If creation failed, nothing below runs and the fields keep their defaults.
        val eq = equalizer ?: return
        try {
            minLevel = eq.bandLevelRange[0]
            reverbPresets = ArrayList()
            for (i in 0 until eq.numberOfPresets) reverbPresets.add(eq.getPresetName(i.toShort()))
            val selected = PreferenceUtils.getInt("eqz_select_band")
            val bands = minOf(eq.numberOfBands.toInt(), bandLevels.size)
            // Saved Custom offsets are turned back into millibels, e.g. 1500 + (-1500) = 0 mB.
            if (selected == 101) {
                val saved = MyApplication.getEqualizerValues()
                for (b in 0 until bands) eq.setBandLevel(b.toShort(), (saved[b] + minLevel).toShort())
            } else if (selected < reverbPresets.size) {
                eq.usePreset(selected.toShort())
            }
            // Reads the levels back rather than trusting the saved ones, so the bars show what the
            // device accepted.
            for (b in 0 until bands) bandLevels[b].set(eq.getBandLevel(b.toShort()) - minLevel)
            bandCount.set(PreferenceUtils.getInt("music_bb_value"))
            reverbPosition.set(PreferenceUtils.getInt("music_vr_last_value"))
            // A stored 0 leaves the effect's strength untouched.
            if (bandCount.get() > 0) bassBoost?.setStrength(bandCount.get().toShort())
            if (reverbPosition.get() > 0) virtualizer?.setStrength(reverbPosition.get().toShort())
            setEffectsEnabled(PreferenceUtils.getInt("EQ_ENABLED") == 0)

            val tags = ArrayList<TagItem>()
            for (i in reverbPresets.indices) {
                val tag = TagItem()
                tag.title = reverbPresets[i]
                tag.value = "$i"
                tags.add(tag)
            }
            // The adapter puts "Custom" (101) first, so preset i is at position i + 1.
            val adapter = MultipleTagItemAdapter(context, this, tags, MultipleTagItemAdapter.FROM_INPUT.FROM_EQUALIZER)
            // Example: saved preset 2 gives position 3; Custom or an unknown index gives position
            // 0.
            val position = if (selected == 101 || selected >= reverbPresets.size) 0 else selected + 1
            adapter.setSelectedPosition(position)
            linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            layoutManager.set(linearLayoutManager)
            tagAdapter.set(adapter)
            // balanceLevel mirrors the adapter's selected position; selectCustom sets it back to
            // 0.
            balanceLevel.set(position)
        } catch (e: Exception) {
        }
    }

    /** A band bar: progress is the level above the lowest one (millibels); a drag by the user makes it Custom. */
    private fun bandListener(band: Int) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            val eq = equalizer ?: return
            try {
                // Bars past the device's band count do nothing.
                if (band >= eq.numberOfBands) return
                eq.setBandLevel(band.toShort(), (progress + minLevel).toShort())
                // Skips setting an equal value, so a bound bar does not fire again for the same
                // level.
                if (bandLevels[band].get() != progress) bandLevels[band].set(progress)
                storeBandLevel(band, progress)
                // Progress set from the bound fields arrives with fromUser false and keeps the
                // chosen preset.
                if (fromUser) selectCustom()
            } catch (e: Exception) {
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // The model is saved once the drag ends, not on every step.
            MyApplication.saveEqualizer(MyApplication.getInstance())
        }
    }

    /** The bass boost or virtualizer bar: progress is the strength (0..1000), saved where the players read it. */
    private fun strengthListener(key: String, level: ObservableInt, apply: (Short) -> Unit) = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            try {
                // A failing effect call is dropped, and the field and preference updates below
                // still run.
                apply(progress.toShort())
            } catch (e: Exception) {
            }
            if (level.get() != progress) level.set(progress)
            // Only hand moves are saved here; onStopTrackingTouch saves the final value again.
            if (fromUser) PreferenceUtils.putInt(key, progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            PreferenceUtils.putInt(key, level.get())
        }
    }

    /** Marks Custom (101) as the choice, as a hand-moved band makes it. */
    private fun selectCustom() {
        val adapter = tagAdapter.get() ?: return
        // Already Custom: nothing is stored again, so repeated touches cost nothing.
        if (adapter.selectedPosition == 0) return
        adapter.setSelectedPosition(0)
        balanceLevel.set(0)
        PreferenceUtils.putInt("eqz_select_band", 101)
        PreferenceUtils.putString("equilizer_selected_reverb", "Custom")
        // Custom starts from the levels the bars show now.
        for (b in bandLevels.indices) storeBandLevel(b, bandLevels[b].get())
    }

    /**
     * The bound fields change before the effects, so the switch and bars follow even if an effect
     * call throws.
     */
    private fun setEffectsEnabled(enabled: Boolean) {
        equalizerEnabled.set(enabled)
        bandsVisible.set(enabled)
        try {
            equalizer?.enabled = enabled
            bassBoost?.enabled = enabled
            virtualizer?.enabled = enabled
        } catch (e: Exception) {
        }
    }

    /**
     * Clearing the fields makes setUp's null check create fresh effects next time.
     */
    private fun releaseEffects() {
        equalizer?.release()
        bassBoost?.release()
        virtualizer?.release()
        equalizer = null
        bassBoost = null
        virtualizer = null
    }

    /**
     * The model is saved before the effects are released.
     */
    override fun onCleared() {
        MyApplication.saveEqualizer(MyApplication.getInstance())
        releaseEffects()
    }
}
