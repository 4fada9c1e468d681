/*
 * Drives the audio effects of the playback service's MediaPlayer from one screen. The screen has
 * five vertical band sliders, two rotary knobs for virtualizer and bass boost strength, a
 * horizontal preset list and an on/off switch in the options menu. onActivityCreated wires the
 * controls and then either binds the service or, if one is already published in MusicUtils,
 * attaches its player at once; both paths end in attachMediaPlayer, which obtains the effects,
 * restores the saved preset or custom levels and builds the preset list. Shared state lives in
 * fields and preferences: selectedPreset (101 means custom) under "eqz_select_band", and
 * effectsEnabled (0 means on) under "EQ_ENABLED". Touching or dragging a slider switches the list
 * to the custom tab.
 */
package com.ixrovel.music.fragment;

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
import com.ixrovel.analytics.AnalyticsLogger;
import com.ixrovel.equilizer.effect.ControlPanelEffect;
import com.ixrovel.equilizer.effect.SaveStrengthTask;
import com.ixrovel.music.EqualizerSettings;
import com.ixrovel.music.MediaPlaybackService;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIds;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.MediaAudioEffectsHolder;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.OnTagClickListener;
import com.ixrovel.themelibrary.TagItem;
import com.ixrovel.themelibrary.adapter.MultipleTagItemAdapter;
import com.sdsmdg.harjot.crollerTest.Croller;
import com.sdsmdg.harjot.crollerTest.OnCrollerChangeListener;

import message.toast.util.Toaster;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Serves as its own service connection, slider touch and change listener, and preset tag click
 * listener, so all callbacks share the fields below.
 */
