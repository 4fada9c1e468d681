/*
 * Builds the navigation drawer's row models by pairing each title from a string array resource
 * with the icon at the same index in one of the MenuIcons arrays. The trending limit from remote
 * config decides which title array and icon family are used, and the theme decides between the
 * light and dark variant. The optional index lists and badge map passed in set each row's
 * disabled, badge and checked values.
 */
package com.ixrovel.music.hamburger.navigation;

import android.app.Activity;
import android.content.Context;
import android.util.SparseIntArray;

import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;

import java.util.ArrayList;
import java.util.List;

public class MenuItemBuilder {

    public static List<NavigationMenuItem> buildMenuItems(Context context, List<Integer> items, SparseIntArray badgeCountArray, List<Integer> uncheckedItems) {

        String[] menuItem;
        // A negative value selects the no-trending titles and icon sets, while zero or more keeps
        // the full menu. Because of the cast, the context passed in must be an Activity.
        long maxResultTrending = RemoteConfigHelper.getTrendingMaxResult((Activity)context);
        List<NavigationMenuItem> hamburgerItems = new ArrayList<>();

        int[] iconSet = MenuIcons.menuIcons;

        if (AppUtils.isNightModeEnabled(context) || AppUtils.isGradientThemeEnabled(context) || AppUtils.isPremiumThemeEnabled(context))
        {
            iconSet = MenuIcons.menuIconsDark;

        }

        // This branch overwrites the theme-based choice made above, so it repeats the dark-theme
        // test for its own pair of arrays.
        if (maxResultTrending < 0) {
            menuItem = context.getResources().getStringArray(R.array.nav_menu_items_no_trending);
            iconSet = MenuIcons.menuIconsNoTrending;

            if (AppUtils.isNightModeEnabled(context) || AppUtils.isGradientThemeEnabled(context) || AppUtils.isPremiumThemeEnabled(context))
            {
                iconSet = MenuIcons.menuIconsNoTrendingDark;

            }
        }
        else {
            menuItem = context.getResources().getStringArray(R.array.nav_menu_items);
        }

        // These are declared outside the loop. When the badge map or a list is null, every row
        // keeps these starting values: enabled, badge -1, and true as the last constructor
        // argument.
        boolean isDisabled = false;
        boolean isChecked = false;
        int badgeCount = -1;

        for (int i = 0; i < menuItem.length; i++) {
            String title = menuItem[i];


            if (badgeCountArray != null) {
                badgeCount = badgeCountArray.get(i, -1);
            }

            if (items != null) {
                isDisabled = items.contains(i);
            }

            if (uncheckedItems != null) {
                isChecked = uncheckedItems.contains(i);
            }


            // iconSet must have at least as many entries as the title array, or this indexing
            // throws. An index listed in uncheckedItems gets false as the last argument.
            NavigationMenuItem navigationMenuItem = new NavigationMenuItem(title, iconSet[i], isDisabled, badgeCount, !isChecked);

            hamburgerItems.add(navigationMenuItem);
        }

        return hamburgerItems;
    }
}
