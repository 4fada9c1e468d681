package ralsalix.loremar.lmvideodownloader.bookmarks_feature;

import android.graphics.drawable.Drawable;

/**
 * One row of the bookmark list: a "link" or a "folder", its title, icon and address.
 */
public class BookmarkItem {
    public String type;
    public String title;
    public Drawable icon;
    public String link;
}
