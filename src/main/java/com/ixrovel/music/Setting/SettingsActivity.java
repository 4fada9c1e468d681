/*
 * Shows the app's settings screen. The activity hosts a preference fragment that loads the
 * preference XML, copies stored values into the widgets, and then attaches a click or change
 * listener to each preference through the static bind helpers. Toggle and list listeners write the
 * new value to PrefUtils under a fixed key and log an analytics event. Click listeners launch
 * other screens, dialogs or an email intent. The activity applies the theme before inflating,
 * restarts to BaseActivity when the theme request returns RESULT_OK, and re-shows a pending rating
 * dialog after rotation; changing night mode restarts the base screen after a short delay.
 */
package com.ixrovel.music.Setting;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.velvodor.fenster.activity.FeedbackActivity;
import com.velvodor.fenster.activity.MyApplication;
import com.ixrovel.customthemelib.themepreferences.changetheme.PlayerThemeActivity;
import com.ixrovel.music.PremiumPackScreenNot;
import com.ixrovel.music.constant.Constants;
import com.ixrovel.music.dialogs.DialogHelper;
import com.ixrovel.music.faq.PrivacyPolicy;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.LegalPolicyActivity;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.music.ytube.YoutubeAPIMethods;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.DialogUtils;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RateUsDialog;
import com.ixrovel.themelibrary.RatingCallback;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import es.dmoral.toasty.Toasty;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ralsalix.loremar.lmvideodownloader.ReelsHelpScreen;

/**
 * onRatingDismissed is left empty, so the RatingCallback contract is met without reacting to a
 * dismissed rating dialog.
 */
public class SettingsActivity extends BaseActivityParent implements RatingCallback {

