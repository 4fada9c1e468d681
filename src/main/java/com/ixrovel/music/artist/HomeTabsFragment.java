/*
 * Hosts the music home screen as a ViewPager of tab pages linked to a TabLayout. The tab list
 * comes from a JSON preference, or from the defaults when that is missing or unreadable. Tabs are
 * built only once storage permission is held: either straight away in onActivityCreated, or after
 * a permission request whose result onRequestPermissionsResult hands to EasyPermissions, which
 * then calls onPermissionsGranted or onPermissionsDenied. Activity results are passed down to the
 * child tab fragments, and onSongsAdded tells the adapter's folder fragment to reload its
 * playlists.
 */
package com.ixrovel.music.artist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovel.adapter.TabPagerAdapter;
import com.ixrovel.model.TabModel;
import com.ixrovel.music.LayoutIds;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIdConstants;
import com.ixrovel.utils.FileShare;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BridgeBaseFragment;
import com.ixrovel.themelibrary.CrashReporter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeTabsFragment extends BridgeBaseFragment implements EasyPermissions.PermissionCallbacks, MusicUtils.OnSongsAddedListener {


    /**
     * Stays null until tabs are built, so onSongsAdded checks it before use.
     */
    private TabPagerAdapter tabPagerAdapter;
    private View rootView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabsHostListener hostListener;
    /**
     * The value held here at build time is handed to each new TabPagerAdapter, so it must be set
     * before onActivityCreated or onPermissionsGranted runs to reach the tabs.
     */
    public ActivityCallback tabsConfig;

    public HomeTabsFragment() {
    }

    /**
     * The TabLayout's first child is the strip holding one view per tab, and each tab view holds
     * its title TextView among its children. This only finds tabs after setupWithViewPager has
     * created them.
     */
    private void styleTabTitles() {

        // Assumes the first child and every tab view are ViewGroups; the casts throw
        // ClassCastException otherwise.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    CrashReporter.applyFont2(((TextView) tabViewChild));
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public static HomeTabsFragment newInstance() {
        HomeTabsFragment fragment = new HomeTabsFragment();
        // The Bundle is empty; no arguments are read back by this fragment.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onSongsAdded() {
        // Does nothing if the tabs have not been built yet, for example while storage permission
        // is still pending.
        if (tabPagerAdapter != null) {
            if (tabPagerAdapter.folderFragment != null) {
                tabPagerAdapter.folderFragment.loadPlaylists();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // The locale is applied before the adapter creates its pages, so tab titles use the saved
        // language.
        AppUtils.applyLocaleFromPrefs(getContext());
        // Without storage permission no tabs are built here, and they are created later in
        // onPermissionsGranted.
        if (AppUtils.checkStoragePermissions(getContext())) {
            ArrayList<TabModel> tabModelArrayList = savedTabs();

            // getChildFragmentManager is used so the tab pages are children of this fragment,
            // which is what lets onActivityResult reach them.
            tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(),tabModelArrayList, this,tabsConfig);
            viewPager.setCurrentItem(0, false);
            viewPager.setAdapter(tabPagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            if (tabLayout != null) {
                styleTabTitles();
            }
        }
        else if((AppUtils.isActivityAlive(getActivity())))
        {
            // Only asked when the activity is still alive; the outcome arrives through
            // onRequestPermissionsResult.
            AppUtils.requestStoragePermission(getActivity());
        }


        FileShare.logScreenEvent(getActivity(),"MUSIC");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forward results to the child tab fragments
        java.util.List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null)
        {
            for (Fragment fragment: fragments)
            {
                fragment.onActivityResult(requestCode,resultCode,data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement TabsHostListener, otherwise attaching fails with a
        // RuntimeException.
        if (!(context instanceof TabsHostListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        hostListener = (TabsHostListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_tab, container, false);
        viewPager = rootView.findViewById(ResourceIdConstants.viewpager);
        tabLayout = rootView.findViewById(ResourceIdConstants.viewpagertab);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostListener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Only when the user chose never to be asked again is the system settings dialog shown; a
        // plain denial leaves the pager without tabs until permission is requested again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Builds the same tabs as onActivityCreated, but from the permission callback, after the
        // view already exists.
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), savedTabs(), this, tabsConfig);
        viewPager.setCurrentItem(0, false);
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        if (tabLayout != null) {
            styleTabTitles();
        }
    }

    /**
     * A missing preference, any exception while parsing (such as malformed JSON) and a JSON null
     * all end with a null list, which falls back to FileShare.getDefaultTabs.
     */
    private ArrayList<TabModel> savedTabs() {
        // Use the saved tab order if present, otherwise the default tabs
        String result = PrefUtils.getString(getContext(),"MUSIC_TAB_ORDER");
        ArrayList<TabModel> tabModelArrayList = null;
        if (result != null) {
            try {
                Type tabsArray = new TypeToken<ArrayList<TabModel>>() {
                }.getType();
                tabModelArrayList = new Gson().fromJson(result, tabsArray);
            } catch (Exception e) {

            }
        }
        return tabModelArrayList == null ? FileShare.getDefaultTabs(getContext()) : tabModelArrayList;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets EasyPermissions match the result and call onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * A marker with no methods; onAttach only checks that the host implements it.
     */
    public interface TabsHostListener {
    }
}
