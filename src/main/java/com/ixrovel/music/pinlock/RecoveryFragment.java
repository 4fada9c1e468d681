/*
 * Runs two PIN recovery flows, chosen by whether a PIN argument is passed. With a PIN, the screen
 * shows it and asks for an email, and submitting stores both in preferences and calls
 * onPinChanged. Without one, it switches to retrieve mode: the typed email must match the saved
 * recovery email, and then the stored PIN, the email and the user id are sent either through
 * PinRecoveryTask or by a Firebase Realtime Database write. Success on either route shows a
 * thank-you toast and calls onRecoveryRequested, while failure falls back to an email chooser. A
 * progress dialog covers the request, and an account picker can fill the email field.
 */
package com.ixrovel.music.pinlock;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.recovery.PinRecoveryListener;
import com.ixrovel.themelibrary.recovery.PinRecoveryTask;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link RecoveryFragment.RecoveryListener} interface
 * to handle interaction events.
 * Use the {@link RecoveryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RecoveryFragment extends Fragment implements PinRecoveryListener {

    /**
     * PIN read from "param1"; empty or null selects retrieve mode in both onActivityCreated and
     * submitRecovery.
     */
    private String pinValue;
    private String secondArg;
    private TextView pinTextView;
    private TextView pinText;
    private TextInputEditText emailInput;
    private TextInputLayout emailInputLayout;
    private TextView noteView;
    private Button submitButton;

    private RecoveryListener listener;
    private View rootView;
    private TextView chooseEmailView;
    /**
     * Created by showProgress before a request and closed by dismissProgress from whichever
     * callback finishes it.
     */
    private LoadingDialog progressDialog;

    public RecoveryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RecoveryFragment.
     */
    public static RecoveryFragment newInstance(String pin) {
        RecoveryFragment fragment = new RecoveryFragment();
        Bundle args = new Bundle();
        // "param1" must match the key onCreate reads.
        args.putString("param1", pin);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Validates the email and then follows the retrieve or set branch, each returning early with
     * an error or dialog at the first failed check.
     */
    private void submitRecovery() {

        if (emailInputLayout!=null) {
            // Clears any earlier error, so only the current check's message is shown.
            emailInputLayout.setError(null);
        }

        // Retrieve branch; checks run in order: empty email, email format, saved email present,
        // saved email match, then network.
        if (TextUtils.isEmpty(pinValue)) {

            if (emailInput != null && TextUtils.isEmpty(emailInput.getText().toString()) ) {
                emailInputLayout.setError(getContext().getResources().getString(R.string.please_enter_email_id));
                return;
            }

            if (!AppUtils.isValidEmail(emailInput.getText().toString())) {
                emailInputLayout.setError(getContext().getResources().getString(R.string.please_enter_valid_email));
                return;
            }


            // This key holds the email that the set branch stores below.
            String savedEamil = PrefUtils.getString(getActivity(), "PIN_RECOVERY_EMAILID_NEW");

            // With no saved recovery email, the dialog's positive button opens the email chooser
            // instead of sending a request.
            if (TextUtils.isEmpty(savedEamil)) {
                showInfoDialog(getActivity(),"Recovery pin","We seems that you did not save pin recovery email id. Please send us mail for recovery pin. ");
                return;
            }

            if (savedEamil==null || !savedEamil.equalsIgnoreCase(emailInput.getText().toString())) {

                String title = getResources().getString(R.string.Forget_recovery_email);
                String content = getResources().getString(R.string.forget_recovery_email_msg);

                showInfoDialog(getActivity(),title,content);
                return;

            }

            // The network check comes after the email checks, so email errors are shown even when
            // offline.
            if(!AppUtils.isActivityAlive(getActivity()) || !AppUtils.isNetworkAvailable(getActivity())) {
                Toast noInternet = Toasty.error(getActivity(), getActivity().getResources().getString(R.string.no_internet),
                        Toast.LENGTH_LONG);
                noInternet.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                noInternet.show();
                return;
            }

            // The dialog is shown before the request starts; the request's completion and failure
            // callbacks dismiss it.
            showProgress();

            // pinValue is empty on this branch, so sendRecoveryRequest substitutes the stored PIN.
            sendRecoveryRequest(pinValue,emailInput.getText().toString(),"retrieve_pin_new");

            if (submitButton != null) {
                AnalyticsLogger.logSelectItem(getContext(), "PINRECOVERY", "RETRIEVE_PIN");
            }

            return;
        }


        // Set branch: the same two email checks, but no comparison with a saved email, because
        // this email becomes the saved one.
        if (emailInput != null && TextUtils.isEmpty(emailInput.getText().toString()) ) {
            emailInputLayout.setError(getContext().getResources().getString(R.string.please_enter_email_id));
            return;
        }

        if (!AppUtils.isValidEmail(emailInput.getText().toString())) {
            emailInputLayout.setError(getContext().getResources().getString(R.string.please_enter_valid_email));
            return;
        }

        // The PIN and the recovery email are stored together; a later retrieve checks the typed
        // email against this value.
        if (getActivity() != null) {
            PrefUtils.putString(getActivity(), "PIN_VALUE", pinValue);
            PrefUtils.putString(getActivity(), "PIN_RECOVERY_EMAILID_NEW", emailInput.getText().toString());
        }
        if (listener != null) {
            listener.onPinChanged();
        }

        if (submitButton != null) {
            AnalyticsLogger.logSelectItem(getContext(), "PINRECOVERY", submitButton.getText().toString());
        }

        Toasty.info(getContext(), getContext().getResources().getString(R.string.pin_modified_success), Toast.LENGTH_SHORT).show();

    }




    /**
     * Builds the request map of pin, email and u_id; key names the top-level database node the
     * request goes under.
     */
    private void sendRecoveryRequest(String pin, String email, String  key) {
        try {
            String uid = PrefUtils.getUserId(getContext());
            Map<String, Object> map = new HashMap<String, Object>();
            // An empty pin argument means the stored PIN is sent; for example, "" becomes the
            // PIN_VALUE preference.
            String pinVal = (TextUtils.isEmpty(pin)) ? PrefUtils.getString(getContext(), "PIN_VALUE") : pin;
            map.put("pin", pinVal);
            map.put("email", email);
            map.put("u_id", uid);

            // When remote config turns the pin API off, PinRecoveryTask sends the request instead
            // and reports back through onSuccess or onFailure on this fragment; the Firebase write
            // is then skipped.
            if (RemoteConfigHelper.isPinApiDisabled(getContext())){
                PinRecoveryTask recoveryTask = new PinRecoveryTask(getContext(),pinVal,email,uid,"name",this);
                recoveryTask.execute();
                return;
            }
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
            DatabaseReference databaseReference = firebaseDatabase.getReference();
            // Keeps the database root reference synced locally while the write is pending.
            databaseReference.keepSynced(true);
            // setValue replaces whatever is at key/uid, so a user's newer request overwrites the
            // older one at that path.
            databaseReference.child(key).child(uid).setValue(map).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // Completion fires on both success and failure; dismissProgress checks
                    // isShowing, so the second call from the failure listener does nothing.
                    dismissProgress();
                      // An unsuccessful completion shows nothing here; the failure listener below
                      // shows the message.
                      if (task.isSuccessful() && AppUtils.isActivityAlive(getActivity())) {
                          Toast success = Toasty.info(getActivity().getApplicationContext(), " Thank you!, We will connect with you very shortly. ", Toast.LENGTH_LONG);
                          success.show();

                          if (listener != null) {
                              listener.onRecoveryRequested();
                          }
                      }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    dismissProgress();
                    if (!AppUtils.isActivityAlive(getActivity())) {
                        return;
                    }
                    Toast success = Toasty.info(getActivity().getApplicationContext(), "Failed in sending recovery pin request. Please email us.", Toast.LENGTH_LONG);
                    success.setGravity(Gravity.TOP, 150, 0);
                    success.show();
                    // After a failed write the user is sent to the email chooser as the fallback
                    // route.
                    sendRecoveryEmail();
                }
            });
        } catch (Exception e) {

            // Any exception while building or sending is logged and not rethrown.
            CrashReporter.logException(new Throwable("Exception "+e));

        }
    }

    private void dismissProgress() {

        // The isShowing check lets both listeners call this without harm.
        if (progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (pinTextView != null) {
            pinTextView.setText(pinValue + "");
        }

        // Retrieve mode hides the PIN rows and relabels the note and the button; this runs after
        // onCreateView, so the views exist.
        if (TextUtils.isEmpty(pinValue)) {
            pinTextView.setVisibility(View.GONE);
            pinText.setVisibility(View.GONE);
            noteView.setText(getContext().getResources().getString(R.string.input_retrieving_pin));
            submitButton.setText(getContext().getResources().getString(R.string.RETRIEVE));
        }

        super.onActivityCreated(savedInstanceState);
    }

    private void sendRecoveryEmail() {

        String uid = PrefUtils.getUserId(getContext());
        // The stored PIN goes into the email only when the typed email matches the saved recovery
        // email, ignoring case; otherwise the PIN part is empty.
        String pin = emailInput.getText().toString().equalsIgnoreCase(PrefUtils.getString(getContext(), "PIN_RECOVERY_EMAILID_NEW"))
                ? PrefUtils.getString(getContext(), "PIN_VALUE") : "";
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        //add the email and subject fields and other data
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@recovery.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "PRO APP RECOVERY PIN");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "USER ID -  " + uid + "###" + pin + "d0a\n\n"+
                " @note - please do not change USER ID\n\n App version"+PrefUtils.getAppVersion(getContext()));

        // With no app able to handle the send intent, a toast is shown instead.
        try {
           startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (final ActivityNotFoundException e) {
           Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The positive button opens the email chooser when the activity is still alive; the negative
     * button only closes the dialog.
     */
    private void showInfoDialog(Activity activity, String title,String msg)
    {
        new MaterialDialog.Builder(activity)
                .title(title)
                .theme(Theme.LIGHT)
                .content(msg)
                .positiveText(R.string.contactus_email)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    if(AppUtils.isActivityAlive(activity)) {
                        sendRecoveryEmail();
                    }
                    }
            })
             .onNegative(new MaterialDialog.SingleButtonCallback() {
                 @Override
                 public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                 }
             })
                .show();
    }

    private void showProgress() {
        // The dialog is created only while the activity is alive, and it is cancelable, so the
        // user can close it while the request runs.
        if (AppUtils.isActivityAlive(getActivity())) {
            progressDialog = new LoadingDialog(getActivity());
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    /**
     * PinRecoveryTask success callback; it mirrors the Firebase success path.
     */
    @Override
    public void onSuccess() {
        dismissProgress();

        if (AppUtils.isActivityAlive(getActivity())) {
            Toast success = Toasty.info(getActivity().getApplicationContext(), " Thank you!, We will connect with you very shortly. ",
                    Toast.LENGTH_LONG);
            success.show();

            if (listener != null) {
                listener.onRecoveryRequested();
            }
        }
    }

    @Override
    public void onFailure() {
        dismissProgress();
        if (!AppUtils.isActivityAlive(getActivity())) {
            return;
        }
        Toast success = Toasty.info(getActivity().getApplicationContext(), "Failed in sending recovery pin request. Please email us.", Toast.LENGTH_LONG);
        success.setGravity(Gravity.TOP, 150, 0);
        success.show();
        sendRecoveryEmail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 786 is the same request code used when the account picker is launched in onCreateView.
        if (requestCode == 786 && resultCode==Activity.RESULT_OK)
        {
            // The chosen account name is the email; it fills the field only when it is non-empty,
            // and the toast tells the user to press the button.
            String returnEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

                Toasty.info(getContext(), "Click Next button to complete.", Toast.LENGTH_LONG).show();

            if (!TextUtils.isEmpty(returnEmail))
            {
                emailInput.setText(returnEmail);
            }


        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same host contract check as PinEntryFragment, with RecoveryListener required.
        if (context instanceof RecoveryListener) {
            listener = (RecoveryListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments pinValue stays null, which selects retrieve mode.
        if (getArguments() != null) {
            pinValue = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.pin_recovery_fragment, container, false);
        pinTextView = rootView.findViewById(R.id.tv_pin);
        pinText = rootView.findViewById(R.id.pintext);
        noteView = rootView.findViewById(R.id.tv_note);
        submitButton = rootView.findViewById(R.id.nextbtn);
        emailInput = rootView.findViewById(R.id.et_emailId);
        emailInputLayout = rootView.findViewById(R.id.email_textinput);
        emailInputLayout.setVisibility(View.VISIBLE);
        // mutate() gives this field its own drawable state, so the green tint doesn't spread to
        // other views sharing the background.
        emailInput.getBackground().mutate().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRecovery();
            }
        });

        chooseEmailView = rootView.findViewById(R.id.inputemailText);

        chooseEmailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The picker is limited to "com.google" accounts and is not forced to show
                    // when only one account exists.
                    Intent intent =  com.google.android.gms.common.AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false,
                            null, null, null, null);
                    getActivity().startActivityForResult(intent, 786);
                }
                catch (ActivityNotFoundException e)
                {
                    Toast warning = Toasty.warning(getContext(), "This feature is not available in device. Please enter the email manually.");
                    warning.show();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callbacks after detach find listener null, which submitRecovery and the request
        // callbacks check for.
        listener = null;
    }


    /**
     * onPinChanged follows a set-mode save, and onRecoveryRequested follows a successful recovery
     * request on either route.
     */
    public interface RecoveryListener {
        void onPinChanged();
        void onRecoveryRequested();
    }
}
