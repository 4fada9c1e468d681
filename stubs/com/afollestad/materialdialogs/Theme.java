// Stand-in for com.afollestad.materialdialogs.Theme (material-dialogs 0.9.x; see MaterialDialog.java).
package com.afollestad.materialdialogs;

public enum Theme {
    LIGHT,
    DARK
}
