/*
 * Concrete binding for the player activity that keeps its views in step with a PlayerViewModel
 * through seventeen dirty bits. Bits 0x1 to 0x4000 belong to fifteen observables read from the
 * model, one per listener slot 0 to 14; 0x8000 marks a new model and 0x10000 a full invalidation.
 * Observable changes and setViewModel set bits and request a rebind, then executeBindings
 * snapshots and clears the bits, re-reads and re-registers each dirty observable, and pushes the
 * values into views through the shared binding helpers. Every group mask also holds 0x18000, so a
 * new model or invalidateAll refreshes all views.
 */
package com.example.common_player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.common_player.BR;

public class CommonPlayerActivityBindingImpl extends CommonPlayerActivityBinding {

    /**
     * No included sub-layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views looked up by id get fixed slots 12 to 18; the lower slots hold views found by
        // their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.example.common_player.ViewIds.player_view, 12);
        sViewsWithIds.put(com.example.common_player.ViewIds.play_video_controller, 13);
        sViewsWithIds.put(com.example.common_player.ViewIds.adViewContainer, 14);
        sViewsWithIds.put(com.example.common_player.ViewIds.cancelAd, 15);
        sViewsWithIds.put(com.example.common_player.ViewIds.adViewContainerFrame, 16);
        sViewsWithIds.put(com.example.common_player.ViewIds.dragView, 17);
        // dragView and dragview are two different ids, held in slots 17 and 18.
        sViewsWithIds.put(com.example.common_player.ViewIds.dragview, 18);
    }
    // views
    @NonNull
    private final android.widget.TextView titleText2;
    /**
     * subtitleText, like titleText2, receives bound text but has no id, so it stays private and no
     * public field exposes it.
     */
    @NonNull
    private final android.widget.TextView subtitleText;

