/*
 * Shows the installed version name, formatted into the whats_new_version string, under the
 * toolbar.
 */
package com.ixrovel.music.Setting;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;


import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ToolbarActivity;

/**
 * Settings "what's new": the installed version and the notes of this release.
 */
public class WhatsNewActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_new);
        setUpToolbar(R.id.toolbar, getString(R.string.whats_new_title));
        TextView version = findViewById(R.id.whats_new_version);
        try {
            // Flags 0 is enough here, since only versionName is read from the package info.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version.setText(getString(R.string.whats_new_version, info.versionName));
        } catch (Exception e) {
            // If the package info cannot be read, the version line stays blank and the screen
            // still opens.
            version.setText("");
        }
    }
}
