/*
 * Exposes the resize-text dialog's container and title view as typed final fields and inflates
 * resize_text_dialog_common into this binding type. Both inflate overloads funnel into
 * inflateInternal. The layout has no variables, so the binding gives typed view access only.
 */
package com.example.common_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ResizeTextDialogCommonBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout dialogLayout;

    @NonNull
    public final TextView titleText;

    protected ResizeTextDialogCommonBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout dialogLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogLayout = dialogLayout;
        this.titleText = titleText;
    }

    @NonNull
    public static ResizeTextDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ResizeTextDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        // Inflates without a parent and without attaching, so the caller must place the returned
        // root itself.
        return ViewDataBinding.<ResizeTextDialogCommonBinding>inflateInternal(inflater, com.example.common_player.LayoutRes.resize_text_dialog_common, null, false, _bindingComponent);
    }
}
