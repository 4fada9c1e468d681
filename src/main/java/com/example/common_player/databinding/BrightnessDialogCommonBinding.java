/*
 * Binding base for the brightness dialog layout: it keeps direct references to the four views the
 * layout names by id, and its static inflate methods build a concrete binding from the
 * brightness_dialog_common layout through ViewDataBinding.
 */
package com.example.common_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.common_player.LayoutRes;

public abstract class BrightnessDialogCommonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView brightness;

  @NonNull
  public final ProgressBar brightnessProgressbar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView textViewValume;

  /**
   * The concrete subclass finds the views and passes them here; storing them in final fields lets
   * callers reach them without findViewById.
   */
  protected BrightnessDialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView brightness, ProgressBar brightnessProgressbar, LinearLayout content,
      TextView textViewValume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brightness = brightness;
    this.brightnessProgressbar = brightnessProgressbar;
    this.content = content;
    this.textViewValume = textViewValume;
  }

  @NonNull
  public static BrightnessDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BrightnessDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToParent false leave the new root detached, so the caller must add
    // binding.getRoot() to a window or view itself.
    return ViewDataBinding.<BrightnessDialogCommonBinding>inflateInternal(inflater, LayoutRes.brightness_dialog_common, null, false, component);
  }
}
