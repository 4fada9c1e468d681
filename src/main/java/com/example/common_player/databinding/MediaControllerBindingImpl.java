/*
 * Connects a media controller layout to a VideoControlViewModel. The constructor locates 46 views,
 * clears their lookup tags, creates one click callback per clickable view and marks everything
 * dirty. Each of the model's 35 observables has a local field id from 0 to 34 and a matching bit
 * in mDirtyFlags, while bit 35 marks a new model and bit 36 a full invalidation. Change
 * notifications only set bits and ask for a rebind. executeBindings then takes and clears the bits
 * under the lock, re-reads just the affected observables and pushes them into the views, while
 * clicks return through onCallbackClick to whatever model is set at that moment.
 */
package com.example.common_player.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.example.base.binding.ImageButtonBindings;
import com.example.base.binding.SeekBarBindings;
import com.example.base.binding.TextViewBindings;
import com.example.base.binding.ViewBindings;
import com.example.common_player.BR;
import com.example.common_player.ViewIds;
import com.example.common_player.viewmodel.VideoControlViewModel;
import com.velvodor.fenster.gestures.GestureControllerCustomView;
import com.ixrovel.themelibrary.previewseekbar.PreviewSeekBar;
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView;

/**
 * Implements OnClickCallback.ClickHandler so the seventeen OnClickCallback instances built in the
 * constructor can report clicks back to onCallbackClick with their numeric id. The views passed to
 * the superclass and the mboundView fields below together account for the slots of the 46-entry
 * bindings array.
 */
public class MediaControllerBindingImpl extends CustomMediaControllerBinding implements com.example.common_player.binding.callback.OnClickCallback.ClickHandler {

    /**
     * Null, so mapBindings resolves no included layouts for this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots for views that are located by id instead of by binding
     * tag. Only slots 42 to 45 are filled this way, and those views are only handed to the
     * superclass, with nothing bound to them here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 42 is cast to the ImageView passed to the superclass, slots 43 and 45 to
        // RelativeLayouts and slot 44 to the FrameLayout, so these indexes must match the casts in
        // the private constructor.
        sViewsWithIds.put(ViewIds.imageBattery, 42);
        sViewsWithIds.put(ViewIds.media_controller_bottom_seekbar_area, 43);
        sViewsWithIds.put(ViewIds.previewFrameLayout, 44);
        sViewsWithIds.put(ViewIds.media_controller_controls_bottom_action_btn, 45);
    }
    /**
     * Holds one bit per pending reason to rebind: bits 0 to 34 follow the observables' local field
     * ids, bit 35 (0x800000000) means a new view model and bit 36 (0x1000000000) means
     * invalidateAll. It starts at -1 but the constructor replaces that through invalidateAll, and
     * after construction it is only read or changed inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final TextView mboundView10;
    /**
     * Visible only while showNext is true; its click carries id 3 to forwardTenSeconds.
     */
    @NonNull
    private final LinearLayout mboundView11;
    /**
     * Its background resource follows backgroundPlayBackground; no click listener is attached to
     * it here.
     */
    @NonNull
    private final AppCompatImageButton mboundView12;
    /**
     * Visible only while showScreenshot is true.
     */
    @NonNull
    private final TextView mboundView13;
    /**
     * Its click carries id 4 to playNext; none of the observables controls its visibility here.
     */
    @NonNull
    private final LinearLayout mboundView14;
    /**
     * Visible only while showPrevious is true.
     */
    @NonNull
    private final TextView mboundView15;
    /**
     * Shown with controlsShown; its click carries id 5 to showPlaylist.
     */
    @NonNull
    private final LinearLayout mboundView16;
    /**
     * Visible only while showTitle is true.
     */
    @NonNull
    private final TextView mboundView17;
    /**
     * Receives two separate bindings, text from speedLabel and background from subtitleBackground,
     * each refreshed only by its own dirty bit or a model-wide bit.
     */
    @NonNull
    private final TextView mboundView18;
    /**
     * Shown with controlsShown; its click carries id 6 to lockScreen.
     */
    @NonNull
    private final LinearLayout mboundView19;
    /**
     * Visible only while showSubtitle is true.
     */
    @NonNull
    private final TextView mboundView20;
    /**
     * Shown with controlsShown; its click carries id 14 to playPrevious.
     */
    @NonNull
    private final LinearLayout mboundView34;
    /**
     * Visible only while showSeekBar is true.
     */
    @NonNull
    private final TextView mboundView35;
    /**
     * Background resource follows equalizerBackground.
     */
    @NonNull
    private final AppCompatImageButton mboundView36;
    /**
     * Visible only while mirrorVisible is true; its click carries id 15 to toggleScaleMode.
     */
    @NonNull
    private final LinearLayout mboundView37;
    /**
     * Visible only while showPlayPause is true.
     */
    @NonNull
    private final TextView mboundView38;
    /**
     * Image resource follows castIcon.
     */
    @NonNull
    private final AppCompatImageButton mboundView39;
    /**
     * Visible only while showRotate is true; its click carries id 16 to screenshot.
     */
    @NonNull
    private final RelativeLayout mboundView40;
    /**
     * Visible only while aspectLocked is true; its click carries id 17 to onBackClicked.
     */
    @NonNull
    private final AppCompatImageButton mboundView41;
    /**
     * Its click carries id 1 to openSubtitles.
     */
    @NonNull
    private final LinearLayout mboundView6;
    /**
     * Gets its image from rotateIcon and its background from rotateBackground, as two independent
     * bindings.
     */
    @NonNull
    private final AppCompatImageButton mboundView7;
    /**
     * Visible only while showLock is true.
     */
    @NonNull
    private final TextView mboundView8;
    /**
     * Visible only while fullscreenAllowed is true; its click carries id 2 to openFloatingPlayer.
     */
    @NonNull
    private final LinearLayout mboundView9;
    // click callbacks
    @Nullable
    private final View.OnClickListener mCallback8;
    /**
     * Each mCallbackN is created with id N minus 7, so mCallback8 carries id 1 and mCallback24
     * carries id 17. The constructor assigns every one of them before invalidateAll runs.
     */
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback13;
    @Nullable
    private final View.OnClickListener mCallback14;
    @Nullable
    private final View.OnClickListener mCallback15;
    @Nullable
    private final View.OnClickListener mCallback16;
    @Nullable
    private final View.OnClickListener mCallback17;
    @Nullable
    private final View.OnClickListener mCallback18;
    @Nullable
    private final View.OnClickListener mCallback19;
    @Nullable
    private final View.OnClickListener mCallback20;
    @Nullable
    private final View.OnClickListener mCallback21;
    @Nullable
    private final View.OnClickListener mCallback22;
    @Nullable
    private final View.OnClickListener mCallback23;
    @Nullable
    private final View.OnClickListener mCallback24;