@SuppressLint("NewApi")
public class AudioEqualizerFragment extends Fragment implements
        ServiceConnection, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
        OnTagClickListener {

    /**
     * Stays null until attachMediaPlayer succeeds; the switch code and onProgressChanged check it,
     * so before then the switch and sliders change no audio.
     */
    public Equalizer equalizer;
    View view;
    private MusicUtils.EqualizerHelper equalizerHelper;
    /**
     * Position i in this array is the slider for equalizer band i in onProgressChanged and
     * onTagClick, and pairs with bandFrequencies[i] in the preset paths.
     */
    int[] bandSliderIds = new int[]{
            ResourceIds.Id.equalizer50Hz,
            ResourceIds.Id.equalizer130Hz,
            ResourceIds.Id.equalizer320Hz,
            ResourceIds.Id.equalizer800Hz,
            ResourceIds.Id.equalizer2kHz
    };
    ArrayList<String> presetNames = new ArrayList<>();
    /**
     * Passed to Equalizer.getBand, which takes milliHertz, so each entry finds the band that
     * contains that frequency; the first entry is 60 Hz.
     */
    int[] bandFrequencies = new int[]{
            60000, 230000, 910000, 3600000, 14000000
    };
    /**
     * Lowest band level in millibels, copied from getBandLevelRange before sliders are set; slider
     * progress is an offset from it, so if the range were -1500..1500, progress 1500 would mean a
     * level of 0.
     */
    short minBandLevel;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;
    View disableView;
    LinearLayoutManager layoutManager;
    int visibleItemCount;
    private boolean hasBassBoost;
    private boolean hasEqualizer;
    private boolean hasPresetReverb;
    private boolean hasVirtualizer;
    private boolean hasVirtualizerUuid;
    /**
     * Inverted flag: 0 means effects are on and 1 means off, as written by the switch listener;
     * the knob handlers only change an effect's enabled state while it is 0.
     */
    private int effectsEnabled = 0;
    /**
     * Preset index into presetNames, or 101 for user-set levels; replaced from the saved
     * preference in attachMediaPlayer before it is used.
     */
    private int selectedPreset = 2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Makes the hardware volume keys adjust the music stream while this screen is shown.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        view = inflater.inflate(ResourceIds.Layout.fragment_equalizer, container, false);
        disableView = view.findViewById(ResourceIds.Id.disableView);
        // Made clickable so that taps on this view are consumed while the switch keeps it visible.
        disableView.setClickable(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(ResourceIds.Menu2.switch_menu, menu);
        MenuItem switchItem = menu.findItem(ResourceIds.Id.switchOnOffItem);
        switchItem.setActionView(ResourceIds.Layout.switch_layout);
        // Read again here because the menu can be rebuilt after the switch listener changed the
        // stored value.
        effectsEnabled = PrefUtils.getInt(getActivity().getApplicationContext(), "EQ_ENABLED");
        SwitchCompat switchOnOff = switchItem.getActionView().findViewById(ResourceIds.Id.switchOnOff);
        // The switch state is only synced when an equalizer exists; otherwise it keeps the layout
        // default until attachMediaPlayer invalidates the menu and this runs again.
        if (equalizer != null) {
            // Any nonzero stored value counts as off, and effects are actually disabled, not just
            // shown as off.
            if (effectsEnabled != 0) {
                switchOnOff.setChecked(false);
                view.findViewById(ResourceIds.Id.disableView).setVisibility(View.VISIBLE);
                setEffectsEnabled(false);
            } else {
                switchOnOff.setChecked(true);
                setEffectsEnabled(true);
                view.findViewById(ResourceIds.Id.disableView).setVisibility(View.GONE);
            }
        }
        // Each toggle updates the effects, the overlay, the field and the preference together;
        // with no equalizer attached, a toggle changes only the switch itself and nothing is
        // stored.
        switchOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (equalizer != null) {
                        setEffectsEnabled(true);
                        view.findViewById(ResourceIds.Id.disableView).setVisibility(View.GONE);
                        effectsEnabled = 0;
                        PrefUtils.putInt(getActivity().getApplicationContext(), "EQ_ENABLED", 0);
                    }
                } else {
                    if (equalizer != null) {
                        setEffectsEnabled(false);
                        effectsEnabled = 1;
                        view.findViewById(ResourceIds.Id.disableView).setVisibility(View.VISIBLE);
                        PrefUtils.putInt(getActivity().getApplicationContext(), "EQ_ENABLED", 1);
                    }
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @
            Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Loaded before the controls are wired so the knob handlers see the saved on/off
            // state.
            effectsEnabled = PrefUtils.getInt(getActivity().getApplicationContext(), "EQ_ENABLED");
            // Must run before the player is attached, because attachMediaPlayer and applyPreset
            // use recyclerView and the sliders that are looked up here.
            setupControls();
            // Without a published service, binding is started and setup continues in
            // onServiceConnected; otherwise the existing player is attached now.
            if (MusicUtils.playbackService == null) {
                equalizerHelper = MusicUtils.bindService(getActivity(), this, true);
            } else {
                mediaPlayer = MusicUtils.playbackService.getMediaPlayer();
                attachMediaPlayer(mediaPlayer);
            }
        } catch (Exception e) {
            // The styled error toast is shown in the dark theme; the light theme uses a plain
            // toast.
            if (AppUtils.isDarkTheme(getActivity()))
                Toaster.error(getActivity(), "Equalizer not supported ...", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getActivity(), "Equalizer not supported ...", Toast.LENGTH_SHORT).show();
        }
        AnalyticsLogger.logEvent(getActivity(), "EQUALIZER");
        // Menu creation is requested and then forced to run, so the switch is built with the state
        // loaded above.
        setHasOptionsMenu(true);
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Maps a slider id to the matching field of the EqualizerSettings singleton; the value kept is
     * the slider offset, not millibels. Unknown ids are ignored, and nothing is stored when there
     * is no instance.
     */
    private void storeBandLevel(int id, int progress) {
        if (EqualizerSettings.getInstance() != null) {
            if (id == ResourceIds.Id.equalizer50Hz)
                EqualizerSettings.getInstance().band50Hz = progress;
            else if (id == ResourceIds.Id.equalizer130Hz)
                EqualizerSettings.getInstance().band130Hz = progress;
            else if (id == ResourceIds.Id.equalizer320Hz)
                EqualizerSettings.getInstance().band320Hz = progress;
            else if (id == ResourceIds.Id.equalizer800Hz)
                EqualizerSettings.getInstance().band800Hz = progress;
            else if (id == ResourceIds.Id.equalizer2kHz)
                EqualizerSettings.getInstance().band2kHz = progress;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Each slider reports changes and touches to this fragment. Each knob maps its position to an
     * effect strength of position × 20, and BassBoost and Virtualizer accept 0..1000. Any
     * exception stops the remaining steps, so a missing view leaves later controls unwired.
     */
    private void setupControls() {
        try {
            recyclerView = view.findViewById(ResourceIds.Id.tab_rv);
            VerticalSeekBar bar1 = view.findViewById(ResourceIds.Id.equalizer50Hz);
            bar1.setOnSeekBarChangeListener(this);
            bar1.setOnTouchListener(this);
            VerticalSeekBar bar2 = view.findViewById(ResourceIds.Id.equalizer130Hz);
            bar2.setOnSeekBarChangeListener(this);
            bar2.setOnTouchListener(this);
            VerticalSeekBar bar3 = view.findViewById(ResourceIds.Id.equalizer320Hz);
            bar3.setOnSeekBarChangeListener(this);
            bar3.setOnTouchListener(this);
            VerticalSeekBar bar4 = view.findViewById(ResourceIds.Id.equalizer800Hz);
            bar4.setOnSeekBarChangeListener(this);
            bar4.setOnTouchListener(this);
            VerticalSeekBar bar5 = view.findViewById(ResourceIds.Id.equalizer2kHz);
            bar5.setOnSeekBarChangeListener(this);
            bar5.setOnTouchListener(this);
            // Must run before the hasVirtualizer and hasBassBoost checks below, which decide
            // whether saved strengths are restored into the knobs.
            detectEffects();
            final Croller vertualize = view.findViewById(ResourceIds.Id.vertualize);
            vertualize.setOnCrollerChangeListener(new OnCrollerChangeListener() {

                @Override
                public void onProgressChanged(Croller croller, int progress) {
                    // For example, knob position 25 gives strength 500; the short cast is safe for
                    // positions up to 1638.
                    int strength = progress * 20;
                    try {
                        if (virtualizer != null) {
                            // While the master switch is off, the strength is still updated but
                            // the effect is not re-enabled; when on, strength 0 disables the
                            // effect.
                            if (effectsEnabled == 0) {
                                virtualizer.setEnabled(strength > 0);
                            }
                            virtualizer.setStrength((short) strength);
                        }
                    } catch (Exception e) {
                        Log.e("Error in V", e.toString());
                    }
                }

                @Override
                public void a(Croller croller) {
                    // When the knob starts from zero, the virtualizer is marked enabled in
                    // ControlPanelEffect for this package and session.
                    if (croller.getProgress() == 0) {
                        ControlPanelEffect.updateEffect(getActivity(), packageName, audioSessionId,
                                ControlPanelEffect.Key.virt_enabled, true);
                    }
                }

                @Override
                public void b(Croller croller) {
                    // The strength is kept for onDestroy and saved at once, and the virtualizer is
                    // marked disabled in ControlPanelEffect when the knob ends at zero.
                    int strength = croller.getProgress() * 20;
                    virtualizerStrength = strength;
                    PrefUtils.putInt(getContext(), PrefUtils.VIRTUALIZER_KEY, virtualizerStrength);
                    if (croller.getProgress() == 0) {
                        ControlPanelEffect.updateEffect(getActivity(), packageName, audioSessionId,
                                ControlPanelEffect.Key.virt_enabled, false);
                    }
                }
            });
            if (hasVirtualizer || hasVirtualizerUuid) {
                // A saved strength is turned back into a knob position by integer division, so 600
                // gives 30 and any remainder below 20 is dropped.
                virtualizerStrength = PrefUtils.getInt(getContext(), PrefUtils.VIRTUALIZER_KEY);
                if (vertualize != null)
                    vertualize.setProgress(virtualizerStrength / 20);
            }
            final Croller bassboost = view.findViewById(ResourceIds.Id.bassboost);
            // Bass boost strength is restored only when the device lists a bass boost effect;
            // otherwise the field stays 0.
            if (hasBassBoost) {
                bassBoostStrength = PrefUtils.getInt(getActivity(), PrefUtils.BASS_BOOST_KEY);
                if (bassboost != null)
                    bassboost.setProgress(bassBoostStrength / 20);
            }
            bassboost.setOnCrollerChangeListener(new OnCrollerChangeListener() {

                @Override
                public void onProgressChanged(Croller croller, int progress) {
                    int strength = progress * 20;
                    try {
                        if (bassBoost != null) {
                            if (effectsEnabled == 0) {
                                bassBoost.setEnabled(strength > 0);
                            }
                            bassBoost.setStrength((short) strength);
                        }
                    } catch (Exception e) {
                        Log.e("Error in E", e.toString());
                    }
                }

                @Override
                public void a(Croller croller) {
                    if (croller.getProgress() == 0) {
                        ControlPanelEffect.updateEffect(getActivity(), packageName, audioSessionId,
                                ControlPanelEffect.Key.bb_enabled, true);
                    }
                }

                @Override
                public void b(Croller croller) {
                    if (croller.getProgress() == 0) {
                        ControlPanelEffect.updateEffect(getActivity(), packageName, audioSessionId,
                                ControlPanelEffect.Key.bb_enabled, false);
                    }
                    // Stored and persisted after the ControlPanelEffect update, using the same ×
                    // 20 mapping as onProgressChanged.
                    bassBoostStrength = croller.getProgress() * 20;
                    PrefUtils.putInt(getActivity(), PrefUtils.BASS_BOOST_KEY, bassBoostStrength);
                }
            });

        } catch (Exception e) {
            Log.e("ERROR BASS", e.toString());
        }
    }

    /**
     * Session id of the attached player, sent with each ControlPanelEffect update; it is 0 until
     * setupEqualizer runs.
     */
    int audioSessionId;

    /**
     * Requires mediaPlayer to be set first. If the holder returns no equalizer, the preset loop
     * throws and attachMediaPlayer's catch ends the whole attach. The list is cleared so that
     * attaching again does not duplicate names, and list position i holds preset i, which
     * applyPreset and onTagClick rely on.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void setupEqualizer() {
        audioSessionId = mediaPlayer.getAudioSessionId();
        equalizer = MediaAudioEffectsHolder.getEqualizer(mediaPlayer);
        setupBassBoost(mediaPlayer.getAudioSessionId());
        setupVirtualizer(mediaPlayer.getAudioSessionId());

        presetNames.clear();
        short numberOfPresets = equalizer.getNumberOfPresets();
        short i = 0;
        while (i < numberOfPresets) {
            String preset = equalizer.getPresetName(i);
            presetNames.add(preset);
            i++;
        }
    }


    private MediaPlayer mediaPlayer;
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Slider changes before attach are neither applied nor stored.
        if (equalizer == null) {
            return;
        }
        Log.e("From User ", "" + fromUser);
        int id = seekBar.getId();
        // The slider id selects the band, and the level is minBandLevel plus progress. Each band
        // is set in its own try, so one band failing does not block storing the value.
        if (seekBar.getId() == ResourceIds.Id.equalizer50Hz) {
            try {
                equalizer.setBandLevel((short) 0, (short) (minBandLevel + progress));
            } catch (Exception e) {
            }
        }

        if (seekBar.getId() == ResourceIds.Id.equalizer130Hz) {
            try {
                equalizer.setBandLevel((short) 1, (short) (minBandLevel + progress));
            } catch (Exception e) {
            }
        }

        if (seekBar.getId() == ResourceIds.Id.equalizer320Hz) {
            try {
                equalizer.setBandLevel((short) 2, (short) (minBandLevel + progress));
            } catch (Exception e) {
            }
        }
        if (seekBar.getId() == ResourceIds.Id.equalizer800Hz) {
            try {
                equalizer.setBandLevel((short) 3, (short) (minBandLevel + progress));
            } catch (Exception e) {
            }
        }
        if (seekBar.getId() == ResourceIds.Id.equalizer2kHz) {
            try {
                equalizer.setBandLevel((short) 4, (short) (minBandLevel + progress));
            } catch (Exception e) {
            }
        }
        // Stored even if setBandLevel threw, so the saved offset can differ from what the effect
        // holds.
        storeBandLevel(seekBar.getId(), progress);
        // Only user drags switch the list to custom; changes from setProgress report fromUser
        // false and leave the preset selection alone.
        if (fromUser)
            resetToCustomTab();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Keeps the player, builds the effects, then restores either the custom levels or the saved
     * preset before building the preset list. Every failure is logged and ends the attach.
     */
    private void attachMediaPlayer(final MediaPlayer mediaPlayer1) {

        try {
            this.mediaPlayer = mediaPlayer1;
            setupEqualizer();
            selectedPreset = PrefUtils.getInt(getActivity(), "eqz_select_band");
            // 101 marks the custom preset with user-set band levels
            if (("" + "101").equals("" + selectedPreset)) {
                if (equalizer != null) {
                    short bands = equalizer.getNumberOfBands();
                    short minEQ = equalizer.getBandLevelRange()[0];
                    short maxEQ = equalizer.getBandLevelRange()[1];
                    minBandLevel = minEQ;
                    short i = 0;
                    int[] bands1 = EqualizerSettings.getBandLevels();
                    while (i < bands) {
                        try {
                            VerticalSeekBar seekBar = view.findViewById(bandSliderIds[i]);
                            seekBar.setMax(maxEQ - minEQ);
                            seekBar.setProgress(bands1[i]);
                            seekBar.setOnSeekBarChangeListener(this);
                        } catch (Exception e) {
                        }
                        i++;
                    }
                }
            } else {
                // For a preset, the preset is applied first and each slider then reads back the
                // level of the band holding bandFrequencies[i].
                equalizer.usePreset((short) selectedPreset);
                short bands = equalizer.getNumberOfBands();
                final short minEQ = equalizer.getBandLevelRange()[0];
                short maxEQ = equalizer.getBandLevelRange()[1];
                minBandLevel = minEQ;
                short i = 0;
                while (i < bands) {
                    try {
                        short band = equalizer.getBand(bandFrequencies[i]);
                        VerticalSeekBar seekBar = view.findViewById(bandSliderIds[i]);
                        seekBar.setMax(maxEQ - minEQ);
                        int progress = equalizer.getBandLevel(band) - minEQ;
                        // A band at the very bottom of the range is shown at offset 30, but the
                        // real offset of 0 is what gets stored below.
                        if (progress == 0) {
                            progress = 30;
                        }
                        // The listener is detached so this setProgress does not write the
                        // displayed value (such as the substituted 30) back into the equalizer.
                        seekBar.setOnSeekBarChangeListener(null);
                        seekBar.setProgress(progress);
                        seekBar.setOnSeekBarChangeListener(this);
                        storeBandLevel(bandSliderIds[i], equalizer.getBandLevel(band) - minEQ);
                    } catch (Exception e) {
                    }
                    i++;
                }
            }
            // The menu is rebuilt so onCreateOptionsMenu, which only syncs the switch once the
            // equalizer is non-null, now applies the saved on/off state.
            applyPreset();
            getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Applies one state to whichever of the three effects exist; if one call throws, the later
     * effects are skipped silently.
     */
    private void setEffectsEnabled(boolean enabled) {
        try {
            if (equalizer != null) {
                equalizer.setEnabled(enabled);
            }
            if (bassBoost != null) {
                bassBoost.setEnabled(enabled);
            }
            if (virtualizer != null) {
                virtualizer.setEnabled(enabled);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Package name sent with every ControlPanelEffect update from the knobs.
     */
    private String packageName = "com.ixrovel.music";
    /**
     * Strengths in effect units (knob position × 20); set by the knob release handlers or by
     * restoring preferences, and saved again in onDestroy.
     */
    private int bassBoostStrength;
    private int virtualizerStrength;
    /**
     * The service's own BassBoost is preferred so this screen adjusts the instance used for
     * playback. A saved strength above 0 is applied, and otherwise 10. A failure leaves the field
     * as it was, possibly null, which the knob handlers check.
     */
    private void setupBassBoost(int sessionId) {
        try {
            if (MusicUtils.playbackService != null && MusicUtils.playbackService.bassBoost != null) {
                bassBoost = MusicUtils.playbackService.bassBoost;
            } else {
                bassBoost = MediaAudioEffectsHolder.getBassBoost(mediaPlayer);
            }
            int strength = PrefUtils.getInt(getActivity(), PrefUtils.BASS_BOOST_KEY);
            if (strength > 0)
                bassBoost.setStrength((short) strength);
            else
                bassBoost.setStrength((short) 10);

        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as setupBassBoost: the service's virtualizer is preferred, and the saved
     * strength is applied, or 10 when none above 0 is stored.
     */
    private void setupVirtualizer(int sessionId) {
        try {
            if (MusicUtils.playbackService != null && MusicUtils.playbackService.virtualizer != null) {
                virtualizer = MusicUtils.playbackService.virtualizer;
            } else {
                virtualizer = MediaAudioEffectsHolder.getVirtualizer(mediaPlayer);
            }
            int strength = PrefUtils.getInt(getActivity(), PrefUtils.VIRTUALIZER_KEY);
            if (strength > 0)
                virtualizer.setStrength((short) strength);
            else
                virtualizer.setStrength((short) 10);

        } catch (Exception e) {
        }
    }

    /**
     * Scans the effects the device offers and sets a flag per matching type; hasVirtualizerUuid is
     * set only when a virtualizer with this exact implementation UUID is listed. Errors leave the
     * flags as they were.
     */
    private void detectEffects() {
        try {
            for (AudioEffect.Descriptor effect : AudioEffect.queryEffects()) {
                if (effect.type.equals(AudioEffect.EFFECT_TYPE_VIRTUALIZER)) {
                    hasVirtualizer = true;
                    if (effect.uuid.equals(UUID.fromString("1d4033c0-8557-11df-9f2d-0002a5d5c51b"))) {
                        hasVirtualizerUuid = true;
                    }
                } else if (effect.type.equals(AudioEffect.EFFECT_TYPE_BASS_BOOST)) {
                    hasBassBoost = true;
                } else if (effect.type.equals(AudioEffect.EFFECT_TYPE_EQUALIZER)) {
                    hasEqualizer = true;
                } else if (effect.type.equals(AudioEffect.EFFECT_TYPE_PRESET_REVERB)) {
                    hasPresetReverb = true;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public AudioEqualizerFragment() {
    }

    public static AudioEqualizerFragment newInstance() {
        return new AudioEqualizerFragment();
    }

    /**
     * Two independent steps: for a preset, it applies the preset, persists its name and index, and
     * refreshes the sliders as attachMediaPlayer does; it then always builds the preset list. A
     * failure in the first step, such as an index beyond presetNames, is logged and does not
     * prevent the list from being built.
     */
    private void applyPreset() {
        try {
            if (selectedPreset != 101) {
                equalizer.usePreset((short) selectedPreset);
                short bands = equalizer.getNumberOfBands();
                short[] bandLevelRange = equalizer.getBandLevelRange();
                short minEQ = bandLevelRange[0];
                short maxEQ = bandLevelRange[1];
                minBandLevel = minEQ;
                PrefUtils.putString(getActivity(), "equilizer_selected_reverb", presetNames.get(selectedPreset));
                PrefUtils.putInt(getActivity(), "eqz_select_band", selectedPreset);
                int i = 0;
                while (i < bands) {
                    try {
                        short band = equalizer.getBand(bandFrequencies[i]);
                        VerticalSeekBar seekBar = view.findViewById(bandSliderIds[i]);
                        seekBar.setMax(maxEQ - minEQ);
                        int progress = equalizer.getBandLevel(band) - minEQ;
                        if (progress == 0) {
                            progress = 30;
                        }
                        seekBar.setOnSeekBarChangeListener(null);
                        seekBar.setProgress(progress);
                        seekBar.setOnSeekBarChangeListener(this);
                        storeBandLevel(bandSliderIds[i], equalizer.getBandLevel(band) - minEQ);
                    } catch (Exception e) {
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            Log.d("Exception ", e.toString());
        }
        try {
            recyclerView.setVisibility(View.VISIBLE);
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);
            List<TagItem> tagList = buildTagList();
            if (tagList != null) {
                // This fragment is passed as the click listener, so taps on preset items reach
                // onTagClick.
                tagAdapter = new MultipleTagItemAdapter(getActivity(), this, tagList, MultipleTagItemAdapter.FROM_INPUT.FROM_EQUALIZER);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

                recyclerView.setAdapter(tagAdapter);
                // Custom maps to selected position 0, and preset p to p + 1, matching
                // resetToCustomTab's check of position 0; for example preset 2 selects position 3
                // and scrolls to 2.
                if (selectedPreset == 101) {
                    tagAdapter.setSelectedPosition(0);
                    recyclerView.scrollToPosition(0);
                } else {
                    tagAdapter.setSelectedPosition(selectedPreset + 1);
                    recyclerView.scrollToPosition(selectedPreset);
                }
            }
        } catch (Exception e) {
            Log.d("Exception e", e.toString());
        }
    }

    /**
     * Returns early when position 0 is already selected, so repeated touches cost nothing. Before
     * the list exists, tagAdapter is null and the resulting exception is sent to CrashReporter
     * instead of breaking the slider.
     */
    private void resetToCustomTab() {
        try {
            if (tagAdapter.getSelectedPosition() == 0) {
                return;
            }
            List<TagItem> tempTagList = tagAdapter.getItems();
            for (int i = 0; i < tempTagList.size(); i++) {
                TagItem tagItem = tempTagList.get(i);
                // Marks only the first item selected and all others not, then redraws the whole
                // list.
                if (i == 0) {
                    tagItem.selected = true;
                } else {
                    tagItem.selected = false;
                }
            }
            recyclerView.scrollToPosition(0);
            tagAdapter.setSelectedPosition(0);
            tagAdapter.notifyDataSetChanged();
            // Persisting 101 makes the next attachMediaPlayer restore the stored custom band
            // levels instead of a preset.
            selectedPreset = 101;
            PrefUtils.putInt(getContext(), "eqz_select_band", selectedPreset);
        } catch (Exception e) {
            CrashReporter.logMessage(new Throwable("Error in exo resetToCustomTab", e));
        }
    }

    /**
     * One item per preset name, with the index as a string id; only the item equal to
     * selectedPreset is marked, so custom (101) marks none.
     */
    private List<TagItem> buildTagList() {
        if (presetNames == null) {
            return null;
        }
        List<TagItem> mTagList = new ArrayList<>();
        for (int i = 0; i < presetNames.size(); i++) {
            TagItem tagItem = new TagItem();
            tagItem.id = "" + i;
            tagItem.name = presetNames.get(i);
            if (selectedPreset == i) {
                tagItem.selected = true;
            }
            mTagList.add(tagItem);
        }
        return mTagList;
    }

    @Override
    public void onTagClick(TagItem tag, int position) {
        try {
            // The preferences are written before usePreset, so if the preset call fails the stored
            // selection still changes.
            PrefUtils.putString(getActivity(), "equilizer_selected_reverb", presetNames.get(Integer.parseInt(tag.id)));
            PrefUtils.putInt(getActivity(), "eqz_select_band", Integer.parseInt(tag.id));
            if (!"101".equalsIgnoreCase(tag.id)) {
                equalizer.usePreset(Short.parseShort(tag.id));
            }
            short bands = equalizer.getNumberOfBands();
            final short[] bandLevelRange = equalizer.getBandLevelRange();
            short minEQ = bandLevelRange[0];
            minBandLevel = minEQ;
            // Bands are read by index here rather than by frequency lookup. The listener is still
            // attached, so each setProgress also calls onProgressChanged with fromUser false,
            // rewriting the same level.
            for (int i = 0; i < bands; i++) {
                short band = (short) i;
                VerticalSeekBar seekBar = view.findViewById(bandSliderIds[i]);
                seekBar.setMax(bandLevelRange[1] - bandLevelRange[0]);
                seekBar.setProgress(equalizer.getBandLevel(band) - minEQ);
                seekBar.setOnSeekBarChangeListener(this);
                storeBandLevel(bandSliderIds[i], equalizer.getBandLevel(band) - minEQ);
            }
            if (recyclerView != null)
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Example: first visible 1 and last visible 5 give a count of 4 and a middle of 2, so
            // after scrolling toward position + 2 the view's scrollY is set to 4. Any exception,
            // such as a null layout manager, is ignored.
            visibleItemCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
            int middle = visibleItemCount / 2;
            recyclerView.smoothScrollToPosition(position + 2);
            recyclerView.setScrollY(middle + 2);
        } catch (Exception e) {
        }
    }

    /**
     * Looked up in setupControls; applyPreset and onTagClick use it.
     */
    private RecyclerView recyclerView;
    /**
     * Created in applyPreset and null until then.
     */
    private MultipleTagItemAdapter tagAdapter;
    protected MediaPlaybackService playbackService;

    /**
     * The binder cast works only for the in-process LocalBinder. Publishing the service in
     * MusicUtils lets later instances take the direct path in onActivityCreated.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
        playbackService = ((MediaPlaybackService.LocalBinder) service).getService();
        MusicUtils.playbackService = playbackService;
        mediaPlayer = MusicUtils.playbackService.getMediaPlayer();
        attachMediaPlayer(mediaPlayer);
    }

    /**
     * Nothing is released on disconnect; the fragment keeps its player and effect references.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onBindingDied(ComponentName name) {

    }

    /**
     * Saves the strengths held in the fields, which stay 0 when they were never restored or
     * changed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        new SaveStrengthTask(getContext(), bassBoostStrength, virtualizerStrength).execute();

    }

    /**
     * Any touch on a slider, even one that moves nothing, switches the list to custom; returning
     * false lets the seek bar still handle the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        resetToCustomTab();
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
