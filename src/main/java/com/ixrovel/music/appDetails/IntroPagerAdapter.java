/*
 * Maps each pager position to the FragmentType constant with that ordinal, so page order follows
 * the enum's declaration order and each added constant adds a page.
 */
package com.ixrovel.music.appDetails;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The onboarding pages of AppDetailActivity, one AppDetailFragment per FragmentType in order.
 */
public class IntroPagerAdapter extends FragmentPagerAdapter {

    public IntroPagerAdapter(FragmentManager fragmentManager) {
        // With this behaviour only the visible page is resumed, and the other pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return AppDetailFragment.newInstance(AppDetailFragment.FragmentType.values()[position]);
    }

    @Override
    public int getCount() {
        return AppDetailFragment.FragmentType.values().length;
    }
}