    /**
     * mapBindings walks the view tree under root and fills a 46-entry array (slots 0 to 45). It
     * finds most views by their binding tags and slots 42 to 45 through sViewsWithIds, then the
     * private constructor consumes the array.
     */
    public MediaControllerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type its view is expected to have; if the layout puts a different
     * view type at that index, the cast throws ClassCastException during construction.
     */
    private MediaControllerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 35 is the number of local field ids this binding can register, matching cases 0 to 34 in
        // onFieldChange and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 35
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[42]
            , (RelativeLayout) bindings[22]
            , (RelativeLayout) bindings[43]
            , (RelativeLayout) bindings[45]
            , (AppCompatImageButton) bindings[33]
            , (GestureControllerCustomView) bindings[1]
            , (AppCompatImageButton) bindings[31]
            , (AppCompatImageButton) bindings[32]
            , (AppCompatImageButton) bindings[28]
            , (AppCompatImageButton) bindings[30]
            , (AppCompatImageButton) bindings[29]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[26]
            , (TextView) bindings[23]
            , (RoundRectCornerImageView) bindings[24]
            , (FrameLayout) bindings[44]
            , (PreviewSeekBar) bindings[25]
            , (AppCompatImageButton) bindings[21]
            , (LinearLayout) bindings[5]
            , (AppCompatImageButton) bindings[27]
            );
        // Clearing the tags removes the markers mapBindings used to find these views. After this,
        // getTag on them returns null until a binding sets a new tag, as bindTag later does for
        // playPauseButton.
        this.currentTimeText.setTag(null);
        this.totalTimeText.setTag(null);
        this.controlsContainer.setTag(null);
        // Views that have bindings or clicks but are not exposed by the superclass are kept here,
        // each read from the slot its name carries, for example mboundView10 from bindings[10].
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (AppCompatImageButton) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView34 = (LinearLayout) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView35 = (TextView) bindings[35];
        this.mboundView35.setTag(null);
        this.mboundView36 = (AppCompatImageButton) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (LinearLayout) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView38 = (TextView) bindings[38];
        this.mboundView38.setTag(null);
        this.mboundView39 = (AppCompatImageButton) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView40 = (RelativeLayout) bindings[40];
        this.mboundView40.setTag(null);
        this.mboundView41 = (AppCompatImageButton) bindings[41];
        this.mboundView41.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (AppCompatImageButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.extraControlsLayout.setTag(null);
        this.nextButton.setTag(null);
        this.gestureView.setTag(null);
        this.previousButton.setTag(null);
        this.shuffleButton.setTag(null);
        this.playPauseButton.setTag(null);
        this.fullscreenButton.setTag(null);
        this.closeButton.setTag(null);
        this.seekBarContainer.setTag(null);
        this.durationText.setTag(null);
        this.titleText.setTag(null);
        this.thumbnailImage.setTag(null);
        this.seekBar.setTag(null);
        this.repeatButton.setTag(null);
        this.topBar.setTag(null);
        this.extraButton.setTag(null);
        // Tags the root with this binding object so it can later be looked up from the root view.
        setRootTag(root);
        // listeners
        mCallback22 = new com.example.common_player.binding.callback.OnClickCallback(this, 15);
        // The ids passed to OnClickCallback, 1 to 17, are exactly the cases onCallbackClick
        // switches on. The order of creation does not matter, because listeners are attached to
        // views only inside executeBindings.
        mCallback9 = new com.example.common_player.binding.callback.OnClickCallback(this, 2);
        mCallback23 = new com.example.common_player.binding.callback.OnClickCallback(this, 16);
        mCallback16 = new com.example.common_player.binding.callback.OnClickCallback(this, 9);
        mCallback8 = new com.example.common_player.binding.callback.OnClickCallback(this, 1);
        mCallback20 = new com.example.common_player.binding.callback.OnClickCallback(this, 13);
        mCallback15 = new com.example.common_player.binding.callback.OnClickCallback(this, 8);
        mCallback21 = new com.example.common_player.binding.callback.OnClickCallback(this, 14);
        mCallback14 = new com.example.common_player.binding.callback.OnClickCallback(this, 7);
        mCallback18 = new com.example.common_player.binding.callback.OnClickCallback(this, 11);
        mCallback13 = new com.example.common_player.binding.callback.OnClickCallback(this, 6);
        mCallback19 = new com.example.common_player.binding.callback.OnClickCallback(this, 12);
        mCallback12 = new com.example.common_player.binding.callback.OnClickCallback(this, 5);
        mCallback24 = new com.example.common_player.binding.callback.OnClickCallback(this, 17);
        mCallback11 = new com.example.common_player.binding.callback.OnClickCallback(this, 4);
        mCallback17 = new com.example.common_player.binding.callback.OnClickCallback(this, 10);
        mCallback10 = new com.example.common_player.binding.callback.OnClickCallback(this, 3);
        // Replaces the initial -1 with the invalidate bit and schedules the first pass, which
        // reads every observable, registers for its changes and attaches every click listener.
        invalidateAll();
    }

    /**
     * Sets exactly bit 36 and drops any other pending bits. That loses nothing, because every read
     * and apply mask in executeBindings includes bit 36, and it is the only bit that attaches the
     * click listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000000000L;
        }
        // Scheduling happens after the lock is released; the pass it triggers takes the same lock
        // to read and clear the flags.
        requestRebind();
    }

    /**
     * Reports true whenever any bit is set: from construction until the first pass, and again
     * after any field change, setViewModel or invalidateAll until the next pass consumes the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted. For any other id nothing changes and false is returned. A
     * non-null value that is not a VideoControlViewModel makes the cast throw, while null passes
     * the cast and clears the model.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((VideoControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, sets bit 35 so the next pass re-reads every observable from it and moves
     * each registration over, then notifies observers of the binding's own viewModel property and
     * schedules the pass. Click listeners are not re-attached, because onCallbackClick reads
     * mViewModel at click time.
     */
    @Override
    public void setViewModel(@Nullable VideoControlViewModel ViewModel) {
        // Written before the dirty bit is set, so the pass that the bit triggers reads this model.
        // Null is allowed: every view then receives its default value (false, 0 or null) and all
        // registrations are dropped.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800000000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The framework calls this with the local field id an observable was registered under in
     * executeBindings (0 to 34). Each case casts to the type registered under that id, so these
     * ids and the updateRegistration ids must stay in step. An unknown id marks nothing and
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowTitle((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelRepeatIcon((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelProgress((ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelTotalTimeText((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelShowBottomBar((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelCastIcon((ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelFullscreenAllowed((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelClockActive((ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelShowLock((ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelControlsShown((ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeViewModelShowNext((ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeViewModelSubtitleBackground((ObservableInt) object, fieldId);
            case 12 :
                return onChangeViewModelBackgroundPlayBackground((ObservableInt) object, fieldId);
            case 13 :
                return onChangeViewModelShowScreenshot((ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeViewModelMediaTitle((ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeViewModelPlayLabel((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeViewModelShowSubtitle((ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeViewModelShowSeekBar((ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeViewModelMirrorVisible((ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeViewModelAspectLocked((ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeViewModelPlayIcon((ObservableInt) object, fieldId);
            case 21 :
                return onChangeViewModelSpeedLabel((ObservableField<String>) object, fieldId);
            case 22 :
                return onChangeViewModelShowAudioTrack((ObservableBoolean) object, fieldId);
            case 23 :
                return onChangeViewModelLockBackground((ObservableInt) object, fieldId);
            case 24 :
                return onChangeViewModelRotateIcon((ObservableInt) object, fieldId);
            case 25 :
                return onChangeViewModelFitIcon((ObservableInt) object, fieldId);
            case 26 :
                return onChangeViewModelRotateBackground((ObservableInt) object, fieldId);
            case 27 :
                return onChangeViewModelShowPrevious((ObservableBoolean) object, fieldId);
            case 28 :
                return onChangeViewModelScreenLocked((ObservableBoolean) object, fieldId);
            case 29 :
                return onChangeViewModelThumbnail((ObservableField<Bitmap>) object, fieldId);
            case 30 :
                return onChangeViewModelShowRotate((ObservableBoolean) object, fieldId);
            case 31 :
                return onChangeViewModelClockText((ObservableField<String>) object, fieldId);
            case 32 :
                return onChangeViewModelShowPlayPause((ObservableBoolean) object, fieldId);
            case 33 :
                return onChangeViewModelCurrentTimeText((ObservableField<String>) object, fieldId);
            case 34 :
                return onChangeViewModelEqualizerBackground((ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Field 0 owns bit 0x1 (1 << 0). Setting it makes the next pass re-read showTitle and re-apply
     * mboundView17's visibility, and nothing else.
     */
    private boolean onChangeViewModelShowTitle(ObservableBoolean ViewModelShowTitle, int fieldId) {
        // ObservableBoolean, ObservableInt and ObservableField report value changes with BR._all,
        // so that is the only id acted on here and in every handler below; any other fieldId is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base binding a rebind is needed; the bit recorded above
            // limits that pass to the showTitle block.
            return true;
        }
        return false;
    }
    /**
     * Field 1, bit 0x2: re-reads repeatIcon and sets it as repeatButton's image resource.
     */
    private boolean onChangeViewModelRepeatIcon(ObservableInt ViewModelRepeatIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 2, bit 0x4: re-reads progress and pushes it into seekBar, so frequent progress updates
     * touch only that one read block and one apply block.
     */
    private boolean onChangeViewModelProgress(ObservableInt ViewModelProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 3, bit 0x8: re-reads totalTimeText and sets it as durationText's text.
     */
    private boolean onChangeViewModelTotalTimeText(ObservableField<String> ViewModelTotalTimeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 4, bit 0x10: showBottomBar decides mboundView10's visibility.
     */
    private boolean onChangeViewModelShowBottomBar(ObservableBoolean ViewModelShowBottomBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 5, bit 0x20: castIcon becomes mboundView39's image resource.
     */
    private boolean onChangeViewModelCastIcon(ObservableInt ViewModelCastIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 6, bit 0x40: fullscreenAllowed decides whether mboundView9 is visible.
     */
    private boolean onChangeViewModelFullscreenAllowed(ObservableBoolean ViewModelFullscreenAllowed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 7, bit 0x80: clockActive drives controlsContainer's visibility.
     */
    private boolean onChangeViewModelClockActive(ObservableBoolean ViewModelClockActive, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 8, bit 0x100: showLock drives mboundView8's visibility.
     */
    private boolean onChangeViewModelShowLock(ObservableBoolean ViewModelShowLock, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 9, bit 0x200: one controlsShown change re-applies visibility to five views together:
     * mboundView16, mboundView19, mboundView34, extraControlsLayout and topBar.
     */
    private boolean onChangeViewModelControlsShown(ObservableBoolean ViewModelControlsShown, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 10, bit 0x400: showNext drives mboundView11's visibility.
     */
    private boolean onChangeViewModelShowNext(ObservableBoolean ViewModelShowNext, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 11, bit 0x800: subtitleBackground sets only mboundView18's background and leaves its
     * text to field 21.
     */
    private boolean onChangeViewModelSubtitleBackground(ObservableInt ViewModelSubtitleBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 12, bit 0x1000: backgroundPlayBackground sets mboundView12's background resource.
     */
    private boolean onChangeViewModelBackgroundPlayBackground(ObservableInt ViewModelBackgroundPlayBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 13, bit 0x2000: showScreenshot drives mboundView13's visibility.
     */
    private boolean onChangeViewModelShowScreenshot(ObservableBoolean ViewModelShowScreenshot, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 14, bit 0x4000: mediaTitle goes to currentTimeText. If this is the only change,
     * dirtyFlags is 0x4000, which matches only the read and apply masks 0x1800004000.
     */
    private boolean onChangeViewModelMediaTitle(ObservableField<String> ViewModelMediaTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 15, bit 0x8000: playLabel is handed to ImageButtonBindings.bindTag for
     * playPauseButton.
     */
    private boolean onChangeViewModelPlayLabel(ObservableField<String> ViewModelPlayLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 16, bit 0x10000: showSubtitle drives mboundView20's visibility.
     */
    private boolean onChangeViewModelShowSubtitle(ObservableBoolean ViewModelShowSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 17, bit 0x20000: showSeekBar drives mboundView35's visibility; seekBar's own
     * visibility is not bound here.
     */
    private boolean onChangeViewModelShowSeekBar(ObservableBoolean ViewModelShowSeekBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 18, bit 0x40000: mirrorVisible drives mboundView37's visibility.
     */
    private boolean onChangeViewModelMirrorVisible(ObservableBoolean ViewModelMirrorVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 19, bit 0x80000: aspectLocked drives mboundView41's visibility.
     */
    private boolean onChangeViewModelAspectLocked(ObservableBoolean ViewModelAspectLocked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 20, bit 0x100000: playIcon becomes playPauseButton's image, independent of the tag set
     * from field 15.
     */
    private boolean onChangeViewModelPlayIcon(ObservableInt ViewModelPlayIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 21, bit 0x200000: speedLabel becomes mboundView18's text.
     */
    private boolean onChangeViewModelSpeedLabel(ObservableField<String> ViewModelSpeedLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 22, bit 0x400000: showAudioTrack drives fullscreenButton's visibility.
     */
    private boolean onChangeViewModelShowAudioTrack(ObservableBoolean ViewModelShowAudioTrack, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 23, bit 0x800000: lockBackground sets extraButton's background resource.
     */
    private boolean onChangeViewModelLockBackground(ObservableInt ViewModelLockBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 24, bit 0x1000000: rotateIcon becomes mboundView7's image; its background belongs to
     * field 26.
     */
    private boolean onChangeViewModelRotateIcon(ObservableInt ViewModelRotateIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 25, bit 0x2000000: fitIcon becomes nextButton's image resource.
     */
    private boolean onChangeViewModelFitIcon(ObservableInt ViewModelFitIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 26, bit 0x4000000: rotateBackground sets mboundView7's background resource.
     */
    private boolean onChangeViewModelRotateBackground(ObservableInt ViewModelRotateBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 27, bit 0x8000000: showPrevious drives mboundView15's visibility.
     */
    private boolean onChangeViewModelShowPrevious(ObservableBoolean ViewModelShowPrevious, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 28, bit 0x10000000: screenLocked drives shuffleButton's visibility.
     */
    private boolean onChangeViewModelScreenLocked(ObservableBoolean ViewModelScreenLocked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 29, bit 0x20000000: thumbnail is bound as thumbnailImage's bitmap, and a null field
     * value reaches the binder as null.
     */
    private boolean onChangeViewModelThumbnail(ObservableField<Bitmap> ViewModelThumbnail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 30, bit 0x40000000: showRotate drives mboundView40's visibility.
     */
    private boolean onChangeViewModelShowRotate(ObservableBoolean ViewModelShowRotate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 31, bit 0x80000000: clockText goes to totalTimeText. The L suffix keeps this a
     * positive long; as an int literal it would be negative and, when widened, would set bits 31
     * to 63.
     */
    private boolean onChangeViewModelClockText(ObservableField<String> ViewModelClockText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 32, bit 0x100000000: the first bit beyond the int range; showPlayPause drives
     * mboundView38's visibility.
     */
    private boolean onChangeViewModelShowPlayPause(ObservableBoolean ViewModelShowPlayPause, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 33, bit 0x200000000: currentTimeText goes to titleText.
     */
    private boolean onChangeViewModelCurrentTimeText(ObservableField<String> ViewModelCurrentTimeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 34, bit 0x400000000: the highest field id, one below the count 35 given to the
     * superclass; equalizerBackground sets mboundView36's background.
     */
    private boolean onChangeViewModelEqualizerBackground(ObservableInt ViewModelEqualizerBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one pass: snapshot and clear the bits, read the changed observables into locals, then
     * push those locals into views. For every value the read mask and the apply mask are
     * identical: its field bit plus 0x1800000000 (new model or invalidate). If the two masks ever
     * differed, a view would receive the local's default instead of the real value.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means a notification arriving during this
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works against one model even if setViewModel runs at the
        // same time.
        VideoControlViewModel viewModel = mViewModel;
        // These defaults are what views receive when the model or an observable is null: false for
        // visibility flags, 0 for resource ids, and null for strings, the bitmap and the two
        // listeners.
        ObservableBoolean viewModelShowTitle = null;
        boolean viewModelShowTitleGet = false;
        ObservableInt viewModelRepeatIcon = null;
        int viewModelRepeatIconGet = 0;
        ObservableInt viewModelProgress = null;
        int viewModelProgressGet = 0;
        ObservableField<String> viewModelTotalTimeText = null;
        String viewModelTotalTimeTextGet = null;
        ObservableBoolean viewModelShowBottomBar = null;
        boolean viewModelShowBottomBarGet = false;
        ObservableInt viewModelCastIcon = null;
        int viewModelCastIconGet = 0;
        ObservableBoolean viewModelFullscreenAllowed = null;
        boolean viewModelFullscreenAllowedGet = false;
        SeekBar.OnSeekBarChangeListener seekBarListener = null;
        View.OnTouchListener touchListener = null;
        ObservableBoolean viewModelClockActive = null;
        boolean viewModelClockActiveGet = false;
        ObservableBoolean viewModelShowLock = null;
        boolean viewModelShowLockGet = false;
        ObservableBoolean viewModelControlsShown = null;
        boolean viewModelControlsShownGet = false;
        ObservableBoolean viewModelShowNext = null;
        boolean viewModelShowNextGet = false;
        ObservableInt viewModelSubtitleBackground = null;
        int viewModelSubtitleBackgroundGet = 0;
        ObservableInt viewModelBackgroundPlayBackground = null;
        int viewModelBackgroundPlayBackgroundGet = 0;
        ObservableBoolean viewModelShowScreenshot = null;
        boolean viewModelShowScreenshotGet = false;
        ObservableField<String> viewModelMediaTitle = null;
        String viewModelMediaTitleGet = null;
        ObservableField<String> viewModelPlayLabel = null;
        String viewModelPlayLabelGet = null;
        ObservableBoolean viewModelShowSubtitle = null;
        boolean viewModelShowSubtitleGet = false;
        ObservableBoolean viewModelShowSeekBar = null;
        boolean viewModelShowSeekBarGet = false;
        ObservableBoolean viewModelMirrorVisible = null;
        boolean viewModelMirrorVisibleGet = false;
        ObservableBoolean viewModelAspectLocked = null;
        boolean viewModelAspectLockedGet = false;
        ObservableInt viewModelPlayIcon = null;
        int viewModelPlayIconGet = 0;
        ObservableField<String> viewModelSpeedLabel = null;
        String viewModelSpeedLabelGet = null;
        ObservableBoolean viewModelShowAudioTrack = null;
        boolean viewModelShowAudioTrackGet = false;
        ObservableInt viewModelLockBackground = null;
        int viewModelLockBackgroundGet = 0;
        ObservableInt viewModelRotateIcon = null;
        int viewModelRotateIconGet = 0;
        ObservableInt viewModelFitIcon = null;
        int viewModelFitIconGet = 0;
        ObservableInt viewModelRotateBackground = null;
        int viewModelRotateBackgroundGet = 0;
        ObservableBoolean viewModelShowPrevious = null;
        boolean viewModelShowPreviousGet = false;
        ObservableBoolean viewModelScreenLocked = null;
        boolean viewModelScreenLockedGet = false;
        ObservableField<Bitmap> viewModelThumbnail = null;
        Bitmap viewModelThumbnailGet = null;
        ObservableBoolean viewModelShowRotate = null;
        boolean viewModelShowRotateGet = false;
        ObservableField<String> viewModelClockText = null;
        String viewModelClockTextGet = null;
        ObservableBoolean viewModelShowPlayPause = null;
        boolean viewModelShowPlayPauseGet = false;
        ObservableField<String> viewModelCurrentTimeText = null;
        String viewModelCurrentTimeTextGet = null;
        ObservableInt viewModelEqualizerBackground = null;
        int viewModelEqualizerBackgroundGet = 0;

        // 0x1fffffffff covers bits 0 to 36, every bit this class sets; with none set no observable
        // is read, and every apply block below is skipped as well.
        if ((dirtyFlags & 0x1fffffffffL) != 0) {


            // A new model (bit 35) or invalidation (bit 36) also forces the read, because a new
            // model brings new observable instances. updateRegistration then moves listener id 0
            // onto the current instance, or drops it when the model or its getter yields null.
            if ((dirtyFlags & 0x1800000001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showTitle
                        viewModelShowTitle = viewModel.getShowTitle();
                    }
                    updateRegistration(0, viewModelShowTitle);


                    if (viewModelShowTitle != null) {
                        // read viewModel.showTitle.get()
                        viewModelShowTitleGet = viewModelShowTitle.get();
                    }
            }
            if ((dirtyFlags & 0x1800000002L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.repeatIcon
                        viewModelRepeatIcon = viewModel.getRepeatIcon();
                    }
                    updateRegistration(1, viewModelRepeatIcon);


                    if (viewModelRepeatIcon != null) {
                        // read viewModel.repeatIcon.get()
                        viewModelRepeatIconGet = viewModelRepeatIcon.get();
                    }
            }
            // Progress is re-read on bit 0x4 alone, so a seek update does not cost reads of the
            // other 34 observables.
            if ((dirtyFlags & 0x1800000004L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
                    updateRegistration(2, viewModelProgress);


                    if (viewModelProgress != null) {
                        // read viewModel.progress.get()
                        viewModelProgressGet = viewModelProgress.get();
                    }
            }
            if ((dirtyFlags & 0x1800000008L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.totalTimeText
                        viewModelTotalTimeText = viewModel.getTotalTimeText();
                    }
                    updateRegistration(3, viewModelTotalTimeText);


                    if (viewModelTotalTimeText != null) {
                        // read viewModel.totalTimeText.get()
                        viewModelTotalTimeTextGet = viewModelTotalTimeText.get();
                    }
            }
            if ((dirtyFlags & 0x1800000010L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showBottomBar
                        viewModelShowBottomBar = viewModel.getShowBottomBar();
                    }
                    updateRegistration(4, viewModelShowBottomBar);


                    if (viewModelShowBottomBar != null) {
                        // read viewModel.showBottomBar.get()
                        viewModelShowBottomBarGet = viewModelShowBottomBar.get();
                    }
            }
            if ((dirtyFlags & 0x1800000020L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.castIcon
                        viewModelCastIcon = viewModel.getCastIcon();
                    }
                    updateRegistration(5, viewModelCastIcon);


                    if (viewModelCastIcon != null) {
                        // read viewModel.castIcon.get()
                        viewModelCastIconGet = viewModelCastIcon.get();
                    }
            }
            if ((dirtyFlags & 0x1800000040L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.fullscreenAllowed
                        viewModelFullscreenAllowed = viewModel.getFullscreenAllowed();
                    }
                    updateRegistration(6, viewModelFullscreenAllowed);


                    if (viewModelFullscreenAllowed != null) {
                        // read viewModel.fullscreenAllowed.get()
                        viewModelFullscreenAllowedGet = viewModelFullscreenAllowed.get();
                    }
            }
            // Mask 0x1800000000 has no field bit: these listeners come from plain getters with
            // nothing registered behind them, so they are refreshed only for a new model or a full
            // invalidation.
            if ((dirtyFlags & 0x1800000000L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getSeekBarListener()
                    seekBarListener = viewModel.getSeekBarListener();
                    // read viewModel.getTouchListener()
                    touchListener = viewModel.getTouchListener();
                }
            }
            if ((dirtyFlags & 0x1800000080L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.clockActive
                        viewModelClockActive = viewModel.getClockActive();
                    }
                    updateRegistration(7, viewModelClockActive);


                    if (viewModelClockActive != null) {
                        // read viewModel.clockActive.get()
                        viewModelClockActiveGet = viewModelClockActive.get();
                    }
            }
            if ((dirtyFlags & 0x1800000100L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showLock
                        viewModelShowLock = viewModel.getShowLock();
                    }
                    updateRegistration(8, viewModelShowLock);


                    if (viewModelShowLock != null) {
                        // read viewModel.showLock.get()
                        viewModelShowLockGet = viewModelShowLock.get();
                    }
            }
            // The one boolean read here feeds five apply calls below, so controlsShown is read
            // once per pass however many views depend on it.
            if ((dirtyFlags & 0x1800000200L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.controlsShown
                        viewModelControlsShown = viewModel.getControlsShown();
                    }
                    updateRegistration(9, viewModelControlsShown);


                    if (viewModelControlsShown != null) {
                        // read viewModel.controlsShown.get()
                        viewModelControlsShownGet = viewModelControlsShown.get();
                    }
            }
            if ((dirtyFlags & 0x1800000400L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showNext
                        viewModelShowNext = viewModel.getShowNext();
                    }
                    updateRegistration(10, viewModelShowNext);


                    if (viewModelShowNext != null) {
                        // read viewModel.showNext.get()
                        viewModelShowNextGet = viewModelShowNext.get();
                    }
            }
            // Read apart from speedLabel (field 21) although both end on mboundView18, so either
            // can change without refreshing the other.
            if ((dirtyFlags & 0x1800000800L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.subtitleBackground
                        viewModelSubtitleBackground = viewModel.getSubtitleBackground();
                    }
                    updateRegistration(11, viewModelSubtitleBackground);


                    if (viewModelSubtitleBackground != null) {
                        // read viewModel.subtitleBackground.get()
                        viewModelSubtitleBackgroundGet = viewModelSubtitleBackground.get();
                    }
            }
            if ((dirtyFlags & 0x1800001000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.backgroundPlayBackground
                        viewModelBackgroundPlayBackground = viewModel.getBackgroundPlayBackground();
                    }
                    updateRegistration(12, viewModelBackgroundPlayBackground);


                    if (viewModelBackgroundPlayBackground != null) {
                        // read viewModel.backgroundPlayBackground.get()
                        viewModelBackgroundPlayBackgroundGet = viewModelBackgroundPlayBackground.get();
                    }
            }
            if ((dirtyFlags & 0x1800002000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showScreenshot
                        viewModelShowScreenshot = viewModel.getShowScreenshot();
                    }
                    updateRegistration(13, viewModelShowScreenshot);


                    if (viewModelShowScreenshot != null) {
                        // read viewModel.showScreenshot.get()
                        viewModelShowScreenshotGet = viewModelShowScreenshot.get();
                    }
            }
            if ((dirtyFlags & 0x1800004000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mediaTitle
                        viewModelMediaTitle = viewModel.getMediaTitle();
                    }
                    updateRegistration(14, viewModelMediaTitle);


                    if (viewModelMediaTitle != null) {
                        // read viewModel.mediaTitle.get()
                        viewModelMediaTitleGet = viewModelMediaTitle.get();
                    }
            }
            if ((dirtyFlags & 0x1800008000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.playLabel
                        viewModelPlayLabel = viewModel.getPlayLabel();
                    }
                    updateRegistration(15, viewModelPlayLabel);


                    if (viewModelPlayLabel != null) {
                        // read viewModel.playLabel.get()
                        viewModelPlayLabelGet = viewModelPlayLabel.get();
                    }
            }
            if ((dirtyFlags & 0x1800010000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showSubtitle
                        viewModelShowSubtitle = viewModel.getShowSubtitle();
                    }
                    updateRegistration(16, viewModelShowSubtitle);


                    if (viewModelShowSubtitle != null) {
                        // read viewModel.showSubtitle.get()
                        viewModelShowSubtitleGet = viewModelShowSubtitle.get();
                    }
            }
            if ((dirtyFlags & 0x1800020000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showSeekBar
                        viewModelShowSeekBar = viewModel.getShowSeekBar();
                    }
                    updateRegistration(17, viewModelShowSeekBar);


                    if (viewModelShowSeekBar != null) {
                        // read viewModel.showSeekBar.get()
                        viewModelShowSeekBarGet = viewModelShowSeekBar.get();
                    }
            }
            if ((dirtyFlags & 0x1800040000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mirrorVisible
                        viewModelMirrorVisible = viewModel.getMirrorVisible();
                    }
                    updateRegistration(18, viewModelMirrorVisible);


                    if (viewModelMirrorVisible != null) {
                        // read viewModel.mirrorVisible.get()
                        viewModelMirrorVisibleGet = viewModelMirrorVisible.get();
                    }
            }
            if ((dirtyFlags & 0x1800080000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.aspectLocked
                        viewModelAspectLocked = viewModel.getAspectLocked();
                    }
                    updateRegistration(19, viewModelAspectLocked);


                    if (viewModelAspectLocked != null) {
                        // read viewModel.aspectLocked.get()
                        viewModelAspectLockedGet = viewModelAspectLocked.get();
                    }
            }
            if ((dirtyFlags & 0x1800100000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.playIcon
                        viewModelPlayIcon = viewModel.getPlayIcon();
                    }
                    updateRegistration(20, viewModelPlayIcon);


                    if (viewModelPlayIcon != null) {
                        // read viewModel.playIcon.get()
                        viewModelPlayIconGet = viewModelPlayIcon.get();
                    }
            }
            if ((dirtyFlags & 0x1800200000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.speedLabel
                        viewModelSpeedLabel = viewModel.getSpeedLabel();
                    }
                    updateRegistration(21, viewModelSpeedLabel);


                    if (viewModelSpeedLabel != null) {
                        // read viewModel.speedLabel.get()
                        viewModelSpeedLabelGet = viewModelSpeedLabel.get();
                    }
            }
            if ((dirtyFlags & 0x1800400000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showAudioTrack
                        viewModelShowAudioTrack = viewModel.getShowAudioTrack();
                    }
                    updateRegistration(22, viewModelShowAudioTrack);


                    if (viewModelShowAudioTrack != null) {
                        // read viewModel.showAudioTrack.get()
                        viewModelShowAudioTrackGet = viewModelShowAudioTrack.get();
                    }
            }
            if ((dirtyFlags & 0x1800800000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.lockBackground
                        viewModelLockBackground = viewModel.getLockBackground();
                    }
                    updateRegistration(23, viewModelLockBackground);


                    if (viewModelLockBackground != null) {
                        // read viewModel.lockBackground.get()
                        viewModelLockBackgroundGet = viewModelLockBackground.get();
                    }
            }
            // rotateIcon and rotateBackground (field 26) both end on mboundView7 but keep separate
            // bits and separate apply blocks.
            if ((dirtyFlags & 0x1801000000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rotateIcon
                        viewModelRotateIcon = viewModel.getRotateIcon();
                    }
                    updateRegistration(24, viewModelRotateIcon);


                    if (viewModelRotateIcon != null) {
                        // read viewModel.rotateIcon.get()
                        viewModelRotateIconGet = viewModelRotateIcon.get();
                    }
            }
            if ((dirtyFlags & 0x1802000000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.fitIcon
                        viewModelFitIcon = viewModel.getFitIcon();
                    }
                    updateRegistration(25, viewModelFitIcon);


                    if (viewModelFitIcon != null) {
                        // read viewModel.fitIcon.get()
                        viewModelFitIconGet = viewModelFitIcon.get();
                    }
            }
            if ((dirtyFlags & 0x1804000000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rotateBackground
                        viewModelRotateBackground = viewModel.getRotateBackground();
                    }
                    updateRegistration(26, viewModelRotateBackground);


                    if (viewModelRotateBackground != null) {
                        // read viewModel.rotateBackground.get()
                        viewModelRotateBackgroundGet = viewModelRotateBackground.get();
                    }
            }
            if ((dirtyFlags & 0x1808000000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showPrevious
                        viewModelShowPrevious = viewModel.getShowPrevious();
                    }
                    updateRegistration(27, viewModelShowPrevious);


                    if (viewModelShowPrevious != null) {
                        // read viewModel.showPrevious.get()
                        viewModelShowPreviousGet = viewModelShowPrevious.get();
                    }
            }
            if ((dirtyFlags & 0x1810000000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.screenLocked
                        viewModelScreenLocked = viewModel.getScreenLocked();
                    }
                    updateRegistration(28, viewModelScreenLocked);


                    if (viewModelScreenLocked != null) {
                        // read viewModel.screenLocked.get()
                        viewModelScreenLockedGet = viewModelScreenLocked.get();
                    }
            }
            // The bitmap object is passed on as read; nothing here copies or recycles it.
            if ((dirtyFlags & 0x1820000000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.thumbnail
                        viewModelThumbnail = viewModel.getThumbnail();
                    }
                    updateRegistration(29, viewModelThumbnail);


                    if (viewModelThumbnail != null) {
                        // read viewModel.thumbnail.get()
                        viewModelThumbnailGet = viewModelThumbnail.get();
                    }
            }
            if ((dirtyFlags & 0x1840000000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showRotate
                        viewModelShowRotate = viewModel.getShowRotate();
                    }
                    updateRegistration(30, viewModelShowRotate);


                    if (viewModelShowRotate != null) {
                        // read viewModel.showRotate.get()
                        viewModelShowRotateGet = viewModelShowRotate.get();
                    }
            }
            if ((dirtyFlags & 0x1880000000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.clockText
                        viewModelClockText = viewModel.getClockText();
                    }
                    updateRegistration(31, viewModelClockText);


                    if (viewModelClockText != null) {
                        // read viewModel.clockText.get()
                        viewModelClockTextGet = viewModelClockText.get();
                    }
            }
            if ((dirtyFlags & 0x1900000000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showPlayPause
                        viewModelShowPlayPause = viewModel.getShowPlayPause();
                    }
                    updateRegistration(32, viewModelShowPlayPause);


                    if (viewModelShowPlayPause != null) {
                        // read viewModel.showPlayPause.get()
                        viewModelShowPlayPauseGet = viewModelShowPlayPause.get();
                    }
            }
            if ((dirtyFlags & 0x1a00000000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.currentTimeText
                        viewModelCurrentTimeText = viewModel.getCurrentTimeText();
                    }
                    updateRegistration(33, viewModelCurrentTimeText);


                    if (viewModelCurrentTimeText != null) {
                        // read viewModel.currentTimeText.get()
                        viewModelCurrentTimeTextGet = viewModelCurrentTimeText.get();
                    }
            }
            // Field 34 is the last registration; any new observable would need the next free bit
            // in the masks, a new case in onFieldChange, and a higher count in the super call.
            if ((dirtyFlags & 0x1c00000000L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.equalizerBackground
                        viewModelEqualizerBackground = viewModel.getEqualizerBackground();
                    }
                    updateRegistration(34, viewModelEqualizerBackground);


                    if (viewModelEqualizerBackground != null) {
                        // read viewModel.equalizerBackground.get()
                        viewModelEqualizerBackgroundGet = viewModelEqualizerBackground.get();
                    }
            }
        }
        // batch finished
        // Slots 3 and 4 (the base calls them currentTimeText / totalTimeText) are the top bar's
        // title and clock in custom_media_controller; the times beside the seek bar are slots 26 and 23.
        if ((dirtyFlags & 0x1800004000L) != 0) {
            TextViewBindings.bindText(this.currentTimeText, viewModelMediaTitleGet);
        }
        if ((dirtyFlags & 0x1880000000L) != 0) {
            // The clock string reaches totalTimeText when bit 0x80000000 or a model-wide bit is
            // set.
            TextViewBindings.bindText(this.totalTimeText, viewModelClockTextGet);
        }
        if ((dirtyFlags & 0x1800000080L) != 0) {
            // controlsContainer follows clockActive (field 7), not controlsShown.
            ViewBindings.bindVisibilityFlag(this.controlsContainer, viewModelClockActiveGet);
        }
        if ((dirtyFlags & 0x1800000010L) != 0) {
            // mboundView10 follows showBottomBar (field 4).
            ViewBindings.bindVisibilityFlag(this.mboundView10, viewModelShowBottomBarGet);
        }
        // Click listeners are attached only under bit 36, so the constructor's invalidateAll wires
        // them once. A later setViewModel does not reattach them because each callback reaches the
        // model through onCallbackClick at click time.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            this.mboundView11.setOnClickListener(mCallback10);
            this.mboundView14.setOnClickListener(mCallback11);
            this.mboundView16.setOnClickListener(mCallback12);
            this.mboundView19.setOnClickListener(mCallback13);
            this.mboundView34.setOnClickListener(mCallback21);
            this.mboundView37.setOnClickListener(mCallback22);
            this.mboundView40.setOnClickListener(mCallback23);
            this.mboundView41.setOnClickListener(mCallback24);
            this.mboundView6.setOnClickListener(mCallback8);
            this.mboundView9.setOnClickListener(mCallback9);
            // nextButton gets id 13 (toggleScaleMode), previousButton id 11
            // (onBackgroundPlayClicked) and shuffleButton id 12 (toggleAudioEqualizer).
            this.nextButton.setOnClickListener(mCallback20);
            this.previousButton.setOnClickListener(mCallback18);
            this.shuffleButton.setOnClickListener(mCallback19);
            // playPauseButton gets id 8 (togglePlayPause), fullscreenButton id 10
            // (toggleAspectLock), closeButton id 9 (skipBackTenSeconds) and extraButton id 7
            // (toggleRotation).
            this.playPauseButton.setOnClickListener(mCallback15);
            this.fullscreenButton.setOnClickListener(mCallback17);
            this.closeButton.setOnClickListener(mCallback16);
            this.extraButton.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x1800000400L) != 0) {
            ViewBindings.bindVisibilityFlag(this.mboundView11, viewModelShowNextGet);
        }
        if ((dirtyFlags & 0x1800001000L) != 0) {
            // Without a model the resource id passed is 0.
            ViewBindings.bindBackgroundResource(this.mboundView12, viewModelBackgroundPlayBackgroundGet);
        }
        if ((dirtyFlags & 0x1800002000L) != 0) {
            ViewBindings.bindVisibilityFlag(this.mboundView13, viewModelShowScreenshotGet);
        }
        if ((dirtyFlags & 0x1808000000L) != 0) {
            ViewBindings.bindVisibilityFlag(this.mboundView15, viewModelShowPreviousGet);
        }
        // A single controlsShown value sets visibility on all five views in the same pass, so they
        // always switch together.
        if ((dirtyFlags & 0x1800000200L) != 0) {
            ViewBindings.bindVisibilityFlag(this.mboundView16, viewModelControlsShownGet);
            ViewBindings.bindVisibilityFlag(this.mboundView19, viewModelControlsShownGet);
            ViewBindings.bindVisibilityFlag(this.mboundView34, viewModelControlsShownGet);
            ViewBindings.bindVisibilityFlag(this.extraControlsLayout, viewModelControlsShownGet);
            ViewBindings.bindVisibilityFlag(this.topBar, viewModelControlsShownGet);
        }
        if ((dirtyFlags & 0x1800000001L) != 0) {
            ViewBindings.bindVisibilityFlag(this.mboundView17, viewModelShowTitleGet);
        }
        // The background and the text of mboundView18 have separate blocks, so a speedLabel change
        // rewrites only the text.
        if ((dirtyFlags & 0x1800000800L) != 0) {
            ViewBindings.bindBackgroundResource(this.mboundView18, viewModelSubtitleBackgroundGet);
        }
        if ((dirtyFlags & 0x1800200000L) != 0) {
            TextViewBindings.bindText(this.mboundView18, viewModelSpeedLabelGet);
        }
        if ((dirtyFlags & 0x1800010000L) != 0) {
            ViewBindings.bindVisibilityFlag(this.mboundView20, viewModelShowSubtitleGet);
        }
        if ((dirtyFlags & 0x1800020000L) != 0) {
            ViewBindings.bindVisibilityFlag(this.mboundView35, viewModelShowSeekBarGet);
        }
        // Mask 0x1c00000000 is bit 34 (0x400000000) plus the two model-wide bits.
        if ((dirtyFlags & 0x1c00000000L) != 0) {
            ViewBindings.bindBackgroundResource(this.mboundView36, viewModelEqualizerBackgroundGet);
        }
        if ((dirtyFlags & 0x1800040000L) != 0) {
            ViewBindings.bindVisibilityFlag(this.mboundView37, viewModelMirrorVisibleGet);
        }
        if ((dirtyFlags & 0x1900000000L) != 0) {
            ViewBindings.bindVisibilityFlag(this.mboundView38, viewModelShowPlayPauseGet);
        }
        if ((dirtyFlags & 0x1800000020L) != 0) {
            ImageButtonBindings.bindImageResource(this.mboundView39, viewModelCastIconGet);
        }
        if ((dirtyFlags & 0x1840000000L) != 0) {
            ViewBindings.bindVisibilityFlag(this.mboundView40, viewModelShowRotateGet);
        }
        if ((dirtyFlags & 0x1800080000L) != 0) {
            ViewBindings.bindVisibilityFlag(this.mboundView41, viewModelAspectLockedGet);
        }
        // The background is applied before the image when both are dirty; each still runs only
        // under its own bit or a model-wide bit.
        if ((dirtyFlags & 0x1804000000L) != 0) {
            ViewBindings.bindBackgroundResource(this.mboundView7, viewModelRotateBackgroundGet);
        }
        if ((dirtyFlags & 0x1801000000L) != 0) {
            ImageButtonBindings.bindImageResource(this.mboundView7, viewModelRotateIconGet);
        }
        if ((dirtyFlags & 0x1800000100L) != 0) {
            ViewBindings.bindVisibilityFlag(this.mboundView8, viewModelShowLockGet);
        }
        if ((dirtyFlags & 0x1800000040L) != 0) {
            ViewBindings.bindVisibilityFlag(this.mboundView9, viewModelFullscreenAllowedGet);
        }
        // nextButton's image follows fitIcon (field 25).
        if ((dirtyFlags & 0x1802000000L) != 0) {
            ImageButtonBindings.bindImageResource(this.nextButton, viewModelFitIconGet);
        }
        // With no model, both binders receive null listeners.
        if ((dirtyFlags & 0x1800000000L) != 0) {
            ViewBindings.bindOnTouchListener(this.gestureView, touchListener);
            SeekBarBindings.bindSeekBarChangeListener(this.seekBar, seekBarListener);
        }
        // shuffleButton's visibility follows screenLocked (field 28).
        if ((dirtyFlags & 0x1810000000L) != 0) {
            ViewBindings.bindVisibilityFlag(this.shuffleButton, viewModelScreenLockedGet);
        }
        if ((dirtyFlags & 0x1800100000L) != 0) {
            ImageButtonBindings.bindImageResource(this.playPauseButton, viewModelPlayIconGet);
        }
        // The tag set here follows the setTag(null) from the constructor, so playPauseButton's tag
        // is null until the first pass runs.
        if ((dirtyFlags & 0x1800008000L) != 0) {
            ImageButtonBindings.bindTag(this.playPauseButton, viewModelPlayLabelGet);
        }
        // fullscreenButton's visibility follows showAudioTrack (field 22).
        if ((dirtyFlags & 0x1800400000L) != 0) {
            ViewBindings.bindVisibilityFlag(this.fullscreenButton, viewModelShowAudioTrackGet);
        }
        if ((dirtyFlags & 0x1800000008L) != 0) {
            // durationText shows the totalTimeText observable (field 3).
            TextViewBindings.bindText(this.durationText, viewModelTotalTimeTextGet);
        }
        if ((dirtyFlags & 0x1a00000000L) != 0) {
            // titleText shows the currentTimeText observable (field 33).
            TextViewBindings.bindText(this.titleText, viewModelCurrentTimeTextGet);
        }
        if ((dirtyFlags & 0x1820000000L) != 0) {
            // thumbnailImage receives the thumbnail bitmap (field 29), null without a model.
            ViewBindings.bindBitmap(this.thumbnailImage, viewModelThumbnailGet);
        }
        if ((dirtyFlags & 0x1800000004L) != 0) {
            // Only the progress value is pushed here; the seek bar's range is not set in this
            // class.
            SeekBarBindings.bindProgress(this.seekBar, viewModelProgressGet);
        }
        if ((dirtyFlags & 0x1800000002L) != 0) {
            ImageButtonBindings.bindImageResource(this.repeatButton, viewModelRepeatIconGet);
        }
        if ((dirtyFlags & 0x1800800000L) != 0) {
            // extraButton's background follows lockBackground (field 23).
            ViewBindings.bindBackgroundResource(this.extraButton, viewModelLockBackgroundGet);
        }
    }
    // callback impls
    @Override
    public final void onCallbackClick(int _internalCallbackNum, View callbackArg_0) {
        // Each id comes from the OnClickCallback built with it in the constructor. The model is
        // copied to a local so the null check and the call act on the same object. A click with no
        // model set does nothing, and an id outside 1 to 17 falls through with no effect.
        switch(_internalCallbackNum) {
            // Id 17 comes from mCallback24 on mboundView41.
            case 17: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackClicked();
                }
                break;
            }
            // Id 6 comes from mCallback13 on mboundView19.
            case 6: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.lockScreen();
                }
                break;
            }
            // Id 10 comes from mCallback17 on fullscreenButton.
            case 10: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleAspectLock();
                }
                break;
            }
            // Id 14 comes from mCallback21 on mboundView34.
            case 14: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.playPrevious();
                }
                break;
            }
            // Id 2 comes from mCallback9 on mboundView9.
            case 2: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openFloatingPlayer();
                }
                break;
            }
            // Id 4 comes from mCallback11 on mboundView14.
            case 4: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.playNext();
                }
                break;
            }
            // Id 1 comes from mCallback8 on mboundView6.
            case 1: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openSubtitles();
                }
                break;
            }
            // Id 13 comes from mCallback20 on nextButton; case 15 calls the same method, so
            // nextButton and mboundView37 act alike.
            case 13: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleScaleMode();
                }
                break;
            }
            // Id 5 comes from mCallback12 on mboundView16.
            case 5: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.showPlaylist();
                }
                break;
            }
            // Id 3 comes from mCallback10 on mboundView11.
            case 3: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.forwardTenSeconds();
                }
                break;
            }
            // Id 8 comes from mCallback15 on playPauseButton.
            case 8: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.togglePlayPause();
                }
                break;
            }
            // Id 12 comes from mCallback19 on shuffleButton.
            case 12: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleAudioEqualizer();
                }
                break;
            }
            // Id 16 comes from mCallback23 on mboundView40.
            case 16: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.screenshot();
                }
                break;
            }
            // Id 9 comes from mCallback16 on closeButton.
            case 9: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.skipBackTenSeconds();
                }
                break;
            }
            // Id 15 comes from mCallback22 on mboundView37.
            case 15: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleScaleMode();
                }
                break;
            }
            // Id 11 comes from mCallback18 on previousButton.
            case 11: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackgroundPlayClicked();
                }
                break;
            }
            // Id 7 comes from mCallback14 on extraButton.
            case 7: {
                // localize variables for thread safety
                VideoControlViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleRotation();
                }
                break;
            }
        }
    }
}
