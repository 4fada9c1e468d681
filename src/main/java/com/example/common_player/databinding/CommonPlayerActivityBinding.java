/*
 * Binding base for the player activity layout. It exposes one final field per view the layout
 * names or binds, from the toolbar and sliding panel to the player, controller, playlist
 * RecyclerView and ad container, plus a bindable PlayerViewModel slot. The concrete subclass
 * locates the views, passes them to the constructor and implements setViewModel; getViewModel only
 * reads mViewModel, so it returns a model only after the subclass has stored one there. The static
 * inflate methods create that subclass from the common_player_activity layout.
 */
package com.example.common_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.common_player.LayoutRes;
import com.example.common_player.controller.CustomController;
import com.example.common_player.viewmodel.PlayerViewModel;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velvodor.fenster.view.SubtitleViewIJK;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public abstract class CommonPlayerActivityBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout adViewContainerFrame;

  @NonNull
  public final LinearLayout dragViewLayout;

  @NonNull
  public final LinearLayout controllerLayout;

  @NonNull
  public final ImageButton cancelAdButton;

  @NonNull
  public final LinearLayout dragHandleLayout;

  @NonNull
  public final View dragView;

  @NonNull
  public final LinearLayout adViewContainerLayout;

  @NonNull
  public final FrameLayout playerContainerFrame;

  @NonNull
  public final CustomController customController;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RecyclerView playVideoRecyclerView;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final SlidingUpPanelLayout slidingPanel;

  @NonNull
  public final SubtitleViewIJK subtitleView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected PlayerViewModel mViewModel;

  /**
   * Arguments arrive in field order; the subclass picks each from a numbered slot of its bindings
   * array, so reordering parameters here means reordering the matching casts there.
   */
  protected CommonPlayerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, FrameLayout adViewContainerFrame, LinearLayout dragViewLayout,
      LinearLayout controllerLayout, ImageButton cancelAdButton, LinearLayout dragHandleLayout,
      View dragView, LinearLayout adViewContainerLayout, FrameLayout playerContainerFrame,
      CustomController customController, PlayerView playerView,
      RecyclerView playVideoRecyclerView, ImageView thumbnailImage,
      SlidingUpPanelLayout slidingPanel, SubtitleViewIJK subtitleView, TextView titleText,
      Toolbar toolbar) {
    // _localFieldCount sets how many observable listener slots ViewDataBinding keeps for
    // updateRegistration; the player subclass passes 15.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.adViewContainerFrame = adViewContainerFrame;
    this.dragViewLayout = dragViewLayout;
    this.controllerLayout = controllerLayout;
    this.cancelAdButton = cancelAdButton;
    this.dragHandleLayout = dragHandleLayout;
    this.dragView = dragView;
    this.adViewContainerLayout = adViewContainerLayout;
    this.playerContainerFrame = playerContainerFrame;
    this.customController = customController;
    this.playerView = playerView;
    this.playVideoRecyclerView = playVideoRecyclerView;
    this.thumbnailImage = thumbnailImage;
    this.slidingPanel = slidingPanel;
    this.subtitleView = subtitleView;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static CommonPlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default DataBindingComponent, which is null unless the app has
    // installed one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false returns a detached root that the activity must pass to
    // setContentView or add itself.
    return ViewDataBinding.<CommonPlayerActivityBinding>inflateInternal(inflater, LayoutRes.common_player_activity, null, false, component);
  }

  /**
   * CommonPlayerActivityBindingImpl stores the model, marks it dirty and schedules a rebind, so
   * views change on the next binding pass rather than at once.
   */
  public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

  @Nullable
  public PlayerViewModel getViewModel() {
    return mViewModel;
  }
}