    public CommonPlayerActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: 0 to 11 for views found by tag and 12 to 18 for views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private CommonPlayerActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 reserves listener slots 0 to 14 for updateRegistration. The slot number decides which
        // view each field gets: slot 0, the layout root, becomes slidingPanel, rootLayout takes
        // slot 14 (ViewIds.adViewContainer) and dragHandleLayout slot 17 (ViewIds.dragView).
        super(bindingComponent, root, 15
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.view.View) bindings[18]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[2]
            , (com.example.common_player.controller.CustomController) bindings[13]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[0]
            , (com.velvodor.fenster.view.SubtitleViewIJK) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Clears the binding tags on the views found by tag, slots 0 to 11, once mapping is done;
        // the id-mapped views in slots 12 to 18 were not found by tag and are left as they are.
        this.dragViewLayout.setTag(null);
        this.controllerLayout.setTag(null);
        this.adViewContainerLayout.setTag(null);
        this.playerContainerFrame.setTag(null);
        this.titleText2 = (android.widget.TextView) bindings[7];
        this.titleText2.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[9];
        this.subtitleText.setTag(null);
        this.playVideoRecyclerView.setTag(null);
        this.thumbnailImage.setTag(null);
        this.slidingPanel.setTag(null);
        this.subtitleView.setTag(null);
        this.titleText.setTag(null);
        this.toolbar.setTag(null);
        // Links the root view to this binding so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        // Sets the full-invalidation bit, so the first pass runs every group and gives each view a
        // value even before any model is set; with no model those values are 0, false or null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10000 is in every group mask, so it stands in for any
                // bits it overwrites. For example, pending 0x2 becomes 0x10000, and the title
                // group still runs along with all others.
                mDirtyFlags = 0x10000L;
        }
        // Schedules executePendingBindings instead of running it now, so several changes before
        // the next pass share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until executeBindings clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable in this layout; any other id returns false, telling the
        // caller the variable is not declared.
        if (BR.viewModel == variableId) {
            setViewModel((com.example.common_player.viewmodel.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.common_player.viewmodel.PlayerViewModel ViewModel) {
        // Stored before the bit is set so the next pass reads the new model; null is accepted, and
        // then every group unregisters its observable and hands 0, false or null to its views.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8000 is in all fifteen group masks, so a new model re-reads and re-registers every
            // observable: 0x8000 & 0x18001, 0x8000 & 0x1c000 and the rest are all nonzero.
            mDirtyFlags |= 0x8000L;
        }
        // Tells property-change callbacks registered on this binding that BR.viewModel changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, so each case's
        // cast matches what that slot holds; slots 6, 11, 13 and 14 all hold the same
        // getListVisible observable.
        switch (localFieldId) {
            case 0 :
                return onPositionChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onSubtitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onTouchCallbackChanged((androidx.databinding.ObservableField<androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback>) object, fieldId);
            case 4 :
                return onLayoutManagerChanged((androidx.databinding.ObservableField<androidx.recyclerview.widget.RecyclerView.LayoutManager>) object, fieldId);
            case 5 :
                return onPanelStateChanged((androidx.databinding.ObservableField<com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState>) object, fieldId);
            case 6 :
                return onFullscreenChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onBitmapChanged((androidx.databinding.ObservableField<android.graphics.Bitmap>) object, fieldId);
            case 8 :
                return onDurationChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onAnimationChanged((androidx.databinding.ObservableField<android.view.animation.Animation>) object, fieldId);
            case 10 :
                return onLoadingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onPlayingChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onPlayerChanged((androidx.databinding.ObservableField<com.velvodor.fenster.exoplayer.VideoFileAdapter>) object, fieldId);
            case 13 :
                return onControlsVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onAdContainerVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is requested.
        return false;
    }
    /**
     * Every handler below follows one rule: an observable reports set() with fieldId BR._all,
     * which ORs in 1 << slot (here slot 0, bit 0x1) and returns true so ViewDataBinding requests a
     * rebind; any other fieldId returns false and leaves the flags alone.
     */
    private boolean onPositionChanged(androidx.databinding.ObservableInt ViewModelPosition, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSubtitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTouchCallbackChanged(androidx.databinding.ObservableField<androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback> ViewModelTouchCallback, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onLayoutManagerChanged(androidx.databinding.ObservableField<androidx.recyclerview.widget.RecyclerView.LayoutManager> ViewModelLayoutManager, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onPanelStateChanged(androidx.databinding.ObservableField<com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState> ViewModelPanelState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6's bit 0x40. Because slots 6, 11, 13 and 14 watch one observable, a single change to
     * it also runs the 0x800, 0x2000 and 0x4000 handlers, leaving 0x6840 in the flags.
     */
    private boolean onFullscreenChanged(androidx.databinding.ObservableBoolean ViewModelFullscreen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onBitmapChanged(androidx.databinding.ObservableField<android.graphics.Bitmap> ViewModelBitmap, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 is 1 << 10 for slot 10; the handlers are not listed in slot order, but each bit
     * still follows its slot.
     */
    private boolean onLoadingChanged(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onDurationChanged(androidx.databinding.ObservableInt ViewModelDuration, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onAnimationChanged(androidx.databinding.ObservableField<android.view.animation.Animation> ViewModelAnimation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlayingChanged(androidx.databinding.ObservableBoolean ViewModelPlaying, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlayerChanged(androidx.databinding.ObservableField<com.velvodor.fenster.exoplayer.VideoFileAdapter> ViewModelPlayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onControlsVisibleChanged(androidx.databinding.ObservableBoolean ViewModelControlsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onAdContainerVisibleChanged(androidx.databinding.ObservableBoolean ViewModelAdContainerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that lands while views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts at 0, false or null; a dirty group keeps that default when the model
        // or its observable is null, and that default is what its views then receive.
        int viewModelPositionGet = 0;
        java.lang.String viewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableInt viewModelPosition = null;
        // Read once, so the whole pass uses one model even if setViewModel runs meanwhile.
        com.example.common_player.viewmodel.PlayerViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback> viewModelTouchCallback = null;
        androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback viewModelTouchCallbackGet = null;
        java.lang.String viewModelSubtitleGet = null;
        androidx.recyclerview.widget.RecyclerView.LayoutManager viewModelLayoutManagerGet = null;
        com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState viewModelPanelStateGet = null;
        android.graphics.Bitmap viewModelBitmapGet = null;
        int viewModelDurationGet = 0;
        android.view.animation.Animation viewModelAnimationGet = null;
        boolean viewModelFullscreenGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGet = false;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        androidx.databinding.ObservableField<android.view.animation.Animation> viewModelAnimation = null;
        androidx.databinding.ObservableField<android.graphics.Bitmap> viewModelBitmap = null;
        androidx.databinding.ObservableField<com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState> viewModelPanelState = null;
        androidx.databinding.ObservableBoolean viewModelFullscreen = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        androidx.databinding.ObservableField<androidx.recyclerview.widget.RecyclerView.LayoutManager> viewModelLayoutManager = null;
        androidx.databinding.ObservableField<com.velvodor.fenster.exoplayer.VideoFileAdapter> viewModelPlayer = null;
        boolean viewModelControlsVisibleGet = false;
        androidx.databinding.ObservableBoolean viewModelControlsVisible = null;
        boolean viewModelPlayingGet = false;
        androidx.databinding.ObservableBoolean viewModelPlaying = null;
        boolean viewModelAdContainerVisibleGet = false;
        androidx.databinding.ObservableBoolean viewModelAdContainerVisible = null;
        com.velvodor.fenster.exoplayer.VideoFileAdapter viewModelPlayerGet = null;
        androidx.databinding.ObservableInt viewModelDuration = null;

        // 0x1ffff covers all seventeen bits; each group inside tests its own bit together with
        // 0x18000, the new-model and full-invalidation bits.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // Worked example: when only the position observable changed, dirtyFlags is 0x1; 0x1 &
            // 0x18001 is nonzero here while every other group tests zero, so only
            // adViewContainerLayout is rebound.
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.position
                        viewModelPosition = viewModel.getCurrentPosition();
                    }
                    // Points slot 0's listener at the current observable, dropping the one on any
                    // previous object; null just removes it, so a replaced or cleared model stops
                    // reporting changes.
                    updateRegistration(0, viewModelPosition);


                    if (viewModelPosition != null) {
                        // read viewModel.position.get()
                        viewModelPositionGet = viewModelPosition.get();
                    }
            }
            // Slot 1 watches getTitleState; its String becomes titleText2's text.
            if ((dirtyFlags & 0x18002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitleState();
                    }
                    updateRegistration(1, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
            // Slot 2 watches getScreenshotPath; its String becomes subtitleText's text.
            if ((dirtyFlags & 0x18004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitle
                        viewModelSubtitle = viewModel.getScreenshotPath();
                    }
                    updateRegistration(2, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.get()
                        viewModelSubtitleGet = viewModelSubtitle.get();
                    }
            }
            // Slot 3's callback goes to RecyclerViewBindings.bindItemTouchHelper for
            // playVideoRecyclerView, null included.
            if ((dirtyFlags & 0x18008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.touchCallback
                        viewModelTouchCallback = viewModel.getTouchCallbackState();
                    }
                    updateRegistration(3, viewModelTouchCallback);


                    if (viewModelTouchCallback != null) {
                        // read viewModel.touchCallback.get()
                        viewModelTouchCallbackGet = viewModelTouchCallback.get();
                    }
            }
            if ((dirtyFlags & 0x18010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.layoutManager
                        viewModelLayoutManager = viewModel.getLayoutManagerState();
                    }
                    updateRegistration(4, viewModelLayoutManager);


                    if (viewModelLayoutManager != null) {
                        // read viewModel.layoutManager.get()
                        viewModelLayoutManagerGet = viewModelLayoutManager.get();
                    }
            }
            // Slot 5's PanelState is handed to SlidingPanelBindings.bindPanelState for
            // slidingPanel.
            if ((dirtyFlags & 0x18020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.panelState
                        viewModelPanelState = viewModel.getPanelState();
                    }
                    updateRegistration(5, viewModelPanelState);


                    if (viewModelPanelState != null) {
                        // read viewModel.panelState.get()
                        viewModelPanelStateGet = viewModelPanelState.get();
                    }
            }
            // Slot 6 registers getListVisible, and slots 11, 13 and 14 below register the same
            // object, so all four groups read the same boolean in one pass.
            if ((dirtyFlags & 0x18040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.fullscreen
                        viewModelFullscreen = viewModel.getListVisible();
                    }
                    updateRegistration(6, viewModelFullscreen);


                    if (viewModelFullscreen != null) {
                        // read viewModel.fullscreen.get()
                        viewModelFullscreenGet = viewModelFullscreen.get();
                    }
            }
            // Slot 7's Bitmap goes to ViewBindings.bindBitmap for thumbnailImage.
            if ((dirtyFlags & 0x18080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bitmap
                        viewModelBitmap = viewModel.getThumbnail();
                    }
                    updateRegistration(7, viewModelBitmap);


                    if (viewModelBitmap != null) {
                        // read viewModel.bitmap.get()
                        viewModelBitmapGet = viewModelBitmap.get();
                    }
            }
            // The adapter group (slot 12, bit 0x1000) sits before the slot 8 group; read order
            // does not matter, as each group only fills its own locals.
            if ((dirtyFlags & 0x19000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.player
                        viewModelPlayer = viewModel.getAdapterState();
                    }
                    updateRegistration(12, viewModelPlayer);


                    if (viewModelPlayer != null) {
                        // read viewModel.player.get()
                        viewModelPlayerGet = viewModelPlayer.get();
                    }
            }
            // Slot 8 reads getScrollIndex; its int is later used for the toolbar's visibility.
            if ((dirtyFlags & 0x18100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.duration
                        viewModelDuration = viewModel.getScrollIndex();
                    }
                    updateRegistration(8, viewModelDuration);


                    if (viewModelDuration != null) {
                        // read viewModel.duration.get()
                        viewModelDurationGet = viewModelDuration.get();
                    }
            }
            // Slot 9's Animation goes to ViewBindings.bindAnimation for thumbnailImage.
            if ((dirtyFlags & 0x18200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.animation
                        viewModelAnimation = viewModel.getAnimationState();
                    }
                    updateRegistration(9, viewModelAnimation);


                    if (viewModelAnimation != null) {
                        // read viewModel.animation.get()
                        viewModelAnimationGet = viewModelAnimation.get();
                    }
            }
            // Slot 10 reads getShowSaved; its boolean controls thumbnailImage's visibility flag.
            if ((dirtyFlags & 0x18400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getShowSaved();
                    }
                    updateRegistration(10, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGet = viewModelLoading.get();
                    }
            }
            if ((dirtyFlags & 0x18800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playing
                        viewModelPlaying = viewModel.getListVisible();
                    }
                    updateRegistration(11, viewModelPlaying);


                    if (viewModelPlaying != null) {
                        // read viewModel.playing.get()
                        viewModelPlayingGet = viewModelPlaying.get();
                    }
            }
            if ((dirtyFlags & 0x1a000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.controlsVisible
                        viewModelControlsVisible = viewModel.getListVisible();
                    }
                    updateRegistration(13, viewModelControlsVisible);


                    if (viewModelControlsVisible != null) {
                        // read viewModel.controlsVisible.get()
                        viewModelControlsVisibleGet = viewModelControlsVisible.get();
                    }
            }
            // Slot 14 also holds getListVisible; its value sets dragViewLayout's visibility flag.
            if ((dirtyFlags & 0x1c000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adContainerVisible
                        viewModelAdContainerVisible = viewModel.getListVisible();
                    }
                    updateRegistration(14, viewModelAdContainerVisible);


                    if (viewModelAdContainerVisible != null) {
                        // read viewModel.adContainerVisible.get()
                        viewModelAdContainerVisibleGet = viewModelAdContainerVisible.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1c000L) != 0) {

            // Views are written only after every dirty value is read; each guard repeats its
            // group's mask, so a view changes only when its source, the model or the whole binding
            // was marked dirty.
            com.example.base.binding.ViewBindings.bindVisibilityFlag(this.dragViewLayout, viewModelAdContainerVisibleGet);
        }
        if ((dirtyFlags & 0x18800L) != 0) {

            // controllerLayout here and playerContainerFrame below both follow getListVisible,
            // through slots 11 and 13.
            com.example.base.binding.ViewBindings.bindVisibilityFlag(this.controllerLayout, viewModelPlayingGet);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            // Passes the raw position int, 0 with no model, to ViewBindings.bindVisibility.
            com.example.base.binding.ViewBindings.bindVisibility(this.adViewContainerLayout, viewModelPositionGet);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {

            com.example.base.binding.ViewBindings.bindVisibilityFlag(this.playerContainerFrame, viewModelControlsVisibleGet);
        }
        if ((dirtyFlags & 0x18002L) != 0) {

            // A null title is passed to bindText as is.
            com.example.base.binding.TextViewBindings.bindText(this.titleText2, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x18004L) != 0) {

            com.example.base.binding.TextViewBindings.bindText(this.subtitleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x19000L) != 0) {

            // Installs the VideoFileAdapter from slot 12 as the list adapter; null removes the
            // current adapter.
            this.playVideoRecyclerView.setAdapter(viewModelPlayerGet);
        }
        if ((dirtyFlags & 0x18008L) != 0) {

            com.example.base.binding.RecyclerViewBindings.bindItemTouchHelper(this.playVideoRecyclerView, viewModelTouchCallbackGet);
        }
        if ((dirtyFlags & 0x18010L) != 0) {

            // A null layout manager from slot 4 removes the current one from the RecyclerView.
            this.playVideoRecyclerView.setLayoutManager(viewModelLayoutManagerGet);
        }
        if ((dirtyFlags & 0x18400L) != 0) {

            // thumbnailImage takes three values from slots 10, 7 and 9: visibility, bitmap, then
            // animation, applied in that order when several are dirty together.
            com.example.base.binding.ViewBindings.bindVisibilityFlag(this.thumbnailImage, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGet);
        }
        if ((dirtyFlags & 0x18080L) != 0) {

            com.example.base.binding.ViewBindings.bindBitmap(this.thumbnailImage, viewModelBitmapGet);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            com.example.base.binding.ViewBindings.bindAnimation(this.thumbnailImage, viewModelAnimationGet);
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            com.example.base.binding.SlidingPanelBindings.bindPanelState(this.slidingPanel, viewModelPanelStateGet);
        }
        if ((dirtyFlags & 0x18040L) != 0) {

            // Both views take the same value, so subtitleView and titleText always show or hide
            // together.
            com.example.base.binding.ViewBindings.bindVisibilityFlag(this.subtitleView, viewModelFullscreenGet);
            com.example.base.binding.ViewBindings.bindVisibilityFlag(this.titleText, viewModelFullscreenGet);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            // Toolbar visibility follows the int from getScrollIndex, 0 when there is no model.
            com.example.base.binding.ViewBindings.bindVisibility(this.toolbar, viewModelDurationGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
