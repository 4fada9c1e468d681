/*
 * Exposes the progress dialog's three views as typed final fields and inflates
 * progress_dialog_common into this binding type. Both inflate overloads end in inflateInternal,
 * which returns the concrete subclass that located the views. The layout has no variables, so the
 * binding only gives typed access to views.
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

public abstract class ProgressDialogCommonBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout dialogLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    protected ProgressDialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout dialogLayout, TextView titleText, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogLayout = dialogLayout;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @NonNull
    public static ProgressDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ProgressDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        // The parent is null and attachToParent is false, so the returned root is detached and the
        // caller must place it in a dialog or view group.
        return ViewDataBinding.<ProgressDialogCommonBinding>inflateInternal(inflater, com.example.common_player.LayoutRes.progress_dialog_common, null, false, _bindingComponent);
    }
}
