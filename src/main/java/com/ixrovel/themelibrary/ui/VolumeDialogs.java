/*
 * Shows two dialogs that load the music stream's current and maximum volume into a seek bar and
 * write each slider change straight back to that stream. showVolumeDialog keeps its dialog in a
 * static field that the dismiss methods close. showMusicVolumeDialog keeps its dialog local, so
 * only its own close button or an outside touch closes it, and the dismiss methods never reach it.
 */
package com.ixrovel.themelibrary.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.DrawableRes;
import com.ixrovel.themelibrary.LayoutRes;
import com.ixrovel.themelibrary.ResourceIds;
import com.ixrovel.themelibrary.StyleIds;

/**
 * Class for managing volume-related dialogs
 */
public class VolumeDialogs {

    /**
     * Dialog from the latest showVolumeDialog call; showMusicVolumeDialog does not set it.
     */
    private static AlertDialog volumeDialog;
    /**
     * Shows a dialog for adjusting music volume
     * @param context The context to use
     */
    public static void showMusicVolumeDialog(Context context) {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Wraps the context in the AlertDialogCustom1 style, which showVolumeDialog does not use.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, StyleIds.AlertDialogCustom1));
        final View view = LayoutInflater.from(context).inflate(LayoutRes.music_volume_dialog, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final TextView volume = view.findViewById(ResourceIds.volume);
        final SeekBar volume_slider = view.findViewById(ResourceIds.volume_sheekbar);
        final ImageButton close=view.findViewById(ResourceIds.closevolumedialog);

        // The slider range matches the stream's volume steps, for example 0 to 15 when the maximum
        // is 15; progress is set before the listener, so opening the dialog changes no volume.
        volume_slider.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        int i = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volume_slider.setProgress(i);
        volume.setText(i + "");
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        dialog.show();
        // Sizing is applied to the live window: 300 by 130 passed through AppUtils.scaleByDensity.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) AppUtils.scaleByDensity(300f, context);
        lp.height = (int) AppUtils.scaleByDensity(130f, context);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(DrawableRes.custom_border);
        volume_slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Flags 0 change the volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                volume.setText(i + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only while the dialog is showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });

    }
    /**
     * Shows a playback volume adjustment dialog
     * @param context The context to use
     */
    public static void showVolumeDialog(final Context context) {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(LayoutRes.volume_settings_dialog, null);
        alertDialog.setView(view);
        alertDialog.setCancelable(true);
        final TextView volume = view.findViewById(ResourceIds.volume);
        AppCompatSeekBar seekbar = view.findViewById(ResourceIds.media_volume_progress);

        // Same range setup as the music dialog; progress is set before the listener, so nothing is
        // written on open.
        seekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        int i = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        seekbar.setProgress(i);
        volume.setText(i + "");
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Errors from setStreamVolume are ignored, which also leaves the label at its old
                // number.
                try {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                    volume.setText(i + "");
                } catch (Exception ignored) {}
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Stored for dismissVolumeDialog; a second call replaces the reference to the first
        // dialog.
        volumeDialog= alertDialog.create();
        volumeDialog.show();
        volumeDialog.setCanceledOnTouchOutside(true);
        lp.copyFrom(volumeDialog.getWindow().getAttributes());
        lp.width = (int) AppUtils.scaleByDensity(300f, context);
        lp.height = (int) AppUtils.scaleByDensity(130f, context);
        volumeDialog.getWindow().setAttributes(lp);
        volumeDialog.getWindow().setBackgroundDrawableResource(DrawableRes.rectangle_border_semitranparent_bg_corner);
        view.findViewById(ResourceIds.closevolumedialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the static reference, that is, the most recently shown volume
                // dialog.
                dismissVolumeDialog();
            }
        });


    }

    /**
     * Dismisses the currently showing volume dialog if it exists and is showing
     */
    public static void dismissVolumeDialog() {
        // Does nothing when no volume dialog exists or it is already closed.
        if(volumeDialog != null && volumeDialog.isShowing())
        {
            volumeDialog.dismiss();
        }
    }

    /**
     * Dismisses the currently showing volume dialog if it exists and is showing with safety checks
     * @param context The context to use
     */
    public static void dismissVolumeDialogSafely(Context context) {
        try
        {
            // A non-Activity context throws on the cast and is ignored; a finishing or destroyed
            // Activity also skips the dismiss.
            if(context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
            {
                dismissVolumeDialog();
            }
        }catch (Exception ignored){}
    }
}
