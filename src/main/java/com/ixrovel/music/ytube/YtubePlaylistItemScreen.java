/*
 * Shows the items of one playlist. onCreate reads the "ID" and "NAME" extras sent by
 * YtubeRegionScreen, hosts a YtubePlaylistItemFragment for that id and titles the toolbar with the
 * name. Tapping an item starts YTubePlayerActivity with the video id and, alongside it, launches
 * GetVideoDetailsFromVideoIdAsyncTask. Its callback, videoDetailsFetch, turns the first returned
 * Video into a YTVideoDbModel and inserts it into YouTubeDatabase, or only refreshes the
 * recently-played time when that id is already stored. getDuration converts the API's duration
 * text into milliseconds for AppUtils.formatDuration.
 */
package com.ixrovel.music.ytube;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.api.client.util.DateTime;
import com.ixrovel.music.ytube.homepage.database.YTVideoDbModel;
import com.ixrovel.music.ytube.homepage.database.YouTubeDatabase;
import com.ixrovel.music.ytube.homepage.topplaylist.GetVideoDetailsFromVideoIdAsyncTask;
import com.ixrovel.music.ytube.playlist.YtubePlaylistItemFragment;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.CrashReporter;

import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.VideoSnippet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class YtubePlaylistItemScreen extends BaseActivityParent

        implements
        YtubePlaylistItemFragment.OnListFragmentInteractionListener,
        GetVideoDetailsFromVideoIdAsyncTask.VideoDetailsListener {


    public static String FRAGMENT = "FRAGMENT";
    private Toolbar toolbar;

    @Override
    public void onBackPressed()
    {
        FragmentManager fm = getSupportFragmentManager();
        // Back first pops fragments pushed onto the back stack, one per press, and only leaves the
        // activity once the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
        else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Runs before super.onCreate and setContentView, the point where a theme must be in place
        // for the inflated views to use it.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);

        // Reuses the region screen's layout, which supplies the toolbar, gradientShadow and
        // container views used below.
        setContentView(R.layout.activity_ytube_region_screen);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarFont();



        // On Lollipop and later the gradientShadow view is hidden; on older versions it stays
        // visible.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            View view=findViewById(R.id.gradientShadow);
            view.setVisibility(View.GONE);
        }


        String playlistId = getIntent().getStringExtra("ID");
        String name = getIntent().getStringExtra("NAME");


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment is not added to the back stack, so Back leaves this screen directly.
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved.
        fragmentTransaction.replace(R.id.container, YtubePlaylistItemFragment.newInstance(playlistId, 1), "playlistitefragment");
        fragmentTransaction.commitAllowingStateLoss();
        getSupportActionBar().setTitle(name);



    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Sends the toolbar's up arrow through onBackPressed so it behaves like the system Back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * On click on item
     * It will open the video player in single video playing mode
     *
     * @param item Item to play
     */
    @Override
    public void onYTubePlayListItemFragmentInteraction(PlaylistItem item) {

        // Assumes the item has a snippet and a resource id; either being null throws here.
        String videoCode = item.getSnippet().getResourceId().getVideoId();


        // Details are fetched only for a non-null id, but the player starts either way. With a
        // null id, the concatenation below turns it into the text "null".
        if (videoCode != null)
        {
            // THREAD_POOL_EXECUTOR lets this task run in parallel instead of waiting behind other
            // AsyncTasks in the default serial queue.
            new GetVideoDetailsFromVideoIdAsyncTask(item.getSnippet().getResourceId().getVideoId(), YtubePlaylistItemScreen.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }


        /**
         * On video item click, new intent will be open with new db entry with updated videos details
         */
        Intent intentPlay = new Intent(YtubePlaylistItemScreen.this, YTubePlayerActivity.class);
        intentPlay.putExtra("VIDEO_CODE", "" + videoCode);
        startActivity(intentPlay);

    }


    @Override
    public void videoDetailsFetch(List<Video> videoItemList) {

        // A null or empty result is ignored, and when several videos come back only the first is
        // stored.
        if (videoItemList != null && videoItemList.size() > 0) {
            Video videoItem = videoItemList.get(0);

            VideoSnippet snippet = videoItem.getSnippet();

            // getDuration yields milliseconds, which formatDuration turns into display text.
            String video_duration_init = videoItem.getContentDetails().getDuration();
            String videoDuration = AppUtils.formatDuration(getDuration(video_duration_init));
            String videoViewCount=AppUtils.formatBigCount(videoItem.getStatistics().getViewCount())+" views";

            DateTime videoPublishedTime=snippet.getPublishedAt();
            // Parses the published time's text with the first pattern and reformats it as a month
            // abbreviation, day and year, using the default locale. A parse failure leaves date as
            // an empty string.
            SimpleDateFormat simpleDate=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            SimpleDateFormat sdf=new SimpleDateFormat("MMM dd,yyyy");
            String date="";
            try {
                date = sdf.format(simpleDate.parse(videoPublishedTime.toString()));
            }
            catch (ParseException e) {
                e.printStackTrace();
            }

            YTVideoDbModel ytVideoDbModel = new YTVideoDbModel();
            ytVideoDbModel.videoId = videoItem.getId();
            ytVideoDbModel.videoTitle = snippet.getTitle();
            ytVideoDbModel.videoChannelTitle = snippet.getChannelTitle();
            ytVideoDbModel.videoDuration = videoDuration;
            ytVideoDbModel.high_res_thumnail = snippet.getThumbnails().getHigh().getUrl();
            ytVideoDbModel.videoViewCount = videoViewCount;
            // recentPlayed and timestamp are given the same millisecond value.
            ytVideoDbModel.recentPlayed = ytVideoDbModel.timestamp = System.currentTimeMillis();
            ytVideoDbModel.publishedTime=date;

            // Insert-or-touch: an unseen id is stored as a full row, while a known id only has its
            // recently-played time updated, so its stored title and view count stay as they were.
            boolean containsId = YouTubeDatabase.getDatabase(this).ytVideoDaoInterface().containsVideoId(videoItem.getId());

            if (!containsId)
                YouTubeDatabase.getDatabase(this).ytVideoDaoInterface().insert(ytVideoDbModel);
            else
                YouTubeDatabase.getDatabase(this).ytVideoDaoInterface().updateRecentlyPlayed(videoItem.getId(), System.currentTimeMillis());


        }
    }

    /**
     * Drops the first two characters ("PT"), then for each of H, M and S that appears, takes the
     * digits before the letter, adds value × 3600, 60 or 1 × 1000, and cuts the text past the
     * letter. For example, "PT1H2M3S" gives 3,600,000 + 120,000 + 3,000 = 3,723,000 ms. Any
     * exception, such as null input or text like "P1DT2H" whose digits do not parse, is reported
     * and 0 is returned.
     */
    public long getDuration(String duration) {
        try {
            duration = duration.substring(2); //PT45M51S
            String[] codes = new String[]{"H", "M", "S"};
            int[] times = new int[]{3600, 60, 1};
            long sum = 0L;

            for (int i = 0; i < codes.length; i++) {
                String code = codes[i];
                if (duration.contains(code)) {
                    int index = duration.indexOf(code);
                    String value = duration.substring(0, index);
                    sum += (long) (Integer.parseInt(value) * times[i] * 1000);
                    duration = duration.substring(value.length() + 1);
                }
            }
            return sum;
        }
        catch (Exception e)

        {
            CrashReporter.logException(new Throwable("get Duration issue",e));
            return  0;
        }
    }
}
