/*
 * Shows a four-digit PIN pad and decides what an entered PIN means from the stored "PIN_VALUE"
 * preference and the change-mode flag passed through newInstance. When a PIN is stored and the
 * fragment is not in change mode, the entry is checked against it, and a match is reported to the
 * host with onPinSet(null). Otherwise the raw PIN goes to the host: through onPinConfirm in change
 * mode, or through onPinSet when no PIN is stored. The host activity must implement
 * PinFragmentListener, which onAttach enforces. The pad is wired in onActivityCreated, after
 * onCreateView has found the views, and repeated wrong entries reveal a forgot-PIN link.
 */
package com.ixrovel.music.applocknew;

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
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.AppUtils;

import styled.toast.util.StyledToast;

public class EnterPincodeFragment extends Fragment
{
    private IndicatorDots indicatorDots;
    private TextView profileNameText;
    private PinLockView pinLockView;
    /**
     * Bundle key for the change-mode flag; newInstance writes it and onCreate reads it back, so
     * both sides depend on this one field.
     */
    static String modeArgKey;
    private PinFragmentListener listener;
    private TextView forgetPinText;
    private View rootView;
    /**
     * True when the fragment collects a new PIN rather than checking the stored one; every
     * completed entry then goes to onPinConfirm.
     */
    private boolean isChangingPin=false;
    /**
     * Counts mismatches against the stored PIN for the life of this fragment instance; a correct
     * entry does not reset it.
     */
    private int wrongAttempts=0;

    /**
     * Static, so it is shared by all instances; onCreateView clears it each time a view is built.
     */
    static String pendingPin;

    private String logTag="PIN";

    /**
     * The pad calls this once four digits are entered, the length set by setPinLength in
     * onActivityCreated.
     */
    private PinLockListener pinListener =new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            String oldPin= PrefUtils.getString(getActivity(), "PIN_VALUE");
            // An empty stored PIN means none has been set yet, so the entry falls through to
            // onPinSet(pin) even outside change mode.
            if (!TextUtils.isEmpty(oldPin)&&!isChangingPin) {
                // The comparison ignores case, and a match passes null instead of the PIN to
                // signal a successful check rather than a new PIN.
                if (oldPin.equalsIgnoreCase(pin)) {
                    listener.onPinSet(null);
                } else {
                    Toast t=StyledToast.warning(MyApplication.getInstance(), "Wrong pin. please try again",Toast.LENGTH_SHORT);
                    t.setGravity(Gravity.TOP,0,150);
                    t.show();
                }
                // Example: the first two wrong entries raise the count to 1 and 2 and only show
                // the toast; the third makes it 3, passes the greater-than-2 test and reveals the
                // forgot link.
                if (!oldPin.equalsIgnoreCase(pin)) wrongAttempts++;
                if(wrongAttempts >2)
            {
                forgetPinText.setVisibility(View.VISIBLE);
            }
            } else if(isChangingPin) {
                listener.onPinConfirm(pin);
            }else{
                listener.onPinSet(pin);
            }

        }

        @Override
        public void onEmpty() {
            Log.d(logTag, "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d(logTag, "Pin changed, new length " + pinLength);
        }

    };


    public static EnterPincodeFragment newInstance(boolean isChangePinMode) {
        EnterPincodeFragment fragment = new EnterPincodeFragment();
        Bundle args = new Bundle();
        args.putBoolean(modeArgKey, isChangePinMode);
        fragment.setArguments(args);
        return fragment;
    }

    public EnterPincodeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
           isChangingPin=getArguments().getBoolean(modeArgKey);
        }

        // When the host is PrivateVideoActivity, its lockView is hidden if it exists.
        if(getActivity() instanceof PrivateVideoActivity)
        {
            if(((PrivateVideoActivity) getActivity()).lockView != null)
            {
                ((PrivateVideoActivity) getActivity()).lockView.hide();
            }
        }



    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_info, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.info:
                showPrivateFolderInfo();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Turns the options menu on whenever a result is delivered to this fragment.
        setHasOptionsMenu(true);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         rootView= inflater.inflate(R.layout.enter_pincode_fragment, container, false);

        applyThemeBackground();

        profileNameText=(TextView)rootView.findViewById(R.id.profile_name);
        forgetPinText=(TextView)rootView.findViewById(R.id.forgetpin);
        pinLockView = (PinLockView) rootView.findViewById(R.id.patter_lock_view);

        // The title is set_pin when nothing is stored, but the change-mode check below overrides
        // it, so enter_new_pin wins in change mode.
        if (  TextUtils.isEmpty(PrefUtils.getString(getActivity(), "PIN_VALUE")) )
        {
            profileNameText.setText(getContext().getResources().getString(R.string.set_pin));
        }

        if (isChangingPin)
        {
            profileNameText.setText(getContext().getResources().getString(R.string.enter_new_pin));
        }

        pendingPin =null;
        forgetPinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told only when the activity is alive and a network is available;
                // otherwise the fragment shows a no-internet toast and does nothing else.
                if(AppUtils.isActivityAlive(getActivity())&&AppUtils.isNetworkAvailable((Context) getActivity())) {
                    listener.onForgotPin();
                }else {
                    Toast t=StyledToast.warning(getActivity(), getActivity().getResources().getString(R.string.no_internet), Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER_VERTICAL,0,0);
                    t.show();
                }

            }
        });

        return rootView;


    }

    /**
     * Only dark themes change the background; any exception here is swallowed and leaves the
     * layout's own background.
     */
    private void applyThemeBackground() {
        try {
            if (!AppUtils.isLightTheme(getContext())) {
                rootView.setBackgroundColor(getActivity().getResources().getColor(R.color.night_mode_bg_default));
            }
        }catch (Exception ignored)
        {

        }
    }

     @Override
     public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         setHasOptionsMenu(true);
         // The null check skips pad setup if no view was created.
         if(pinLockView!=null) {
             pinLockView.setPinLockListener(pinListener);
             indicatorDots = (IndicatorDots) rootView.findViewById(R.id.indicator_dots);
             pinLockView.attachIndicatorDots(indicatorDots);
             // onComplete fires at four digits, so a stored PIN of any other length can never
             // match.
             pinLockView.setPinLength(4);
             pinLockView.setTextColor(ContextCompat.getColor(getContext(), R.color.orange50));
             indicatorDots.setIndicatorType(2);
         }

        }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // check for interface implementation
        if (context instanceof PinFragmentListener ) {
            // Kept until onDetach; the pad callbacks and the forgot link use it without a null
            // check, so they assume the fragment is attached.
            listener = (PinFragmentListener) context;
        }
        else {
            // A host without PinFragmentListener fails at attach time instead of later inside a
            // callback.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * onPinSet(null) means the check passed, onPinSet(pin) delivers a first PIN, onPinConfirm(pin)
     * delivers a new PIN in change mode, and onForgotPin follows an online tap on the forgot link.
     */
    public interface PinFragmentListener {

        void onPinSet(String pin);

        void onPinConfirm(String pin);

        void onForgotPin();

    }

    private void showPrivateFolderInfo()
    {
        AppUtils.showOkDialog(getActivity(),getActivity().getResources().getString(R.string.Private_folder),getActivity().getResources().getString(R.string.private_msg));
    }


}
