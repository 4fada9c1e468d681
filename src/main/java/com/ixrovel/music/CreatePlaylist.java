/*
 * Collects a new playlist's name and an optional cover image in a bottom sheet shown over this
 * activity, then creates the playlist and returns its name to the caller. onCreate shows the
 * sheet. A picked image comes back through onActivityResult, is turned into a file path by
 * getPathFromUri and previewed by setImage. The save listener rejects empty or existing names,
 * creates a MediaPlaylistDbModel holding the name and image path, and sets a RESULT_OK intent
 * carrying "mp3_playListName". Any dismissal of the sheet finishes the activity.
 */
package com.ixrovel.music;

import com.ixrovel.themelibrary.CrashReporter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.mediaplaylist.MediaPlaylistDbModel;
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView;

import es.dmoral.toasty.Toasty;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CreatePlaylist extends Activity {
    /**
     * File path of the last picked image; it is null until an image is picked and is stored as-is
     * in the saved model.
     */
    String imagePath;
    private String imageUri;
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    public static int REQUEST_PICK_IMAGE = 968;
    /**
     * Name field inside the sheet; the save listener reads the name from this field.
     */
    EditText playlistNameInput;
    private EditText nameEditText;
    private Button confirmButton;
    private LinearLayout uploadPhotoLayout;
    private RoundRectCornerImageView playlistImage;
    private BottomSheetDialog dialog = null;
    /**
     * Enables the confirm button only for a name that is not blank, and switches its label to
     * overwrite when a MediaStore playlist with exactly that name already exists.
     */
    TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            String plName = nameEditText.getText().toString();
            if (plName.trim().length() == 0) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
                int id = findPlaylistId(plName);
                if (id >= 0) {
                    confirmButton.setText(R.string.create_playlist_overwrite_text);

                } else {
                    confirmButton.setText(R.string.create_playlist_create_text);

                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Queries MediaStore playlists for rows whose NAME equals the argument and returns the first
     * _ID. It returns -1 when there is no match or the query returns null, and closes the cursor
     * after reading it.
     */
    private int findPlaylistId(String playlistName) {
        Cursor c = MusicUtils.query(this, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID}, MediaStore.Audio.Playlists.NAME + "=?",
                new String[]{playlistName},
                MediaStore.Audio.Playlists.NAME);
        int id = -1;
        if (c != null) {
            c.moveToFirst();
            // After moveToFirst on an empty cursor, isAfterLast is true, so id stays -1.
            if (!c.isAfterLast()) {
                id = c.getInt(0);
            }
            c.close();
        }
        return id;
    }

    /**
     * The empty check is exact, so a name made only of spaces counts as not empty and passes. A
     * name already returned by getPlaylistNames is refused with a toast.
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String name = playlistNameInput.getText().toString();

            if (name.isEmpty()) {
                Toasty.normal(CreatePlaylist.this, "Please enter something", Toast.LENGTH_SHORT).show();
            } else if (MusicUtils.getPlaylistNames(CreatePlaylist.this).contains(name)) {
                Toasty.normal(CreatePlaylist.this, "Already exists", Toast.LENGTH_SHORT).show();
            } else {
                // Every field of the model except the image path and the name is zero or empty.
                MediaPlaylistDbModel model = new MediaPlaylistDbModel(0L, 0L, "", "", "", imagePath, name);
                MusicUtils.createPlaylist(CreatePlaylist.this, model);
                // Dismissing the sheet leads to finish through onSheetDismissed.
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent in = new Intent();
                // The caller reads this extra in its onActivityResult to finish adding songs to
                // the new playlist.
                in.putExtra("mp3_playListName", name);
                setResult(RESULT_OK, in);
            }
        }
    };


    /**
     * Any dismissal ends the activity, including a tap outside the sheet; without a save the
     * caller gets the default canceled result.
     */
    private void onSheetDismissed(DialogInterface dialog) {
        finish();
    }

    /**
     * Opens a picker for any image type; if no app can handle it, the exception is printed and
     * nothing else happens.
     */
    private void pickImage() {

        try {

            Intent intent = new Intent(Intent.ACTION_PICK);

            intent.setType("image/*");

            startActivityForResult(intent, REQUEST_PICK_IMAGE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the DATA column for the returned content Uri. It returns an empty string for a null
     * Uri, a null cursor or no row, and also when the column is missing, because
     * getColumnIndexOrThrow then throws IllegalArgumentException, which is caught. The cursor is
     * closed in all cases.
     */
    private String getPathFromUri(Uri uri) {
        String c = "";
        try {
            String[] filePath = {MediaStore.Images.Media.DATA};

            if (uri != null) {
                Cursor cursor = getContentResolver().query(uri, filePath, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {

                            int columnIndex = cursor.getColumnIndexOrThrow(filePath[0]);
                            c = cursor.getString(columnIndex);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }

            return c;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return c;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Shows the sheet and then wires its views. The preview image starts hidden and the upload
     * area stays visible until setImage receives a path.
     */
    void showBottomSheet() {
        final View view = getLayoutInflater().inflate(R.layout.mp3_create_playlist_bottom_sheet_layout, null);

        dialog = new BottomSheetDialog(this, R.style.MyBottomSheetStyle);
        dialog.setContentView(view);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(dialog -> onSheetDismissed(dialog));
        uploadPhotoLayout = dialog.findViewById(R.id.upload_photo);
        TextView createText = dialog.findViewById(R.id.create);

        playlistNameInput = dialog.findViewById(R.id.play_name_edt);
        playlistImage = dialog.findViewById(R.id.playlist_drawable);
        CrashReporter.applyFont2(playlistNameInput);
        playlistImage.setVisibility(View.GONE);
        playlistNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The create label turns green while the field holds text and returns to its idle
                // color when it is empty.
                if (s != null && s.length() > 0) {
                    createText.setTextColor(getResources().getColor(R.color.green));
                } else
                    createText.setTextColor(getResources().getColor(R.color.createtext));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        playlistNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared while the field has focus and restored when focus leaves.
                if (hasFocus)
                    playlistNameInput.setHint("");
                else
                    playlistNameInput.setHint("Enter playlist name");
            }
        });
        uploadPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        // The preview also opens the picker, so an image that has already been picked can be
        // replaced.
        playlistImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });
        createText.setOnClickListener(saveClickListener);

    }

    /**
     * Does nothing before the sheet exists. Otherwise it swaps the upload area for the preview. On
     * Android 11 and later a non-null path is parsed as a Uri for the ImageView, and in all other
     * cases Glide loads it.
     */
    public void setImage(String path) {

        if (playlistImage != null) {
            imageUri = path;
            uploadPhotoLayout.setVisibility(View.INVISIBLE);
            playlistImage.setVisibility(View.VISIBLE);
            if (AppUtils.isAndroid11OrLater() && path != null) {
                playlistImage.setImageURI(Uri.parse(path));
            } else {
                Glide.with(this).load(path).into(playlistImage);
            }

        }
    }

    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick shows a toast, while RESULT_OK without data changes nothing.
        if (requestCode == REQUEST_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                // Make sure the request was successful

                if (data != null) {

                    // An empty path from a failed lookup is still passed on to setImage.
                    imagePath = getPathFromUri(data.getData());
                    setImage(imagePath);
                }

            } else {

                Toast.makeText(this, "Please Select a Image", Toast.LENGTH_SHORT).show();
            }
        }


    }


    public void onCreate(Bundle outState) {
         // Below Android O the screen is locked to portrait before super.onCreate runs.
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
             setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
         }
        super.onCreate(outState);
        // The title-less window is requested before setContentView, as Android requires for window
        // features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_playlist_new);

        showBottomSheet();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle Bundle) {

    }

}
