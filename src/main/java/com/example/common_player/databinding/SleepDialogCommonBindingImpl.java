/*
 * Binds the sleep dialog's views to a SleepViewModel. executeBindings reads four observable fields
 * (enabled, timeValue, sleepText, checked) and registers them in local slots 0 to 3. A change to
 * any of them comes back through onFieldChange, which sets one dirty bit. Each pass then updates
 * only the views whose bits are set. Three button clicks go through OnClickCallback objects into
 * onCallbackClick, which calls the matching view model action. setViewModel and invalidateAll set
 * further bits and request a rebind, which later runs executeBindings.
 */
package com.example.common_player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class SleepDialogCommonBindingImpl extends SleepDialogCommonBinding implements com.example.common_player.binding.callback.OnClickCallback.ClickHandler {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to bindings slots 8 through 12. Slots 0 to 7 get no entry here; those are
        // the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.example.common_player.ViewIds.time, 8);
        sViewsWithIds.put(com.example.common_player.ViewIds.sleepText, 9);
        sViewsWithIds.put(com.example.common_player.ViewIds.sleep_mine, 10);
        sViewsWithIds.put(com.example.common_player.ViewIds.checkbox, 11);
        sViewsWithIds.put(com.example.common_player.ViewIds.sleep_text, 12);
    }

    /**
     * Bit layout: 0x1 enabled, 0x2 timeValue, 0x4 sleepText and 0x8 checked, each set by its
     * onChange method; 0x10 means a new view model and 0x20 a full invalidation. The initial -1
     * keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Built once in the constructor with source ids 2, 3 and 1 (mCallback5, mCallback6,
     * mCallback4). onCallbackClick switches on those ids.
     */
    @Nullable
    private final View.OnClickListener mCallback5;

    @Nullable
    private final View.OnClickListener mCallback6;

    @Nullable
    private final View.OnClickListener mCallback4;

    public SleepDialogCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: the root at 0 plus the twelve views passed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock. A change that arrives during this
        // pass then sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.example.common_player.viewmodel.SleepViewModel viewModel = this.viewModel;
        java.lang.String viewModelSleepTextGet = null;
        android.widget.SeekBar.OnSeekBarChangeListener viewModelTimeListener = null;
        int viewModelTimeValueGet = 0;
        boolean viewModelCheckedGet = false;
        boolean viewModelEnabledGet = false;
        ObservableBoolean viewModelEnabled = null;
        ObservableInt viewModelTimeValue = null;
        ObservableField<java.lang.String> viewModelSleepText = null;
        ObservableBoolean viewModelChecked = null;

        if ((dirtyFlags & 0x3fL) != 0) {


            // The seek bar listener comes from a plain getter and is never registered. It is
            // re-read only when the view model is replaced (0x10) or on full invalidation (0x20).
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeListener
                        viewModelTimeListener = viewModel.getTimeListener();
                    }
            }
            // Each observable block masks its own bit together with 0x30. A field is re-read when
            // it changes, when the view model is replaced, or on full invalidation. Example:
            // timeValue changing sets 0x2. 0x2 & 0x32 is nonzero, while 0x31, 0x34, 0x38 and 0x30
            // all give zero, so only the seek bar progress is rebound.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabled
                        viewModelEnabled = viewModel.getEnabled();
                    }
                    // Slot 0 follows whatever object is read here, including null. After the view
                    // model is replaced, its old enabled field no longer sets bit 0x1.
                    updateRegistration(0, viewModelEnabled);

                    if (viewModelEnabled != null) {
                        // Stays false when the view model or its field is null, and
                        // bindVisibilityFlag then receives false.
                        viewModelEnabledGet = viewModelEnabled.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeValue
                        viewModelTimeValue = viewModel.getTimeValue();
                    }
                    updateRegistration(1, viewModelTimeValue);

                    if (viewModelTimeValue != null) {
                        viewModelTimeValueGet = viewModelTimeValue.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sleepText
                        viewModelSleepText = viewModel.getSleepText();
                    }
                    updateRegistration(2, viewModelSleepText);

                    if (viewModelSleepText != null) {
                        viewModelSleepTextGet = viewModelSleepText.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.checked
                        viewModelChecked = viewModel.getChecked();
                    }
                    updateRegistration(3, viewModelChecked);

                    if (viewModelChecked != null) {
                        viewModelCheckedGet = viewModelChecked.get();
                    }
            }
        }
        // Listeners are set only on a full invalidation. A new view model does not need them
        // reattached, because onCallbackClick reads this.viewModel at click time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.secondaryButton.setOnClickListener(mCallback5);
            this.tertiaryButton.setOnClickListener(mCallback6);
            this.primaryButton.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.example.base.binding.ViewBindings.bindVisibilityFlag(this.checkboxContainer, viewModelEnabledGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            com.example.base.binding.TextViewBindings.bindText(this.sleepInfoText, viewModelSleepTextGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // In a pass where both apply, the progress is bound before the new seek bar listener
            // is attached.
            com.example.base.binding.SeekBarBindings.bindProgress(this.timeSeekBar, viewModelTimeValueGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            com.example.base.binding.SeekBarBindings.bindSeekBarChangeListener(this.timeSeekBar, viewModelTimeListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.example.base.binding.ViewBindings.bindVisibilityFlag(this.sleepMineText, viewModelCheckedGet);
        }
    }
    /**
     * Each OnClickCallback calls this with the id it was built with. Id 1 comes from
     * primaryButton's listener and runs tertiaryAction. Id 2 comes from secondaryButton and runs
     * secondaryAction. Id 3 comes from tertiaryButton and runs primaryAction. A click while no
     * view model is set does nothing.
     */
    @Override
    public final void onCallbackClick(int sourceId , android.view.View callbackArg_0) {
        com.example.common_player.viewmodel.SleepViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.tertiaryAction();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.secondaryAction();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.primaryAction();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // PlayerConstants.STATE_READY is the only accepted id; any other id returns false and
        // changes nothing. A value of another type fails the cast with ClassCastException.
        if (com.example.common_player.PlayerConstants.STATE_READY == variableId) {
            setViewModel((com.example.common_player.viewmodel.SleepViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.common_player.viewmodel.SleepViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 makes the next pass re-read every observable and the listener, and
            // re-register slots 0 to 3 against the new object.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.example.common_player.PlayerConstants.STATE_READY);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags rather than OR-ing them. 0x20 alone is enough, because every
                // block's mask includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 enabled, 1 timeValue, 2 sleepText, 3
        // checked. Returning true tells the caller that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelTimeValue((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelSleepText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelChecked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.databinding.ObservableBoolean ViewModelEnabled, int fieldId) {
        // Only a notification whose fieldId equals PlayerConstants.STATE_IDLE sets bit 0x1; any
        // other id returns false. The other three handlers follow the same rule with bits 0x2, 0x4
        // and 0x8.
        if (fieldId == com.example.common_player.PlayerConstants.STATE_IDLE) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeValue(androidx.databinding.ObservableInt ViewModelTimeValue, int fieldId) {
        if (fieldId == com.example.common_player.PlayerConstants.STATE_IDLE) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSleepText(androidx.databinding.ObservableField<java.lang.String> ViewModelSleepText, int fieldId) {
        if (fieldId == com.example.common_player.PlayerConstants.STATE_IDLE) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChecked(androidx.databinding.ObservableBoolean ViewModelChecked, int fieldId) {
        if (fieldId == com.example.common_player.PlayerConstants.STATE_IDLE) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private SleepDialogCommonBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Four observable slots. Slot 5 fills primaryButton, 6 secondaryButton, 7 tertiaryButton,
        // 4 timeSeekBar, 1 sleepMineText, 2 checkboxContainer and 3 sleepInfoText. The id-mapped
        // slots fill the rest: 8 (time) iconImage, 9 sleepText, 10 (sleep_mine) timeText, 11
        // sleepCheckBox and 12 (sleep_text) timeLabel.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[6]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.SeekBar) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            );
        // Clears the tags of the views in slots 0 to 7, which are the views this binding updates.
        this.secondaryButton.setTag(null);
        this.checkboxContainer.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tertiaryButton.setTag(null);
        this.primaryButton.setTag(null);
        this.sleepInfoText.setTag(null);
        this.timeSeekBar.setTag(null);
        this.sleepMineText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll requests the first pass, so that pass has listeners to
        // attach on bit 0x20.
        mCallback5 = new com.example.common_player.binding.callback.OnClickCallback(this, 2);
        mCallback6 = new com.example.common_player.binding.callback.OnClickCallback(this, 3);
        mCallback4 = new com.example.common_player.binding.callback.OnClickCallback(this, 1);
        invalidateAll();
    }

}
