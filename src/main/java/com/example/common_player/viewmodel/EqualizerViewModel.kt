package com.example.common_player.viewmodel

import android.media.audiofx.Equalizer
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
    private lateinit var bandLevels : ArrayList<ObservableInt>
    private lateinit var bandFrequencies: IntArray
    private lateinit var reverbPresets: ArrayList<String>
    private var minLevel: Short = 0
    private  var equalizer: Equalizer? = null
    private  var linearLayoutManager: LinearLayoutManager? = null
    private var bandId1: Int = 0
    private var bandId2: Int = 0
    private var bandId3: Int = 0
    private var bandId4: Int = 0
    val band1Listener: SeekBar.OnSeekBarChangeListener? = null
    val band2Listener: SeekBar.OnSeekBarChangeListener? = null
    val band3Listener: SeekBar.OnSeekBarChangeListener? = null
    val band4Listener: SeekBar.OnSeekBarChangeListener? = null
    val band5Listener: SeekBar.OnSeekBarChangeListener? = null
    val band6Listener: SeekBar.OnSeekBarChangeListener? = null
    val band7Listener: SeekBar.OnSeekBarChangeListener? = null
    val touchListener: View.OnTouchListener? = null
    val checkedListener: CompoundButton.OnCheckedChangeListener? = null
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

    /**
     * Matches index against bandId1..bandId5 in order, and only the first match is written. An
     * index matching none is ignored, and any exception is swallowed.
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
     * A non-numeric tag value throws on parse and the whole update is silently abandoned. The
     * value is also used as the reverbPresets index and persisted.
     */
    override fun onTagClick(tagItem: TagItem?, position: Int) {
        tagItem?.let {
            try {
                // The value "101" skips usePreset, so current band levels are kept. Any other
                // value is applied as a preset number.
                if (!"101".equals(tagItem.value, ignoreCase = true)) {
                    equalizer?.usePreset(tagItem.value.toShort())
                }
                PreferenceUtils.putString("equilizer_selected_reverb", reverbPresets[tagItem.value.toInt()])
                PreferenceUtils.putInt("eqz_select_band", tagItem.value.toInt())
                val numberOfBands = equalizer!!.numberOfBands
                val range = equalizer!!.bandLevelRange
                // Levels are stored offset from this minimum so the lowest level becomes 0. For
                // example, with a range of -1500..1500 and a band level of 300, the stored level
                // is 1800.
                minLevel = range[0]
                for (b in 0 until numberOfBands) {
                    var frequencyRange = equalizer?.getBandFreqRange(b.toShort())
                    var centerFrequency = equalizer?.getBand(bandFrequencies[b])

                    var currentPreset = equalizer?.currentPreset
                    var curBand = equalizer!!.getBand(bandFrequencies[b])
                    // No band matched the frequency, use the loop index instead
                    if (curBand < 0) {
                        curBand = b.toShort()
                    }
                    // The observable and the stored value use the same offset level, so the UI and
                    // persisted state agree.
                    bandLevels[b].set(equalizer!!.getBandLevel(curBand) - minLevel)
                    var levelEqz = equalizer?.getBandLevel(curBand)
                    storeBandLevel(b, levelEqz!! - minLevel)
                }
                linearLayoutManager?.apply {
                    val lastVisiblePosition = this.findLastVisibleItemPosition()
                    val firstVisiblePosition = this.findFirstVisibleItemPosition()
                    // i is half the visible item span. For example, with first 3 and last 9, i is
                    // 3 and selectedItem becomes 5.
                    val i = (lastVisiblePosition - firstVisiblePosition) / 2
                    selectedBand.set(position + 2)
                    selectedItem.set(i + 2)
                }
            } catch (ex: Exception) {
            }
        }
    }
}
