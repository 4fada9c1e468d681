/*
 * Inflates the app-theme picker layout with no parent and looks up its seek bars, preview holders
 * and list once, keeping them as final fields. The caller then hands getRoot() to setContentView
 * or a parent. The ThemeInfo view model is only stored for callers to set and read back; nothing
 * here binds it to the views.
 */
package com.ixrovel.customthemelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.customthemelib.CustomThemeLayoutIds;
import com.ixrovel.customthemelib.R;
import com.ixrovel.customthemelib.ResourceIds;
import com.ixrovel.theme.ThemeInfo;

/**
 * The views of the app-theme picker's layout (CustomThemeLayoutIds.activity_theme), looked up once, and
 * the theme lists it shows.
 */
public class BaseActivityThemeBinding {

    private final View root;
    public final View useItButton2;
    public final SeekBar sbBlur;
    public final SeekBar sbOpacity;
    public final View imageholder;
    public final View themeBackground;
    public final View imageChangesOptions;
    public final RecyclerView recyclerView;
    private ThemeInfo viewModel;

    /**
     * Each findViewById runs only once, here; an id missing from the inflated layout leaves its
     * field null for the binding's lifetime. themeBackground is looked up through R.id, the other
     * views through ResourceIds.
     */
    private BaseActivityThemeBinding(View root) {
        this.root = root;
        useItButton2 = root.findViewById(ResourceIds.useItButton2);
        sbBlur = root.findViewById(ResourceIds.sb_blur);
        sbOpacity = root.findViewById(ResourceIds.sb_opacity);
        imageholder = root.findViewById(ResourceIds.imageholder);
        themeBackground = root.findViewById(R.id.themeBackground);
        imageChangesOptions = root.findViewById(ResourceIds.imageChangesOptions);
        recyclerView = root.findViewById(ResourceIds.recyclerView);
    }

    public static BaseActivityThemeBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout_ attributes have no parent
        // to apply to, and the view is not attached anywhere until the caller adds it.
        return new BaseActivityThemeBinding(inflater.inflate(CustomThemeLayoutIds.activity_theme, null, false));
    }

    public View getRoot() {
        return root;
    }

    public void setViewModel(ThemeInfo viewModel) {
        this.viewModel = viewModel;
    }

    public ThemeInfo getViewModel() {
        return viewModel;
    }
}
