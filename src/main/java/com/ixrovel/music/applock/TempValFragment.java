/*
 * Drives a pattern-based PIN screen. The fragment reads an isChangingPin flag from its arguments
 * and wires a forgot-PIN link in onCreateView. In onActivityCreated it configures the
 * PatternLockView and passes patternListener to it. The b(List) callback of patternListener either
 * compares the pattern's string with the value stored under "YOU_KNOW_THE", or runs a two-step
 * enter-and-confirm flow held in the static firstPin. Results go to the hosting activity through
 * PinInteractionListener, which onAttach requires the activity to implement and onDetach releases.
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
import com.andrognito.patternlockview.a.a_2;
import com.velvodor.fenster.activity.MyApplication;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.AppUtils;

import d.a.a.b_2;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TempValFragment.PinInteractionListener} interface
 * to handle interaction events.
 */
public class TempValFragment extends Fragment {


    static String argKey;
    private PinInteractionListener listener;
    private View rootView;
    private TextView titleText;
    private TextView forgetPinView;
    /**
     * When true, the screen sets a new PIN and ends in onNewPinSet, and b(List) skips the check
     * against the stored value.
     */
    private boolean isChangingPin = false;
    /**
     * Counts mismatches against the stored PIN for this fragment instance. Once it exceeds 2,
     * which is on the third wrong pattern, the forgot-PIN link is made visible.
     */
    private int wrongAttempts =0;
    private PatternLockView patternLockView;

    /**
     * Holds the first entry of the enter-and-confirm flow. It is static, so every instance of this
     * fragment shares it. It is reset to null in onCreateView and after a failed confirmation.
     */
    static String firstPin;

    public TempValFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TempValFragment.
     */
    public static TempValFragment newInstance(boolean isChangingPin) {
        TempValFragment fragment = new TempValFragment();
        Bundle args = new Bundle();
        // onCreate reads the flag back with this same key, so the two calls must use the same key.
        args.putBoolean(argKey, isChangingPin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, isChangingPin keeps its false default and the screen checks the
        // stored PIN.
        if (getArguments() != null) {
            isChangingPin = getArguments().getBoolean(argKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_temp_val, container, false);
        titleText = (TextView)rootView.findViewById(R.id.profile_name);
        forgetPinView = (TextView)rootView.findViewById(R.id.forgetpin);
        patternLockView = (PatternLockView) rootView.findViewById(R.id.patter_lock_view);

        if(isChangingPin){
            titleText.setText("Enter new pin");
        }
        // Clearing the shared first entry here makes each new view start at the first step, rather
        // than at a confirm step left by an earlier instance.
        firstPin = null;
        forgetPinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onForgotPin is reported only when the activity is alive and a network is
                // available. Otherwise a centered no-internet toast is shown instead.
                if(AppUtils.isActivityAlive(getActivity()) && AppUtils.isNetworkAvailable((Context) getActivity())) {
                    listener.onForgotPin();
                }
                else {
                    Toast toast = b_2.d(getActivity(), getActivity().getResources().getString(R.string.no_internet),Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                    toast.show();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view found in onCreateView is configured here with 3 dots per side, sizes taken from
        // dimension resources, tactile feedback and input enabled. The null check skips all of it
        // if the layout has no such view.
        if(patternLockView !=null) {
            patternLockView.setDotCount(3);
            patternLockView.setDotNormalSize((int) com.andrognito.patternlockview.b.b_2.b(getActivity(), R.dimen.pattern_lock_dot_size));
            patternLockView.setDotSelectedSize((int) com.andrognito.patternlockview.b.b_2.b(getActivity(), R.dimen.pattern_lock_dot_selected_size));
            patternLockView.setPathWidth((int) com.andrognito.patternlockview.b.b_2.b(getActivity(), R.dimen.pattern_lock_path_width));
            patternLockView.setAspectRatioEnabled(true);
            patternLockView.setAspectRatio(2);
            patternLockView.setViewMode(0);
            patternLockView.setDotAnimationDuration(150);
            patternLockView.setPathEndAnimationDuration(100);
            patternLockView.setCorrectStateColor(com.andrognito.patternlockview.b.b_2.a(getActivity(), R.color.white));
            patternLockView.setInStealthMode(false);
            patternLockView.setTactileFeedbackEnabled(true);
            patternLockView.setInputEnabled(true);
            patternLockView.a(patternListener);
        }
    }

    private a_2 patternListener = new a_2() {
        @Override
        public void a() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void a(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress");
        }

        @Override
        public void b(List<PatternLockView.Dot> pattern) {

            // The stored value is read again for each pattern, so a PIN saved elsewhere applies
            // without recreating the fragment.
            String actualPin = PrefUtils.getString(getActivity(), "YOU_KNOW_THE");

    // Check mode applies only when a PIN is stored and a new one is not being set. A
    // case-insensitive match reports onPinConfirmed(null), and a mismatch counts an attempt.
    // Either way the method returns before reaching the confirm flow.
    if(!TextUtils.isEmpty(actualPin) && !isChangingPin) {
        if (actualPin.equalsIgnoreCase(com.andrognito.patternlockview.b.a_2.a(patternLockView, pattern))) {
            listener.onPinConfirmed(null);
        } else {
            patternLockView.a();
            Toast toast = b_2.d(MyApplication.getInstance(), "Wrong pin. please try again", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, 150);
            toast.show();
            wrongAttempts++;
            if(wrongAttempts >2){
                forgetPinView.setVisibility(View.VISIBLE);
            }
        }
        return;
    }
    // A non-null firstPin means this pattern is the confirmation. A match hands firstPin to
    // onNewPinSet or onPinConfirmed. A mismatch clears firstPin and restores the first-step title,
    // so the user starts over.
    if(firstPin!=null){
        String secondPin = com.andrognito.patternlockview.b.a_2.a(patternLockView, pattern);
        if(firstPin.equalsIgnoreCase(secondPin)){
            //success

            if(isChangingPin){
                listener.onNewPinSet(firstPin);
            }
            else {

                listener.onPinConfirmed(firstPin);
            }

        }
        else{
            Toast toast = b_2.d(MyApplication.getInstance(),"Confirm pin not matched. please try again",Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP,0,150);
            toast.show();
            patternLockView.a();
            firstPin = null;

            if(isChangingPin){
                titleText.setText(getContext().getResources().getString(R.string.enter_new_pin));
            }
            else {
                titleText.setText(getContext().getResources().getString(R.string.enter_your_pin));
            }
        }
        return;
    }
    // This is the first step, reached when no PIN is stored or a new one is being set. The title
    // switches to the confirm wording and the pattern's string is kept in firstPin for the next
    // call. For example, drawing P and then P ends in onNewPinSet(P) when changing the PIN, while
    // drawing P and then Q returns to this step.
    if(isChangingPin){
        titleText.setText(getContext().getResources().getString(R.string.confirm_new_pin));
    }
    else {
        titleText.setText(getContext().getResources().getString(R.string.confirm_pin));
    }

    firstPin = com.andrognito.patternlockview.b.a_2.a(patternLockView, pattern);
    patternLockView.a();
        }

        @Override
        public void b() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Any host that does not implement PinInteractionListener makes attach fail with a
        // RuntimeException.
        if (activity instanceof PinInteractionListener) {
            listener = (PinInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The callbacks above call listener without a null check, so they assume the fragment is
        // attached.
        listener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface PinInteractionListener {
        /**
         * pin is null when the stored PIN matched. It is the drawn value when a PIN was entered
         * and confirmed with none stored.
         */
        void onPinConfirmed(String pin);
        void onNewPinSet(String newPin);
        void onForgotPin();
    }
}
