/*
 * Hosts a single help fragment under a toolbar, added once on first creation.
 */
package ralsalix.loremar.lmvideodownloader;

import android.os.Bundle;


import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ToolbarActivity;

import ralsalix.loremar.lmvideodownloader.howtouse.HowToUseFB;

/**
 * "How to download reels" (Settings): hosts the Instagram steps of HowToUseFB.
 */
public class ReelsHelpScreen extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the views are created with it.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reels_help);
        setUpToolbar(R.id.toolbar, getString(R.string.reels_help_title));
        // Only on first creation; after a re-creation the fragment manager restores the fragment
        // already in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.reels_help_container, HowToUseFB.newInstance(HowToUseFB.FragmentType.INSTA))
                    .commitAllowingStateLoss();
        }
    }
}
