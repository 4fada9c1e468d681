/*
 * Builds an equalizer screen that drives the platform Equalizer, BassBoost and Virtualizer effects
 * on the playback service's MediaPlayer. It has five band seek bars, two rotary knobs, a row of
 * preset tags and a menu switch that turns every effect on or off. onActivityCreated wires the
 * controls first. It then uses the already-bound service, or binds one and waits for
 * onServiceConnected; either way it reaches setupEqualizer, which gets the effects, restores the
 * saved preset or hand-set band levels and builds the tags. The methods share the equalizer,
 * minBandLevel and selectedPreset fields and several preference keys. Moving a band by hand
 * switches the selection to the first tab and stores 101.
 */
package com.ixrovel.music.artist;

import static com.ixrovel.music.LayoutIds.fragment_equalizer;
import static com.ixrovel.music.LayoutIds.switch_layout;
import static com.ixrovel.music.ResourceIdConstants.bassboost;
import static com.ixrovel.music.ResourceIdConstants.equalizer130Hz;
import static com.ixrovel.music.ResourceIdConstants.equalizer2kHz;
import static com.ixrovel.music.ResourceIdConstants.equalizer320Hz;
import static com.ixrovel.music.ResourceIdConstants.equalizer50Hz;
import static com.ixrovel.music.ResourceIdConstants.equalizer800Hz;
import static com.ixrovel.music.ResourceIdConstants.switchOnOff;
import static com.ixrovel.music.ResourceIdConstants.switchOnOffItem;
import static com.ixrovel.music.ResourceIdConstants.tab_rv;
import static com.ixrovel.music.ResourceIdConstants.vertualize;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.ixrovel.equilizer.effect.ControlPanelEffect;
import com.ixrovel.equilizer.effect.SaveEffectTask;
import com.ixrovel.music.MediaPlaybackService;
import com.ixrovel.music.MenuRes;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.EqualizerSettings;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.utils.FileShare;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.MediaAudioEffectsHolder;
import com.ixrovel.themelibrary.OnTagClickListener;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.TagItem;
import com.ixrovel.themelibrary.adapter.MultipleTagItemAdapter;
import com.sdsmdg.harjot.crollerTest.Croller;
import com.sdsmdg.harjot.crollerTest.OnCrollerChangeListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Equalizer
 */
@SuppressLint("NewApi")
public class EqualizerFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, OnTagClickListener, ServiceConnection, View.OnTouchListener {



    /**
     * Bass boost strength in effect units, which is knob progress times 20. It is saved under
     * BASS_BOOST_KEY when the knob is released and handed to SaveEffectTask in onDestroy.
     */
    private int bassBoostStrength;
    /**
     * Virtualizer strength in effect units (knob progress times 20). It is restored from
     * VIRTUALIZER_KEY in setupControls, saved on knob release and handed to SaveEffectTask in
     * onDestroy.
     */
    private int virtualizerStrength;
    /**
     * Set by detectEffects when the platform reports any virtualizer effect; with
     * virtualizerUuidSupported it decides whether the virtualizer knob is restored from
     * preferences.
     */
    private boolean virtualizerSupported;
    /**
     * Shared with the playback service when it holds one, otherwise taken from
     * MediaAudioEffectsHolder in applyVirtualizer; it stays null until the service is available,
     * and the knob listener skips it while null.
     */
    private Virtualizer virtualizer;
    private BassBoost bassBoost;
    /**
     * Set only when the reported virtualizer's UUID matches the one checked in detectEffects.
     */
    private boolean virtualizerUuidSupported;
    /**
     * Set by detectEffects; when false the bass knob keeps its layout position instead of the
     * saved strength.
     */
    private boolean bassBoostSupported;


