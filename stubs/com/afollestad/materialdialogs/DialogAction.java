// Stand-in for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9.x, not usable here: its only
// served build needs the old support library, which is not served). The three dialog buttons.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
