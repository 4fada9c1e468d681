/*
 * Holds a menu entry's title and subtitle, fixed at construction, plus a level and a priority that
 * callers set afterwards.
 */
package com.ixrovel.model;

import android.graphics.drawable.Drawable;

public class MenuEntry
{
    private String title;
    private String subtitle;
    private Drawable icon;
    private int priority;
    /**
     * Stays 0 until setLevel is called.
     */
    private int level;

    public MenuEntry(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }


    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
