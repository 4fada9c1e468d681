// Stand-in for com.google.android.youtube.player.YouTubeBaseActivity (YouTube Android Player API 1.2.2, a jar from
// Google's site, never on Maven Central). The real player runs inside the YouTube app's service; see
// YouTubePlayerView.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
