/*
 * Base for activities that host the YouTube player and need recovery when it fails to start.
 * Subclasses supply the player provider. On failure it shows the library's recovery dialog when
 * the error can be fixed by the user, and a toast otherwise. When that dialog returns, it
 * initializes again with the API key from remote config.
 */
package com.ixrovel.music.ytube;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.RemoteConfigHelper;

public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        if (result.isUserRecoverableError()) {
            // If recovery is possible, display the appropriate error dialog
            result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            // Errors the user cannot fix get a long toast built from the error_player string and
            // the result's text; no retry follows.
            String errorMessage = String.format(
                    getString(R.string.error_player), result.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Retries on any return from the recovery dialog, whatever the resultCode.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization when the recovery dialog returns
            getYouTubePlayerProvider().initialize(RemoteConfigHelper.getYouTubeApiKey(getApplicationContext()), this);

        }
    }

    protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();

}
