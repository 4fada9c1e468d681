/*
 * Drives the navigation drawer's RecyclerView. A top block of rows (header, more-apps link,
 * optional cross-promotion ad, night-mode switch, optional notification entry) comes first,
 * followed by one row per NavigationMenuItem. The constructor reads theme colors, paid state, the
 * night-mode preference and remote cross-promotion data once. After that, showAd/adCount and
 * headerCount decide which view type each position gets and how adapter positions are shifted to
 * menu indexes. Menu rows are styled from each item's icon, disabled and checked flags, and the
 * check-state setters change the shared item list. Menu-row clicks go to OnItemClickListener with
 * the shifted index, while the top rows handle their own clicks.
 */
package com.ixrovel.music.hamburger.navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import android.util.Log;
import com.velvodor.fenster.activity.MyApplication;
import com.ixrovel.music.dialogs.DialogHelper;
import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.notification.NotificationActivity;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse;
import com.ixrovel.themelibrary.crosspromotion.retrofit.HamCpDataResponse;
import com.ixrovel.themelibrary.hotapp.HotAppActivity;

import java.util.List;

public class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private final List<NavigationMenuItem> menuItems;
    OnItemClickListener itemClickListener;
    private final Activity activity;
    /**
     * selectedItemBg, backgroundColor, textColor and checkedTextColor are filled once by
     * getSelectedItemBg in the constructor. A theme switch takes effect only through a new
     * adapter, which is what happens when the night-mode row restarts the activity.
     */
    int selectedItemBg = 0;
    int defaultBg = 0;
    ColorStateList colorStates;
    boolean isDarkTheme = true;
    int backgroundColor = 0;
    int checkedTextColor = 0;
    int textColor = 0;
    private boolean isPaid;
    private boolean nightMode = false;
    public boolean showNotification = false;

    /**
     * Covers positions 0 to 2, the header, the more-apps and the night-mode rows (4 with the
     * notification row).
     */
    public int headerCount = 3;
    /**
     * This value is read at bind time, so after it changes the list has to be refreshed, for
     * example with refreshNotificationCount. The counter is shown only when the value is above
     * zero.
     */
    public int notificationCount = 0;
    private boolean showAd = false;
    /**
     * adCount mirrors showAd as 0 or 1, so it can be added directly to the item count and to the
     * offsets between positions and menu indexes.
     */
    private int adCount = 0;

    /**
     * Read only when a MoreAppsViewHolder is created, so changing it later does not update rows
     * already built.
     */
    public int moreAppsCounter = 12;

    private HamCpDataResponse crossPromoData;

    public NavigationAdapter(Activity activity, List<NavigationMenuItem> menuItems) {
        this.menuItems = menuItems;
        this.activity = activity;
        this.defaultBg = activity.getResources().getColor(R.color.transparent);
        isDarkTheme = AppUtils.isLollipopOrLater();
        getSelectedItemBg();
        colorStates = AppUtils.buildToggleColors(activity);
        isPaid = MyApplication.isEnabled(activity);
        nightMode =  PrefUtils.getBoolean(activity,"NIGHT_MODE",false);
        this.crossPromoData = RemoteConfigHelper.getHamCpDataResponse(activity);

        // The ad row is reserved only when clearYoyoPrefs returns false and remote data is
        // present. Otherwise both ad fields stay off and no position is set aside for it.
        if(!AppUtils.clearYoyoPrefs(activity) && this.crossPromoData != null){
            showAd = true;
            adCount = 1;
        }else {
            showAd = false;
            adCount = 0;
        }
    }

    /**
     * Fills all four theme colors, not just the selected background. The selected-row background
     * comes from the night, gradient/premium or default theme. Dark-looking themes then get a
     * transparent heading background with light text; other themes get the app's regular
     * background and text colors.
     */
    private void getSelectedItemBg() {
        if (AppUtils.isNightModeEnabled(activity)) {
            selectedItemBg = activity.getResources().getColor(R.color.night_mode_bg_checkednav);
        }
        else {
            if (AppUtils.isGradientThemeEnabled(activity) || AppUtils.isPremiumThemeEnabled(activity)) {
                selectedItemBg = activity.getResources().getColor(R.color.semi_transparent_25);
            }
            else {
                selectedItemBg = activity.getResources().getColor(R.color.material_gray_100);
            }
        }
        if (AppUtils.isNightModeEnabled(activity) || AppUtils.isGradientThemeEnabled(activity) || AppUtils.isPremiumThemeEnabled(activity)) {
            backgroundColor = ContextCompat.getColor(activity, R.color.transparent);
            textColor = ContextCompat.getColor(activity, R.color.material_gray_100);
            checkedTextColor = activity.getResources().getColor(R.color.material_gray_100);;
        } else {
            backgroundColor = ContextCompat.getColor(activity, R.color.other_background_color);
            textColor = ContextCompat.getColor(activity, R.color.other_text_color);
            checkedTextColor = activity.getResources().getColor(R.color.hamburger_checked_color);
        }
    }



    /**
     * Opens the ad's app URL with ACTION_VIEW and logs the click. Any exception from parsing or
     * launching lands in the empty catch, which also skips the logging call after the launch.
     */
    private void launchAdLink(AppDataResponse.AppInfoData ad) {
        try {
            Uri marketUri = Uri.parse(ad.getAppUrl());
            activity.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
            AnalyticsLogger.logSelectItem(activity, ad.getAppName(),"HAM_HOME_AD_CLICK");

        }
        catch (Exception e) {

        }
    }

    /**
     * The host passes MyApplication.isEnabled on each resume; the rows read it as the paid state.
     */
    public void setAppInForeground(boolean appInForeground) {
        this.isPaid = appInForeground;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Worked example: with 10 menu items, the ad shown and headerCount 3, there are 10 + 3 + 1 =
     * 14 positions, and menu rows fill positions 4 to 13.
     */
    @Override
    public int getItemCount() {
        // The host counts the notification row in headerCount when it shows it.
        return menuItems.size() + headerCount + adCount;
    }


    // View types: 0 header, 1 more apps, 2 cross-promotion ad, 3 night mode, 4 notification, 5 menu item
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }


        // With the ad, it takes position 2 and pushes night mode to 3 and notification to 4.
        // Without it, night mode is at 2 and notification at 3. Every later position falls through
        // to a menu item, so headerCount must match the top rows returned here. Example with no ad
        // and notification shown: position 4 with headerCount 4 is menu index 0.
        if (showAd) {
            if (position == 1) return 1;
            if (position == 2) return 2;
            if (position == 3) return 3;
            if (showNotification && position == 4) return 4;

        } else {

            if (position == 1) return 1;
            if (position == 2) return 3;
            if (showNotification && position == 3) return 4;

        }


        return 5;
    }

    /**
     * Tries the market: URI first, so the store app handles it if installed. If no activity
     * accepts it, it falls back to the web store page.
     */
    public void openAppStore() {
        final String appPackageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // This second launch is guarded by its own catch.
            try {
                activity.startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/apps/details?id=" + appPackageName)));
            } catch (ActivityNotFoundException e) {
                Log.e("NavigationAdapter", e.toString());
            }
        }
    }




    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * The header's click listener is attached in onBindViewHolder, not here.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        final View itemView;
        final TextView titleText;

        HeaderViewHolder(View view) {
            super(view);
            itemView = view;
            titleText = view.findViewById(R.id.textView10);
        }
    }

    /**
     * The switch shows the preference read when the adapter was built. Both toggling the switch
     * and tapping the row write NIGHT_MODE and then restart the app's task.
     */
    class DarkModeViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private SwitchCompat nightModeSwitch;

         DarkModeViewHolder(View view) {
            super(view);
            itemView = view;
            nightModeSwitch = view.findViewById(R.id.night_mode_switcher);
            TextView counterText = view.findViewById(R.id.counter);
            counterText.setVisibility(View.GONE);

            // setChecked runs before the listener is attached, so setting the initial state does
            // not trigger a recreate.
            nightModeSwitch.setChecked(nightMode);
            nightModeSwitch.setOnCheckedChangeListener((compoundButton, b) -> {

                onNightModeChanged(compoundButton, b);

            });

            // Tapping the row flips the stored preference rather than reading the switch, then
            // restarts. The alive check prevents starting a restart from an activity that is going
            // away.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!AppUtils.isActivityAlive(activity))
                        return;
                    AnalyticsLogger.logEvent(activity, "HAMBURGER_NIGHT_MODE", "HAMBURGER_NIGHT_MODE");
                    boolean isNightMode = PrefUtils.getBoolean(activity,"NIGHT_MODE",false);
                    PrefUtils.putBoolean(activity,"NIGHT_MODE",!isNightMode);
                    recreateActivity();
                }
            });
        }





        private void onNightModeChanged(CompoundButton compoundButton, boolean b) {
            AnalyticsLogger.logEvent(activity, "HAMBURGER_NIGHT_MODE", "HAMBURGER_NIGHT_MODE");
            PrefUtils.putBoolean(activity,"NIGHT_MODE",b);
            recreateActivity();
        }

        /**
         * Posts the restart 200 ms later on the current thread's looper. The alive check is
         * repeated because the activity may end during the delay. The clear-task flags start
         * BaseActivity as a fresh root, and the fade transition is applied before the old activity
         * finishes.
         */
        private void recreateActivity() {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AppUtils.isActivityAlive(activity))
                        return;
                    Intent mRestartIntent = new Intent(activity, BaseActivity.class);
                    mRestartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(mRestartIntent);
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    activity.finish();
                }
            }, 200);


        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView appName;
        ImageView appIcon;
        TextView adLabel;

        /**
         * Only looks up the views here; their content and the click handler come from
         * crossPromoData in onBindViewHolder.
         */
        AdViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            appName = itemView.findViewById(R.id.app_name);
            appIcon = itemView.findViewById(R.id.app_icon);
            adLabel = itemView.findViewById(R.id.ad);

        }
    }

    class MoreAppsViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView counterText;

        MoreAppsViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            counterText = itemView.findViewById(R.id.counter);
            // Written once when the holder is created; rebinding does not touch it.
            counterText.setText(""+moreAppsCounter);

        }
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View itemView;
        TextView counterText;
        TextView titleText;
        ImageView icon;

        /**
         * Reuses the night-mode row layout, hiding its switch so it becomes a notification entry
         * with a fixed title and a bell icon.
         */
        NotificationViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            View switcher = itemView.findViewById(R.id.night_mode_switcher);
            switcher.setVisibility(View.GONE);

             counterText = itemView.findViewById(R.id.counter);
            counterText.setVisibility(View.VISIBLE);

            titleText = itemView.findViewById(R.id.title);
            icon = itemView.findViewById(R.id.icon);

            titleText.setText("Notification");
            icon.setImageResource(R.drawable.ic_bell_notification);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent notificationIntent = new Intent(activity, NotificationActivity.class);
            // Started for a result with NotificationActivity's request code, so the outcome comes
            // back through the hosting activity's onActivityResult.
            activity.startActivityForResult(notificationIntent, NotificationActivity.Companion.getRequestCode());
        }
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final View itemView;
        final TextView counterText;
        final TextView titleText;
        final ImageView icon;
        LinearLayout menuRow;
        RelativeLayout titleHolder;

        public MenuItemViewHolder(View view) {
            super(view);
            itemView = view;
            counterText = view.findViewById(R.id.counter);
            titleText = view.findViewById(R.id.title);
            icon = view.findViewById(R.id.icon);
            menuRow = view.findViewById(R.id.ns_menu_row);
            titleHolder = view.findViewById(R.id.titleHolder);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // Subtracts the top rows from the adapter position, so the listener gets the same
                // index used by menuItems and by MenuItemBuilder's arrays.
                itemClickListener.onItemClick(view, getAdapterPosition() - headerCount - adCount);
            }
        }
    }

    /**
     * Clears the flag without notifying, so the row changes only on the next bind or refresh.
     * Positions at or past the list size are ignored.
     */
    public void uncheckItem(int position) {
        if (menuItems != null && position < menuItems.size()) {
            menuItems.get(position).checked = false;
        }
    }

    public void uncheckAll() {
        for (int i = 0; i < menuItems.size(); i++) {
            NavigationMenuItem menuItem = menuItems.get(i);
            menuItem.checked = false;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Has no bounds check, so an out-of-range position throws from List.get. The whole list is
     * redrawn afterwards.
     */
    public void setItemChecked(int position, boolean item) {
        menuItems.get(position).checked = item;
        this.notifyDataSetChanged();
    }



    /**
     * The argument is not read. The whole list rebinds, and the notification row picks up the
     * current notificationCount.
     */
    public void refreshNotificationCount(boolean showNotification) {
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MenuItemViewHolder) {
            // With headerCount 3 and the ad shown, position 5 maps to index 1.
            int index = position - headerCount - adCount;

            MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) holder;
            // Exceptions from any step below go to an empty handler, so a row that fails is left
            // as far as binding got.
            try {
                NavigationMenuItem menuItem = menuItems.get(index);


                if(menuItemViewHolder.titleText != null){
                    // For a new user on Android 11, the row titled File Manager is shown as Status
                    // Saver; the item's stored title stays unchanged.
                    if(!AppUtils.isNewUserOnAndroid11(activity)){
                        menuItemViewHolder.titleText.setText(menuItem.title);

                    }else{
                        if(menuItem.title.equals("File Manager")){
                            String fileManagerNewTitle = "Status Saver";
                            menuItemViewHolder.titleText.setText(fileManagerNewTitle);
                        }else{
                            menuItemViewHolder.titleText.setText(menuItem.title);

                        }
                    }
                }


                if (menuItemViewHolder.icon != null) {

                    // A non-zero icon marks a normal entry. An icon of 0, as in the MenuIcons
                    // arrays, marks a heading drawn in capitals with no icon and the theme's
                    // heading colors.
                    if (menuItem.iconRes != 0) {
                        menuItemViewHolder.icon.setVisibility(View.VISIBLE);
                        menuItemViewHolder.icon.setImageResource(menuItem.iconRes);
                        menuItemViewHolder.titleText.setAllCaps(false);
                        if (!menuItem.isDisabled) {
                            if (menuItem.checked) {
                                // Checked entries get red_holo in night mode or with a theme index
                                // above 24, and the primary color otherwise, plus the second font.
                                // Unchecked entries use checkedTextColor with the first font.
                                // Disabled entries skip this block.
                                if (AppUtils.isNightModeEnabled(activity) || AppUtils.isThemeIndexAbove24(AppUtils.loadThemeIndex(activity))) {
                                    menuItemViewHolder.titleText.setTextColor(activity.getResources().getColor(R.color.red_holo));
                                }
                                else {
                                    menuItemViewHolder.titleText.setTextColor(activity.getResources().getColor(R.color.new_primary_color));
                                }
                                CrashReporter.applyFont2(menuItemViewHolder.titleText);
                            }
                            else {

                                menuItemViewHolder.titleText.setTextColor(checkedTextColor);
                                CrashReporter.applyFont1(menuItemViewHolder.titleText);
                            }
                        }
                        menuItemViewHolder.titleHolder.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                    } else {
                        menuItemViewHolder.icon.setVisibility(View.GONE);
                        CrashReporter.applyFont1(menuItemViewHolder.titleText);
                        menuItemViewHolder.titleText.setAllCaps(true);
                        menuItemViewHolder.titleText.setTextColor(textColor);
                        menuItemViewHolder.titleHolder.setBackgroundColor(backgroundColor);
                    }
                }


                // The counter's visibility depends only on menu indexes 1 and 4; the item's badge
                // value is not read here.
                if (index == 4 || index == 1) {
                    menuItemViewHolder.counterText.setVisibility(View.VISIBLE);
                }
                else {
                    menuItemViewHolder.counterText.setVisibility(View.GONE);
                }

                if (!menuItem.isDisabled) {
                    if (menuItem.checked) {
                        menuItemViewHolder.itemView.setBackgroundColor(selectedItemBg);
                        menuItemViewHolder.icon.setSelected(true);
                        menuItemViewHolder.titleText.setSelected(true);
                        // Replaces the icon set earlier in this bind. The lookup uses the menu
                        // index, so menuIconsAlt must cover every index in the list.
                        menuItemViewHolder.icon.setImageResource(MenuIcons.menuIconsAlt[index]);
                    } else {
                        menuItemViewHolder.itemView.setBackgroundColor(defaultBg);
                        menuItemViewHolder.icon.setSelected(false);
                        menuItemViewHolder.titleText.setSelected(false);
                    }
                }
            }catch (Exception e){

            }
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // The listener is created again on each bind. When the stored UPDATE_DIALOG_NOT_SHOW
            // flag is true, the update dialog is shown. Otherwise the store page opens after a 200
            // ms delay, and any exception is only logged.
            headerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (PrefUtils.getBoolean(activity,"UPDATE_DIALOG_NOT_SHOW")) {
                            DialogHelper.showUpdateDialog(activity,false);
                        }
                        else {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    openAppStore();
                                }
                            }, 200);
                        }

                    }
                    catch (Exception er) {
                        Log.e("Erro on create", er.toString());
                    }
                }
            });



        } else if (holder instanceof NotificationViewHolder) {
            NotificationViewHolder viewHolder = (NotificationViewHolder) holder;

            if (this.notificationCount > 0) {
                viewHolder.counterText.setVisibility(View.VISIBLE);
                viewHolder.counterText.setText("" + this.notificationCount);
            }
            else {
                viewHolder.counterText.setVisibility(View.GONE);
            }
        }else if (holder instanceof AdViewHolder) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            // This row exists only when showAd is true, and the constructor sets that only when
            // crossPromoData is non-null. The ad label is hidden when the promoted package is
            // already installed.
            final AppDataResponse.AppInfoData ad = this.crossPromoData.getAppData();

            if(AppUtils.isAppInstalled(activity,ad.getPackageName())){
                viewHolder.adLabel.setVisibility(View.GONE);
            }else{
                viewHolder.adLabel.setVisibility(View.VISIBLE);
            }

            viewHolder.appName.setText(ad.getAppName());
            Glide.with(activity).load(ad.getIconUrl()).into(viewHolder.appIcon);


            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Tries to open the installed app first. If getting or starting its launch
                        // intent throws, it falls back to the store URL through launchAdLink. The
                        // click is logged either way.
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(ad.getPackageName());
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        launchAdLink(ad);
                    }
                    AnalyticsLogger.logParamEvent(activity,"HAM_AD","HAM_AD", "HAM_AD");
                }
            });

        }else if (holder instanceof MoreAppsViewHolder) {
            MoreAppsViewHolder viewHolder = (MoreAppsViewHolder) holder;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the more-apps screen and logs the tap with a fixed event name.
                    Intent intent = new Intent(activity, HotAppActivity.class);
                    activity.startActivity(intent);
                    AnalyticsLogger.logParamEvent(activity,"HAM_MORE_APPS","HAM_MORE_APPS", "HAM_MORE_APPS");
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types follow getItemViewType. Types 2 and 4 are inflated only while their flags are
        // on, and any other value throws. The notification row shares the night-mode layout.
        if (viewType == 0) {
            View v = LayoutInflater.from(activity).inflate(R.layout.nav_header_base, parent, false);
            return new HeaderViewHolder(v);
        }
        else if (showAd && viewType == 2) {
            View v = LayoutInflater.from(activity).inflate(R.layout.ham_cp_ad, parent, false);
            return new AdViewHolder(v);
        }
        else if (viewType == 1) {
            View v = LayoutInflater.from(activity).inflate(R.layout.more_apps_ham, parent, false);
            return new MoreAppsViewHolder(v);

        }
        else if (viewType == 3) {
            View v = LayoutInflater.from(activity).inflate(R.layout.dark_mode_ham, parent, false);
            return new DarkModeViewHolder(v);
        }
        else if (showNotification && viewType == 4) {
            View v = LayoutInflater.from(activity).inflate(R.layout.dark_mode_ham, parent, false);
            return new NotificationViewHolder(v);
        }
        else if (viewType == 5) {
            View v = LayoutInflater.from(activity).inflate(R.layout.navigation_item_counter, parent, false);
            return new MenuItemViewHolder(v);
        }

        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }

    /**
     * Only position 0 counts as the header. getItemViewType checks this before working out the ad
     * and notification rows.
     */
    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

}
