/*
 * An activity that applies its theme before super.onCreate and sets its layout. It then turns the
 * file_path of the video at extra POS (default 0) in ExoPlayerDataHolder's list into a Uri.
 */
package com.velvodor.fenster.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.LayoutResources;
import com.ixrovel.themelibrary.AppUtils;

public class PlayerTesting extends AppCompatActivity {

    private Uri videoUri;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);


        setContentView(LayoutResources.activity_player_testing);

        position = getIntent().getIntExtra("POS",0);

        // A POS outside the list's range makes get throw, which ends onCreate.
        videoUri = Uri.parse(ExoPlayerDataHolder.getVideoList().get(position).file_path);

    }
}
