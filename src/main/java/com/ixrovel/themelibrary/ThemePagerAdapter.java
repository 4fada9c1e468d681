/*
 * Supplies the fragments and tab titles for a state-based fragment pager. The page count comes
 * from the titles array, and getItem maps positions 0 and 1 to the two theme fragments. saveState
 * is overridden to return null, so the adapter's saved state is null.
 */
package com.ixrovel.themelibrary;

import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ThemePagerAdapter extends FragmentStatePagerAdapter {

    String[] titles;

    public ThemePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 produce a fragment; any other position falls through to return
        // null, so the titles array should hold at most two entries.
        switch (position) {
            case 0:
                return ThemeFragment.newInstance();
            case 1:
                return new GradientThemeFragment();
        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }


    /**
     * Returning null replaces the superclass's bundle of fragment states, so the adapter hands
     * back no fragment state for the pager to save.
     */
    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }
}
