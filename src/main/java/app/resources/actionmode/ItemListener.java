/*
 * Passes on a changed FolderItem and switches whether items can be selected.
 */
package app.resources.actionmode;

import app.fileitem.FolderItem;

public interface ItemListener {
    void onItemChanged(FolderItem item);

    void setSelectable(boolean selectable);
}
