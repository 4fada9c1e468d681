/*
 * Supplies the pages of a tabbed pager. Position 0 is always the YouTube home page, and any other
 * position that falls within modelList becomes a YTubeDataFragment for that tag's value and title.
 * Each fragment the pager instantiates is stored by position in the public fragments array, which
 * lets callers reach it. saveState returns null, so the adapter hands no saved state back to the
 * pager.
 */
package com.ixrovel.music.ytube;

import android.content.Context;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.music.ytube.homepage.YouTubeHomePageFragment;
import com.ixrovel.themelibrary.TagItem;

import java.util.List;

public class SectionPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Tab count, which also sizes fragments; positions at or beyond modelList.size() get an
     * argument-less YTubeDataFragment.
     */
    int mNumOfTabs;
    List<TagItem> modelList;
    Context mContext;
    public Fragment[] fragments;

    SectionPagerAdapter(FragmentManager fm, int NumOfTabs, List<TagItem> modelList, Context mContext) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.modelList = modelList;
        this.mContext = mContext;
        this.fragments = new Fragment[NumOfTabs];
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Position 0 returns on the first pass; any other position returns when i reaches it, so
        // with an empty modelList even position 0 gets the fallback fragment.
        for (int i = 0; i < modelList.size(); i++) {
            if (position == 0) {
                return YouTubeHomePageFragment.Companion.newInstance();
            }
            if (i == position) {

              // For position 3 this saves modelList[1].value and index 1 as the last selected
              // category, then returns the fragment for modelList[3].
              if(i>1) {
                  PrefUtils.putString(mContext,"LAST_SELECTED_YOUTUBE_CATEGORY",modelList.get(i-2).value);
                  PrefUtils.putInt(mContext,"LAST_SELECTED_YOUTUBE_CATEGORY_POSTION",i-2);
              }

                    return YTubeDataFragment.newInstance(modelList.get(i).value, modelList.get(i).title);
            }
        }


       return YTubeDataFragment.newInstance();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns the existing fragment if the FragmentManager already holds one,
        // so the array slot always gets the instance actually in use.
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        fragments[position] = createdFragment;
        return createdFragment;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }


}