    /**
     * Adapter for the preset tag row, created in applyPresetToBands; resetToCustomTab relies on it
     * and logs an exception if it is still null.
     */
    private MultipleTagItemAdapter tagAdapter;
    /**
     * Set by detectEffects when the platform reports an equalizer effect.
     */
    private boolean equalizerSupported;
    /**
     * Set by detectEffects when the platform reports a preset reverb effect.
     */
    private boolean reverbSupported;
    private RecyclerView tabRecyclerView;
    /**
     * Returned by bindPlaybackService when onActivityCreated finds no bound service; the equalizer
     * is set up later in onServiceConnected.
     */
    private MusicUtils.ServiceConnectionRequest pendingServiceRequest;
    /**
     * Service from the binder, also copied to MusicUtils.playbackService so the effect setup can
     * reuse its BassBoost and Virtualizer.
     */
    protected MediaPlaybackService playbackService;
    private MediaPlayer mediaPlayer;
    /**
     * Null until setupEqualizer runs; onProgressChanged ignores seek bar changes until then, and
     * the switch menu only syncs once it is set.
     */
    public Equalizer equalizer;
    View rootView;
    /**
     * Lowest band level from getBandLevelRange. Seek bar progress is an offset from it, so a band
     * level is minBandLevel + progress.
     */
    short minBandLevel;
    /**
     * Session of the playback MediaPlayer, passed to ControlPanelEffect when the knobs toggle an
     * effect.
     */
    int audioSessionId;
    /**
     * Overlay shown while effects are off; it is made clickable so it takes the touches meant for
     * the controls beneath it.
     */
    View disableView;
    /**
     * Taken from the tag row in onTagClick to measure how many tags are visible.
     */
    LinearLayoutManager tabLayoutManager;
    /**
     * Count of tags visible at once minus one; half of it is used as a scroll offset in
     * onTagClick.
     */
    int lastVisibleRange;

    /**
     * Seek bar ids in band order: index i stands for band i in onProgressChanged and is paired
     * with bandFrequencies[i] when a preset is applied.
     */
    int[] bandResIds = {equalizer50Hz, equalizer130Hz, equalizer320Hz, equalizer800Hz, equalizer2kHz};
    /**
     * Preset names read from the equalizer in initEqualizer; list index equals preset number, and
     * each tag's value is that index as text.
     */
    ArrayList<String> presetNames = new ArrayList<>();

    /**
     * Frequencies in milliHertz, the unit Equalizer.getBand takes, so 60 * 1000 is 60 Hz; getBand
     * turns each one into the band holding it.
     */
    int[] bandFrequencies = new int[]{
            60 * 1000, 230 * 1000, 910 * 1000, 3600 * 1000, 14000 * 1000
    };


    /**
     * Package name passed to ControlPanelEffect with the audio session when a knob toggles an
     * effect.
     */
    private String packageName = "com.ixrovel.music";

    public static EqualizerFragment newInstance() {
        return new EqualizerFragment();
    }


