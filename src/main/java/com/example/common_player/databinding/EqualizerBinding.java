package com.example.common_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.common_player.LayoutRes;
import com.example.common_player.viewmodel.EqualizerViewModel;

/**
 * Base of the equalizer dialog binding (equalizer_dialog_common): the seven level bars, the
 * switch that shows the bands, the preset tags and the band frequency labels.
 */
public abstract class EqualizerBinding extends ViewDataBinding {
    @NonNull
    public final SeekBar band1SeekBar;
    @NonNull
    public final SwitchCompat bandsVisibleSwitch;
    @NonNull
    public final FrameLayout bandsBackground;
    @NonNull
    public final RecyclerView tagRecyclerView;
    @NonNull
    public final SeekBar band2SeekBar;
    @NonNull
    public final SeekBar band3SeekBar;
    @NonNull
    public final SeekBar band4SeekBar;
    @NonNull
    public final SeekBar band5SeekBar;
    @NonNull
    public final SeekBar band6SeekBar;
    @NonNull
    public final Spinner presetSpinner;
    @NonNull
    public final RelativeLayout equalizerContainer;
    @NonNull
    public final TextView text14000Hz;
    @NonNull
    public final TextView text230Hz;
    @NonNull
    public final TextView text3600Hz;
    @NonNull
    public final TextView text60Hz;
    @NonNull
    public final TextView text910Hz;
    @NonNull
    public final SeekBar band7SeekBar;

    @Bindable
    protected EqualizerViewModel mViewModel;

    protected EqualizerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               SeekBar band1SeekBar, SwitchCompat bandsVisibleSwitch, FrameLayout bandsBackground,
                               RecyclerView tagRecyclerView, SeekBar band2SeekBar, SeekBar band3SeekBar,
                               SeekBar band4SeekBar, SeekBar band5SeekBar, SeekBar band6SeekBar, Spinner presetSpinner,
                               RelativeLayout equalizerContainer, TextView text14000Hz, TextView text230Hz,
                               TextView text3600Hz, TextView text60Hz, TextView text910Hz, SeekBar band7SeekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.band1SeekBar = band1SeekBar;
        this.bandsVisibleSwitch = bandsVisibleSwitch;
        this.bandsBackground = bandsBackground;
        this.tagRecyclerView = tagRecyclerView;
        this.band2SeekBar = band2SeekBar;
        this.band3SeekBar = band3SeekBar;
        this.band4SeekBar = band4SeekBar;
        this.band5SeekBar = band5SeekBar;
        this.band6SeekBar = band6SeekBar;
        this.presetSpinner = presetSpinner;
        this.equalizerContainer = equalizerContainer;
        this.text14000Hz = text14000Hz;
        this.text230Hz = text230Hz;
        this.text3600Hz = text3600Hz;
        this.text60Hz = text60Hz;
        this.text910Hz = text910Hz;
        this.band7SeekBar = band7SeekBar;
    }

    @NonNull
    public static EqualizerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EqualizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<EqualizerBinding>inflateInternal(inflater, LayoutRes.equalizer_dialog_common, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(@Nullable EqualizerViewModel viewModel);

    @Nullable
    public EqualizerViewModel getViewModel() {
        return mViewModel;
    }
}
