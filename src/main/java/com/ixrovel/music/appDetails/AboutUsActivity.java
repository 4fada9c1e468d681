/*
 * Shows an about screen with a themed toolbar, the installed version name and a set of tappable
 * items. Each item has its own click listener held in a field. Three listeners open PrivacyPolicy
 * with a toolbar title and a URL from Constants as extras, two hand a URL from Constants to
 * whatever app handles ACTION_VIEW, and one passes sharing to AppShareHelper. Back, a tap on the
 * toolbar and the home arrow all go through onBackPressed.
 */
package com.ixrovel.music.appDetails;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixrovel.music.constant.Constants;
import com.ixrovel.music.faq.PrivacyPolicy;
import com.ixrovel.music.videoplayer.AppShareHelper;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.AppUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class AboutUsActivity extends BaseActivityParent {
    LinearLayout joinFbLayout,updateAppLayout,shareAppLayout,websiteLayout,youtubeLayout;
    TextView privacyPolicyText,versionText;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its inflation interceptors act on the views
        // this activity inflates, so it has to happen here, before any layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is finished explicitly after the default back handling; the toolbar tap and
        // the home arrow also end up here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // picks it up; applying it later would leave the views in the default theme.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("About Us");
        }
        // Called only once the action bar and its title have been set.
        setToolbarFont();
        // A tap anywhere on the toolbar acts as back, not only a tap on the home arrow.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // If setSupportActionBar produced no action bar, neither the title nor the up arrow is
        // set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

         // Each of these ids must exist in activity_about_us, or the setOnClickListener calls
         // below throw NullPointerException.
         joinFbLayout = (LinearLayout) findViewById(R.id.join_fb_layout);
        versionText = (TextView) findViewById(R.id.version);
        shareAppLayout = findViewById(R.id.share_app);
        updateAppLayout = findViewById(R.id.update_app);
        websiteLayout = findViewById(R.id.webSite_open);
        youtubeLayout = findViewById(R.id.youtube_open);
        privacyPolicyText = (TextView) findViewById(R.id.privacypolicy);

        joinFbLayout.setOnClickListener(facebookClickListener);
        websiteLayout.setOnClickListener(websiteClickListener);
        shareAppLayout.setOnClickListener(shareClickListener);
        updateAppLayout.setOnClickListener(updateClickListener);
        privacyPolicyText.setOnClickListener(privacyClickListener);
        youtubeLayout.setOnClickListener(youtubeClickListener);

        // getVersionName returns an empty string when the package lookup fails, so the text view
        // is left blank in that case.
        String versionName = getVersionName();
        versionText.setText(versionName);



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up arrow) item is treated as back, and the super result is returned for every
        // item so that other items keep their default handling.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Facebook click we open the fb page
     */
 View.OnClickListener facebookClickListener = new View.OnClickListener() {
     @Override
     public void onClick(View view) {
         // The "toolbar" and "url" extra keys are shared with the website and privacy listeners
         // below, so keep all three in step when changing them.
         Intent intent = new Intent(AboutUsActivity.this, PrivacyPolicy.class);
         intent.putExtra("toolbar", "Facebook");
         intent.putExtra("url", Constants.facebookUrl);
         startActivity(intent);
     }
 };

    /**
     * Website
     */
    View.OnClickListener websiteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(AboutUsActivity.this, PrivacyPolicy.class);
            intent.putExtra("toolbar","Example Media");
            intent.putExtra("url", Constants.websiteUrl);
            startActivity(intent);
        }
    };

    /**
     * Share button
     */
    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AppShareHelper.shareApp(AboutUsActivity.this);
        }
    };

    /**
     * Update button
     */
    View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens Constants.appStoreUrl in whichever app handles ACTION_VIEW for that URI.
            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW);
            youtubeIntent.setData(Uri.parse(Constants.appStoreUrl));
            startActivity(youtubeIntent);
        }
    };

    /**
     * Privacy policy call
     */
    View.OnClickListener privacyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(AboutUsActivity.this, PrivacyPolicy.class);
            intent.putExtra("toolbar", "Privacy policy");
            intent.putExtra("url", Constants.privacyPolicyUrl);
            startActivity(intent);
        }
    };

    /**
     * Youtube link
     */
     View.OnClickListener youtubeClickListener = new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             Intent youtubeIntent = new Intent(Intent.ACTION_VIEW);
             youtubeIntent.setData(Uri.parse(Constants.youtubeChannelUrl));
             startActivity(youtubeIntent);
         }
     };


    /**
     * Reads the versionName of this app's own package from PackageManager with no flags. On
     * NameNotFoundException it prints the trace and returns the initial empty string.
     */
    public String getVersionName(){
       String verison = "";
        try {
            verison = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verison;
    }

}
