/*
 * Holds the five views of the jc_volume_dialog_common layout as final fields and inflates that
 * layout through the Android data binding library. The fields are filled once by a subclass
 * constructor, and the class declares no variables, so it serves only to reach the views.
 */
package com.example.common_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.common_player.LayoutRes;

public abstract class VolumeDialogCommonBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout volumeRoot;

    @NonNull
    public final RelativeLayout volumeContainer;

    @NonNull
    public final TextView volumeText;

    @NonNull
    public final ProgressBar volumeProgress;

    @NonNull
    public final ImageView volumeIcon;

    /**
     * The views are stored by position, so a subclass must pass them in this order;
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected VolumeDialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        LinearLayout volumeRoot, RelativeLayout volumeContainer,
                                        TextView volumeText, ProgressBar volumeProgress, ImageView volumeIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.volumeRoot = volumeRoot;
        this.volumeContainer = volumeContainer;
        this.volumeText = volumeText;
        this.volumeProgress = volumeProgress;
        this.volumeIcon = volumeIcon;
    }

    /**
     * Inflates the layout with the default data binding component
     */
    @NonNull
    public static VolumeDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // Neither overload takes a parent: root is always null and attaching is always false, so
        // the caller must add getRoot() to a dialog or container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with custom binding component
     */
    @Deprecated
    @NonNull
    public static VolumeDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        // The cast assumes that inflateInternal returns a subclass of this type for this layout.
        return (VolumeDialogCommonBinding) ViewDataBinding.inflateInternal(inflater,
                LayoutRes.jc_volume_dialog_common, null, false, component);
    }
}