    /**
     * Runs before any effect exists, so the listeners it attaches only act once setupEqualizer has
     * set the equalizer, bassBoost and virtualizer fields. One try wraps the whole body: if a view
     * is missing, the wiring after it is skipped and only a log entry remains.
     */
    private void setupControls() {
        try {
            tabRecyclerView = rootView.findViewById(tab_rv);
            // Each band bar reports changes to onProgressChanged and touches to onTouch, which
            // switches the tag row to the first tab.
            SeekBar equalizer50Hz1 = rootView.findViewById(equalizer50Hz);
            equalizer50Hz1.setOnSeekBarChangeListener(this);
            equalizer50Hz1.setOnTouchListener(this);


            SeekBar equalizer130Hz1 = rootView.findViewById(equalizer130Hz);
            equalizer130Hz1.setOnSeekBarChangeListener(this);
            equalizer130Hz1.setOnTouchListener(this);

            SeekBar equalizer320Hz1 = rootView.findViewById(equalizer320Hz);
            equalizer320Hz1.setOnSeekBarChangeListener(this);
            equalizer320Hz1.setOnTouchListener(this);

            SeekBar equalizer800Hz1 = rootView.findViewById(equalizer800Hz);
            equalizer800Hz1.setOnSeekBarChangeListener(this);
            equalizer800Hz1.setOnTouchListener(this);

            SeekBar equalizer2kHz1 = rootView.findViewById(equalizer2kHz);
            equalizer2kHz1.setOnSeekBarChangeListener(this);
            equalizer2kHz1.setOnTouchListener(this);

//start virtulize here
            detectEffects();

            // Knob for the virtualizer; its progress is a step that maps to strength by
            // multiplying by 20.
            Croller virtulize = rootView.findViewById(vertualize);

            virtulize.setOnCrollerChangeListener(new OnCrollerChangeListener() {
                @Override
                public void onStartTrackingTouch(Croller croller) {

                    // A touch that starts at zero first enables the virtualizer for this session,
                    // so that turning the knob up is heard.
                    int progress = croller.getProgress();
                    if (progress == 0) {

                        ControlPanelEffect.setEffectEnabled(getActivity(), packageName, audioSessionId,
                                ControlPanelEffect.Key.virt_enabled, true);
                    }

                }

                @Override
                public void onStopTrackingTouch(Croller croller) {

                    // Knob progress 5 gives strength 100, which is kept for onDestroy and saved at
                    // once.
                    int progress = croller.getProgress() * 20;
                    virtualizerStrength = progress;
                    PrefUtils.putInt(getContext(), PrefUtils.VIRTUALIZER_KEY, virtualizerStrength);
                    // Releasing the knob at zero disables the virtualizer for the session again.
                    if (croller.getProgress() == 0) {

                        ControlPanelEffect.setEffectEnabled(getActivity(), packageName, audioSessionId,
                                ControlPanelEffect.Key.virt_enabled, false);
                    }

                }

                @Override
                public void onProgressChanged(Croller croller, int progress) {
                    // The strength is applied live while the knob turns, e.g. progress 3 sets 60.
                    // setEnabled is called only while the master switch is on (eqEnabledState 0),
                    // so turning the knob cannot bring back effects the switch turned off.
                    int vStrength = String.valueOf(progress).isEmpty() ? 0 : progress * 20;
                    try {
                        if (virtualizer != null) {
                            if (eqEnabledState == 0)
                                virtualizer.setEnabled(vStrength > 0);
                            virtualizer.setStrength((short) vStrength);
                        }
                    } catch (Exception e) {
                        Log.e("Error in V", e.toString());
                    }


                }


            });



            // Integer division reverses the times-20 mapping: a saved 100 puts the knob at 5, and
            // a value that is not a multiple of 20 is rounded down.
            if (virtualizerSupported || virtualizerUuidSupported) {
                virtualizerStrength = PrefUtils.getInt(getContext(), PrefUtils.VIRTUALIZER_KEY);
                virtulize.setProgress(virtualizerStrength / 20);
            }

            Croller boostBass = rootView.findViewById(bassboost);

            // Same restore for the bass knob: a saved strength of 60 sets progress 3.
            if (bassBoostSupported) {
                bassBoostStrength = PrefUtils.getInt(getActivity(), PrefUtils.BASS_BOOST_KEY);
                int progress = bassBoostStrength / 20;
                if (boostBass != null) {
                    boostBass.setProgress(progress);
                }

            }


            // Bass knob listener, built like the virtualizer one but using the bb_enabled key and
            // the bassBoost field.
            boostBass.setOnCrollerChangeListener(new OnCrollerChangeListener() {
                @Override
                public void onStartTrackingTouch(Croller croller) {


                    // Starting a turn at zero enables bass boost for the session before the
                    // strength rises.
                    int progress = croller.getProgress();
                    if (progress == 0) {

                        ControlPanelEffect.setEffectEnabled(getActivity(), packageName, audioSessionId,
                                ControlPanelEffect.Key.bb_enabled, true);
                    }


                }

                @Override
                public void onStopTrackingTouch(Croller croller) {

                    // Releasing at zero disables bass boost; the chosen strength is saved whatever
                    // its value.
                    int progress = croller.getProgress();
                    if (progress == 0) {

                        ControlPanelEffect.setEffectEnabled(getActivity(), packageName, audioSessionId,
                                ControlPanelEffect.Key.bb_enabled, false);
                    }

                    bassBoostStrength = progress * 20;
                    PrefUtils.putInt(getActivity(), PrefUtils.BASS_BOOST_KEY, bassBoostStrength);


                }

                @Override
                public void onProgressChanged(Croller croller, int progress) {
                    // Progress times 20 is applied while turning; setEnabled follows it only while
                    // the master switch is on.
                    int progress1 = String.valueOf(progress).isEmpty() ? 0 : progress * 20;
                    try {

                        if (bassBoost != null) {
                            if (eqEnabledState == 0)
                                bassBoost.setEnabled(progress1 > 0);

                            bassBoost.setStrength((short) progress1);
                        }
                    } catch (Exception e) {
                        Log.e("Error in E", e.toString());
                    }
                }

            });



        } catch (Exception ex) {
            Log.e("ERROR BASS", ex.toString());
        }


    }




