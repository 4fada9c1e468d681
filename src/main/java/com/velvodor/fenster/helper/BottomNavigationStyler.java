package com.velvodor.fenster.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvodor.fenster.activity.MyApplication;

import java.lang.reflect.Field;

/**
 * Compacts a bottom navigation bar: 18dp icons with a 14dp top margin, and labels at 10sp and
 * 12sp.
 */
public class BottomNavigationStyler {

    private static void styleItemView(BottomNavigationItemView itemView) {
        if (itemView != null) {
            // a few variables that we need
            View icon = itemView.findViewById(com.google.android.material.R.id.icon);
            // The item layout must contain these material ids, or the casts and calls below fail.
            TextView smallLabel = (TextView) itemView.findViewById(com.google.android.material.R.id.smallLabel);
            TextView largeLabel = (TextView) itemView.findViewById(com.google.android.material.R.id.largeLabel);

            // first change up the layout params of the icon
            ViewGroup.MarginLayoutParams iconLayoutParams = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
            DisplayMetrics displayMetrics = MyApplication.getInstance().getResources().getDisplayMetrics();
            // applyDimension scales by density and the cast truncates. For example, 18dp at
            // density 2.0 gives 36px.
            iconLayoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconLayoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, displayMetrics);
            iconLayoutParams.bottomMargin = 0;
            iconLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, displayMetrics);

            // next change the text size for the small and large label
            smallLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            largeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            // and that's all to update the layout
            icon.setLayoutParams(iconLayoutParams);
        }
    }

    /**
     * The menu view methods used here are restricted library API, so that lint check is
     * suppressed.
     */
    @SuppressLint("RestrictedApi")
    public static void applyCompactStyle(Context context, BottomNavigationView bottomNavigationView) {
        // base variables that we need to refer to when changing properties
        BottomNavigationMenuView bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);

        // set the label visibility mode so labels are always shown
        bottomNavigationMenuView.setLabelVisibilityMode(1);

        // then apply a couple of changes so the layout is updated properly
        bottomNavigationMenuView.buildMenuView();

        // now that the menu view is built we can specify a new shift amount
        float sBottomNavigationItemTopMarginDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        // The cast truncates toward zero. For example, 14dp at density 3.0 gives 42px.
        int sBottomNavigationItemTopMarginPx = (int) sBottomNavigationItemTopMarginDp;

        // now we can use reflection to apply the shift amount and un-shift the icons
        try {
            // first update shift mode so that they are no longer shifting
            Field shiftingModeField = bottomNavigationMenuView.getClass().getDeclaredField("mShiftingMode");
            shiftingModeField.setAccessible(true);
            shiftingModeField.setBoolean(bottomNavigationMenuView, false);
            // The accessible flag is reset once the value has been written.
            shiftingModeField.setAccessible(false);

            // loop through each child (the item views) and make the modifications
            for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
                // first reference to the item view that we are updating
                BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(i);

                // update the shift top margin first, as when we update the layout params they will be the
                // correct shift amount already
                Field shiftingMarginField = itemView.getClass().getDeclaredField("mDefaultMargin");
                shiftingMarginField.setAccessible(true);
                shiftingMarginField.setInt(itemView, sBottomNavigationItemTopMarginPx);
                shiftingMarginField.setAccessible(false);

                // mark as activated so it changes properly (we loop through to make sure it is only activated for the correct views)
                itemView.setChecked(itemView.getItemData().isChecked());

                // then change each of the item views
                styleItemView(itemView);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }
}
