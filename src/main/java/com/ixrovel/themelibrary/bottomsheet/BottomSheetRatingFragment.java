/*
 * A bottom-sheet dialog that only inflates the rating layout; this class wires no behaviour to its
 * views.
 */
package com.ixrovel.themelibrary.bottomsheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixrovel.themelibrary.R;

public class BottomSheetRatingFragment extends BottomSheetDialogFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment places the returned view itself.
        View v = inflater.inflate(R.layout.custom_rating_dialog,container,false);
        return v;
    }
}