    /**
     * Scans AudioEffect.queryEffects() and sets the support flags. If the query throws, the
     * exception is dropped and any flag not yet set stays false.
     */
    private void detectEffects() {

        try {

            // Detect effects and store their existence in booleans
            for (AudioEffect.Descriptor effect : AudioEffect.queryEffects()) {
                if (effect.type.equals(AudioEffect.EFFECT_TYPE_VIRTUALIZER)) {
                    virtualizerSupported = true;
                    // Check for virtualizer UUID
                    if (effect.uuid.equals(UUID.fromString("1d4033c0-8557-11df-9f2d-0002a5d5c51b"))) {
                        virtualizerUuidSupported = true;
                    }
                } else if (effect.type.equals(AudioEffect.EFFECT_TYPE_BASS_BOOST)) {
                    bassBoostSupported = true;
                } else if (effect.type.equals(AudioEffect.EFFECT_TYPE_EQUALIZER)) {
                    equalizerSupported = true;
                } else if (effect.type.equals(AudioEffect.EFFECT_TYPE_PRESET_REVERB)) {
                    reverbSupported = true;
                }
            }
        } catch (Exception e) {
        }

    }




    /**
     * When a tag is selected/deselected
     *
     * @param tagItem
     * @param position
     */
    @Override
    public void onTagClick(TagItem tagItem, int position) {

        // tagItem.value is a preset index as text (see buildPresetTags); it picks the saved name
        // and index, then the preset is applied unless the value is "101". After that the bars are
        // refreshed from the equalizer's band levels, and any exception, such as a bad index, is
        // swallowed.
        try {
            PrefUtils.putString(getActivity(), "equilizer_selected_reverb", presetNames.get(Integer.parseInt(tagItem.value)));
            PrefUtils.putInt(getActivity(), "eqz_select_band", Integer.parseInt(tagItem.value));
            if (!"101".equalsIgnoreCase(tagItem.value)) {
                equalizer.usePreset(Short.parseShort(tagItem.value));
            }
            short bands = equalizer.getNumberOfBands();
            final short[] minEqualizer = equalizer.getBandLevelRange();
            minBandLevel = minEqualizer[0];
            // Here band i maps straight to bar i, unlike the getBand lookup in applyPresetToBands.
            // setProgress calls onProgressChanged with fromUser false, which writes back the same
            // level without leaving the preset tab.
            for (short i = 0; i < bands; i++) {


                final short band = i;
                VerticalSeekBar seekBar = rootView.findViewById(bandResIds[i]);
                seekBar.setMax(minEqualizer[1] - minEqualizer[0]);
                seekBar.setProgress((equalizer.getBandLevel(band) - minEqualizer[0]));
                seekBar.setOnSeekBarChangeListener(this);

                updateBandLevel(bandResIds[i],equalizer.getBandLevel(band) - minEqualizer[0]);


            }

            // Scrolls the row two tags past the tapped one so the selection stays in view. If the
            // layout manager is null, the exception is caught and the scroll is skipped.
            if (tabRecyclerView != null)
                tabLayoutManager = (LinearLayoutManager) tabRecyclerView.getLayoutManager();
            lastVisibleRange = tabLayoutManager.findLastVisibleItemPosition() - tabLayoutManager.findFirstVisibleItemPosition();
            int scrollY = lastVisibleRange / 2;
            tabRecyclerView.smoothScrollToPosition(position + 2);
            tabRecyclerView.setScrollY(scrollY + 2);

        } catch (Exception ignored) {

        }
    }

