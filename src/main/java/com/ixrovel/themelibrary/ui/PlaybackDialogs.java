/*
 * Builds and shows the brightness and playback speed dialogs and passes user changes to the
 * caller's listeners. The most recent dialog of each kind is kept in a static field so the dismiss
 * methods can close it later. The speed dialog keeps its current percent in a one-element array
 * shared by the seek bar, the tap handlers and the long-press listeners, so every control reads
 * and writes the same value. Dismiss methods that take a context expect an Activity and do nothing
 * if it is finishing, destroyed or not an Activity.
 */
package com.ixrovel.themelibrary.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.DottedSeekBar;
import com.ixrovel.themelibrary.DrawableRes;
import com.ixrovel.themelibrary.LayoutRes;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.ResourceIds;
import es.dmoral.toasty.Toasty;

/**
 * Class for managing playback-related dialogs
 */
public class PlaybackDialogs {

    /**
     * Percent added or removed by one tap on a speed button; 10 is 0.1X.
     */
    private static int speedStep=10;
    /**
     * Percent per repeat while a speed button is held, read by IncreaseRepeater and
     * DecreaseRepeater.
     */
    public static int longPressStep=10;

    /**
     * A new show replaces these references, so the dismiss methods reach only the latest dialog of
     * each kind.
     */
    private static AlertDialog brightnessDialog;
    private static AlertDialog speedDialog;
    /**
     * Shows a brightness adjustment dialog
     * @param context The context to use
     * @param listener The brightness listener to notify during adjustments
     */
    public static void showBrightnessDialog(final Context context, final BrightnessListener listener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        View v = LayoutInflater.from(context).inflate(LayoutRes.brightness_settings_dialog, null);
        alertDialog.setView(v);
        final TextView brightness = v.findViewById(ResourceIds.brightness);
        AppCompatSeekBar  seekbar = v.findViewById(ResourceIds.media_brightness_progress);
        // Stored brightness is a fraction, so 0.5 becomes 50; the progress is set before the
        // listener is attached, so this initial value is not reported.
        int percent = (int) (PrefUtils.getFloat(context,"SCREEN_BRIGHTNESS") * 100);
        seekbar.setProgress(percent);
        brightness.setText(percent + "");
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onBrightnessProgress(progress);
                brightness.setText(progress+"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // onBrightnessChanged is sent when a drag begins, not when it ends.
                listener.onBrightnessChanged();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        brightnessDialog= alertDialog.create();
        brightnessDialog.show();
        // Attributes are copied after show so the size override starts from the live window; 300
        // by 130 passes through AppUtils.scaleByDensity.
        lp.copyFrom(brightnessDialog.getWindow().getAttributes());
        lp.width = (int) AppUtils.scaleByDensity(300f, context);
        lp.height = (int) AppUtils.scaleByDensity(130f, context);
        brightnessDialog.getWindow().setAttributes(lp);
        brightnessDialog.getWindow().setBackgroundDrawableResource(DrawableRes.rectangle_border_semitranparent_bg_corner);
        v.findViewById(ResourceIds.closevolumedialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the guarded dismiss, so a finishing or destroyed Activity is left
                // alone.
                dismissBrightnessDialog(context);
            }
        });

    }

    /**
     * Shows a playback speed adjustment dialog
     * @param context The context to use
     * @param listener The speed listener to notify of speed changes
     * @param savedSpeed The initial speed, in percent
     * @param defSpeed Not used
     */
    public static void showSpeedDialog(Context context, SpeedListener listener, int savedSpeed, int defSpeed) {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(context);
        View v=LayoutInflater.from(context).inflate(LayoutRes.speed_settings_dialog,null);
        alertDialog.setView(v);

        final TextView speedText = v.findViewById(ResourceIds.et_speed);
        // Percent to label: 150 becomes 1.5X.
        speedText.setText(savedSpeed/100F +"X");
        ImageView decrease = v.findViewById(ResourceIds.decrease_speed);
        DottedSeekBar speedSeekbar = v.findViewById(ResourceIds.speed_seekbar);
        // Set before the listener is attached, so the starting speed is not reported back.
        speedSeekbar.setProgress(savedSpeed);
        // A single-element array lets the anonymous handlers and long-press listeners change the
        // same current speed.
        final int[] value = {savedSpeed};
        speedSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Integer division rounds down to a multiple of 10: 137 becomes 130, shown as
                // 1.3X.
                i = i / 10;
                i = i * 10;
                // When rounding changed the value, this re-enters the callback once with 130,
                // which is already rounded, so the nesting stops and the nested call reports 130
                // first.
                seekBar.setProgress(i);
                speedText.setText(i/100F +"X");
                listener.onSpeedChanged(i);
                value[0] =i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lowers by speedStep only while above 0; the setProgress call also triggers the
                // seek bar callback above.
                if (value[0] > 0) {
                    value[0] -= speedStep;
                    speedSeekbar.setProgress(value[0]);
                    speedText.setText(value[0]/100F +"X");
                    listener.onSpeedChanged(value[0]);
                }
            }
        });
        // Holding the button repeats the step every 100 ms using the same value array.
        decrease.setOnLongClickListener(new DecreaseLongClickListener(decrease, value, speedSeekbar, speedText,listener));
        ImageView increase = v.findViewById(ResourceIds.increase_speed);
        increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Raises by speedStep only while below 200 (2.0X).
                if (value[0] < 200) {
                    value[0] += speedStep;
                    speedSeekbar.setProgress(value[0]);
                    speedText.setText(value[0]/100F +"X");
                    listener.onSpeedChanged(value[0]);
                }
            }
        });
        increase.setOnLongClickListener(new IncreaseLongClickListener(increase,value,speedSeekbar,speedText,listener));

        v.findViewById(ResourceIds.resetplaybackspeed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Reset reports 100 percent (1.0X), moves the seek bar to match and closes the
                    // dialog.
                    listener.onSpeedChanged(100);
                    value[0] = 100;
                    speedSeekbar.setProgress(value[0]);
                    speedText.setText(value[0]/100F +"X");
                    Toasty.normal(context, "Speed has set to normal").show();
                    if(speedDialog != null) {
                        speedDialog.dismiss();
                    }
                } catch (Exception e) {}
            }
        });

        WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
        // Stored so dismissSpeedDialog and the reset button can close it.
        speedDialog=alertDialog.create();
        speedDialog.show();
        lp.copyFrom(speedDialog.getWindow().getAttributes());
        speedDialog.getWindow().setAttributes(lp);
        speedDialog.getWindow().setBackgroundDrawableResource(DrawableRes.rectangle_border_semitranparent_bg_corner);
    }

    /**
     * Dismiss brightness dialog if showing
     * @param context The context to use
     */
    public static void dismissBrightnessDialog(Context context) {
        try
        {
            // The cast throws for a non-Activity context; the exception is swallowed and nothing
            // is dismissed.
            if(context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
            {
                if(brightnessDialog != null && brightnessDialog.isShowing())
                {
                    brightnessDialog.dismiss();
                }
            }
        }catch (Exception ignored){}
    }

    /**
     * Dismiss speed dialog if showing
     */
    public static void dismissSpeedDialog() {
        // Does nothing when no speed dialog has been shown or it is already closed.
        if(speedDialog != null && speedDialog.isShowing())
        {
            speedDialog.dismiss();
        }
    }

    /**
     * Dismiss speed dialog safely, checking if the activity is still valid
     * @param context The context to use
     */
    public static void dismissSpeedDialogSafely(Context context) {
        try
        {
            // A non-Activity context fails the cast and is ignored, like a finishing or destroyed
            // Activity.
            if(context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed())
            {
                dismissSpeedDialog();
            }
        }catch (Exception ignored){}
    }



}
