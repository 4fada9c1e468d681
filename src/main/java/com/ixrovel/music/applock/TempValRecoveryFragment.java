/*
 * Either stores a PIN together with a recovery email, or retrieves a forgotten PIN by email,
 * depending on whether a pin argument was given. With a pin, submit validates the typed email,
 * writes the pin under "YOU_KNOW_THE" and the email under "PIN_RECOVERY_EMAILID", and asks for
 * confirmation through showConfirmDialog; if an email is already saved, it reports onPinSaved at
 * once. Without a pin, submit compares the typed email with the saved one. On a match with
 * network, requestPinRecovery hands the request data to the Firebase Realtime Database node for
 * "retrieve_pin" and the user id. On failure it falls back to an ACTION_SEND chooser built by
 * sendRecoveryEmail. Results reach the host through RecoveryInteractionListener.
 */
package com.ixrovel.music.applock;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
import com.velvodor.fenster.activity.MyApplication;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import d.a.a.b_2;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TempValRecoveryFragment.RecoveryInteractionListener} interface
 * to handle interaction events.
 * Use the {@link TempValRecoveryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TempValRecoveryFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The PIN passed to newInstance. When it is null or empty, both onActivityCreated and submit
     * switch into retrieval mode.
     */
    private String pin;
    private String secondArg;

    private RecoveryInteractionListener listener;
    /**
     * Created by showProgress just before a recovery request. dismissProgress closes it on
     * completion, on failure or after an exception.
     */
    private LoadingDialog progressDialog;
    private View rootView;

    private TextView pinText;
    private TextView noteText;
    private Button nextButton;
    private TextInputEditText emailInput;
    private TextInputLayout emailLayout;

    public TempValRecoveryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment TempValRecoveryFragment.
     */
    public static TempValRecoveryFragment newInstance(String param1) {
        TempValRecoveryFragment fragment = new TempValRecoveryFragment();
        Bundle args = new Bundle();
        // onCreate reads this back under ARG_PARAM1.
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pin = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fragment_temp_val_recovery, container, false);
        pinText = (TextView)rootView.findViewById(R.id.tv_pin);
        noteText = (TextView)rootView.findViewById(R.id.tv_note);
        nextButton = (Button) rootView.findViewById(R.id.nextbtn);
        emailInput = (TextInputEditText)rootView.findViewById(R.id.et_emailId);
        emailLayout = (TextInputLayout)rootView.findViewById(R.id.email_textinput);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return rootView;
    }

    private void submit(){

        if(emailLayout!=null) {
            // Clears any error left by a previous tap, so only the current validation result is
            // shown.
            emailLayout.setError(null);
        }
        // Retrieval mode. The typed email must be non-empty, well-formed and equal, ignoring case,
        // to the saved recovery email before a request is sent.
        if(TextUtils.isEmpty(pin)){
            if(emailInput!=null && TextUtils.isEmpty(emailInput.getText().toString())) {
                emailLayout.setError(getContext().getResources().getString(R.string.please_enter_email_id));
                return;
            }

            if(!AppUtils.isValidEmail((CharSequence) emailInput.getText().toString())) {
                emailLayout.setError(getContext().getResources().getString(R.string.please_enter_valid_email));
                return;
            }

            String emailIdEntered = PrefUtils.getString(getActivity(), "PIN_RECOVERY_EMAILID");

            // With no saved recovery email there is nothing to match against, so the email
            // fallback dialog is offered instead.
            if (TextUtils.isEmpty(emailIdEntered)) {
                showEmailDialog(getActivity(), "Recovery pin", "We seems that you did not save pin recovery email id. Please send us mail for recovery pin. ");
                // send email

                return;
            }

            // For example, a saved address typed back in different letter case passes this check.
            // Any other address leads to the forgotten-email dialog.
            if (emailIdEntered != null && emailIdEntered.equalsIgnoreCase(emailInput.getText().toString())) {

                // request for pin recovery

                if(AppUtils.isActivityAlive(getActivity()) && AppUtils.isNetworkAvailable((Context) getActivity())) {
                    // The dialog is shown before the asynchronous request so that its completion
                    // and failure listeners have something to dismiss.
                    showProgress();
                    // pin is empty in this branch, so requestPinRecovery uses the stored
                    // "YOU_KNOW_THE" value in its place.
                    requestPinRecovery(pin, emailInput.getText().toString(),"retrieve_pin");
                }
                else {
                    Toast toast = b_2.d(getActivity(), getActivity().getResources().getString(R.string.no_internet),Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
                    toast.show();
                }
                return;
            } else {

                String title = getResources().getString(R.string.Forget_recovery_email);
                String message = getResources().getString(R.string.forget_recovery_email_msg);

                showEmailDialog(getActivity(), title, message);
                // send email
                return;
            }

        }
        else {

            // Save mode. The email is asked for and validated only when none is saved yet.
            String emailSaved = PrefUtils.getString(getActivity(), "PIN_RECOVERY_EMAILID");
            // save pin , email into preference

            if(TextUtils.isEmpty(emailSaved)) {

                if(emailInput!=null && TextUtils.isEmpty(emailInput.getText().toString())) {
                    emailLayout.setError(getContext().getResources().getString(R.string.please_enter_email_id));
                    return;
                }

                if(!AppUtils.isValidEmail((CharSequence) emailInput.getText().toString())) {
                    emailLayout.setError(getContext().getResources().getString(R.string.please_enter_valid_email));
                    return;
                }

                // Both values are written before the confirm dialog appears, so they persist
                // whatever the user picks there. The dialog's other callback clears only the
                // email.
                PrefUtils.putString(MyApplication.getInstance(),"YOU_KNOW_THE", pin);
                PrefUtils.putString(getActivity(), "PIN_RECOVERY_EMAILID",emailInput.getText().toString());
                showConfirmDialog(getActivity(), "Recheck email",
                        emailInput.getText().toString() + " email id would be used only for pin recovery purpose. \n Thanks!");
            }
            else {

                // With an email already saved, this branch reports onPinSaved and shows the toast
                // only when a listener is attached. It writes nothing under "YOU_KNOW_THE".
                if(listener!=null) {
                    listener.onPinSaved();

                    b_2.c(getContext(), "Pin has been saved successfully.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void showProgress() {
        if(AppUtils.isActivityAlive(getActivity()))
        {
            progressDialog = new LoadingDialog(getActivity());
            // The dialog is cancelable, so the user can close it while the request is pending.
            // dismissProgress checks isShowing to cover that case.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The pin is shown after a leading space.
        if(pinText!=null) {
            pinText.setText(" "+pin);
        }
        // In retrieval mode the PIN views are hidden, and the note and button text switch to
        // retrieval wording.
        if(TextUtils.isEmpty(pin)) {
            pinText.setVisibility(View.GONE);
            rootView.findViewById(R.id.pintext).setVisibility(View.GONE);
            noteText.setText("Input your Email address\n for retrieving PIN");
            nextButton.setText("RETRIEVE");
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Any host that does not implement RecoveryInteractionListener makes attach fail with a
        // RuntimeException.
        if (activity instanceof RecoveryInteractionListener) {
            listener = (RecoveryInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface RecoveryInteractionListener {
        /**
         * onRecoverySent follows a successful database request. onPinSaved follows either a
         * confirmed new email or a save-mode submit with an email already saved.
         */
        void onRecoverySent();
        void onPinSaved();
    }

    private void sendRecoveryEmail() {
        try {
            String device_id = PrefUtils.getUserId(getContext());
            // The stored PIN goes into the mail only when the typed email equals the saved
            // recovery email, ignoring case. Otherwise an empty string takes its place.
            String pin = emailInput.getText().toString().equalsIgnoreCase(PrefUtils.getString(getContext(),"PIN_RECOVERY_EMAILID"))
                    ? PrefUtils.getString(getContext(),"YOU_KNOW_THE") : "";
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");

            String aEmailList[] = {"support@app.example"};

            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "APP RECOVERY PIN");
            // The body joins the user id and that PIN with a fixed separator and suffix, then adds
            // the app version.
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "USER ID -  " + device_id + "###" + pin+"d0a"
                    + "\n\n @note - please do not change USER ID \n\n"
                    +" App version"+PrefUtils.getAppVersion(getContext()));

            // A chooser lets the user pick a mail app. With none installed, the
            // ActivityNotFoundException branch shows a toast; any other exception is swallowed.
            startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    private void requestPinRecovery(String pin, String emailId, String module) {

        try {
            String deviceId =  PrefUtils.getUserId(getContext());

            Map<String, Object> data = new HashMap<String, Object>();
            // Falls back to the stored PIN when the passed pin is empty, which is the case for the
            // call from submit.
            data.put("pin", TextUtils.isEmpty(pin) ? PrefUtils.getString(getContext(),"YOU_KNOW_THE") : pin);
            data.put("email", emailId);
            data.put("u_id", deviceId);

            DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();

            // keepSynced(true) on the root reference keeps that location cached and synced on the
            // device.
            databaseRef.keepSynced(true);
            // The request is keyed by module and then by user id, so repeat requests from one
            // device go to the same node.
            databaseRef.child(module).child(deviceId).a(data)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            dismissProgress();
                            // The success toast and onRecoverySent both require a live activity.
                            // Failures are handled in onFailure below.
                            if(task.isSuccessful() && AppUtils.isActivityAlive(getActivity())) {
                                b_2.c(getActivity().getApplicationContext(), "Thank you!, We will connect with you very shortly.",
                                        Toast.LENGTH_LONG).show();

                                if (listener != null) {
                                    listener.onRecoverySent();
                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    dismissProgress();
                    // When the activity is gone, only the progress dialog is dismissed. Otherwise
                    // the user is told, and the email fallback opens using the same saved values.
                    if (!AppUtils.isActivityAlive(getActivity())) {
                        return;
                    }
                    Toast toast = b_2.c(getActivity().getApplicationContext(),
                            "Failed in sending recovery pin request. Please email us.",
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP, 150, 0);
                    toast.show();
                    sendRecoveryEmail();
                }
            });


        }
        catch (Exception e){
            // An exception thrown while building or starting the request is logged and then takes
            // the same path as an asynchronous failure.
            CrashReporter.logException(new Throwable("Exception "+e));
            dismissProgress();
            Toast toast = b_2.c(getActivity().getApplicationContext(),
                    "Failed in sending recovery pin request. Please email us.",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 150, 0);
            toast.show();
            sendRecoveryEmail();
        }

    }

    private void dismissProgress(){
        // The null and isShowing checks let both the completion and failure paths call this
        // without effect once the dialog is already closed.
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }


    /**
     * One callback runs sendRecoveryEmail, but only if the activity is still alive. The other
     * callback is empty.
     */
    private void showEmailDialog(final Activity activity, String title, String message) {
        new MaterialDialog.Builder(activity)
                .a(title)
                .theme(Theme.LIGHT)
                .b(message)
                .c("Email")
                .e(R.string.cancel)
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        if (AppUtils.isActivityAlive(activity)) {
                            sendRecoveryEmail();
                        }

                    }
                }).b(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        })

                .c();
    }


    /**
     * Follows the save-mode submit that has already stored the pin and email. One callback reports
     * onPinSaved and shows a success toast while the activity is alive. The other callback undoes
     * only the email.
     */
    private void showConfirmDialog(final Activity activity, String title, String message) {
        new MaterialDialog.Builder(activity)
                .a(title)
                .theme(Theme.LIGHT)
                .b(message)
                .c("CONFIRM")
                .d("EDIT")
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        if (AppUtils.isActivityAlive(activity)) {
                            if (listener != null) {
                                listener.onPinSaved();
                            }
                            Toast.makeText(activity, "Pin has been created successfully.", Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .b(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Emptying the saved email makes the next save-mode submit validate and
                        // store a new address. The pin written earlier stays in place.
                        PrefUtils.putString(activity, "PIN_RECOVERY_EMAILID", "");
                        dialog.dismiss();
                    }
                }).c();
    }
}
