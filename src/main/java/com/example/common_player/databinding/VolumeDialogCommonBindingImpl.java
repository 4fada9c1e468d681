/*
 * Fills VolumeDialogCommonBinding's view fields from the inflated jc_volume_dialog_common tree.
 * The constructor has mapBindings gather six views, clears the root's tag, attaches the binding to
 * the root and calls invalidateAll. The layout watches no observables (0 local fields) and
 * onFieldChange returns false, so a binding pass only clears the single dirty bit.
 */
package com.example.common_player.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.example.common_player.ViewIds;

public class VolumeDialogCommonBindingImpl extends VolumeDialogCommonBinding {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    /**
     * Slots 1 to 5 are found through these ids. Slot 0 is the root, the one view whose tag the
     * constructor clears.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(ViewIds.content, 1);
        viewIdMap.put(ViewIds.volume_progressbar, 2);
        viewIdMap.put(ViewIds.lalala, 3);
        viewIdMap.put(ViewIds.volumespeaker, 4);
        viewIdMap.put(ViewIds.textViewValume, 5);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public VolumeDialogCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    private VolumeDialogCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes volumeRoot, 3 volumeContainer, 5 volumeText, 2 volumeProgress and 4
        // volumeIcon, following the parent constructor's parameter order.
        super(bindingComponent, root, 0

                , (android.widget.LinearLayout) bindings[1]

                , (android.widget.RelativeLayout) bindings[3]

                , (android.widget.TextView) bindings[5]

                , (android.widget.ProgressBar) bindings[2]

                , (android.widget.ImageView) bindings[4]

                );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; it keeps hasPendingBindings true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to push into the views; clearing the flag is all a pass does, after
        // which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
