/*
 * Gates a video screen behind a 3x3 pattern lock. If a pattern is stored under the "YOU_KNOW_THE"
 * preference, drawing a matching pattern opens PrivateVideoActivity and closes this screen. If
 * none is stored, the first drawing is held in firstPattern and a second matching drawing saves it
 * and opens the videos. A mismatch restarts from the first step. Every decision happens in the
 * listener's onComplete, which reads and writes firstPattern across two drawings.
 */
package com.ixrovel.music.applock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.PrefUtils;

import java.util.List;

public class ChildLockActivity extends AppCompatActivity {
    private TextView promptView;
    private PatternLockView patternLockView;
    /**
     * Static, so it is shared by every instance of this activity. onCreate resets it to null so a
     * first drawing left from an earlier visit is never taken as step one of setup.
     */
    static String firstPattern = null;
    private String currentPattern;


    /**
     * Finishing after starting the video screen takes the lock off the back stack, so Back from
     * the videos does not return here.
     */
    private void unlockAndOpenVideos()
    {
        Intent in = new Intent(this, PrivateVideoActivity.class);
        startActivity(in);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        firstPattern = null;
        // requestWindowFeature must run before any content is set, which is why setContentView
        // comes only after the window flags.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.setContentView(R.layout.child_lock_screen);
        promptView = findViewById(R.id.profile_name);
        patternLockView = findViewById(R.id.patter_lock_view);
        // Three dots per side gives a 3x3 grid. The listener is attached last, after all
        // appearance settings.
        patternLockView.setDotCount(3);
        patternLockView.setDotNormalSize((int) com.andrognito.patternlockview.utils.ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_size));
        patternLockView.setDotSelectedSize((int) com.andrognito.patternlockview.utils.ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_dot_selected_size));
        patternLockView.setPathWidth((int) com.andrognito.patternlockview.utils.ResourceUtils.getDimensionInPx(this, R.dimen.pattern_lock_path_width));
        patternLockView.setAspectRatioEnabled(true);
        patternLockView.setAspectRatio(2);
        patternLockView.setViewMode(0);
        patternLockView.setDotAnimationDuration(150);
        patternLockView.setPathEndAnimationDuration(100);
        patternLockView.setCorrectStateColor(com.andrognito.patternlockview.utils.ResourceUtils.getColor(this, R.color.white));
        patternLockView.setInStealthMode(false);
        patternLockView.setTactileFeedbackEnabled(true);
        patternLockView.setInputEnabled(true);
        patternLockView.addPatternLockListener(patternListener);
    }

    private PatternLockViewListener patternListener = new PatternLockViewListener() {

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // A null or empty stored value selects setup mode. Any non-empty value selects
            // verification.
            String pinCode = PrefUtils.getString(getApplicationContext(),"YOU_KNOW_THE");
            Log.d(getClass().getName(), "Pattern complete");
            if (!TextUtils.isEmpty(pinCode)){
                //verification
                if (pinCode.equalsIgnoreCase(com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(patternLockView, pattern)))
                {
                    unlockAndOpenVideos();
                }
                else
                {
                    // Clearing lets the user draw again. No attempt count is kept here, so retries
                    // are not limited.
                    patternLockView.clearPattern();
                    Toast.makeText(getApplicationContext(),"Wrong pin. please try again",Toast.LENGTH_LONG).show();
                }
            }
            else{
                //save
                if (firstPattern != null){
                    // This is the second drawing in setup. It is compared with equals, which is
                    // case-sensitive, while verification above uses equalsIgnoreCase.
                    currentPattern=  com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(patternLockView, pattern);
                    if (firstPattern.equals(currentPattern))
                    {
                        // Only the confirmed first drawing is persisted, and the screen then
                        // unlocks right away without a separate check.
                        PrefUtils.putString(getApplicationContext(),"YOU_KNOW_THE",firstPattern);
                         unlockAndOpenVideos();
                    }
                    else{
                        Toast.makeText(getApplicationContext(),"Pattern does not matched. try again",Toast.LENGTH_LONG).show();
                        patternLockView.clearPattern();
                        // Resetting to null sends the next drawing back to step one. For example,
                        // draw A, then draw B (mismatch), then draw A again: that last A counts as
                        // a new first drawing, not as a confirmation.
                        firstPattern = null;
                        promptView.setText(getResources().getString(R.string.enter_your_pin));
                    }
                }
                else {
                    promptView.setText(getResources().getString(R.string.confirm_pin));
                    // The first drawing is stored and the grid cleared. The prompt above now asks
                    // for confirmation.
                    firstPattern =  com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(patternLockView, pattern);
                    patternLockView.clearPattern();
                }
            }
        }

        // The remaining callbacks only log and do not affect the lock state.
        @Override
        public void onProgress(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern progress");
        }


        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }

        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }
    };
}
