/*
 * Theme picker screen hosting a two-tab ViewPager, flat and gradient, built by ThemePagerAdapter.
 * Both fragment callbacks return RESULT_OK and finish, so the caller can apply the new theme. Back
 * and the toolbar home button return RESULT_CANCELED.
 */
package com.ixrovel.themelibrary;

import com.ixrovel.photosgallery.AnimationResourceIds;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class ThemeActivity extends BaseActivityParent implements GradientThemeFragment.ThemeChangeListener,ThemeFragment.ThemeFragmentListener {

    private Toolbar toolbar;
    private ViewPager viewPager;

    @Override
    public void onThemeChanged() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onThemeSelected() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED is set before finish, so the caller gets the cancel result. The
        // transition is set after super so it replaces the default exit animation.
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
        super.onBackPressed();
        overridePendingTransition(AnimationResourceIds.scale_to_center, AnimationResourceIds.push_down_out);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the chosen theme is in place before any view is inflated.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_theme);

        toolbar = findViewById(ResourceIds.toolbar);
        viewPager = findViewById(ResourceIds.viewpager);

        setSupportActionBar(toolbar);
        // Assumes the layout's toolbar exists. The action bar is null otherwise, and this call
        // would throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitle(getResources().getString(StringResources.theme));

        setToolbarFont();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Hides the gradient shadow view on Lollipop and later.
            findViewById(ResourceIds.gradientShadow).setVisibility(View.GONE);
        }


        String[] tabtitles = new String[]{getResources().getString(StringResources.flat), getResources().getString(StringResources.gradient)};


        ThemePagerAdapter adapter = new ThemePagerAdapter(getSupportFragmentManager(), tabtitles);
        // The toolbar is configured and then hidden, so only the tabs and pages are visible.
        toolbar.setVisibility(View.GONE);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0, false);
        // With only two pages, a limit of 1 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(1);



        TabLayout tabLayout = findViewById(ResourceIds.tab);
        tabLayout.setupWithViewPager(viewPager, true);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes through onBackPressed, so it also returns RESULT_CANCELED with the
            // same animation.
            case android.R.id.home:
                onBackPressed();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
