/*
 * Shows a WebView player full screen by moving it out of its current parent into this activity's
 * layout, and moves it back on leaving. onCreate binds to YouTubePlayerService and remembers the
 * original parent. The connection built in the instance initializer stores the service, so back
 * navigation can call startAgain. The active flag makes the restore run once, since onPause also
 * routes through onBackPressed.
 */
package com.ixrovel.music.ytube;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrovel.paid.R;

public class FullscreenWebPlayer extends AppCompatActivity
{
    WebView player;
    ViewGroup parent;
    private ServiceConnection mConnection;
    private boolean bound = false;
    YouTubePlayerService playerService;
    /**
     * True from onCreate until the first back press or pause, so the player is restored at most
     * once per creation.
     */
    boolean active = false;

    @Override
    public void onBackPressed()
    {
        if (active)
        {
            if (player != null && this.parent != null)
            {
                // This local shadows the field: it is the fullscreen layout now holding the
                // player, while this.parent is the original container saved in onCreate. A view
                // that already has a parent cannot be added elsewhere, so it is removed first.
                ViewGroup parent = (ViewGroup) player.getParent();
                parent.removeView(player);
                this.parent.addView(player);
            }

            if (playerService!=null)
                playerService.startAgain();
        }
        active = false;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        active = true;

        setContentView(R.layout.activity_fullscreen_web_player);

        // The full-screen window flag is set only in landscape, so portrait keeps the status bar.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }

        Intent serviceIntent = new Intent(FullscreenWebPlayer.this,
                YouTubePlayerService.class);
        // bound records whether binding succeeded, so onDestroy only unbinds a connection that was
        // made.
        bound = bindService(serviceIntent, mConnection, Context.BIND_ADJUST_WITH_ACTIVITY);

        LinearLayout layout = findViewById(R.id.layout_fullscreen);

        player=WebPlayer.getPlayer();
        // Set by onServiceConnected to the bound service.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // With no player, parent stays null and nothing is moved, but the play script below is
        // still loaded.
        if (player!=null)
            parent=(ViewGroup)player.getParent();

        if (parent!=null) {
            parent.removeView(player);

            layout.addView(player, params);
        }
        WebPlayer.loadScript( JavaScript.playVideoScript());
    }

    @Override
    protected void onDestroy() {
        if (bound && mConnection != null)
        {
            unbindService(mConnection);
            bound = false;
        }
        super.onDestroy();

    }
    @Override
    public void onPause() {

        // Leaving the screen by any route restores the player the same way pressing back does.
        if (active)
            onBackPressed();

        active = false;

        super.onPause();
    }

    {
        // Instance initializers run during construction, so mConnection is set before onCreate
        // passes it to bindService.
        this.mConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className,
                                           IBinder service) {
                YouTubePlayerService.LocalBinder binder = (YouTubePlayerService.LocalBinder) service;
                playerService = binder.getServiceInstance();

            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
    }
}
