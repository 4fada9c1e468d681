/*
 * Pattern-lock screen hosted by an activity that must implement PinLockListener; it checks an
 * existing pattern and also sets or changes one. A boolean argument from newInstance selects
 * change mode. Otherwise each drawing picks the mode by whether a pattern is stored under
 * "YOU_KNOW_THE". The view is inflated in onCreateView and styled later in onActivityCreated.
 * Outcomes are reported to the listener, not saved here: onPinSet(null) on a correct check, and
 * onPinSet or onPinChanged with the confirmed new pattern.
 */
package com.ixrovel.music.applock;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.velvodor.fenster.activity.MyApplication;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.PrefUtils;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class PinLockFragment extends Fragment
{

    private TextView promptView;
    private TextView forgotPinView;
    /**
     * True when the fragment was created to replace the pattern. It forces the draw-and-confirm
     * path even when a pattern is already stored.
     */
    private boolean changingPin=false;
    private View rootView;
    /**
     * Bundle key used by both newInstance and onCreate. Since both read the same static field, the
     * argument written is the one read back.
     */
    static String modeArgKey;
    private PatternLockView patternLockView;
    private PinLockListener listener;
    /**
     * The mode travels in the arguments Bundle, which the framework keeps across fragment
     * re-creation, and onCreate reads it back with getArguments().
     */
    public static  PinLockFragment newInstance(boolean mode)
    {
        PinLockFragment fragment = new PinLockFragment();
        Bundle args = new Bundle();
        args.putBoolean(modeArgKey, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //logic to set the pin lock view attributes
        if (patternLockView != null)
        {
            patternLockView.setDotCount(3);
            patternLockView.setDotNormalSize((int) com.andrognito.patternlockview.utils.ResourceUtils.getDimensionInPx(getActivity(), R.dimen.pattern_lock_dot_size));
            patternLockView.setDotSelectedSize((int) com.andrognito.patternlockview.utils.ResourceUtils.getDimensionInPx(getActivity(), R.dimen.pattern_lock_dot_selected_size));
            patternLockView.setPathWidth((int) com.andrognito.patternlockview.utils.ResourceUtils.getDimensionInPx(getActivity(), R.dimen.pattern_lock_path_width));
            patternLockView.setAspectRatioEnabled(true);
            patternLockView.setAspectRatio(2);
            patternLockView.setViewMode(0);
            patternLockView.setDotAnimationDuration(150);
            patternLockView.setPathEndAnimationDuration(100);
            patternLockView.setCorrectStateColor(com.andrognito.patternlockview.utils.ResourceUtils.getColor(getActivity(), R.color.white));
            patternLockView.setInStealthMode(false);
            patternLockView.setTactileFeedbackEnabled(true);
            patternLockView.setInputEnabled(true);
            patternLockView.addPatternLockListener(patternListener);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PinLockListener; any other context fails at once with a
        // RuntimeException. As a result, listener is set for the whole time the fragment is
        // attached.
        if (context instanceof PinLockListener) {
            listener = (PinLockListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Counts wrong checks for this fragment instance. It drives when the forgot-pin view is
     * revealed.
     */
    private int failedAttempts = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            changingPin = getArguments().getBoolean(modeArgKey);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_temp_val, container, false);
        promptView = rootView.findViewById(R.id.profile_name);
        forgotPinView = rootView.findViewById(R.id.forgetpin);
        patternLockView = rootView.findViewById(R.id.patter_lock_view);
        // In change mode the prompt is replaced up front. Other modes keep the layout's text.
        if (changingPin)
        {
            promptView.setText( "Enter new pin");
        }
        // Clears the static first drawing so a half-finished flow from a previous fragment is not
        // taken as step one.
        firstPattern = null;
        forgotPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgot-pin reaches the host only when the activity is alive and a network is
                // available. Otherwise an error toast is shown centred vertically.
                if (AppUtils.isActivityAlive(getActivity()) && AppUtils.isNetworkAvailable(getActivity())) {
                    listener.onForgotPin();
                }   else {
                    Toast toast = Toasty.error(getActivity(), getActivity().getResources().getString(R.string.no_internet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }

            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment drops its reference to the host activity.
        listener = null;
    }
    /**
     * Static, so it is shared across every instance of this fragment and is separate from
     * ChildLockActivity's field. It holds the first drawing of the set or change flow until that
     * drawing is confirmed or rejected.
     */
    static String firstPattern = null;
    private PatternLockViewListener patternListener = new PatternLockViewListener() {

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            // Read on each completion rather than cached, so the mode always reflects the current
            // stored value.
            String pinCode = PrefUtils.getString(getActivity(),"YOU_KNOW_THE");
            if (!TextUtils.isEmpty(pinCode) && !changingPin) //verification mode
            {
                // Case-insensitive match against the stored string. On success the listener gets
                // onPinSet(null), since nothing new was set.
                if (pinCode.equalsIgnoreCase(com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(patternLockView, pattern)))
                {
                    listener.onPinSet(null);
                }
                else
                {
                    patternLockView.clearPattern();
                    Toast toast = Toasty.error(MyApplication.getInstance(), "Wrong pin. please try again", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 150);
                    toast.show();
                    // The threshold is checked after incrementing. Wrong attempts 1 and 2 only
                    // show the toast; the third (count 3 > 2) reveals the forgot-pin view.
                    failedAttempts++;
                    if (failedAttempts > 2)
                    {
                        forgotPinView.setVisibility(View.VISIBLE);
                    }
                }
            }
            else{
                //save
                if (firstPattern != null)
                {
                   // This is the second drawing of set or change mode, compared case-insensitively
                   // with the first.
                   String currentPattern=  com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(patternLockView, pattern);
                    if (firstPattern.equalsIgnoreCase(currentPattern))
                    {
                        // The same confirmed value goes to a different callback depending on the
                        // mode; the fragment itself stores nothing.
                        if (changingPin)
                        {
                                listener.onPinChanged(firstPattern);
                        }
                        else {
                            listener.onPinSet(firstPattern);
                        }
                    }
                    else{
                        Toast toast = Toasty.error(MyApplication.getInstance(), "Confirm pin not matched. please try again", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP, 0, 150);
                        toast.show();
                        patternLockView.clearPattern();
                        // A mismatch restarts the flow. The next drawing becomes a new first
                        // drawing, and the prompt returns to the mode's initial text.
                        firstPattern = null;
                        if (changingPin){
                            promptView.setText( getContext().getResources().getString(R.string.enter_new_pin));
                        }   else {
                            promptView.setText( getContext().getResources().getString(R.string.enter_your_pin));
                        }

                    }
                }
                else {
                    // On the first drawing the prompt switches to the mode's confirm text. The
                    // drawing is kept in firstPattern and the grid is cleared for the
                    // confirmation.
                    if (changingPin){
                        promptView.setText( getContext().getResources().getString(R.string.confirm_new_pin));
                    }   else {
                        promptView.setText( getContext().getResources().getString(R.string.confirm_pin));
                    }
                    firstPattern =  com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(patternLockView, pattern);
                    patternLockView.clearPattern();
                }
            }
        }

        // The remaining callbacks only log.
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

    /**
     * Callbacks the host activity implements. onPinSet receives null after a successful check and
     * the new pattern string after first-time setup.
     */
    public interface PinLockListener {
        void onPinSet(String pin);
        void onForgotPin();
        void onPinChanged(String newPin);
    }
}
