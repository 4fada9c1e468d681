/*
 * Connects an EqualizerViewModel to the equalizer layout's seek bars, switch, container,
 * background view and tag RecyclerView through the Android data binding library. The constructor
 * collects the views with mapBindings, clears their tags and calls invalidateAll, which schedules
 * a first full pass. After that, setViewModel and change events from the view model's 15
 * observable fields each set one bit in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits, rereads only the values whose bit, or the viewModel or
 * full-invalidation bit, is set, re-registers those observables and pushes the values into the
 * views. mDirtyFlags is the state shared by notifying code and the binding pass, and every read
 * and write of it after construction is inside synchronized(this).
 */
package com.example.common_player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.common_player.BR;
import com.example.common_player.ViewIds;

/**
 * Relies on EqualizerBinding for the view fields and mViewModel it reads and writes; this class
 * adds the root layout, the flag bookkeeping and the binding pass.
 */
public class EqualizerBindingImpl extends EqualizerBinding {

    /**
     * Null tells mapBindings there are no included layouts to resolve.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Gives views that are found by id, rather than by binding tag, fixed slots 12 to 17 in the
     * bindings array. Every slot number here must stay below the array size of 18 passed to
     * mapBindings. Each slot must also match the cast applied to it in the private constructor;
     * for example, slot 17 is read as a Spinner.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(ViewIds.tv_sheekbar60Hz, 12);
        viewIdMap.put(ViewIds.tv_sheekbar230Hz, 13);
        viewIdMap.put(ViewIds.tv_sheekbar910Hz, 14);
        viewIdMap.put(ViewIds.tv_sheekbar3600Hz, 15);
        viewIdMap.put(ViewIds.tv_sheekbar14000Hz, 16);
        viewIdMap.put(ViewIds.spinner1, 17);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * mapBindings walks the inflated tree once and returns an 18-slot array. Slots 0 to 11 hold
     * the views whose tags the private constructor clears, and slots 12 to 17 hold the views
     * listed in viewIdMap.
     */
    public EqualizerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts, viewIdMap));
    }
    /**
     * 15 is the number of observable slots, matching cases 0 to 14 in onFieldChange and the
     * updateRegistration calls in executeBindings. The casts decide which array slot becomes which
     * parameter of EqualizerBinding's constructor, so reordering them changes which field holds
     * which view.
     */
    private EqualizerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 15

                , (android.widget.SeekBar) bindings[4]

                , (androidx.appcompat.widget.SwitchCompat) bindings[2]

                , (android.widget.FrameLayout) bindings[11]

                , (androidx.recyclerview.widget.RecyclerView) bindings[3]

                , (android.widget.SeekBar) bindings[9]

                , (android.widget.SeekBar) bindings[6]

                , (android.widget.SeekBar) bindings[8]

                , (android.widget.SeekBar) bindings[5]

                , (android.widget.SeekBar) bindings[7]

                , (android.widget.Spinner) bindings[17]

                , (android.widget.RelativeLayout) bindings[1]

                , (android.widget.TextView) bindings[16]

                , (android.widget.TextView) bindings[13]

                , (android.widget.TextView) bindings[15]

                , (android.widget.TextView) bindings[12]

                , (android.widget.TextView) bindings[14]

                , (android.widget.SeekBar) bindings[10]

                );
        // Clears the tags that mapBindings used to find the slot 0 to 11 views; the views in slots
        // 12 to 17, found by id, keep whatever tags they have.
        this.band6SeekBar.setTag(null);
        this.bandsVisibleSwitch.setTag(null);
        this.equalizerContainer.setTag(null);
        // Slot 0 is the layout's outer RelativeLayout, which only this class keeps.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tagRecyclerView.setTag(null);
        this.band5SeekBar.setTag(null);
        this.band2SeekBar.setTag(null);
        this.band4SeekBar.setTag(null);
        this.band1SeekBar.setTag(null);
        this.band3SeekBar.setTag(null);
        this.bandsBackground.setTag(null);
        this.band7SeekBar.setTag(null);
        // setRootTag attaches this binding to the root view so the library can find it again from
        // that view.
        setRootTag(root);
        // Schedules the first full pass; until executeBindings runs, the views show only what the
        // inflated layout gave them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags with bit 16 alone instead of OR-ing it in. Every read and apply
        // mask in executeBindings contains bit 16, so any bit dropped here is covered by the full
        // pass anyway.
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a change or invalidation has been recorded that
            // executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id stores nothing and returns false, so the
        // caller learns this layout has no such variable. The cast throws ClassCastException for
        // an object that is not an EqualizerViewModel, while null passes through.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.example.common_player.viewmodel.EqualizerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.example.common_player.viewmodel.EqualizerViewModel ViewModel) {
        // The view model is written before bit 15 is raised, so a binding pass that sees the bit
        // also sees the new object. Bit 15 is in every read mask, so the next pass refetches all
        // observables and listeners from the new model and re-registers all 15 slots. With null,
        // every read is skipped and the views receive 0, false and null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Tells observers of this binding that its viewModel property changed; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration, so case N must cast to the
        // same observable type that was registered in slot N, or a ClassCastException follows. An
        // unknown slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeField0((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeField1((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeField2((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeField3((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeField4((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeField5((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeField6((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeField7((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeField8((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeField9((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeField10((androidx.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onChangeField11((androidx.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onChangeField12((androidx.databinding.ObservableField<com.ixrovel.themelibrary.adapter.MultipleTagItemAdapter>) object, fieldId);
            case 13 :
                return onChangeField13((androidx.databinding.ObservableInt) object, fieldId);
            case 14 :
                return onChangeField14((androidx.databinding.ObservableField<androidx.recyclerview.widget.RecyclerView.LayoutManager>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableInt.set sends a BR._all notification only when the value actually changes, so
     * setting balanceLevel to its current value never reaches here. A real change sets bit 0, and
     * returning true makes the base class schedule a rebind. Any other field id is ignored.
     */
    private boolean onChangeField0(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 (0x2) for selectedItem, by the same rule as slot 0.
     */
    private boolean onChangeField1(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 (0x4) for bassLevel.
     */
    private boolean onChangeField2(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 (0x8) for virtualizerLevel.
     */
    private boolean onChangeField3(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 (0x10) for presetPosition.
     */
    private boolean onChangeField4(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 (0x20) for reverbPosition.
     */
    private boolean onChangeField5(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 (0x40) for bandCount.
     */
    private boolean onChangeField6(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 (0x80) for bandsVisible; ObservableBoolean likewise notifies only when the value
     * flips.
     */
    private boolean onChangeField7(androidx.databinding.ObservableBoolean Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 (0x100) for equalizerEnabled.
     */
    private boolean onChangeField8(androidx.databinding.ObservableBoolean Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 (0x200) for presetLevel.
     */
    private boolean onChangeField9(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 (0x400) for loudnessLevel.
     */
    private boolean onChangeField10(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 (0x800) for bassBoostLevel.
     */
    private boolean onChangeField11(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 (0x1000) for tagAdapter. ObservableField notifies only when set is given a different
     * object reference, so swapping in a new adapter causes a rebind but changing the current
     * adapter does not.
     */
    private boolean onChangeField12(androidx.databinding.ObservableField<com.ixrovel.themelibrary.adapter.MultipleTagItemAdapter> Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 (0x2000) for selectedBand.
     */
    private boolean onChangeField13(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 14 (0x4000) for layoutManager, on the same reference rule as slot 12.
     */
    private boolean onChangeField14(androidx.databinding.ObservableField<androidx.recyclerview.widget.RecyclerView.LayoutManager> Field, int fieldId) {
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
        // Copies and zeroes the flags under the lock, so a change that arrives while the views are
        // being updated sets a new bit and triggers a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each observable gets a holder and an unboxed copy. The copies start at 0, false or null
        // and keep that value whenever the view model or the observable is null, and those
        // defaults are what the views then receive.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBalanceLevel = 0;
        com.example.common_player.viewmodel.EqualizerViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelBalanceLevel = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedItem = 0;
        androidx.databinding.ObservableInt viewModelSelectedItem = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBassLevel = 0;
        androidx.databinding.ObservableInt viewModelBassLevel = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelVirtualizerLevel = 0;
        androidx.databinding.ObservableInt viewModelVirtualizerLevel = null;
        android.widget.SeekBar.OnSeekBarChangeListener viewModelBand1Listener = null;
        android.widget.SeekBar.OnSeekBarChangeListener viewModelBand2Listener = null;
        android.widget.SeekBar.OnSeekBarChangeListener viewModelBand4Listener = null;
        android.widget.SeekBar.OnSeekBarChangeListener viewModelBand5Listener = null;
        android.widget.SeekBar.OnSeekBarChangeListener viewModelBand6Listener = null;
        android.widget.SeekBar.OnSeekBarChangeListener viewModelBand7Listener = null;
        View.OnTouchListener viewModelTouchListener = null;
        android.widget.SeekBar.OnSeekBarChangeListener viewModelBand3Listener = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelPresetPosition = 0;
        androidx.databinding.ObservableInt viewModelPresetPosition = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelReverbPosition = 0;
        androidx.databinding.ObservableInt viewModelReverbPosition = null;
        CompoundButton.OnCheckedChangeListener viewModelCheckedListener = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBandCount = 0;
        androidx.databinding.ObservableInt viewModelBandCount = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelBandsVisible = false;
        androidx.databinding.ObservableBoolean viewModelBandsVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEqualizerEnabled = false;
        androidx.databinding.ObservableBoolean viewModelEqualizerEnabled = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelPresetLevel = 0;
        androidx.databinding.ObservableInt viewModelPresetLevel = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLoudnessLevel = 0;
        androidx.databinding.ObservableInt viewModelLoudnessLevel = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelBassBoostLevel = 0;
        androidx.databinding.ObservableInt viewModelBassBoostLevel = null;
        com.ixrovel.themelibrary.adapter.MultipleTagItemAdapter viewModelTagAdapter = null;
        androidx.databinding.ObservableField<com.ixrovel.themelibrary.adapter.MultipleTagItemAdapter> viewModelTagAdapterViewModelGet = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedBand = 0;
        androidx.databinding.ObservableInt viewModelSelectedBand = null;
        androidx.recyclerview.widget.RecyclerView.LayoutManager viewModelLayoutManager = null;
        androidx.databinding.ObservableField<androidx.recyclerview.widget.RecyclerView.LayoutManager> viewModelLayoutManagerViewModelGet = null;

        // 0x1ffff covers bits 0 to 16. If none of them is set, all reads are skipped, and since
        // every apply mask below lies inside this range, nothing is applied either.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // 0x18001 is bit 0 (balanceLevel) plus bit 15 (viewModel) and bit 16 (invalidateAll).
            // For example, after only balanceLevel changes the flags are 0x1, so this block and
            // its matching apply run. A block such as 0x18004 is skipped, because 0x1 & 0x18004 is
            // 0.
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.balanceLevel
                        viewModelBalanceLevel = viewModel.getBalanceLevel();
                    }
                    // Registers slot 0 on whatever holder was just read, null included, so later
                    // changes to the current model's balanceLevel arrive at onFieldChange case 0.
                    updateRegistration(0, viewModelBalanceLevel);


                    if (viewModelBalanceLevel != null) {
                        // read viewModel.balanceLevel.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelBalanceLevel = viewModelBalanceLevel.get();
                    }
            }
            // 0x18000 holds no field bit because the listeners are plain getter results, not
            // observables. They are fetched again only when the view model is replaced or
            // everything is invalidated.
            if ((dirtyFlags & 0x18000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.band1Listener
                        viewModelBand1Listener = viewModel.getBand1Listener();
                        // read viewModel.band2Listener
                        viewModelBand2Listener = viewModel.getBand2Listener();
                        // read viewModel.band4Listener
                        viewModelBand4Listener = viewModel.getBand4Listener();
                        // read viewModel.band5Listener
                        viewModelBand5Listener = viewModel.getBand5Listener();
                        // read viewModel.band6Listener
                        viewModelBand6Listener = viewModel.getBand6Listener();
                        // read viewModel.checkedListener
                        viewModelCheckedListener = viewModel.getCheckedListener();
                        // read viewModel.band7Listener
                        viewModelBand7Listener = viewModel.getBand7Listener();
                        // read viewModel.touchListener
                        viewModelTouchListener = viewModel.getTouchListener();
                        // read viewModel.band3Listener
                        viewModelBand3Listener = viewModel.getBand3Listener();
                    }
            }
            // Bits 1, 15 and 16; selectedItem ends up in bindScrollY on tagRecyclerView.
            if ((dirtyFlags & 0x18002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedItem
                        viewModelSelectedItem = viewModel.getSelectedItem();
                    }
                    updateRegistration(1, viewModelSelectedItem);


                    if (viewModelSelectedItem != null) {
                        // read viewModel.selectedItem.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedItem = viewModelSelectedItem.get();
                    }
            }
            // Bits 2, 15 and 16; bassLevel becomes band2SeekBar's progress.
            if ((dirtyFlags & 0x18004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bassLevel
                        viewModelBassLevel = viewModel.getBassLevel();
                    }
                    updateRegistration(2, viewModelBassLevel);


                    if (viewModelBassLevel != null) {
                        // read viewModel.bassLevel.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelBassLevel = viewModelBassLevel.get();
                    }
            }
            // Bits 3, 15 and 16; virtualizerLevel becomes band1SeekBar's progress.
            if ((dirtyFlags & 0x18008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.virtualizerLevel
                        viewModelVirtualizerLevel = viewModel.getVirtualizerLevel();
                    }
                    updateRegistration(3, viewModelVirtualizerLevel);


                    if (viewModelVirtualizerLevel != null) {
                        // read viewModel.virtualizerLevel.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelVirtualizerLevel = viewModelVirtualizerLevel.get();
                    }
            }
            // Bits 4, 15 and 16; presetPosition is handed to bindBackgroundResource on
            // bandsBackground.
            if ((dirtyFlags & 0x18010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.presetPosition
                        viewModelPresetPosition = viewModel.getPresetPosition();
                    }
                    updateRegistration(4, viewModelPresetPosition);


                    if (viewModelPresetPosition != null) {
                        // read viewModel.presetPosition.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelPresetPosition = viewModelPresetPosition.get();
                    }
            }
            // Bits 5, 15 and 16; reverbPosition becomes band7SeekBar's progress.
            if ((dirtyFlags & 0x18020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.reverbPosition
                        viewModelReverbPosition = viewModel.getReverbPosition();
                    }
                    updateRegistration(5, viewModelReverbPosition);


                    if (viewModelReverbPosition != null) {
                        // read viewModel.reverbPosition.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelReverbPosition = viewModelReverbPosition.get();
                    }
            }
            // Bits 6, 15 and 16; bandCount becomes band6SeekBar's progress.
            if ((dirtyFlags & 0x18040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bandCount
                        viewModelBandCount = viewModel.getBandCount();
                    }
                    updateRegistration(6, viewModelBandCount);


                    if (viewModelBandCount != null) {
                        // read viewModel.bandCount.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelBandCount = viewModelBandCount.get();
                    }
            }
            // Bits 7, 15 and 16; bandsVisible sets the checked state of bandsVisibleSwitch.
            if ((dirtyFlags & 0x18080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bandsVisible
                        viewModelBandsVisible = viewModel.getBandsVisible();
                    }
                    updateRegistration(7, viewModelBandsVisible);


                    if (viewModelBandsVisible != null) {
                        // read viewModel.bandsVisible.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelBandsVisible = viewModelBandsVisible.get();
                    }
            }
            // Bits 8, 15 and 16; equalizerEnabled drives bindVisibilityFlag on equalizerContainer.
            if ((dirtyFlags & 0x18100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.equalizerEnabled
                        viewModelEqualizerEnabled = viewModel.getEqualizerEnabled();
                    }
                    updateRegistration(8, viewModelEqualizerEnabled);


                    if (viewModelEqualizerEnabled != null) {
                        // read viewModel.equalizerEnabled.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelEqualizerEnabled = viewModelEqualizerEnabled.get();
                    }
            }
            // Bits 9, 15 and 16; presetLevel becomes band5SeekBar's progress.
            if ((dirtyFlags & 0x18200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.presetLevel
                        viewModelPresetLevel = viewModel.getPresetLevel();
                    }
                    updateRegistration(9, viewModelPresetLevel);


                    if (viewModelPresetLevel != null) {
                        // read viewModel.presetLevel.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelPresetLevel = viewModelPresetLevel.get();
                    }
            }
            // Bits 10, 15 and 16; loudnessLevel becomes band4SeekBar's progress.
            if ((dirtyFlags & 0x18400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loudnessLevel
                        viewModelLoudnessLevel = viewModel.getLoudnessLevel();
                    }
                    updateRegistration(10, viewModelLoudnessLevel);


                    if (viewModelLoudnessLevel != null) {
                        // read viewModel.loudnessLevel.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLoudnessLevel = viewModelLoudnessLevel.get();
                    }
            }
            // Bits 11, 15 and 16; bassBoostLevel becomes band3SeekBar's progress.
            if ((dirtyFlags & 0x18800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bassBoostLevel
                        viewModelBassBoostLevel = viewModel.getBassBoostLevel();
                    }
                    updateRegistration(11, viewModelBassBoostLevel);


                    if (viewModelBassBoostLevel != null) {
                        // read viewModel.bassBoostLevel.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelBassBoostLevel = viewModelBassBoostLevel.get();
                    }
            }
            // 0x19000 is bit 12 plus bits 15 and 16. The adapter sits in an ObservableField, so
            // get() can return null even when a view model is present, and tagRecyclerView then
            // receives setAdapter(null).
            if ((dirtyFlags & 0x19000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.tagAdapter
                        viewModelTagAdapterViewModelGet = viewModel.getTagAdapter();
                    }
                    updateRegistration(12, viewModelTagAdapterViewModelGet);


                    if (viewModelTagAdapterViewModelGet != null) {
                        // read viewModel.tagAdapter.get()
                        viewModelTagAdapter = viewModelTagAdapterViewModelGet.get();
                    }
            }
            // 0x1a000 is bit 13 plus bits 15 and 16; selectedBand feeds bindSmoothScrollToPosition
            // on tagRecyclerView.
            if ((dirtyFlags & 0x1a000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedBand
                        viewModelSelectedBand = viewModel.getSelectedBand();
                    }
                    updateRegistration(13, viewModelSelectedBand);


                    if (viewModelSelectedBand != null) {
                        // read viewModel.selectedBand.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedBand = viewModelSelectedBand.get();
                    }
            }
            // 0x1c000 is bit 14 plus bits 15 and 16; a null layoutManager is passed on to
            // setLayoutManager as it is.
            if ((dirtyFlags & 0x1c000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.layoutManager
                        viewModelLayoutManagerViewModelGet = viewModel.getLayoutManager();
                    }
                    updateRegistration(14, viewModelLayoutManagerViewModelGet);


                    if (viewModelLayoutManagerViewModelGet != null) {
                        // read viewModel.layoutManager.get()
                        viewModelLayoutManager = viewModelLayoutManagerViewModelGet.get();
                    }
            }
        }
        // Wires the listeners. The seek bars for bands 1 to 5 also receive the same touch listener
        // object, read once above. With a null view model, every listener passed here is null.
        if ((dirtyFlags & 0x18000L) != 0) {

            com.example.base.binding.SeekBarBindings.bindSeekBarChangeListener(this.band6SeekBar, viewModelBand6Listener);
            com.example.base.binding.SwitchBindings.bindCheckedChangeListener(this.bandsVisibleSwitch, viewModelCheckedListener);
            com.example.base.binding.SeekBarBindings.bindSeekBarChangeListener(this.band5SeekBar, viewModelBand5Listener);
            com.example.base.binding.ViewBindings.bindOnTouchListener(this.band5SeekBar, viewModelTouchListener);
            com.example.base.binding.SeekBarBindings.bindSeekBarChangeListener(this.band2SeekBar, viewModelBand2Listener);
            com.example.base.binding.ViewBindings.bindOnTouchListener(this.band2SeekBar, viewModelTouchListener);
            com.example.base.binding.SeekBarBindings.bindSeekBarChangeListener(this.band4SeekBar, viewModelBand4Listener);
            com.example.base.binding.ViewBindings.bindOnTouchListener(this.band4SeekBar, viewModelTouchListener);
            com.example.base.binding.SeekBarBindings.bindSeekBarChangeListener(this.band1SeekBar, viewModelBand1Listener);
            com.example.base.binding.ViewBindings.bindOnTouchListener(this.band1SeekBar, viewModelTouchListener);
            com.example.base.binding.SeekBarBindings.bindSeekBarChangeListener(this.band3SeekBar, viewModelBand3Listener);
            com.example.base.binding.ViewBindings.bindOnTouchListener(this.band3SeekBar, viewModelTouchListener);
            com.example.base.binding.SeekBarBindings.bindSeekBarChangeListener(this.band7SeekBar, viewModelBand7Listener);
        }
        // Each apply block reuses the mask of the read block that produced its value, so a view is
        // touched only when that value was just reread.
        if ((dirtyFlags & 0x18040L) != 0) {

            com.example.base.binding.SeekBarBindings.bindProgress(this.band6SeekBar, androidxDatabindingViewDataBindingSafeUnboxViewModelBandCount);
        }
        if ((dirtyFlags & 0x18080L) != 0) {

            com.example.base.binding.SwitchBindings.bindChecked(this.bandsVisibleSwitch, androidxDatabindingViewDataBindingSafeUnboxViewModelBandsVisible);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            com.example.base.binding.ViewBindings.bindVisibilityFlag(this.equalizerContainer, androidxDatabindingViewDataBindingSafeUnboxViewModelEqualizerEnabled);
        }
        // Runs before setAdapter and the scroll bindings below. When several of these change in
        // one pass, the RecyclerView already has its new layout manager by the time they are
        // applied.
        if ((dirtyFlags & 0x1c000L) != 0) {

            this.tagRecyclerView.setLayoutManager(viewModelLayoutManager);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            // The position passed here is balanceLevel, read under bit 0, or 0 when the view model
            // is null.
            com.example.base.binding.RecyclerViewBindings.bindScrollToPosition(this.tagRecyclerView, androidxDatabindingViewDataBindingSafeUnboxViewModelBalanceLevel);
        }
        if ((dirtyFlags & 0x19000L) != 0) {

            this.tagRecyclerView.setAdapter(viewModelTagAdapter);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {

            com.example.base.binding.RecyclerViewBindings.bindSmoothScrollToPosition(this.tagRecyclerView, androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedBand);
        }
        if ((dirtyFlags & 0x18002L) != 0) {

            com.example.base.binding.RecyclerViewBindings.bindScrollY(this.tagRecyclerView, androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedItem);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            com.example.base.binding.SeekBarBindings.bindProgress(this.band5SeekBar, androidxDatabindingViewDataBindingSafeUnboxViewModelPresetLevel);
        }
        if ((dirtyFlags & 0x18004L) != 0) {

            com.example.base.binding.SeekBarBindings.bindProgress(this.band2SeekBar, androidxDatabindingViewDataBindingSafeUnboxViewModelBassLevel);
        }
        if ((dirtyFlags & 0x18400L) != 0) {

            com.example.base.binding.SeekBarBindings.bindProgress(this.band4SeekBar, androidxDatabindingViewDataBindingSafeUnboxViewModelLoudnessLevel);
        }
        if ((dirtyFlags & 0x18008L) != 0) {

            com.example.base.binding.SeekBarBindings.bindProgress(this.band1SeekBar, androidxDatabindingViewDataBindingSafeUnboxViewModelVirtualizerLevel);
        }
        if ((dirtyFlags & 0x18800L) != 0) {

            com.example.base.binding.SeekBarBindings.bindProgress(this.band3SeekBar, androidxDatabindingViewDataBindingSafeUnboxViewModelBassBoostLevel);
        }
        // presetPosition is passed to bindBackgroundResource unchanged, so with a null view model
        // the view receives 0.
        if ((dirtyFlags & 0x18010L) != 0) {

            com.example.base.binding.ViewBindings.bindBackgroundResource(this.bandsBackground, androidxDatabindingViewDataBindingSafeUnboxViewModelPresetPosition);
        }
        // This is the last step of a pass; the next pass works only from bits set after the
        // snapshot taken at the top.
        if ((dirtyFlags & 0x18020L) != 0) {

            com.example.base.binding.SeekBarBindings.bindProgress(this.band7SeekBar, androidxDatabindingViewDataBindingSafeUnboxViewModelReverbPosition);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.balanceLevel
        flag 1 (0x2L): viewModel.selectedItem
        flag 2 (0x4L): viewModel.bassLevel
        flag 3 (0x8L): viewModel.virtualizerLevel
        flag 4 (0x10L): viewModel.presetPosition
        flag 5 (0x20L): viewModel.reverbPosition
        flag 6 (0x40L): viewModel.bandCount
        flag 7 (0x80L): viewModel.bandsVisible
        flag 8 (0x100L): viewModel.equalizerEnabled
        flag 9 (0x200L): viewModel.presetLevel
        flag 10 (0x400L): viewModel.loudnessLevel
        flag 11 (0x800L): viewModel.bassBoostLevel
        flag 12 (0x1000L): viewModel.tagAdapter
        flag 13 (0x2000L): viewModel.selectedBand
        flag 14 (0x4000L): viewModel.layoutManager
        flag 15 (0x8000L): viewModel
        flag 16 (0x10000L): null
    flag mapping end*/
}