    /**
     * On Seek change
     *
     * @param seekBar
     * @param progress
     * @param fromUser
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Bars can move before the service connects; those changes are dropped.
        if (equalizer == null) return;

            Log.e("From User ",""+fromUser);

        // Seek bar id picks the band index 0 to 4, and the level is minBandLevel + progress. With
        // a range of -1500 to 1500, progress 2000 sets 500 millibels.
        if (seekBar.getId() == equalizer50Hz) {
            try {
                equalizer.setBandLevel((short) 0, (short) (minBandLevel + progress));
            } catch (Exception ex) {
            }
        }

        if (seekBar.getId() == equalizer130Hz) {
            try {
                equalizer.setBandLevel((short) 1, (short) (minBandLevel + progress));
            } catch (Exception ex) {
            }
        }

        if (seekBar.getId() == equalizer320Hz) {
            try {
                equalizer.setBandLevel((short) 2, (short) (minBandLevel + progress));
            } catch (Exception ex) {
            }
        }

        if (seekBar.getId() == equalizer800Hz) {
            try {
                equalizer.setBandLevel((short) 3, (short) (minBandLevel + progress));
            } catch (Exception ex) {
            }
        }

        if (seekBar.getId() == equalizer2kHz) {
            try {
                equalizer.setBandLevel((short) 4, (short) (minBandLevel + progress));
            } catch (Exception ex) {
            }
        }

        // The progress offset, not the millibel level, is mirrored into EqualizerSettings for
        // every change, including programmatic ones.
        updateBandLevel(seekBar.getId(),progress);

        // Only drags by the user leave the preset; setProgress calls from preset loading pass
        // fromUser false.
        if (fromUser) {
            resetToCustomTab();
        }

    }



    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Stores a bar's progress in the EqualizerSettings singleton field for that bar; ids that
     * match no bar, and a null singleton, are ignored.
     */
    private void updateBandLevel(int seekBarId, int progress) {

        if(EqualizerSettings.getInstance()!=null) {
            if (seekBarId == equalizer50Hz) {
                EqualizerSettings.getInstance().band50Hz = progress;
            } else if (seekBarId == equalizer130Hz) {
                EqualizerSettings.getInstance().band130Hz = progress;
            } else if (seekBarId == equalizer320Hz) {
                EqualizerSettings.getInstance().band320Hz = progress;
            } else if (seekBarId == equalizer800Hz) {
                EqualizerSettings.getInstance().band800Hz = progress;
            } else if (seekBarId == equalizer2kHz) {
                EqualizerSettings.getInstance().band2kHz = progress;
            }
        }
    }


    /**
     * Preset index in use, or 101 once the user has set bands by hand; 2 only until setupEqualizer
     * reads "eqz_select_band".
     */
    int selectedPreset = 2;


    /**
     * When a preset is chosen it applies it, saves its name and index and refreshes the bars. It
     * then always rebuilds the tag row, and each half catches its own exceptions, so the row is
     * built even if the preset step fails.
     */
    private void applyPresetToBands() {

        try
        {
            if (selectedPreset != 101) {

                equalizer.usePreset((short) selectedPreset);
                final short bands = equalizer.getNumberOfBands();
                final short[] minEqualizer = equalizer.getBandLevelRange();
                minBandLevel = minEqualizer[0];

                PrefUtils.putString(getActivity(), "equilizer_selected_reverb", presetNames.get(selectedPreset));
                PrefUtils.putInt(getActivity(), "eqz_select_band", selectedPreset);

                for (int i = 0; i < bands; i++) {

                    try {
                        // getBand returns the band holding that frequency, so bar i shows the band
                        // around bandFrequencies[i]; if the device has fewer bars' worth of
                        // frequencies, the catch skips that band.
                        final short band = equalizer.getBand(bandFrequencies[i]);

                        VerticalSeekBar seekBar = rootView.findViewById(bandResIds[i]);
                        seekBar.setMax(minEqualizer[1] - minEqualizer[0]);
                        int value=equalizer.getBandLevel(band) - minEqualizer[0];

                        // A bar that would sit at progress 0 is drawn at 30 instead;
                        // updateBandLevel below still gets the real offset.
                        if(value==0)
                        {
                            value=30;
                        }

                        // The listener is detached so that setProgress does not push the
                        // substituted value back into the equalizer through onProgressChanged.
                        seekBar.setOnSeekBarChangeListener(null);
                        seekBar.setProgress(value);
                        seekBar.setOnSeekBarChangeListener(this);



                        updateBandLevel(bandResIds[i], equalizer.getBandLevel(band) - minEqualizer[0]);

                    } catch (Exception ignored) {
                    }

                }


            }
        }
        catch (Exception ex)
        {
            Log.d("Exception ",ex.toString());
        }





        try {

            tabRecyclerView.setVisibility(View.VISIBLE);
            tabRecyclerView.setHasFixedSize(true);
            List<TagItem> tags = buildPresetTags();

            if (tags != null) {
                tagAdapter = new MultipleTagItemAdapter(getActivity(), this, tags,
                        MultipleTagItemAdapter.FROM_INPUT.FROM_EQUALIZER);
                tabRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                tabRecyclerView.setAdapter(tagAdapter);
                // The hand-set selection highlights tag 0. A preset highlights position
                // selectedPreset + 1 and scrolls to selectedPreset.
                if (selectedPreset == 101) {
                    tagAdapter.setSelectedPosition(0);
                    tabRecyclerView.scrollToPosition(0);
                } else {
                    tagAdapter.setSelectedPosition(selectedPreset + 1);
                    tabRecyclerView.scrollToPosition(selectedPreset);
                }
            }
        } catch (Exception ex) {
            Log.d("Exception e", ex.toString());
        }


    }

