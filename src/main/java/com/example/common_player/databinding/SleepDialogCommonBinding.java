/*
 * Declares the sleep dialog's typed view fields and its SleepViewModel variable, and inflates
 * sleep_dialog_common into this binding type. The concrete subclass does three things: it fills
 * the fields from its bindings array, implements setViewModel, and reads the view model when
 * executeBindings runs. getViewModel only returns the last value that was set. Both inflate
 * overloads end in inflateInternal with no parent, so the caller attaches the returned root.
 */
package com.example.common_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SleepDialogCommonBinding extends ViewDataBinding {

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final CheckBox sleepCheckBox;

    @NonNull
    public final LinearLayout checkboxContainer;

    @NonNull
    public final Button tertiaryButton;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final TextView sleepInfoText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final SeekBar timeSeekBar;

    @NonNull
    public final TextView sleepMineText;

    @NonNull
    public final TextView sleepText;

    @NonNull
    public final TextView timeLabel;

    @NonNull
    public final ImageView iconImage;

    /**
     * Written only by the subclass's setViewModel, which then marks the view model dirty and
     * requests a rebind. The field may be null, and in that case the bound views receive default
     * values.
     */
    @Bindable
    protected com.example.common_player.viewmodel.SleepViewModel viewModel;

    /**
     * Only stores the views it is given. The subclass's bindings array order decides which view
     * fills each field.
     */
    protected SleepDialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button secondaryButton, CheckBox sleepCheckBox, LinearLayout checkboxContainer,
        Button tertiaryButton, Button primaryButton, TextView sleepInfoText, TextView timeText,
        SeekBar timeSeekBar, TextView sleepMineText, TextView sleepText, TextView timeLabel,
        ImageView iconImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.secondaryButton = secondaryButton;
        this.sleepCheckBox = sleepCheckBox;
        this.checkboxContainer = checkboxContainer;
        this.tertiaryButton = tertiaryButton;
        this.primaryButton = primaryButton;
        this.sleepInfoText = sleepInfoText;
        this.timeText = timeText;
        this.timeSeekBar = timeSeekBar;
        this.sleepMineText = sleepMineText;
        this.sleepText = sleepText;
        this.timeLabel = timeLabel;
        this.iconImage = iconImage;
    }

    @Nullable
    public com.example.common_player.viewmodel.SleepViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implementations must store the view model, flag it dirty and request a rebind, so that the
     * views re-read its observables.
     */
    public abstract void setViewModel(@Nullable com.example.common_player.viewmodel.SleepViewModel viewModel);

    @NonNull
    public static SleepDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SleepDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        return ViewDataBinding.<SleepDialogCommonBinding>inflateInternal(inflater, com.example.common_player.LayoutRes.sleep_dialog_common, null, false, _bindingComponent);
    }
}
