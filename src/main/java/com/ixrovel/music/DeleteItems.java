/*
 * Confirms and carries out deletion of the songs whose ids arrive in the "items" extra. Below
 * Android 11 it shows a non-cancelable bottom sheet and deletes directly when the user confirms.
 * From Android 11 on it hands the ids to MusicUtils.requestDeleteTracks and handles result code
 * 20108, where it forgets the tracks through forgetTracks. After a successful delete it sets
 * RESULT_OK and finishes.
 */
package com.ixrovel.music;

import com.ixrovel.themelibrary.CrashReporter;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;

import es.dmoral.toasty.Toasty;

public class DeleteItems extends BaseActivityParent {


    private long[] itemIds;
    private BottomSheetDialog dialog;
    private TextView promptView;
    private Button deleteButton;
    int currentLength;
    String description;

    /**
     * Cancel dismisses the sheet and finishes with no result. Delete tries deleteTracks and shows
     * a toast if it throws, but still sets RESULT_OK and finishes in both cases.
     */
    private void showConfirmDialog() {


        AppUtils.applyThemeToActivity(this);
        View Dialogview = getLayoutInflater().inflate(R.layout.confirm_delete, null);
        dialog = new BottomSheetDialog(this);
        dialog.setContentView(Dialogview);
        View parentView = (View) Dialogview.getParent();
        // Clears the sheet container's background so the layout's own shape shows through.
        parentView.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        dialog.show();
        // Neither an outside tap nor back closes the sheet, so the two buttons are the only ways
        // out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        promptView = dialog.findViewById(R.id.prompt);
        deleteButton = dialog.findViewById(R.id.delete);
        promptView.setText(description);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismissDialog();
                finish();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    MusicUtils.deleteTracks(DeleteItems.this, DeleteItems.this.itemIds);
                } catch (Exception e) {
                    CrashReporter.logException(e);
                    Toasty.normal(DeleteItems.this, "Error in deletion!", Toast.LENGTH_SHORT).show();
                }
                dismissDialog();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void dismissDialog() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK forgets the tracks and reports the count, so 3 ids show "3 songs have
        // deleted". The activity finishes for any result.
        if (requestCode == 20108) {
            if (resultCode == RESULT_OK) {
                MusicUtils.forgetTracks(this, itemIds);
                Toasty.success(this, String.valueOf(itemIds.length) + " songs have deleted", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
            }
            finish();
        }

    }

    public void onBackPressed() {
        super.onBackPressed();
        dismissDialog();
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Extras are read without a null check, so the launching intent must carry them.
        Bundle data = getIntent().getExtras();
        description = data.getString("description");
        this.itemIds = data.getLongArray("items");
        currentLength = data.getInt("cur_len");
        getWindow().setBackgroundDrawableResource(R.color.transparent);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            showConfirmDialog();
        } else {
            MusicUtils.requestDeleteTracks(this, this.itemIds);
        }


    }
}
