/*
 * Leaves every ActionMode.Callback method to subclasses and adds only a selectable flag, false
 * until set, behind final accessors.
 */
package app.resources.actionmode;

import androidx.appcompat.view.ActionMode;

public abstract class SelectionCallback implements ActionMode.Callback {
    private boolean selectable;

    public final boolean getSelectable() {
        return this.selectable;
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
