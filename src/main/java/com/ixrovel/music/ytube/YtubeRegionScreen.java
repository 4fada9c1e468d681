/*
 * Hosts either the signed-in user's playlist list or the country picker, depending on whether the
 * FRAGMENT extra contains "playlist". Picking a country saves its gl code under "REGION_CODE", the
 * preference that YoutubeAPIMethods.getCountryCodeFromDevice reads first. It then returns the
 * region's display name as "REGION" with RESULT_OK, logs an analytics event and finishes. Picking
 * a playlist opens YtubePlaylistItemScreen with that playlist's id and title.
 */
package com.ixrovel.music.ytube;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.music.ytube.playlist.YTubePlayListFragment;
import com.ixrovel.music.ytube.region.YTubeRegionItemFragment;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.CrashReporter;

import com.google.api.services.youtube.model.I18nRegion;
import com.google.api.services.youtube.model.Playlist;
import es.dmoral.toasty.Toasty;

public class YtubeRegionScreen extends BaseActivityParent
        implements
        YTubeRegionItemFragment.OnListFragmentInteractionListener,
        YTubePlayListFragment.OnListFragmentInteractionListener {


    /**
     * Intent extra key whose value chooses which list this screen shows.
     */
    public static String FRAGMENT = "FRAGMENT";
    private Toolbar toolbar;


    /**
     * Both open methods replace the container without adding to the back stack, so only one list
     * fragment is ever hosted at a time.
     */
    private void openYTubeRegionFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, YTubeRegionItemFragment.newInstance(1), "datafragment");
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void openYTubePlaylistFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, YTubePlayListFragment.newInstance(1), "playlist");
        fragmentTransaction.commitAllowingStateLoss();
    }



    @Override
    public void onBackPressed()
    {

        FragmentManager fm = getSupportFragmentManager();
        // Pops one fragment back-stack entry per press, and only when none remain does it fall
        // through to the default back handling.
        if (fm.getBackStackEntryCount() > 0)
        {
            fm.popBackStack();
        }
        else
         {
             super.onBackPressed();
         }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_ytube_region_screen);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);




        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarFont();


        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            View view=findViewById(R.id.gradientShadow);
            view.setVisibility(View.GONE);
        }


        String fragment = getIntent().getStringExtra(FRAGMENT);

        // Any value containing "playlist" selects the playlist list. A null or any other value
        // falls back to the country picker.
        if (fragment != null && fragment.contains("playlist"))
        {
            /**
             * Open the user's playlist list
             */
            toolbar.setTitle("My playlist");
            openYTubePlaylistFragment();
        }
        else
        {
            toolbar.setTitle("Choose country");
            openYTubeRegionFragment();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRegionListFragmentInteraction(I18nRegion item) {

        // Only a non-empty display name is accepted as a choice; the gl code is saved without
        // being checked.
        String regionName= item.getSnippet().getName();
        if(!TextUtils.isEmpty(regionName))
        {
            // Uses the application context so the preference write is not tied to this activity,
            // which finishes right after.
            PrefUtils.putString(getApplicationContext(), "REGION_CODE", item.getSnippet().getGl());

            Intent intentHome = new Intent();
            intentHome.putExtra("REGION", regionName);
            // The result carries the display name, not the code; the code reaches other screens
            // only through the preference.
            setResult(Activity.RESULT_OK, intentHome);
            AnalyticsLogger.logEventParam(this, "OnlineVideos_ThreeDots", "Country", regionName);

            Toast toast =Toasty.success(getApplicationContext(), "Thanks! " + regionName + " region saved for online video",
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();

            finish();
        }
        else
            {
                // With an empty name the screen stays open, so the user can pick again, and the
                // case is reported to CrashReporter.
                Toasty.error(getApplicationContext(), "Sorry! error in change country.").show();
            CrashReporter.logException(new Throwable( "blank country in online search"));

            }


    }

    @Override
    public void onYTubePlaylistFragmentInteraction(Playlist playlistItem) {
        // "ID" and "NAME" are the extra keys YtubePlaylistItemScreen.onCreate reads.
        Intent intentHome = new Intent(this, YtubePlaylistItemScreen.class);
        intentHome.putExtra("ID", playlistItem.getId());
        intentHome.putExtra("NAME", playlistItem.getSnippet().getTitle());
        startActivity(intentHome);
    }

}
