/*
 * Mutable tag entry with a selection flag, display title and value, each with a default.
 */
package com.ixrovel.themelibrary;

public class TagItem {
    public boolean selected =false;
    public String title ="Name";
    public String value ="0";
}
