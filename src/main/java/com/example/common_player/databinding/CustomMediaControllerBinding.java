/*
 * Exposes the views of the custom_media_controller layout as public final fields and inflates that
 * layout through the Android data binding library. Both static inflate methods end in
 * ViewDataBinding.inflateInternal, which returns the binding object for the layout. That object's
 * constructor hands each located view to this class's constructor, which stores it once. The view
 * fields can be used as soon as inflate returns, while the VideoControlViewModel stays null until
 * an implementation of setViewModel stores one.
 */
package com.example.common_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.common_player.LayoutRes;
import com.example.common_player.viewmodel.VideoControlViewModel;
import com.velvodor.fenster.gestures.GestureControllerCustomView;
import com.ixrovel.themelibrary.previewseekbar.PreviewSeekBar;
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView;

/**
 * Abstract because the code that binds the view model to the views lives in a subclass, which must
 * implement setViewModel; callers hold and use this type.
 */
public abstract class CustomMediaControllerBinding extends ViewDataBinding {

    @NonNull
    public final TextView currentTimeText;

    @NonNull
    public final TextView totalTimeText;

    @NonNull
    public final LinearLayout controlsContainer;

    @NonNull
    public final ImageView albumArt;

    @NonNull
    public final RelativeLayout topBar;

    @NonNull
    public final RelativeLayout bottomBar;

    @NonNull
    public final RelativeLayout volumeContainer;

    @NonNull
    public final AppCompatImageButton playPauseButton;

    @NonNull
    public final GestureControllerCustomView gestureView;

    @NonNull
    public final AppCompatImageButton nextButton;

    @NonNull
    public final AppCompatImageButton previousButton;

    @NonNull
    public final AppCompatImageButton repeatButton;

    @NonNull
    public final AppCompatImageButton shuffleButton;

    @NonNull
    public final AppCompatImageButton fullscreenButton;

    @NonNull
    public final RelativeLayout seekBarContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final RoundRectCornerImageView thumbnailImage;

    @NonNull
    public final FrameLayout adFrame;

    @NonNull
    public final PreviewSeekBar seekBar;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final LinearLayout extraControlsLayout;

    @NonNull
    public final AppCompatImageButton extraButton;

    @Bindable
    protected VideoControlViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass watches, and it goes to
     * ViewDataBinding unchanged. The views are stored strictly by position, so a subclass that
     * passes them in another order leaves fields pointing at the wrong views. Where the types
     * match, as with the many AppCompatImageButton parameters, no cast would catch it.
     */
    protected CustomMediaControllerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           TextView currentTimeText, TextView totalTimeText, LinearLayout controlsContainer,
                                           ImageView albumArt, RelativeLayout topBar, RelativeLayout bottomBar, RelativeLayout volumeContainer,
                                           AppCompatImageButton playPauseButton, GestureControllerCustomView gestureView, AppCompatImageButton nextButton,
                                           AppCompatImageButton previousButton, AppCompatImageButton repeatButton, AppCompatImageButton shuffleButton,
                                           AppCompatImageButton fullscreenButton, RelativeLayout seekBarContainer, TextView titleText,
                                           TextView durationText, RoundRectCornerImageView thumbnailImage, FrameLayout adFrame,
                                           PreviewSeekBar seekBar, AppCompatImageButton closeButton, LinearLayout extraControlsLayout,
                                           AppCompatImageButton extraButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.currentTimeText = currentTimeText;
        this.totalTimeText = totalTimeText;
        this.controlsContainer = controlsContainer;
        this.albumArt = albumArt;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.volumeContainer = volumeContainer;
        this.playPauseButton = playPauseButton;
        this.gestureView = gestureView;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.repeatButton = repeatButton;
        this.shuffleButton = shuffleButton;
        this.fullscreenButton = fullscreenButton;
        this.seekBarContainer = seekBarContainer;
        this.titleText = titleText;
        this.durationText = durationText;
        this.thumbnailImage = thumbnailImage;
        this.adFrame = adFrame;
        this.seekBar = seekBar;
        this.closeButton = closeButton;
        this.extraControlsLayout = extraControlsLayout;
        this.extraButton = extraButton;
    }

    /**
     * Inflates the layout with the default data binding component
     */
    @NonNull
    public static CustomMediaControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        // Passes the component that DataBindingUtil currently holds as its default, which may be
        // null; the four-argument overload does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with custom binding component
     */
    @Deprecated
    @NonNull
    public static CustomMediaControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates LayoutRes.custom_media_controller, adds it to root only when
        // attachToRoot is true, and returns the binding object for that layout; the cast assumes
        // that object is a subclass of this type.
        return (CustomMediaControllerBinding) ViewDataBinding.inflateInternal(inflater,
                LayoutRes.custom_media_controller, root, attachToRoot, component);
    }

    @Nullable
    public VideoControlViewModel getViewModel() {
        // Returns null until an implementation of setViewModel has written mViewModel.
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable VideoControlViewModel viewModel);
}
