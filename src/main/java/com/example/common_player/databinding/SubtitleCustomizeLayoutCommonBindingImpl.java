/*
 * Binds the subtitle customisation views to a SubtitleViewModel. executeBindings registers five
 * observable fields in local slots 0 to 4: selectedColor, sizeFloat, sizeText, colorPalette and
 * sizeProgress. Each change comes back through onFieldChange as one dirty bit, so the next pass
 * updates only the views that use that field. A click on titleText travels through an
 * OnClickCallback to onCallbackClick, which resets the subtitle size.
 */
package com.example.common_player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;

import com.velvodor.fenster.subtitle.SubtitleColorAdapter;

public class SubtitleCustomizeLayoutCommonBindingImpl extends SubtitleCustomizeLayoutCommonBinding implements com.example.common_player.binding.callback.OnClickCallback.ClickHandler {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the view with id cancelsubtitle is found by id, into slot 6. Slots 0 to 5 are the
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.example.common_player.ViewIds.cancelsubtitle, 6);
    }

    /**
     * Bits: 0x1 selectedColor, 0x2 sizeFloat, 0x4 sizeText, 0x8 colorPalette, 0x10 sizeProgress,
     * 0x20 new view model, 0x40 full invalidation. Starting at -1 keeps hasPendingBindings true
     * until the first pass.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    @Nullable
    private final View.OnClickListener mCallback3;

    public SubtitleCustomizeLayoutCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and six views, matching the indices that the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change during this pass then sets new
        // bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.example.common_player.viewmodel.SubtitleViewModel viewModel = this.viewModel;
        java.lang.String viewModelSizeTextGet = null;
        int viewModelSelectedColorGet = 0;
        android.widget.SeekBar.OnSeekBarChangeListener viewModelSizeListener = null;
        SubtitleColorAdapter viewModelColorPaletteGet = null;
        float viewModelSizeFloatGet = 0f;
        int viewModelSizeProgressGet = 0;
        ObservableInt viewModelSelectedColor = null;
        ObservableFloat viewModelSizeFloat = null;
        ObservableField<java.lang.String> viewModelSizeText = null;
        ObservableField<SubtitleColorAdapter> viewModelColorPalette = null;
        ObservableInt viewModelSizeProgress = null;

        // 0x7f covers all seven bits. Each observable block masks its own bit with 0x60, so the
        // field is re-read when it changes, when the view model is replaced, or on full
        // invalidation. Example: sizeText changing sets 0x4. Of the masks 0x61, 0x62, 0x64, 0x68,
        // 0x70 and 0x60, only 0x64 matches, so only labelText's text is rebound.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedColor
                        viewModelSelectedColor = viewModel.getSelectedColor();
                    }
                    // Registering the value read here, even null, moves slot 0 onto the current
                    // view model's field. The old model's field then stops triggering rebinds.
                    updateRegistration(0, viewModelSelectedColor);

                    if (viewModelSelectedColor != null) {
                        viewModelSelectedColorGet = viewModelSelectedColor.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sizeFloat
                        viewModelSizeFloat = viewModel.getSizeFloat();
                    }
                    updateRegistration(1, viewModelSizeFloat);

                    if (viewModelSizeFloat != null) {
                        viewModelSizeFloatGet = viewModelSizeFloat.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sizeText
                        viewModelSizeText = viewModel.getSizeText();
                    }
                    updateRegistration(2, viewModelSizeText);

                    if (viewModelSizeText != null) {
                        viewModelSizeTextGet = viewModelSizeText.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.colorPalette
                        viewModelColorPalette = viewModel.getColorPalette();
                    }
                    updateRegistration(3, viewModelColorPalette);

                    if (viewModelColorPalette != null) {
                        viewModelColorPaletteGet = viewModelColorPalette.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sizeProgress
                        viewModelSizeProgress = viewModel.getSizeProgress();
                    }
                    updateRegistration(4, viewModelSizeProgress);

                    if (viewModelSizeProgress != null) {
                        viewModelSizeProgressGet = viewModelSizeProgress.get();
                    }
            }
            // sizeListener comes from a plain getter and is not observed. It is refreshed only
            // when the view model changes or on full invalidation.
            if ((dirtyFlags & 0x60L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sizeListener
                    viewModelSizeListener = viewModel.getSizeListener();
                }
            }
        }
        // Attached only on full invalidation. The listener stays valid across view model changes
        // because onCallbackClick reads this.viewModel when clicked.
        if ((dirtyFlags & 0x40L) != 0) {

            this.titleText.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The adapter comes straight from colorPalette's value. A null view model or an empty
            // field therefore sets a null adapter on subtitleList.
            this.subtitleList.setAdapter(viewModelColorPaletteGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // When both apply in one pass, the listener is attached before the progress is bound.
            com.example.base.binding.SeekBarBindings.bindSeekBarChangeListener(this.seekBar, viewModelSizeListener);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            com.example.base.binding.SeekBarBindings.bindProgress(this.seekBar, viewModelSizeProgressGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // valueText takes both the selected color and the float size, each on its own bit,
            // while labelText carries sizeText.
            com.example.base.binding.TextViewBindings.bindTextColor(this.valueText, viewModelSelectedColorGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            com.example.base.binding.TextViewBindings.bindTextSize(this.valueText, viewModelSizeFloatGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            com.example.base.binding.TextViewBindings.bindText(this.labelText, viewModelSizeTextGet);
        }
    }
    /**
     * Only one callback exists (id 1, from titleText), so sourceId is not checked. With no view
     * model set, the click does nothing.
     */
    @Override
    public final void onCallbackClick(int sourceId , android.view.View callbackArg_0) {
        com.example.common_player.viewmodel.SubtitleViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.resetSubtitleSize();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the PlayerConstants.STATE_READY id is accepted, and other ids return false. A value
        // that is not a SubtitleViewModel throws ClassCastException at the cast.
        if (com.example.common_player.PlayerConstants.STATE_READY == variableId) {
            setViewModel((com.example.common_player.viewmodel.SubtitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.example.common_player.viewmodel.SubtitleViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 makes the next pass re-read and re-register all five observables and
            // re-read the size listener from the new view model.
            mDirtyFlags |= 0x20L;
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
                // Assigning 0x40 rather than OR-ing is enough, since every bind block's mask
                // includes 0x40.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 selectedColor, 1 sizeFloat, 2
        // sizeText, 3 colorPalette, 4 sizeProgress. Returning true means a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectedColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelSizeFloat((androidx.databinding.ObservableFloat) object, fieldId);
            case 2 :
                return onChangeViewModelSizeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelColorPalette((androidx.databinding.ObservableField<SubtitleColorAdapter>) object, fieldId);
            case 4 :
                return onChangeViewModelSizeProgress((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectedColor(androidx.databinding.ObservableInt ViewModelSelectedColor, int fieldId) {
        // Only notifications whose fieldId equals PlayerConstants.STATE_IDLE set a bit. The other
        // four handlers follow the same rule with bits 0x2 through 0x10.
        if (fieldId == com.example.common_player.PlayerConstants.STATE_IDLE) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSizeFloat(androidx.databinding.ObservableFloat ViewModelSizeFloat, int fieldId) {
        if (fieldId == com.example.common_player.PlayerConstants.STATE_IDLE) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSizeText(androidx.databinding.ObservableField<java.lang.String> ViewModelSizeText, int fieldId) {
        if (fieldId == com.example.common_player.PlayerConstants.STATE_IDLE) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColorPalette(androidx.databinding.ObservableField<SubtitleColorAdapter> ViewModelColorPalette, int fieldId) {
        if (fieldId == com.example.common_player.PlayerConstants.STATE_IDLE) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSizeProgress(androidx.databinding.ObservableInt ViewModelSizeProgress, int fieldId) {
        if (fieldId == com.example.common_player.PlayerConstants.STATE_IDLE) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private SubtitleCustomizeLayoutCommonBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Five observable slots. Slot 1 fills titleText, 2 seekBar, 3 labelText, 4 subtitleList
        // and 5 valueText; slot 6, found by the cancelsubtitle id, fills iconImage.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.SeekBar) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.titleText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleList.setTag(null);
        this.seekBar.setTag(null);
        this.valueText.setTag(null);
        this.labelText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll requests the first pass, which attaches it to titleText on
        // bit 0x40.
        mCallback3 = new com.example.common_player.binding.callback.OnClickCallback(this, 1);
        invalidateAll();
    }

}
