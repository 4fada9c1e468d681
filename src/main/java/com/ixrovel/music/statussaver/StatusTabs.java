/*
 * Supplies the string resource ids shown as tab titles, two entries in display order.
 */
package com.ixrovel.music.statussaver;

import com.ixrovel.paid.R;

public final class StatusTabs {

    private static final Integer[] tabTitles = new Integer[]{ R.string.tab_text_1, R.string.tab_text_3};

    public static final Integer[] getTabTitles() {
        return StatusTabs.tabTitles;
    }

}