    /**
     * The listener uses the preference's own context rather than an activity reference, so it
     * needs nothing captured at bind time. OPEN_PLAYER_SCREEN is passed as false. Returning true
     * reports the click as handled.
     */
    private static void openPlayerThemeOnClick(Preference p)
    {
        p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
        {
            @Override
            public boolean onPreferenceClick(Preference preference)
            {
                Intent i = new Intent(preference.getContext(), PlayerThemeActivity.class);
                i.putExtra("OPEN_PLAYER_SCREEN",false);
                preference.getContext().startActivity(i);
                return true;
            }
        });
    }

    /**
     * Picks a click listener by comparing the preference key, case-insensitively, with string
     * resources. It returns at once when the activity or preference is null, so callers can pass
     * findPreference results straight in. The first four key checks are separate if statements.
     * From the FAQ check onward the checks form one if/else chain, so a key matches at most one
     * branch there. Every listener captures the activity passed here, not the preference's
     * context.
     */
    private static void bindPreferenceClicks(Preference p, final FragmentActivity activity)
    {
        if(activity==null)
        {
            return;
        }
        if(p==null)
        {
            return;
        }

        // Theme entry: logs the button event and opens the theme dialog through DialogHelper.
        if (p.getKey().equalsIgnoreCase(activity.getString(R.string.theme_key)))
        {

            p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    if (activity != null) {
                        AnalyticsLogger.logEventParam(activity, "BTN_Theme", "Coming_From", "Sidemenu_Me_Settings");
                        DialogHelper.openNewTheme(activity);
                    }
                    return true;
                }

            });

        }

        if (p.getKey().equalsIgnoreCase(activity.getString(R.string.reels_help_key)))
        {

            p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    // The activity must still be alive before anything happens. When it is alive
                    // but offline, the offline bottom sheet is shown instead of the help screen.
                    if (AppUtils.isActivityAlive(activity)) {
                        if (AppUtils.isNetworkConnected(activity)) {
                            if (activity != null) {
                                Intent intent = new Intent(activity, ReelsHelpScreen.class);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                AnalyticsLogger.logEvent(activity.getApplicationContext(), "SETTINGS", "REELS_HELP_SCREEN");
                            }
                        }  else {
                            AppUtils.showOfflineBottomSheet(activity);
                        }
                    }

                    return true;
                }

            });

        }


        // Premium entry: the premium screen opens only with a network connection; otherwise the
        // offline bottom sheet appears. The analytics event is logged in both cases.
        if(p.getKey().equalsIgnoreCase(activity.getString(R.string.getPremium_key)))

        {
            p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    if(activity!=null)
                    {
                        if (AppUtils.isNetworkConnected(activity)) {
                            PremiumPackScreenNot.Companion.launch(activity);

                        }
                        else {
                            AppUtils.showOfflineBottomSheet(activity);

                        }

                        AnalyticsLogger.logEventParam(activity,"BTN_RemovedAd","Coming_From","Sidemenu_Me_Settings");

                    }
                    return true;
                }
            });
        }


        if(p.getKey().equalsIgnoreCase(activity.getString(R.string.select_laguage_key)))
        {
            p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    DialogHelper.openLanguageSettings(activity);
                    AnalyticsLogger.logEventParam(activity,"BTN_Language","Coming_From","Sidemenu_Me_Settings");
                    // This settings activity finishes right after the language settings are
                    // opened, so the user does not come back to it.
                    activity.finish();
                    return true;
                }
            });
        }

        if (p.getKey().equalsIgnoreCase(activity.getString(R.string.faq_key)))
        {
            p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    DialogUtils.openHelp(activity);
                    AnalyticsLogger.logEvent(activity.getApplicationContext(), "SETTINGS", "FAQ_SETTINGS");
                    return true;
                }
            });
        }

        else if (p.getKey().equalsIgnoreCase(activity.getString(R.string.check_updates_key)))
        {

            p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Here connectivity is checked with isNetworkAvailable on the preference's
                    // context. When offline, a toast is shown centred on screen instead of calling
                    // rateApp.
                    if (AppUtils.isNetworkAvailable(preference.getContext()))
                    {
                        MediaUtils.rateApp(activity);
                    } else
                    {

                        Toast toast = Toasty.normal(preference.getContext(), "No internet connection");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    }
                    return true;
                }
            });
        }
        else if (p.getKey().equalsIgnoreCase(activity.getString(R.string.tab_order_key)))
        {
            p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent i = new Intent(activity, TabOrderActivity.class);
                    activity.startActivity(i);
                    AnalyticsLogger.logEvent(activity.getApplicationContext(), "SETTINGS", "TAB_ORDER_SETTINGS");
                    // Returning false reports the click as not handled, so the preference's
                    // default click handling may still run after TabOrderActivity starts. The same
                    // holds for the other branches below that return false.
                    return false;
                }
            });
        }
        else if (p.getKey().equalsIgnoreCase(activity.getString(R.string.feedback_key)))
        {
            p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent i = new Intent(activity, FeedbackActivity.class); //Feedback Activity
                    // The extra CF with the value SETTINGS tells the feedback screen where it was
                    // opened from.
                    i.putExtra("CF","SETTINGS");
                    activity.startActivity(i);
                    return false;
                }
            });
        } else if (p.getKey().equalsIgnoreCase(activity.getString(R.string.rate_uskey)))
        {
            p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    if(AppUtils.isActivityAlive(activity))
                    {
                        // The pending flag is set before the dialog is shown.
                        // onConfigurationChanged reads this flag to decide whether to rebuild the
                        // dialog after rotation.
                        RateUsDialog.isRatingPending = true;
                        RateUsDialog.showRateDialog(activity);
                    }

                    return false;
                }
            });
        } else if (p.getKey().equalsIgnoreCase(activity.getString(R.string.recovery_pin_key)))
        {
            p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Delegates to sendRecoveryPinEmail, which handles the case where no pin is
                    // stored.
                    sendRecoveryPinEmail(activity);
                    AnalyticsLogger.logEvent(activity.getApplicationContext(), "SETTINGS", "PIN_RECOVERY_SETTINGS");
                    return false;
                }
            });
        }
        else if (p.getKey().equalsIgnoreCase(activity.getString(R.string.legal)))
        {
            p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent i = new Intent(activity, LegalPolicyActivity.class);
                    activity.startActivity(i);
                    return false;
                }
            });
        } else if (p.getKey().equalsIgnoreCase(activity.getString(R.string.new_update)))
        {
            p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {

                    Intent intent = new Intent(activity, WhatsNewActivity.class);
                    activity.startActivity(intent);
                    return false;
                }
            });
        }


        else if (p.getKey().equalsIgnoreCase(activity.getString(R.string.online_logout_key)))
        {

            // The logout entry is hidden when no account name is stored. A listener is attached
            // only when a name exists. The logout dialog receives the preference as well as the
            // activity.
            if (TextUtils.isEmpty(YoutubeAPIMethods.getUserAccountName((activity))))
            {
                p.setVisible(false);
            } else {
                p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        DialogHelper.showLogoutDialog(preference, activity);
                        AnalyticsLogger.logEvent(activity.getApplicationContext(), "SETTINGS", "LOGOUT_SETTINGS");
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Finishes this activity and starts BaseActivity in a new, cleared task, so the whole back
     * stack is rebuilt. onActivityResult calls this after the theme request returns RESULT_OK.
     */
    private void restartToBase() {
        finish();
        Intent mStartActivity = new Intent(this, BaseActivity.class);
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mStartActivity);

    }

    /**
     * Builds a plain-text ACTION_SEND email with a fixed recipient and subject, carrying the
     * stored user id and a pin string. The pin string is read from YOU_KNOW_THE first and falls
     * back to PIN_VALUE when that is empty. When both are empty, only a toast is shown and no
     * intent is sent. If no app can take the intent, ActivityNotFoundException shows a toast; any
     * other exception goes to CrashReporter.
     */
    private static void sendRecoveryPinEmail(FragmentActivity activity) {
        if (activity != null) {

            String userId = PrefUtils.getUserId(activity);

            Intent intent = new Intent(Intent.ACTION_SEND);
            String[] recipients = new String[]{"support@app.example"};
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
            intent.putExtra(Intent.EXTRA_SUBJECT, "APP RECOVERY PIN");

            String pinResetKnowYou = PrefUtils.getString(activity, "YOU_KNOW_THE");
            String pinResetKnow = "";
            if (TextUtils.isEmpty(pinResetKnowYou)) {
                pinResetKnow = PrefUtils.getString(activity, "PIN_VALUE");
            } else {
                pinResetKnow = pinResetKnowYou;
            }

            if (!TextUtils.isEmpty(pinResetKnow)) {
                // The body is "USER ID -  " plus the user id, then "###" and the pin string,
                // followed by a fixed suffix and a note asking the user not to change the id.
                intent.putExtra(Intent.EXTRA_TEXT, "USER ID -  " + userId + "###" + pinResetKnow + "d0a\n\n " + "@note - please do not change USER ID");

                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    CrashReporter.logException(new Throwable("Error in pin recovery settings", ex));
                }
            } else {
                Toast.makeText(activity, "There is no pin created yet.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * onPreferenceChange runs before the CheckBoxPreference applies the change, so isChecked()
     * still returns the old state and AUTO_PLAY is stored as its negation. Example: the box is
     * checked (true) and the user unchecks it, so the summary becomes off and AUTO_PLAY is stored
     * as false. Returning true lets the framework commit the new checked state.
     */
    private static void bindAutoPlayListener(Preference autoPlayPreference)
    {
        autoPlayPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                boolean autoPlay = ((CheckBoxPreference) preference).isChecked();
                if (autoPlay) {
                    preference.setSummary(R.string.off);
                } else {
                    preference.setSummary(R.string.on);
                }

                PrefUtils.putBoolean(preference.getContext(), "AUTO_PLAY", !autoPlay);
                AnalyticsLogger.logEvent(preference.getContext(), "SETTINGS", "AUTOPLAY_SETTINGS");
                return true;
            }


        });
    }

    /**
     * Same old-state inversion as bindAutoPlayListener, applied to REMEMBER_BRIGHTNESS. The
     * analytics value names the new state: an old state of true logs Disable.
     */
    private static void bindRememberBrightnessListener(Preference autoPlayPreference) {
        autoPlayPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                boolean autoPlay = ((CheckBoxPreference) preference).isChecked();
                if (autoPlay) {
                    preference.setSummary(R.string.off);
                } else {
                    preference.setSummary(R.string.on);
                }

                PrefUtils.putBoolean(preference.getContext(), "REMEMBER_BRIGHTNESS", !autoPlay);


                if (autoPlay) {
                    AnalyticsLogger.logEventParam(preference.getContext(), "Sidemenu_Me_Settings", "Brightness", "Disable");
                } else {
                    AnalyticsLogger.logEventParam(preference.getContext(), "Sidemenu_Me_Settings", "Brightness", "Enable");
                }

                return true;
            }
        });

    }

    /**
     * Same old-state inversion, applied to PINCH_TO_ZOOM, with Enable or Disable logged for the
     * new state.
     */
    private static void bindPinchToZoomListener(Preference autoPlayPreference)
    {
        autoPlayPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                boolean autoPlay = ((CheckBoxPreference) preference).isChecked();
                if (autoPlay) {
                    preference.setSummary(R.string.off);
                } else {
                    preference.setSummary(R.string.on);
                }

                PrefUtils.putBoolean(preference.getContext(), "PINCH_TO_ZOOM", !autoPlay);
                if (autoPlay) {
                    AnalyticsLogger.logEventParam(preference.getContext(), "Sidemenu_Me_Settings", "Pinch_to_zoom", "Disable");
                } else {
                    AnalyticsLogger.logEventParam(preference.getContext(), "Sidemenu_Me_Settings", "Pinch_to_zoom", "Enable");
                }

                return true;
            }


        });
    }

    /**
     * The cast to ListPreference happens at bind time, so this preference must be a ListPreference
     * in the XML. newValue must be one of the entry values: findIndexOfValue returns -1 otherwise
     * and the entries lookup fails. The entry value itself, not its index, is parsed as an int and
     * stored as RESUME_PLAY, so the entry values must be numeric.
     */
    private static void bindResumeVideoListener(Preference autoPlayPreference)
    {
        ListPreference listPreference = (ListPreference) autoPlayPreference;
        autoPlayPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                String stringValue = newValue.toString();
                int prefIndex = listPreference.findIndexOfValue(stringValue);
                String selectedStatusOption = String.valueOf(listPreference.getEntries()[prefIndex]);
                preference.setSummary(listPreference.getEntries()[prefIndex]);
                listPreference.setValueIndex(prefIndex);

                int resumeValue = Integer.parseInt(stringValue);

                PrefUtils.putInt(preference.getContext(), "RESUME_PLAY", resumeValue);
                AnalyticsLogger.logEventParam(preference.getContext(), "Sidemenu_Me_Settings", "Resume_Video", String.valueOf(selectedStatusOption));

                // Returning false stops the framework from applying the value. That is why
                // setValueIndex above sets the selection by hand.
                return false;
            }
        });
    }

    /**
     * Same old-state inversion, applied to RESUME_STATUS, except that the summary is never changed
     * here.
     */
    private static void bindResumeStatusListener(Preference autoPlayPreference) {
        autoPlayPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                boolean autoPlay = ((CheckBoxPreference) preference).isChecked();

                PrefUtils.putBoolean(preference.getContext(), "RESUME_STATUS", !autoPlay);


                if (autoPlay) {
                    AnalyticsLogger.logEventParam(preference.getContext(), "Sidemenu_Me_Settings", "Resume_Status", "Disable");
                } else {
                    AnalyticsLogger.logEventParam(preference.getContext(), "Sidemenu_Me_Settings", "Resume_Status", "Enable");
                }

                return true;
            }

        });
    }

    /**
     * Wraps the base context with ViewPump before the activity uses it, so view inflation for this
     * screen goes through ViewPump's interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Stores the selected index, not the entry value, under "rotate". restorePreferenceStates
     * passes it back to setValueIndex. As in bindResumeVideoListener, the value is applied by hand
     * and false is returned.
     */
    private static void bindOrientationListener(Preference autoPlayPreference) {
        autoPlayPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                ListPreference listPreference = (ListPreference) preference;

                String stringValue = newValue.toString();
                int prefIndex = listPreference.findIndexOfValue(stringValue);
                String selectedStatusOption = String.valueOf(listPreference.getEntries()[prefIndex]);

                preference.setSummary(listPreference.getEntries()[prefIndex]);
                listPreference.setValueIndex(prefIndex);

                AnalyticsLogger.logEventParam(preference.getContext(), "Sidemenu_Me_Settings", "Orientation", selectedStatusOption);
                PrefUtils.putInt(preference.getContext(), "rotate", prefIndex);
                return false;
            }
        });
    }


    /**
     * Same old-state inversion, applied to show_hidden_files, with no summary update.
     * showHideHiddenFiles restores the checked state from the same key.
     */
    private static void bindShowHiddenFilesListener(Preference autoPlayPreference) {
        autoPlayPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                boolean autoPlay = ((CheckBoxPreference) preference).isChecked();

                PrefUtils.putBoolean(preference.getContext(), "show_hidden_files", !autoPlay);

                if (autoPlay) {
                    AnalyticsLogger.logEventParam(preference.getContext(), "Sidemenu_Me_Settings", "Recognise_Hidden_Files", "Disable");
                } else {
                    AnalyticsLogger.logEventParam(preference.getContext(), "Sidemenu_Me_Settings", "Recognise_Hidden_Files", "Enable");
                }

                return true;
            }
        });
    }

    /**
     * Index 0 turns double-tap skip off and leaves the stored time unchanged. Any other index
     * turns skip on and stores the index itself as the skip time. Example: choosing the third
     * entry (index 2) writes DOUBLE_TAP_VIDEO_SKIP true and DOUBLE_TAP_VIDEO_SKIP_TIME 2, which
     * restorePreferenceStates later selects again.
     */
    private static void bindSkipVideoListener(Preference autoPlayPreference) {
        autoPlayPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                ListPreference listPreference = (ListPreference) preference;

                String stringValue = newValue.toString();
                int prefIndex = listPreference.findIndexOfValue(stringValue);
                String selectedStatusOption = String.valueOf(listPreference.getEntries()[prefIndex]);

                preference.setSummary(listPreference.getEntries()[prefIndex]);
                listPreference.setValueIndex(prefIndex);

                if (prefIndex == 0) {
                    PrefUtils.putBoolean(preference.getContext(), "DOUBLE_TAP_VIDEO_SKIP", false);
                } else {
                    PrefUtils.putBoolean(preference.getContext(), "DOUBLE_TAP_VIDEO_SKIP", true);
                    PrefUtils.putInt(preference.getContext(), "DOUBLE_TAP_VIDEO_SKIP_TIME", prefIndex);
                }
                AnalyticsLogger.logEventParam(preference.getContext(), "Sidemenu_Me_Settings", "Skip_Video", selectedStatusOption);
                return false;
            }
        });
    }

    /**
     * Applies the activity theme when the saved theme index is not among the light theme indexes
     * or night mode is on. It applies it again when isThemeIndexAbove24 holds for that index, and
     * both checks can fire. Any exception is swallowed, so a theme failure never stops onCreate.
     */
    private void applyThemeSettings() {
        try {
            if (!AppUtils.isThemeSupported(AppUtils.lightThemeIndexes, AppUtils.loadThemeIndex(this)) || AppUtils.isNightModeEnabled(this)) {
                AppUtils.applyThemeToActivity(this);
            }

            if (AppUtils.isThemeIndexAbove24(AppUtils.loadThemeIndex(this))) {
                AppUtils.applyThemeToActivity(this);
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        // Only a RESULT_OK answer to the request code AppUtils.themeVersion restarts the base
        // screen. Every result is still passed on to super.
        if (requestCode == AppUtils.themeVersion && resultCode == RESULT_OK) {
            restartToBase();
        }
        super.onActivityResult(requestCode, resultCode, i);
    }

    /**
     * The key is read at click time, so one helper serves every web link bound in
     * onCreatePreferences. The more-apps key opens the URL through ACTION_VIEW in another app, and
     * any failure shows a toast. Every other key opens the in-app PrivacyPolicy screen with url
     * and toolbar extras, where the toolbar extra holds the title.
     */
    private static void bindWebLinkClick(Preference p, final String url, final String toolbar)
    {
        p.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference)
            {
                if (preference.getKey().equalsIgnoreCase(preference.getContext().getResources().getString(R.string.moreapps_key)))
                {
                    try
                    {
                       Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                        openURL.setData(Uri.parse(url));
                        preference.getContext().startActivity(openURL);
                        AnalyticsLogger.logEvent(preference.getContext().getApplicationContext(), "SETTINGS_MORE_APPS", "SETTINGS_MORE_APPS");

                    } catch (Exception ed)
                    {
                        Toasty.normal(preference.getContext(), " This option can not open in your device").show();
                    }
                }
                else
                {
                    Intent privacy_Intent = new Intent(preference.getContext(), PrivacyPolicy.class);
                    privacy_Intent.putExtra("toolbar", toolbar);
                    privacy_Intent.putExtra("url", url);
                    preference.getContext().startActivity(privacy_Intent);
                }
                return false;
            }
        });

    }


    /**
     * Same old-state inversion, applied to BATTERY_TIME, with show and hide summaries. Example:
     * the box is unchecked (false) and gets checked, so the summary becomes show and true is
     * stored.
     */
    private static void bindBatteryTimeListener(Preference p)
    {
        p.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {
            @Override
            public boolean onPreferenceChange(Preference p, Object n)
            {

                boolean showBatteryAndTime = ((CheckBoxPreference) p).isChecked();
                if (showBatteryAndTime) {
                    p.setSummary(R.string.hide);
                } else {
                    p.setSummary(R.string.show);
                }

                PrefUtils.putBoolean(p.getContext(), "BATTERY_TIME", !showBatteryAndTime);
                if (showBatteryAndTime) {
                    AnalyticsLogger.logEventParam(p.getContext(), "Sidemenu_Me_Settings", "Display_Clock_Battery", "Disable");
                } else {
                    AnalyticsLogger.logEventParam(p.getContext(), "Sidemenu_Me_Settings", "Display_Clock_Battery", "Enable");
                }
                return true;
            }
        });

    }

    /**
     * Records the new orientation in RateUsDialog.isPortrait. Any other orientation value leaves
     * the flag unchanged. When a rating started from this screen is still pending and its dialog
     * is showing, the dialog is dismissed and shown again, so it is rebuilt after the flag
     * changes.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        switch (newConfig.orientation)
        {
            case Configuration.ORIENTATION_LANDSCAPE:
                RateUsDialog.isPortrait =false;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                RateUsDialog.isPortrait =true;
                break;
        }

        if (RateUsDialog.isRatingPending && RateUsDialog.isRateUsDialogShowing())
        {
            RateUsDialog.dismissRateUsDialog();
            RateUsDialog.showRateDialog(this);
        }
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // This runs before super.onCreate and setContentView, so any theme it applies is in place
        // before the layout is inflated.
        applyThemeSettings();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // commitAllowingStateLoss commits the fragment even if the activity state was already
        // saved. The replacement may then be lost when that saved state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new SettingsFragment()).commitAllowingStateLoss();
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.title_settings);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
         setToolbarFont();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow behaves like back. The item is still passed on to super afterwards.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRatingDismissed() {

    }


    /**
     * A static nested class, so it reaches the activity only through getActivity(). It must be
     * attached for the resource and activity lookups in onCreatePreferences to work.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class SettingsFragment extends PreferenceFragmentCompat
    {
        /**
         * Returns the installed package's versionName. If the lookup throws NameNotFoundException,
         * it returns the empty string it started with.
         */
        public static String getAppVersionName(Context context)
        {
            String version = "";
            try
            {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = packageInfo.versionName;
                return version;
            } catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }

            return version;
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // Opts this fragment into options-menu callbacks; its onOptionsItemSelected only
            // delegates to super.
            setHasOptionsMenu(true);
        }

        /**
         * The XML must be loaded first, because restorePreferenceStates and every bind call look
         * preferences up by key. Most of them cast or dereference the result without a null check.
         * Stored values are written into the widgets before any change listener is attached.
         */
        @Override
        public void onCreatePreferences(Bundle bundle, String s) {

            setPreferencesFromResource(R.xml.setting_preference, s);
            restorePreferenceStates();

            bindPreferenceClicks(findPreference(getString(R.string.theme_key)),getActivity());
            bindPreferenceClicks(findPreference(getString(R.string.reels_help_key)),getActivity());
            //getPremium
            bindPreferenceClicks(findPreference(getString(R.string.getPremium_key)),getActivity());

            // The premium entry is bound first and then removed from the screen when
            // MyApplication.isEnabled returns true.
            if (MyApplication.isEnabled(getContext())) {
                getPreferenceScreen().removePreference(findPreference(getString(R.string.getPremium_key)));

            }

            // The language entry is made visible and bound only when the remote config flag is on
            // and the device runs API 21 or higher. Otherwise it keeps its visibility from the
            // XML.
            if (RemoteConfigHelper.isLanguageFlagEnabled(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                findPreference(getString(R.string.select_laguage_key)).setVisible(true);
                bindPreferenceClicks(findPreference(getString(R.string.select_laguage_key)),getActivity());
            }

            bindShowHiddenFilesListener(findPreference(getString(R.string.show_hidden_files_key)));
            bindNightModeListener(findPreference(getString(R.string.night_mode_key)));

            bindPreferenceClicks(findPreference(getString(R.string.check_updates_key)),getActivity());
            bindPreferenceClicks(findPreference(getString(R.string.new_update)),getActivity());
            bindPreferenceClicks(findPreference(getString(R.string.tab_order_key)),getActivity());
            bindPreferenceClicks(findPreference(getString(R.string.rate_uskey)),getActivity());
            bindPreferenceClicks(findPreference(getString(R.string.feedback_key)),getActivity());
            bindPreferenceClicks(findPreference(getString(R.string.recovery_pin_key)),getActivity());
            bindPreferenceClicks(findPreference(getString(R.string.legal)),getActivity());
            bindPreferenceClicks(findPreference(getString(R.string.online_logout_key)),getActivity());

            bindAutoPlayListener(findPreference(getString(R.string.auto_play_key)));
            bindHistoryListener(findPreference(getString(R.string.show_history_key)));
            bindResumeVideoListener(findPreference(getString(R.string.resume_video_key)));
            bindPinchToZoomListener(findPreference(getString(R.string.pinch_to_zoom_key)));
            bindResumeStatusListener(findPreference(getString(R.string.resume_status_key)));
            bindRememberBrightnessListener(findPreference(getString(R.string.remember_brightness_key)));

            bindBatteryTimeListener(findPreference(getString(R.string.battery_time_show_key)));

            // Only the orientation preference gets a null check before binding. The other lookups
            // here are dereferenced directly.
            if (findPreference(getString(R.string.orientation_key)) != null) {
                bindOrientationListener(findPreference(getString(R.string.orientation_key)));
            }

            bindSkipVideoListener(findPreference(getString(R.string.skip_video_key)));
            bindPreferenceClicks(findPreference(getString(R.string.faq_key)),getActivity());
            bindPreferenceClicks(findPreference(getString(R.string.recovery_pin_key)),getActivity());


            // The toolbar titles come from string resources through getActivity(), which has to be
            // non-null at this point.
            bindWebLinkClick(findPreference(getString(R.string.privacy_policy)), Constants.privacyPolicyUrl,getActivity().getResources().getString(R.string.privacy_policy));


            bindWebLinkClick(findPreference(getString(R.string.join_fb_key)), Constants.facebookUrl,getActivity().getResources().getString(R.string.FB_TITLE));
            bindWebLinkClick(findPreference(getString(R.string.moreapps_key)), Constants.developerStoreUrl,getActivity().getResources().getString(R.string.moreapps));


            openPlayerThemeOnClick(findPreference(getString(R.string.player_theme_key)));


            Preference version_ = findPreference(getString(R.string.version));
            // Shows the version name as the summary; an empty string appears if the package lookup
            // failed.
            version_.setSummary(getAppVersionName(version_.getContext()));
        }

        /**
         * Waits 200 ms on a Handler, then finishes the activity and starts BaseActivity in a new,
         * cleared task with a scale transition. The alive check runs when the delay ends, since
         * the activity may have been destroyed in the meantime.
         */
        private void restartActivityDelayed() {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (AppUtils.isActivityAlive(getActivity())) {
                        getActivity().finish();

                        Intent mStartActivity = new Intent(getActivity(), BaseActivity.class);
                        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mStartActivity);
                        getActivity().overridePendingTransition(R.anim.scale_to_center, R.anim.scaleup);
                    }
                }
            }, 200);


        }

        /**
         * Same old-state inversion, applied to HISTORY_ON_HOME, with the event naming the new
         * state.
         */
        private void bindHistoryListener(Preference p)
        {
            p.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {
                @Override
                public boolean onPreferenceChange(Preference p, Object n) {

                    boolean showHistory = ((CheckBoxPreference) p).isChecked();
                    if (showHistory) {
                        p.setSummary(R.string.off);
                    } else {
                        p.setSummary(R.string.on);
                    }

                    PrefUtils.putBoolean(p.getContext(), "HISTORY_ON_HOME", !showHistory);
                    if (showHistory) {
                        AnalyticsLogger.logEventParam(p.getContext(), "Sidemenu_Me_Settings", "Show_Recent", "Disable");

                    } else {
                        AnalyticsLogger.logEventParam(p.getContext(), "Sidemenu_Me_Settings", "Show_Recent", "Enable");
                    }
                    return true;
                }
            });
        }



        /**
         * Night mode is stored through PrefUtils (the store AppUtils.applyThemeToActivity reads), and
         * restorePreferenceStates reads it from the same place. The change is followed by a
         * delayed restart of the app's base screen.
         */
        private void bindNightModeListener(Preference p)
        {
            p.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {
                @Override
                public boolean onPreferenceChange(Preference p, Object n)
                {
                    // As in the other toggles, this is the state before the change, so NIGHT_MODE
                    // is stored as its negation.
                    boolean showHistory = ((CheckBoxPreference) p).isChecked();

                    if (showHistory)
                    {
                        p.setSummary(R.string.off);
                    } else
                    {
                        p.setSummary(R.string.on);
                    }

                    PrefUtils.putBoolean(p.getContext(), "NIGHT_MODE", !showHistory);
                    AnalyticsLogger.logEventParam(p.getContext(), "BTN_NightMode","Coming_From", "Sidemenu_Me_Settings");
                      // The restart is scheduled only after the new value has been stored.
                      restartActivityDelayed();
                    return true;
                }
            });
        }

        /**
         * Copies stored values into the widgets. The defaults are: NIGHT_MODE false, AUTO_PLAY
         * true, PINCH_TO_ZOOM true, BATTERY_TIME false, REMEMBER_BRIGHTNESS true, HISTORY_ON_HOME
         * true, RESUME_STATUS true, and show_hidden_files false. Summaries here must agree with what the listeners set after a
         * toggle.
         */
        private void restorePreferenceStates()
        {
            showHideHiddenFiles();

            boolean mNightMode = PrefUtils.getBoolean(getContext(), "NIGHT_MODE", false);

            CheckBoxPreference mNightModePreference = (CheckBoxPreference) findPreference(getString(R.string.night_mode_key));
            mNightModePreference.setChecked(mNightMode);

            // The summary follows the stored value directly, which matches what the listener sets
            // for the new state after a toggle.
            if (mNightMode) {
                mNightModePreference.setSummary(R.string.on);
            } else {
                mNightModePreference.setSummary(R.string.off);
            }

            Preference autoPlayPreference = findPreference(getString(R.string.auto_play_key));
            boolean mAutoPlay = PrefUtils.getBoolean(autoPlayPreference.getContext(), "AUTO_PLAY", true);

            CheckBoxPreference p1 = (CheckBoxPreference) autoPlayPreference;


            // A stored false shows off and a stored true shows on. This is the same result
            // bindAutoPlayListener produces after inverting the old state.
            if (!mAutoPlay) {
                p1.setSummary(R.string.off);
            } else {
                p1.setSummary(R.string.on);
            }
            p1.setChecked(mAutoPlay);

            Preference pinchPreference = findPreference(getString(R.string.pinch_to_zoom_key));
            boolean mPinchZoom = PrefUtils.getBoolean(autoPlayPreference.getContext(), "PINCH_TO_ZOOM", true);

            CheckBoxPreference p2 = (CheckBoxPreference) pinchPreference;


            if (!mPinchZoom) {
                p2.setSummary(R.string.off);
            } else {
                p2.setSummary(R.string.on);
            }
            p2.setChecked(mPinchZoom);


            Preference batteryTimePref = findPreference(getString(R.string.battery_time_show_key));
            // BATTERY_TIME defaults to false, so with nothing stored the summary reads hide.
            boolean mBatteryTimeValue = PrefUtils.getBoolean(autoPlayPreference.getContext(), "BATTERY_TIME", false);
            CheckBoxPreference p3 = (CheckBoxPreference) batteryTimePref;
            if (!mBatteryTimeValue) {
                p3.setSummary(R.string.hide);
            } else {
                p3.setSummary(R.string.show);
            }
            p3.setChecked(mBatteryTimeValue);

            Preference remember_brightness_pref = findPreference(getString(R.string.remember_brightness_key));
            boolean mRememberBrightness = PrefUtils.getBoolean(remember_brightness_pref.getContext(), "REMEMBER_BRIGHTNESS", true);


            CheckBoxPreference remember_brightness_checkBoxpref = (CheckBoxPreference) remember_brightness_pref;


            if (!mRememberBrightness) {
                remember_brightness_checkBoxpref.setSummary(R.string.off);
            } else {
                remember_brightness_checkBoxpref.setSummary(R.string.on);
            }
            remember_brightness_checkBoxpref.setChecked(mRememberBrightness);

            CheckBoxPreference historyPreference = (CheckBoxPreference) findPreference(getString(R.string.show_history_key));
            historyPreference.setChecked(PrefUtils.getBoolean(getContext(), "HISTORY_ON_HOME", true));
            // The summary is derived from the checked state just set, not read separately.
            historyPreference.setSummary(historyPreference.isChecked() ? R.string.on : R.string.off);
            ((CheckBoxPreference) findPreference(getString(R.string.resume_status_key))).setChecked(PrefUtils.getBoolean(getContext(), "RESUME_STATUS", true));


            Preference resumeVideoPreference = (ListPreference) findPreference(getString(R.string.resume_video_key));
            // When RESUME_PLAY reads as 0, 1 is written in its place. The list widget itself is
            // neither selected nor given a summary here.
            if (PrefUtils.getInt(resumeVideoPreference.getContext(), "RESUME_PLAY") == 0) {
                PrefUtils.putInt(resumeVideoPreference.getContext(), "RESUME_PLAY", 1);
            }


            // A missing preference, a non-list type or an out-of-range stored index throws. The
            // exception is ignored, and the widget keeps its XML state.
            try {
                Preference orientationPreference = findPreference(getString(R.string.orientation_key));
                int rotation = PrefUtils.getInt(orientationPreference.getContext(), "rotate");
                ListPreference orientationList = (ListPreference) orientationPreference;
                orientationList.setValueIndex(rotation);
            } catch (Exception ignore) {
            }


            try {
                Preference skipDurationPreference = findPreference(getString(R.string.skip_video_key));
                // Defaults to index 1 when nothing is stored. Index 0 is restored when skipping
                // is stored as disabled.
                int doubleTapSkipTime = PrefUtils.getBoolean(skipDurationPreference.getContext(), "DOUBLE_TAP_VIDEO_SKIP", true)
                        ? PrefUtils.getInt(skipDurationPreference.getContext(), "DOUBLE_TAP_VIDEO_SKIP_TIME", 1) : 0;
                ListPreference skipDurationList = (ListPreference) skipDurationPreference;
                skipDurationList.setValueIndex(doubleTapSkipTime);
            } catch (Exception ignore) {
            }

        }


        /**
         * Restores only the checked state of the hidden-files toggle, defaulting to false, and
         * leaves its summary as the XML defines it.
         */
        private void showHideHiddenFiles() {
            CheckBoxPreference cbp = (CheckBoxPreference) findPreference(getString(R.string.show_hidden_files_key));
            cbp.setChecked(PrefUtils.getBoolean(getContext(), "show_hidden_files", false));


        }


        /**
         * Adds nothing of its own; menu handling goes straight to the base fragment.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            return super.onOptionsItemSelected(item);
        }

        /**
         * Only delegates to super, so the divider behaves as the base fragment defines.
         */
        @Override
        public void setDivider(Drawable divider) {
            super.setDivider(divider);
        }

    }


}
