/*
 * Holds one navigation menu entry as plain public fields with no logic of its own, so any code can
 * read and change them directly.
 */
package com.ixrovel.music.hamburger.navigation;

public class NavigationMenuItem {
    public String title;
    public int iconRes;
    public boolean isDisabled;
    public int badgeCount;
    /**
     * Starts false. The adapter sets it through setItemChecked, uncheckItem and uncheckAll.
     */
    public boolean checked = false;

    /**
     * The checked argument overrides the field's false default.
     */
    public NavigationMenuItem(String title, int iconRes, boolean isDisabled, int badgeCount, boolean checked) {
        this.title = title;
        this.iconRes = iconRes;
        this.isDisabled = isDisabled;
        this.badgeCount = badgeCount;
        this.checked = checked;
    }
}