    /**
     * Makes one tag per preset name, with the index as its value and its name as the title, and
     * marks the tag whose index equals selectedPreset.
     */
    private List<TagItem> buildPresetTags() {
        if (presetNames != null) {
            List<TagItem> tags = new ArrayList<>();

            for (int i = 0; i < presetNames.size(); i++) {
                TagItem tagItem = new TagItem();
                tagItem.value = i + "";
                tagItem.title = presetNames.get(i);
                if (selectedPreset == i) {
                    tagItem.selected = true;
                }
                tags.add(tagItem);
            }
            return tags;
        }
        return null;
    }

    /**
     * initEqualizer must run first, because everything after it needs the equalizer, minBandLevel
     * and presetNames. When the saved selection is 101, the bars take
     * EqualizerSettings.getBandLevels() as progress; otherwise the saved preset is applied as in
     * applyPresetToBands, which then runs again and builds the tags.
     */
    private void setupEqualizer(MediaPlayer mediaPlayer) {

        try {

            this.mediaPlayer = mediaPlayer;
            initEqualizer();
            selectedPreset = PrefUtils.getInt(getActivity(), "eqz_select_band");
            // The saved index is compared as text, so only exactly 101 takes the hand-set path.
            if ("101".equals(selectedPreset + "")) {
                if (equalizer != null) {
                    final short[] minEqualizer = equalizer.getBandLevelRange();
                    minBandLevel = minEqualizer[0];
                    final short bands = equalizer.getNumberOfBands();
                    final int[] bandLevels = EqualizerSettings.getBandLevels();
                    for (int i = 0; i < bands; i++) {
                        try {

                            VerticalSeekBar seekBar = rootView.findViewById(bandResIds[i]);
                            seekBar.setMax(minEqualizer[1] - minEqualizer[0]);
                            // setupControls already made this fragment the listener, so
                            // setProgress here calls onProgressChanged, which pushes minBandLevel
                            // + progress into the equalizer for each band.
                            seekBar.setProgress(bandLevels[i]);
                            seekBar.setOnSeekBarChangeListener(this);
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            else {
                // Throws if the equalizer is null; the outer catch then logs it and skips the tags
                // and the menu refresh.
                equalizer.usePreset((short) selectedPreset);
                final short[] minEqualizer = equalizer.getBandLevelRange();

                minBandLevel = minEqualizer[0];
                final short bands = equalizer.getNumberOfBands();
                for (int i = 0; i < bands; i++) {

                    try {


                        final short band = equalizer.getBand(bandFrequencies[i]);

                        VerticalSeekBar seekBar = rootView.findViewById(bandResIds[i]);
                        seekBar.setMax(minEqualizer[1] - minEqualizer[0]);

                        int value=equalizer.getBandLevel(band) - minEqualizer[0];
                        if(value==0)
                        {
                            value=30;
                        }
                        seekBar.setOnSeekBarChangeListener(null);
                        seekBar.setProgress(value);

                        seekBar.setOnSeekBarChangeListener(this);

                        updateBandLevel(bandResIds[i],equalizer.getBandLevel(band) - minEqualizer[0]);

                    } catch (Exception e) {

                    }
                }
            }
            // Rebuilds the tag row and, for a preset, reapplies it to the bars.
            applyPresetToBands();
            // Rebuilds the menu so onCreateOptionsMenu can sync the switch now that the equalizer
            // exists.
            getActivity().invalidateOptionsMenu();
        } catch (Exception ex) {
            Log.e("Error",ex.toString());


        }


    }

    /**
     * Gets the effects for the player's session, then reloads the preset names. The clear keeps
     * the list from growing when setup runs again, for example after a rebind.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void initEqualizer() {
        // Throws if mediaPlayer is null; callers catch this.
        audioSessionId = mediaPlayer.getAudioSessionId();
        equalizer = MediaAudioEffectsHolder.getEqualizer(mediaPlayer);

        applyBassBoost(mediaPlayer.getAudioSessionId());
        applyVirtualizer(mediaPlayer.getAudioSessionId());
        presetNames.clear();
        short equalizerPresetNames = equalizer.getNumberOfPresets();

        for (short i = 0; i < equalizerPresetNames; i++) {
            String equzName = equalizer.getPresetName(i);
            presetNames.add(equzName);

        }


    }
    /**
     * Reuses the service's Virtualizer when it has one, so the fragment and the service control
     * the same effect; otherwise it takes one from MediaAudioEffectsHolder. A saved strength above
     * zero is applied, else 10; exceptions are dropped and the field keeps whatever was assigned.
     */
    private void applyVirtualizer(int mAudioSession) {

        try {
            if ((MusicUtils.playbackService != null) && MusicUtils.playbackService.virtualizer != null)
                this.virtualizer = MusicUtils.playbackService.virtualizer;
            else
                this.virtualizer = MediaAudioEffectsHolder.getVirtualizer(mediaPlayer);
            int vStrength = PrefUtils.getInt(getActivity(), PrefUtils.VIRTUALIZER_KEY);

            if (vStrength > 0) {

                virtualizer.setStrength((short) vStrength);

            } else {

                virtualizer.setStrength((short) 10);

            }


        } catch (Exception ignored) {
        }


    }

    /**
     * Apply Bass boost
     */
    private void applyBassBoost(int mAudioSession) {

        // Same choice for bass boost: the service's instance first, otherwise
        // MediaAudioEffectsHolder, then the saved strength or 10 when none above zero is saved.
        try {
            if ((MusicUtils.playbackService != null) && MusicUtils.playbackService.bassBoost != null)
                this.bassBoost = MusicUtils.playbackService.bassBoost;
            else
                this.bassBoost = MediaAudioEffectsHolder.getBassBoost(mediaPlayer);
            int bStrength = PrefUtils.getInt(getActivity(), PrefUtils.BASS_BOOST_KEY);

            if (bStrength > 0) {

                bassBoost.setStrength((short) bStrength);

            } else {

                bassBoost.setStrength((short) 10);

            }

        } catch (Exception ignored) {

        }


    }

    /**
     * Reads the master switch state before setupControls, because the knob listeners check
     * eqEnabledState. Any failure in this setup shows a "not supported" toast when the activity is
     * still alive. Screen tracking and the options menu are set up either way.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            eqEnabledState = PrefUtils.getInt(getActivity().getApplicationContext(), "EQ_ENABLED");

            setupControls();

            // With no bound service, setup waits for onServiceConnected; otherwise it runs now on
            // the service's player.
            if (MusicUtils.playbackService == null) {
                pendingServiceRequest = MusicUtils.bindPlaybackService(getActivity(), this);

            } else {
                mediaPlayer = MusicUtils.playbackService.getMediaPlayer();
                setupEqualizer(mediaPlayer);
            }

        } catch (Exception ex) {

            if (AppUtils.isActivityAlive(getActivity()))
                Toasty.normal(getActivity(), "Equalizer not supported ...", Toast.LENGTH_SHORT).show();

        }

        FileShare.trackScreen(getActivity(), "EQUALIZER");
        setHasOptionsMenu(true);
        getActivity().invalidateOptionsMenu();


    }

    /**
     * Syncs the switch and overlay with EQ_ENABLED (0 on, anything else off), but only once the
     * equalizer exists; before that the switch keeps its layout default.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(MenuRes.switch_menu, menu);

        MenuItem menuItem = menu.findItem(switchOnOffItem);
        menuItem.setActionView(switch_layout);
        eqEnabledState = PrefUtils.getInt(getActivity().getApplicationContext(), "EQ_ENABLED");
        SwitchCompat switchCompat = menuItem.getActionView().findViewById(switchOnOff);
        if (equalizer != null) {
            if (eqEnabledState != 0) {
                switchCompat.setChecked(false);
                rootView.findViewById(ResourceIdConstants.disableView).setVisibility(View.VISIBLE);
                setEffectsEnabled(false);
            } else {
                switchCompat.setChecked(true);
                setEffectsEnabled(true);
                rootView.findViewById(ResourceIdConstants.disableView).setVisibility(View.GONE);
            }
        }
        // The listener is attached after setChecked, so syncing the initial state does not fire
        // it. Each toggle writes both IS_EQUILIZER_ENABLE and EQ_ENABLED (0 on, 1 off). While the
        // equalizer is null the switch moves but nothing is stored.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    if (equalizer != null) {
                        setEffectsEnabled(true);
                        rootView.findViewById(ResourceIdConstants.disableView).setVisibility(View.GONE);
                        eqEnabledState = 0;
                        PrefUtils.putBoolean(getActivity().getApplicationContext(), "IS_EQUILIZER_ENABLE", true);
                        AnalyticsLogger.logEventParam(getContext(), "Audio_Equalizer", "Enable", "Enable");

                        PrefUtils.putInt(getActivity().getApplicationContext(), "EQ_ENABLED", 0);
                    }
                } else {
                    if (equalizer != null) {
                        setEffectsEnabled(false);
                        eqEnabledState = 1;
                        rootView.findViewById(ResourceIdConstants.disableView).setVisibility(View.VISIBLE);
                        PrefUtils.putBoolean(getActivity().getApplicationContext(), "IS_EQUILIZER_ENABLE", false);
                        PrefUtils.putInt(getActivity().getApplicationContext(), "EQ_ENABLED", 1);
                        AnalyticsLogger.logEventParam(getContext(), "Audio_Equalizer", "Disable", "Disable");
                    }
                }
            }
        });


    }

    /**
     * Enables or disables every effect that exists; an exception from one effect skips the ones
     * after it.
     */
    private void setEffectsEnabled(boolean b) {
        try {

            if (equalizer != null)
                equalizer.setEnabled(b);
            if (bassBoost != null)
                bassBoost.setEnabled(b);
            if (this.virtualizer != null)
                this.virtualizer.setEnabled(b);
        } catch (Exception ignored) {
        }
    }




    /**
     * Volume keys adjust the music stream while this screen is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        rootView = inflater.inflate(fragment_equalizer, container, false);
        disableView = rootView.findViewById(ResourceIdConstants.disableView);
        disableView.setClickable(true);
        return rootView;
    }

    /**
     * Saves the last knob strengths; they are zero unless restored in setupControls or set by a
     * knob release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        new SaveEffectTask(getContext(),
                bassBoostStrength,
                virtualizerStrength).execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * The binder is cast to the service's binder type to reach the service. It is stored globally
     * so the effect setup can reuse its BassBoost and Virtualizer, then the equalizer is set up on
     * its player.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

        playbackService = ((MediaPlaybackService.ServiceBinder) service).getService();
        MusicUtils.playbackService = playbackService;
        mediaPlayer = playbackService.getMediaPlayer();
        setupEqualizer(mediaPlayer);

    }




    /**
     * Master switch state mirroring the EQ_ENABLED preference: 0 means effects on, 1 means off.
     * The knob listeners toggle effects only when it is 0.
     */
    int eqEnabledState = 0;

    @Override
    public void onServiceDisconnected(ComponentName arg0) {

    }

    @Override
    public void onBindingDied(ComponentName name) {

    }

    /**
     * Does nothing when tag 0 is already selected. Otherwise it selects only tag 0, redraws the
     * row and stores 101 so the next setupEqualizer restores hand-set levels. If the adapter is
     * not built yet, the exception goes to CrashReporter.
     */
    private void resetToCustomTab() {
        try {
            if (tagAdapter.getSelectedPosition() != 0) {
                List<TagItem> tags = tagAdapter.getTags();

                for (int i = 0; i < tags.size(); i++) {
                    TagItem tagItem = tags.get(i);
                    if (i == 0) {
                        tagItem.selected = true;
                    } else {
                        tagItem.selected = false;
                    }
                }
                tabRecyclerView.scrollToPosition(0);
                tagAdapter.setSelectedPosition(0);
                tagAdapter.notifyDataSetChanged();
                selectedPreset = 101;
                PrefUtils.putInt(getContext(), "eqz_select_band", selectedPreset);
            }
        } catch (Exception ex) {
            CrashReporter.logException(new Throwable("Error in exo resetToCustomTab", ex));

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }

    /**
     * Any touch on a band bar, even one that leaves the level unchanged, switches to the first
     * tab; returning false lets the seek bar still handle the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        resetToCustomTab();
        return false;
    }
}
