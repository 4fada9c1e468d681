/*
 * Asks for a new playlist name, checks it, then renames through RenameUtilsKt with this activity
 * as the listener. An empty or unchanged name finishes with no result set. A name already in use
 * shows a toast and finishes the same way. Only onRenameComplete returns RESULT_OK. The name is
 * kept in newName between the dialog and that callback.
 */
package com.ixrovel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.ResourceIds;

/**
 * Renames an app playlist (extra "mp3_playListName"): asks for the new name, renames its rows
 * and returns RESULT_OK with the new name in "mp3_playListName".
 */
public class RenamePlaylistAboveQ extends AppCompatActivity implements PlaylistRenameListener {

    private String newName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String oldName = getIntent().getStringExtra("mp3_playListName");
        // Without a name there is nothing to rename, so the activity closes before any dialog
        // appears.
        if (oldName == null) {
            finish();
            return;
        }
        final EditText input = new EditText(this);
        input.setText(oldName);
        // Puts the cursor at the end of the old name.
        input.setSelection(oldName.length());
        new AlertDialog.Builder(this)
                .setTitle(ResourceIds.rename_playlist_menu)
                .setView(input)
                .setPositiveButton(ResourceIds.save, (d, w) -> {
                    String name = input.getText().toString().trim();
                    if (TextUtils.isEmpty(name) || name.equals(oldName)) {
                        finish();
                    } else if (MusicUtils.getPlaylistNames(this).contains(name)) {
                        Toast.makeText(this, "Already exists", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        newName = name;
                        // The activity stays open after the dialog closes and finishes only from
                        // onRenameComplete.
                        RenameUtilsKt.renamePlaylist(oldName, name, this, this);
                    }
                })
                .setNegativeButton(ResourceIds.cancel, (d, w) -> finish())
                .setOnCancelListener(d -> finish())
                .show();
    }

    @Override
    public void onItemsChanged(long[] songList, int action) {
    }

    @Override
    public void onRenameComplete() {
        Toast.makeText(this, ResourceIds.playlist_renamed_message, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK, new Intent().putExtra("mp3_playListName", newName));
        finish();
    }
}
