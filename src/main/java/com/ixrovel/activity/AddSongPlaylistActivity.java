package com.ixrovel.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrovel.music.artist.SongsFragment;

import query.HeaderType;
import query.QueryType;

/**
 * Picks songs for one app playlist: the song list in add mode; its add button puts the ticked
 * songs into playlistName (extra "mp3_playListName").
 */
public class AddSongPlaylistActivity extends AppCompatActivity {

    public String playlistName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playlistName = getIntent().getStringExtra("mp3_playListName");
        FrameLayout container = new FrameLayout(this);
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            SongsFragment fragment = SongsFragment.newInstance(QueryType.ALl_TRACK, 0, playlistName,
                    HeaderType.SORT_TYPE, Boolean.FALSE);
            fragment.isAddMode = true;
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
        }
    }
}
