package ralsalix.loremar.lmvideodownloader;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;

import ralsalix.loremar.lmvideodownloader.howtouse.HowToUseFB;

/**
 * "How to download reels" (Settings): hosts the Instagram steps of HowToUseFB.
 */
public class ReelsHelpScreen extends BaseActivityParent {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reels_help);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.reels_help_title);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.reels_help_container, HowToUseFB.newInstance(HowToUseFB.FragmentType.INSTA))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
