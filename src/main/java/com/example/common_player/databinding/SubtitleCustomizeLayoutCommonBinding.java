/*
 * Declares typed view fields for the subtitle customisation layout and its SubtitleViewModel
 * variable, and inflates subtitle_customize_layout_common into this binding type. The subclass
 * supplies the views from its bindings array and implements setViewModel. After that, its
 * executeBindings reads the view model's observables into these views. getViewModel returns
 * whatever was last set, possibly null.
 */
package com.example.common_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SubtitleCustomizeLayoutCommonBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RecyclerView subtitleList;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView labelText;

    /**
     * Assigned only through the subclass's setViewModel. While it is null, the bound views receive
     * defaults: 0, 0f, null text and a null adapter.
     */
    @Bindable
    protected com.example.common_player.viewmodel.SubtitleViewModel viewModel;

    protected SubtitleCustomizeLayoutCommonBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView titleText, ImageView iconImage, RecyclerView subtitleList,
        SeekBar seekBar, TextView valueText, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleList = subtitleList;
        this.seekBar = seekBar;
        this.valueText = valueText;
        this.labelText = labelText;
    }

    @Nullable
    public com.example.common_player.viewmodel.SubtitleViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable com.example.common_player.viewmodel.SubtitleViewModel viewModel);

    @NonNull
    public static SubtitleCustomizeLayoutCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SubtitleCustomizeLayoutCommonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        // Inflated with no parent and not attached, so the caller places the returned root itself.
        return ViewDataBinding.<SubtitleCustomizeLayoutCommonBinding>inflateInternal(inflater, com.example.common_player.LayoutRes.subtitle_customize_layout_common, null, false, _bindingComponent);
    }
}
