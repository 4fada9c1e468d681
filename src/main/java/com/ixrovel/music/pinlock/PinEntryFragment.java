/*
 * Shows a four-digit PIN pad that either checks the entered PIN against the one stored in
 * preferences or passes a newly entered PIN to the host activity to set or change it. onAttach
 * requires the host to implement PinEntryListener, and onCreate reads the changing-pin flag from
 * the arguments. onCreateView inflates the layout and finds the views, and onActivityCreated then
 * wires PinLockView to pinListener and the indicator dots, so the views must exist by that step.
 * After three wrong entries a forgot-PIN link appears, and tapping it asks the listener to start
 * recovery when the network is available.
 */
package com.ixrovel.music.pinlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.velvodor.fenster.activity.MyApplication;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.PrefUtils;

import es.dmoral.toasty.Toasty;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link PinEntryFragment.PinEntryListener} interface
 * to handle interaction events.
 * Use the {@link PinEntryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PinEntryFragment extends Fragment {

    /**
     * Bundle key that newInstance writes the changing-pin flag under and that onCreate reads it
     * back with; both sides must use this same field.
     */
    static String changePinArg;

    /**
     * Set from the arguments in onCreate; it chooses the prompt text and which listener callback
     * onComplete fires.
     */
    private boolean changingPin = false;
    /**
     * Count of mismatched entries, held only by this fragment instance, so a new instance starts
     * again at zero.
     */
    private int wrongAttempts = 0;

    static  String savedPin = null;

    private TextView profileNameView;
    private TextView forgetPinView;
    private PinLockView pinLockView;
    private IndicatorDots indicatorDots;

    private String tag = "PIN";
    private PinEntryListener listener;
    private View rootView;

    public PinEntryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PinEntryFragment.
     */
    public static PinEntryFragment newInstance(boolean changingPin) {
        PinEntryFragment fragment = new PinEntryFragment();
        Bundle args = new Bundle();
        // Storing the flag in the arguments lets onCreate restore it, including when the system
        // recreates the fragment.
        args.putBoolean(changePinArg, changingPin);
        fragment.setArguments(args);
        return fragment;
    }


    private void showPrivateFolderInfo() {
        // Uses getActivity() directly, so it works only while attached; it is reached only from
        // the info menu item.
        AppUtils.showOkDialog(getActivity(),getActivity().getResources().getString(R.string.Private_folder),getActivity().getResources().getString(R.string.private_msg));
    }


    /**
     * Receives PinLockView events once onActivityCreated registers it.
     */
    private PinLockListener pinListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            // The stored PIN is read on every completion, so a PIN saved elsewhere in the meantime
            // is seen at once.
            String savedPinValue = PrefUtils.getString(getActivity(), "PIN_VALUE");
            // With a stored PIN and no change in progress, the entry is verified: stored "1234"
            // and entry "1234" gives onPinSet(null), while entry "1111" shows the toast and raises
            // the count to 1. In change mode the entry always goes to onPinChanged, and with no
            // stored PIN it goes to onPinSet as the first PIN.
            if (!TextUtils.isEmpty(savedPinValue) && !changingPin) {
                if (savedPinValue.equalsIgnoreCase(pin)) {
                    // Passes null instead of the PIN, which is what separates a successful check
                    // from the first-time set call below.
                    listener.onPinSet(null);
                } else {
                    // The toast uses the application instance, so it doesn't depend on the
                    // fragment's own context.
                    Toast wrongPin = Toasty.error(MyApplication.getInstance(), "Wrong pin. please try again", Toast.LENGTH_SHORT);
                    wrongPin.setGravity(Gravity.TOP, 0, 150);
                    wrongPin.show();
                    wrongAttempts++;
                    // Offer pin recovery after repeated attempts
                    if (wrongAttempts > 2) {
                        // The third mismatch makes the count 3, the first value above 2; nothing
                        // hides the link again for later attempts.
                        forgetPinView.setVisibility(View.VISIBLE);
                    }
                }
            } else if (changingPin) {
                listener.onPinChanged(pin);
            } else {
                listener.onPinSet(pin);
            }
        }

        @Override
        public void onEmpty() {
            Log.d(tag, "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            // Only the length is logged, never the partial PIN.
            Log.d(tag, "Pin changed, new length " + pinLength);
        }
    };

    /**
     * Applies the default night background only when neither the gradient nor the premium theme is
     * enabled; any exception is swallowed, so a theme lookup failure can't stop view creation. It
     * needs rootView, so it runs after inflation.
     */
    private void applyThemeBackground() {

        try
        {
            if (!AppUtils.isGradientThemeEnabled(getContext())    && !AppUtils.isPremiumThemeEnabled(getContext())) {
                rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.night_mode_bg_default));
            }
        } catch (Exception e)
        {
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registers the options menu so the info item from onCreateOptionsMenu is added.
        setHasOptionsMenu(true);

        // pinLockView is found in onCreateView; the check skips the wiring if no view was created.
        if (pinLockView!=null) {
            pinLockView.setPinLockListener(pinListener);
            indicatorDots = rootView.findViewById(R.id.indicator_dots);
            pinLockView.attachIndicatorDots(indicatorDots);
            // With length 4, onComplete fires as the fourth digit is entered.
            pinLockView.setPinLength(4);
            pinLockView.setTextColor(ContextCompat.getColor(getContext(), R.color.orange50));
            indicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FILL_WITH_ANIMATION);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        setHasOptionsMenu(true);
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the interface fails at attach time rather than at the
        // first callback.
        if (context instanceof PinEntryListener) {
            listener = (PinEntryListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments changingPin stays false, so the screen verifies or sets rather than
        // changes.
        if (getArguments() != null) {
            changingPin = getArguments().getBoolean(changePinArg);
        }
        // Hides the add-more button when hosted by PrivateVideoActivity, if that button exists.
        if (getActivity() instanceof PrivateVideoActivity ) {
            if (((PrivateVideoActivity) getActivity()).addMoreFab!=null) {
                ((PrivateVideoActivity) getActivity()).addMoreFab.hide();
            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_info, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.enter_pincode_fragment, container, false);

        applyThemeBackground();

        profileNameView = rootView.findViewById(R.id.profile_name);
        forgetPinView = rootView.findViewById(R.id.forgetpin);
        pinLockView =  rootView.findViewById(R.id.patter_lock_view);


        // With no stored PIN the prompt asks the user to set one.
        if (TextUtils.isEmpty(PrefUtils.getString(getActivity(), "PIN_VALUE")))
        {
            profileNameView.setText(getContext().getResources().getString(R.string.set_pin));
        }

        // Runs after the check above, so change mode's prompt wins even when no PIN is stored.
        if (changingPin) {
            profileNameView.setText(getContext().getResources().getString(R.string.enter_new_pin));
        }

        savedPin = null;

        forgetPinView.setOnClickListener(view -> {

            // The listener is called only when the activity is alive and online; in every other
            // case the no-internet toast is shown.
            if(AppUtils.isActivityAlive(getActivity()) && AppUtils.isNetworkAvailable(getActivity())) {
                listener.onForgotPin();
            }
            else {
                Toast noInternet = Toasty.error(getActivity()
                        , getActivity().getResources().getString(R.string.no_internet)
                        , Toast.LENGTH_LONG);
                noInternet.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                noInternet.show();
            }

        });

        return  rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference taken in onAttach.
        listener = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item is handled here; the rest go to the superclass.
        switch (item.getItemId()) {
            case R.id.info:
                showPrivateFolderInfo();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Callback contract for the host: onPinSet(null) after a correct check, onPinSet(pin) on first
     * set, onPinChanged(pin) in change mode, and onForgotPin from the recovery link.
     */
    public interface PinEntryListener {
        void onPinSet(String pin);
        void onForgotPin();
        void onPinChanged(String pin);
    }
}
