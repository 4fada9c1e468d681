package com.velvodor.fenster.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.velvodor.fenster.play.FensterVideoFragment;

/**
 * Host of the IJK video screen (FensterVideoFragment). Extras as the launchers send them: POS (index
 * in the ExoPlayerDataHolder list) and DURATION (start position in ms). After a player error the
 * fragment lets this activity switch videos: errorState is then "PLAYER_ERROR".
 */
public class VideoPlayerActivity extends AppCompatActivity implements FensterVideoFragment.OnFensterInteractionListener {

    /** "PLAYER_ERROR" after the player reported an error, else empty. */
    public String errorState = "";

    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        position = getIntent().getIntExtra("POS", 0);
        long duration = getIntent().getLongExtra("DURATION", 0L);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), FensterVideoFragment.newInstance(position, duration))
                    .commit();
        }
    }

    /** The player failed: what, extra are the player's error codes. */
    public void onError(int what, String extra) {
        errorState = "PLAYER_ERROR";
    }

    @Override
    public void onItemSelected(int i) {
        position = i;
        errorState = "";
    }

    @Override
    public void onTitleChanged(String title) {
        setTitle(title);
    }

    @Override
    public void onPositionChanged(int position) {
        this.position = position;
    }
}
