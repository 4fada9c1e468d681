/*
 * Lets the user paste or type a link and plays it, sending recognised YouTube links to a YouTube
 * player and any other valid URL to the video player. The field is prefilled from the clipboard
 * when it holds a valid URL, otherwise from the last URL saved under the "url" preference; this
 * happens on create and again each time the window regains focus. submitUrl picks the route from
 * the URL prefix, and checkConnectionAndPlay and playDirectUrl handle the non-YouTube path. Each
 * successful launch saves the URL back to the same preference, so it becomes the next prefill.
 */
package com.ixrovel.music.hamburger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.example.common_player.launcher.VideoLauncher;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.loader.VideoPlaybackUtils;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.music.ytube.LoadDetailsTask;
import com.ixrovel.music.ytube.YTubePlayerActivity;
import com.ixrovel.music.ytube.YouTubePlayerService;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView;

import es.dmoral.toasty.Toasty;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.net.MalformedURLException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Screen for entering a link and starting playback; the OK button and the keyboard search action
 * both end in submitUrl.
 */
public class NetworkStreamActivity extends BaseActivityParent
{

    private EditText urlEditText;
    private LinearLayout cancelButton;
    protected Toolbar toolbar;
    private LinearLayout okButton;
    private RoundRectCornerImageView adAppIcon;
    /**
     * Set from a prefix check on the field text, once in onCreate and again on every submit, so it
     * reflects the text at the time of the last check.
     */
    private boolean isYoutubeUrl = false;
    private LinearLayout resetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is applied before super.onCreate and setContentView so the inflated layout
        // picks it up.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_stream);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.network_stream));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarFont();
        adAppIcon = findViewById(R.id.ad_app_icon);

        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // The gradient shadow view in the layout is only left visible below API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            findViewById(R.id.gradientShadow).setVisibility(View.GONE);
        }

        urlEditText = findViewById(R.id.editUrl);

        urlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
            {
                // Only the search action is handled. It returns true even when the activity is no
                // longer alive, so the keyboard does not act on it; any other action returns false
                // and keeps its default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH)
                {
                    if (AppUtils.isActivityAlive(NetworkStreamActivity.this))
                    {
                        // The keyboard path checks connectivity before submitting, while the OK
                        // button calls submitUrl directly and relies on checkConnectionAndPlay for
                        // the offline message on non-YouTube links.
                        if(AppUtils.isNetworkConnected(NetworkStreamActivity.this)){
                            submitUrl();
                        }else{
                            AppUtils.showOfflineBottomSheet(NetworkStreamActivity.this);
                        }

                    }

                    return true;
                }
                return false;
            }
        });

        // Tapping the drawable on the right edge clears the field.
        urlEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (urlEditText != null && event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable; without one, the
                    // touch is passed on for normal handling.
                    if (urlEditText.getCompoundDrawables()[2] != null && urlEditText.getCompoundDrawables()[2].getBounds() != null) {
                        Drawable drawable = urlEditText.getCompoundDrawables()[2];
                        // Hit area is the drawable's width measured back from the view's right
                        // edge. For example, view width 1000 and drawable width 48 clear the field
                        // for a view-relative x of 952 or more.
                        if (event.getX() >= (urlEditText.getWidth() - drawable.getBounds().width())) {
                            urlEditText.setText("");

                            return true; // Consume the touch event.
                        }
                    }
                }
                return false;
            }
        });
        // Prefill order: clipboard text wins when it is non-empty and a valid URL; otherwise the
        // saved URL is used when present, and the field is left as laid out when neither applies.
        String savedUrlPaste = AppUtils.getStringPreference(getApplicationContext(), "url");
        String clipData = MediaUtils.getClipboardText(getApplicationContext());

        if (!TextUtils.isEmpty(clipData) && AppUtils.isValidUrl(clipData)) {
            urlEditText.setText(clipData);
        } else {
            if (savedUrlPaste != null && urlEditText != null)
            {
                urlEditText.setText(savedUrlPaste);
            }
        }

        String url = urlEditText.getText().toString();
        isYoutubeUrl = url.startsWith("https://youtu.be")
                || url.startsWith("https://www.youtube.com")
                || url.startsWith("http://youtu.be")
                || url.startsWith("http://www.youtube.com");

        resetButton = findViewById(R.id.reset);
        cancelButton = findViewById(R.id.cancel);
        okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitUrl();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                urlEditText.setText("");
            }
        });
        urlEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        urlEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        showLoadedEntryInterstitial();
    }

    /**
     * Reads the field, classifies it as a YouTube link or not, and dispatches to the matching
     * player; the non-YouTube case is handed to checkConnectionAndPlay.
     */
    private void submitUrl()
    {

        final String url = urlEditText.getText().toString();

        isYoutubeUrl = url.startsWith("https://youtu.be")
                || url.startsWith("https://www.youtube.com")
                || url.startsWith("http://youtu.be")
                || url.startsWith("http://www.youtube.com");


        if (isYoutubeUrl)
        {
            // An empty extracted ID ends the submit with a warning toast, so neither a player
            // launch nor a preference save happens for an unrecognised YouTube link.
            final String videoIds =
                    com.velvodor.fenster.loader.VideoPlaybackUtils.extractYoutubeId(urlEditText.getText().toString());
            if (TextUtils.isEmpty(videoIds)) {
                Toast toast = Toasty.warning(getApplicationContext(), getResources().getString(R.string.valid_ytube_url));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            AnalyticsLogger.logSelectItem(getApplicationContext(), "NETWORK_STREAM_YOUTUBE_URL", "TAP_NETWORK_STREAM_YOUTUBE_URL");

            final String youtubeUrl = urlEditText.getText().toString();

            // A remote config flag chooses between the service-based player, which first looks up
            // the video title, and YTubePlayerActivity, which is given the whole URL instead of
            // the ID.
            if (RemoteConfigHelper.isNewYtubePlayerEnabled(NetworkStreamActivity.this)) {
                try {
                    // The title lookup uses YouTube's oEmbed endpoint built from the extracted ID;
                    // the MalformedURLException catch covers the task's constructor, and on that
                    // path no player starts.
                    new LoadDetailsTask("https://www.youtube.com/oembed?url=http://www.youtu.be/watch?v=" + videoIds + "&format=json") {
                        @SuppressLint("StaticFieldLeak")
                        @Override
                        protected void onPostExecute(String s) {
                            super.onPostExecute(s);

                            try {
                                // Any failure while reading the response, such as a non-JSON body
                                // or a missing "title" key, falls into the catch below, which
                                // starts the same service action without SONG_NAME.
                                JSONObject object = new JSONObject(s);
                                String title = object.getString("title");

                                Intent intent = new Intent(NetworkStreamActivity.this, YouTubePlayerService.class);
                                intent.putExtra("COMING_FROM_PLAYLIST", false);
                                intent.putExtra("VID_ID", videoIds);
                                intent.putExtra("SONG_NAME", title);
                                intent.putExtra(YouTubePlayerService.COMING_FROM_NETWORK_STREAM_EXTRA, true);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                Log.d("online_video_title", title);
                                startService(intent.setAction(YouTubePlayerService.ACTION_PLAYING_WEB));
                            } catch (Exception jsonException) {
                                Intent intent = new Intent(NetworkStreamActivity.this, YouTubePlayerService.class);
                                intent.putExtra("COMING_FROM_PLAYLIST", false);
                                intent.putExtra("VID_ID", videoIds);
                                intent.putExtra(YouTubePlayerService.COMING_FROM_NETWORK_STREAM_EXTRA, true);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startService(intent.setAction(YouTubePlayerService.ACTION_PLAYING_WEB));
                            }
                        }
                    }.execute();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

            } else {
                Intent webAddress = new Intent(NetworkStreamActivity.this, YTubePlayerActivity.class);
                webAddress.putExtra("yURL", youtubeUrl);
                startActivity(webAddress);
            }
            // In the new-player branch this save runs right after the lookup is started, before
            // its response arrives, so the URL is stored even if the lookup later fails.
            AppUtils.saveStringPreference(getApplicationContext(), "url", youtubeUrl);
        }
        else
        {
            checkConnectionAndPlay();
        }

    }

    /**
     * Connectivity is checked before URL validity, so an offline device shows the no-internet
     * toast even for a malformed link.
     */
    private void checkConnectionAndPlay() {
        if (!isDeviceOnline()) {
            Toast toast = Toasty.error(getApplicationContext(), getResources().getString(R.string.no_internet), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } else if (AppUtils.isValidUrl(urlEditText.getText().toString())) {

            playDirectUrl();
        } else {
            Toast toast = Toasty.error(getApplicationContext(), getResources().getString(R.string.link_invalid));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    private void playDirectUrl() {
        AnalyticsLogger.logSelectItem(getApplicationContext(), "NETWORK_STREAM", "TAP_NETWORK_STREAM_Hamburger");
        final String url = urlEditText.getText().toString();

        // playDirectUrl re-checks the URL itself, so it stops silently if reached with empty or
        // invalid text.
        if (TextUtils.isEmpty(url) || !AppUtils.isValidUrl(url)) {
            return;
        }

        // The URL becomes a one-item list, used as both file name and path, with a zero creation
        // time.
        final VideoFileInfo video = new VideoFileInfo();
        video.file_name = url;
        video.file_path = url;
        video.createdTime = 0L;
        video.isDirectory = false;
        video.setFindDuplicate(false);
        final ArrayList<VideoFileInfo> videoList = new ArrayList<>();
        videoList.add(video);
        // The list is put in the shared holder before launch so the player finds it; 0L and 0 fill
        // the slots where RecentAddActivity passes a last-played duration and a list position.
        ExoPlayerDataHolder.setVideoList(videoList);
        VideoLauncher.startPlayerWithFlags(NetworkStreamActivity.this, 0L, 0, Intent.FLAG_ACTIVITY_CLEAR_TOP);

        AppUtils.saveStringPreference(getApplicationContext(), "url", url);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public boolean isDeviceOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network, as in airplane mode, counts as offline just like an unconnected
        // one.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            return false;
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On each regain of focus, for example after copying a link in another app, the field is
        // refilled with the same priority as onCreate, replacing whatever text it held; any
        // exception here is swallowed.
        if (hasFocus)
        {

            try {
                String savedUrlPaste = AppUtils.getStringPreference(getApplicationContext(), "url");
                String clipData = MediaUtils.getClipboardText(getApplicationContext());
                if (!TextUtils.isEmpty(clipData) && AppUtils.isValidUrl(clipData)) {
                    urlEditText.setText(clipData);
                } else {
                    if (savedUrlPaste != null && urlEditText != null) {
                        urlEditText.setText(savedUrlPaste);
                    }
                }
            }catch (Exception e){

            }

        }
    }
}
