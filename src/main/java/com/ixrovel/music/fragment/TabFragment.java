/*
 * Hosts the music screen's tabs in a ViewPager, plus a sleep-timer menu action. The tab list comes
 * from JSON saved under "MUSIC_TAB_ORDER", with the default tabs used when that value is absent or
 * unparsable. Tabs are built only once storage permission is held; otherwise permission is
 * requested with code 120 and the same build runs in onPermissionsGranted. The timer action opens
 * either an adjustable timer dialog or a one-button dialog, depending on whether the service
 * reports playback, and the chosen minutes live in a static field.
 */
package com.ixrovel.music.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrovel.adapter.TabPagerAdapter;
import com.ixrovel.model.TabModel;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.BridgeBaseFragment;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.PermissionConstants;
import com.ixrovel.themelibrary.AppUtils;

import message.toast.widget.Toaster;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class TabFragment extends BridgeBaseFragment implements EasyPermissions.PermissionCallbacks {

    private OnFragmentInteractionListener listener;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private View rootView;
    private TabLayout tabLayout;


    /**
     * Walks the tab strip, which is the TabLayout's first child, and each tab view inside it,
     * applying the font to every TextView found. It has to run after setupWithViewPager, since the
     * tab views are created when the pager is attached.
     */
    private void styleTabs() {

        ViewGroup vg = ((ViewGroup) tabLayout.getChildAt(0));
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup tabViewChild = ((ViewGroup) vg.getChildAt(j));
            int tabChildCount = tabViewChild.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChilds = tabViewChild.getChildAt(i);
                if (tabViewChilds instanceof TextView) {
                    CrashReporter.applyFont2((TextView) tabViewChilds);
                }
            }
        }
    }


    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static TabFragment newInstance() {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab, container, false);
        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.viewpagertab);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        AppUtils.isActivityAlive(getContext());

        // Without storage permission the pager stays empty until onPermissionsGranted builds it.
        if (EasyPermissions.hasPermissions(getContext(), PermissionConstants.STORAGE)) {
            ArrayList<TabModel> list = null;
            String tabOrderString = PrefUtils.getString(getContext(), "MUSIC_TAB_ORDER");
            if (tabOrderString != null) {
                try {
                    // A corrupt or mismatched stored value makes Gson throw, and the caught
                    // exception falls back to the default tabs just like a missing value.
                    list = new Gson().fromJson(tabOrderString, new TypeToken<ArrayList<TabModel>>() {
                    }.getType());
                } catch (Exception e) {
                    list = null;
                }
            }
            if (list == null) {
                list = com.ixrovel.utils.AnalyticsLogger.getDefaultTabs(getContext());
            }
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), list);
            viewPager.setCurrentItem(0, false);
            // The pager needs its adapter before setupWithViewPager so the TabLayout can create
            // one tab per page.
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            if (tabLayout != null) {
                styleTabs();
            }

        } else {
            // Code 120 tags this request; EasyPermissions routes the answer through
            // onRequestPermissionsResult to the granted or denied callback.
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.read_extrenal), 120, PermissionConstants.STORAGE);
        }

        // The screen view is logged whether or not permission is held.
        AnalyticsLogger.logScreenView(getActivity(), "MUSIC");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface; any other host fails at attach
        // time with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment no longer holds the activity.
        listener = null;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Repeats the tab build from onActivityCreated once the storage grant arrives, with the
        // same stored-order parse and default fallback.
        ArrayList<TabModel> list = null;
        String tabOrderString;
        tabOrderString = PrefUtils.getString(getContext(), "MUSIC_TAB_ORDER");

        if (tabOrderString != null) {
            try {
                Gson gson = new Gson();
                list = gson.fromJson(tabOrderString, new TypeToken<ArrayList<TabModel>>() {
                }.getType());
            } catch (Exception e) {
                list = null;
            }
        }

        if (list == null) {
            list = com.ixrovel.utils.AnalyticsLogger.getDefaultTabs(getContext());
        }

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), list);
        viewPager.setCurrentItem(0, false);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        if (tabLayout != null) {
            styleTabs();
        }
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app-settings prompt; an ordinary denial leaves the
        // tabs unbuilt until onActivityCreated asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every child fragment receives the result, so a tab that started an activity gets its
        // reply through this fragment; each child sees all request codes and must pick out its
        // own.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Has no methods; onAttach only checks that the host implements it.
     */
    public interface OnFragmentInteractionListener {
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied here.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }





    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_sleep_timer, menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == com.ixrovel.music.R.id.action_sleeptimer) {
            AnalyticsLogger.logEvent(getContext(), "MUSIC_SLEEP", "TAP_MUSIC_SLEEP_MAIN");
            try {
                if (AppUtils.isActivityAlive(getActivity())) {
                    // The adjustable timer opens only when the service exists and reports
                    // playback; otherwise the one-button dialog opens. Any exception along the way
                    // ends in an error toast instead.
                    if (MusicUtils.service != null && MusicUtils.service.isPlaying()) {
                        showSleepTimerDialog(getActivity());
                    } else {
                        showStopSleepDialog(getActivity());
                    }

                }
            } catch (Exception e) {
                Toaster.error(getContext(),"Sorry, not working in sleep mode").show();
            }

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Minutes chosen in the timer dialog, shared by all instances because it is static, and
     * reloaded from the "SLEEP_TIME" preference each time the dialog opens.
     */
    public static int sleepMinutes;




    /**
     * The open timer dialog, kept so the save and cancel handlers and dismissSleepDialog can close
     * it.
     */
    AlertDialog sleepDialog;

    public void showSleepTimerDialog(final Context context) {
        sleepMinutes = PrefUtils.getInt(getActivity(), "SLEEP_TIME");
        Button cancelButton, saveButton;
        TextView sleepOffText;
        SeekBar sleepSeekBar;
        LinearLayout sleepProgressLayout;
        TextView sleepMinLabel;
        TextView sleepMinutesText;
        TextView sleepText;
        TextView sleepMinValue;

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogCustom1));
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View dialogView = layoutInflater.inflate(R.layout.sleep_music, null);
        builder.setView(dialogView);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        sleepDialog = builder.create();
        sleepDialog.show();

        sleepProgressLayout = dialogView.findViewById(R.id.linearLayout2);
        sleepSeekBar = dialogView.findViewById(R.id.sleep_sheekbar);
        sleepMinLabel = dialogView.findViewById(R.id.sleep_min);
        sleepOffText = dialogView.findViewById(R.id.sleepT);
        sleepText = dialogView.findViewById(R.id.sleepText);
        sleepMinutesText = dialogView.findViewById(R.id.sleep_mine);
        cancelButton = dialogView.findViewById(R.id.cancel);
        saveButton = dialogView.findViewById(R.id.save);
        sleepMinValue = dialogView.findViewById(R.id.sleep_min);
        // Attributes are copied from the shown dialog's window, and the width becomes 90% of the
        // screen, so a 1080-pixel-wide display gives a 972-pixel dialog; the height keeps the
        // copied value.
        lp.copyFrom(sleepDialog.getWindow().getAttributes());
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        sleepDialog.getWindow().setLayout(lp.width, lp.height);
        sleepDialog.getWindow().setAttributes(lp);
        sleepDialog.getWindow().setBackgroundDrawableResource(com.ixrovel.themelibrary.R.drawable.custom_border);
        // A stored non-zero value presets the seek bar and label and swaps the off text for the
        // minutes row; a stored 0 leaves the layout's default state.
        if (sleepMinutes != 0) {
            sleepSeekBar.setProgress(sleepMinutes);
            sleepMinLabel.setText(String.valueOf(sleepMinutes));
            sleepProgressLayout.setVisibility(View.VISIBLE);
            sleepOffText.setVisibility(View.GONE);
        }

        sleepSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Seek bar progress is read as whole minutes; 0 shows the off text, and any other
                // value is written into the minutes label.
                sleepMinutes = 0;
                sleepMinutes = progress;
                sleepMinutes = seekBar.getProgress();
                if (progress == 0) {
                    sleepOffText.setVisibility(View.VISIBLE);
                    sleepProgressLayout.setVisibility(View.GONE);
                } else {
                    sleepOffText.setVisibility(View.GONE);
                    sleepProgressLayout.setVisibility(View.VISIBLE);
                    sleepMinLabel.setText(String.valueOf(progress));
                    sleepSeekBar.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving 0 resets the timer and passes 0, while other values are passed in
                // milliseconds, so 15 minutes becomes 15 × 60000 = 900000. Both branches close the
                // dialog before the toast.
                if (sleepMinutes == 0) {
                    dismissSleepDialog();
                    Toaster.info(TabFragment.this.getContext(), getContext().getResources().getString(R.string.sleep_timer_disabled)).show();
                    com.ixrovel.SleepTimer.reset(getContext());
                    com.ixrovel.SleepTimer.setTime(sleepMinutes);
                } else {
                    dismissSleepDialog();
                    Toaster.success(TabFragment.this.getContext(), getContext().getResources().getString(R.string.sleeps) + " " + sleepMinutes + " " + getContext().getResources().getString(R.string.minute)).show();
                    com.ixrovel.SleepTimer.setTime(sleepMinutes * 60000);

                }
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sleepDialog != null) {
                    // Cancel closes the dialog without touching the timer; sleepMinutes keeps
                    // whatever the seek bar last set.
                    sleepDialog.cancel();
                }

            }
        });

    }

    private void dismissSleepDialog() {
        // Dismisses only a dialog that is showing and whose activity is still alive.
        if (sleepDialog != null && sleepDialog.isShowing()) {
            if (AppUtils.isActivityAlive(getActivity())) {
                sleepDialog.dismiss();
            }
        }
    }

    /**
     * Shows a dialog whose only button closes it; unlike the timer dialog, its width keeps the
     * copied attributes.
     */
    public void showStopSleepDialog(final Context context) {
        View cancelButton;

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getContext(), R.style.AlertDialogCustom1));
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View dialogView = layoutInflater.inflate(R.layout.sleep_stop_dialog, null);
        builder.setView(dialogView);
        WindowManager.LayoutParams lp2 = new WindowManager.LayoutParams();
        final Dialog stopDialog = builder.create();
        stopDialog.show();
        cancelButton = dialogView.findViewById(R.id.okay);
        lp2.copyFrom(stopDialog.getWindow().getAttributes());
        stopDialog.getWindow().setAttributes(lp2);
        stopDialog.getWindow().setBackgroundDrawableResource(com.ixrovel.themelibrary.R.drawable.custom_border);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stopDialog != null && stopDialog.isShowing()) {
                    stopDialog.dismiss();
                }
            }
        });

    }


}
