/*
 * Runs the app-lock pin screen in one of two modes, chosen by whether the pin argument is empty.
 * In creation mode it checks the typed recovery email and, once the user confirms, saves the pin
 * and email to preferences. In retrieval mode it checks the typed email against the stored one and
 * writes a pin-retrieval request to Firebase Realtime Database under the user id. The host
 * activity must implement PinRecoveryListener, which is notified when a pin is saved or a request
 * is accepted. When the request fails, or the stored email is missing or does not match, the user
 * is offered a prefilled email through sendRecoveryEmail.
 */
package com.ixrovel.music.applock;

import android.app.Activity;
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
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

public class PinRecoveryFragment extends Fragment {
    // Argument key holding the pin
    private static final String ARG_PIN = "param1";
    /**
     * Null or empty means retrieval mode; any other value means creation mode. onActivityCreated,
     * onNextClicked and the confirm dialog all read it.
     */
    private String pin;
    private String extraParam;
    private PinRecoveryListener listener;
    private TextView pinText;
    private TextView noteText;
    private Button nextButton;
    private View rootView;
    private TextInputEditText emailInput;
    /**
     * Only showProgress creates this dialog, so it stays null until a retrieval request is sent
     * while online.
     */
    private LoadingDialog progressDialog;
    private TextInputLayout emailLayout;

    public PinRecoveryFragment() {

    }

    /**
     * Pass a non-empty pin to confirm a new pin, or null or an empty string to open the retrieval
     * form.
     */
    public static PinRecoveryFragment newInstance(String pin) {
        PinRecoveryFragment fragment = new PinRecoveryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PIN, pin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pin = getArguments().getString(ARG_PIN);
            extraParam = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These lookups must happen here because onActivityCreated runs later and changes pinText,
        // noteText and nextButton.
        rootView = inflater.inflate(R.layout.fragment_temp_val_recovery, container, false);
        pinText = (TextView) rootView.findViewById(R.id.tv_pin);
        noteText = (TextView) rootView.findViewById(R.id.tv_note);
        nextButton = (Button) rootView.findViewById(R.id.nextbtn);
        emailInput = (TextInputEditText) rootView.findViewById(R.id.et_emailId);
        emailLayout = (TextInputLayout)rootView.findViewById(R.id.email_textinput);

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (null != pinText) {
            pinText.setText(" " + pin.toString());
        }

        // In retrieval mode there is no pin to show, so the pin views are hidden and the note and
        // button are relabelled for the email lookup.
        if (TextUtils.isEmpty(pin)) {
            pinText.setVisibility(View.GONE);
            rootView.findViewById(R.id.pintext).setVisibility(View.GONE);
            noteText.setText("Input your Email address\n for retrieving PIN");
            nextButton.setText("RETRIEVE");
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to any host that does not implement the listener fails at once, so later code
        // can use listener without a type check.
        if (context instanceof PinRecoveryListener) {
            listener = (PinRecoveryListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that database callbacks arriving after detach cannot reach the old activity;
        // callers check it for null.
        listener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface PinRecoveryListener {
        void onPinChanged();

        void onRecoveryRequested();
    }

    /**
     * Clears any earlier field error first, so a stale message never stays next to corrected
     * input, then branches on the pin mode.
     */
    private void onNextClicked() {

        if(emailLayout!=null)
        emailLayout.setError(null);

        if(TextUtils.isEmpty(pin)){

            // Checks run in order, empty first and then format, and each failure sets the field
            // error and returns before any preference or network work.
            if(emailInput!=null && TextUtils.isEmpty(emailInput.getText().toString())){
                emailLayout.setError(getContext().getResources().getString(R.string.please_enter_email_id));
                return;
            }
            else if(!AppUtils.isValidEmail(emailInput.getText().toString())){
                emailLayout.setError(getContext().getResources().getString(R.string.please_enter_valid_email));
                return;
            }


            // This email is stored only by the confirm action in showPinCreatedDialog.
            String emailID = PrefUtils.getString(getActivity(),"PIN_RECOVERY_EMAILID");

            if (TextUtils.isEmpty(emailID)){ // No saved recovery email: send the request and offer to email us.

                // The stored email is empty here, so the request carries the stored pin and an
                // empty email, and the dialog then offers the email route.
                sendRecoveryRequest(PrefUtils.getString(getActivity(),"YOU_KNOW_THE"), emailID,"retrieve_pin");
                showEmailDialog(getActivity(), "Recovery pin", "We seems that you did not save pin recovery email id. Please send us mail for recovery pin. ");
                return;
            }
            else {

                if (emailID != null && emailID.equalsIgnoreCase(emailInput.getText().toString())) {
                    // Progress is shown only when the request will actually be sent; when offline,
                    // only a toast appears and nothing is written.
                    if (AppUtils.isActivityAlive(getActivity()) && AppUtils.isNetworkAvailable(getActivity())) {
                        showProgress();
                        sendRecoveryRequest(pin, emailInput.getText().toString(), "retrieve_pin");
                    }
                    else {
                        Toast toast = Toasty.error(getActivity(), getActivity().getResources().getString(R.string.no_internet), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else {

                    // The typed email does not match the saved one, so no request is sent and the
                    // user is offered the email route.
                    String title = getResources().getString(R.string.Forget_recovery_email);
                    String message = getResources().getString(R.string.forget_recovery_email_msg);
                    showEmailDialog(getActivity(), title, message);
                }
            }
        }
        else{
            //Pin creation activity
            //If user already entered the email id in text box and not saved to preference, show a message and save it and change the pin.
           String email =  PrefUtils.getString(getActivity(),"PIN_RECOVERY_EMAILID");

           // With no saved recovery email, the typed email is validated and sent to a confirmation
           // dialog before anything is stored. With one already saved, the listener is notified at
           // once and this method writes nothing to preferences.
           if(TextUtils.isEmpty(email)){

               if(emailInput!=null && TextUtils.isEmpty(emailInput.getText().toString())){
                   emailLayout.setError(getContext().getResources().getString(R.string.please_enter_email_id));
                   return;
               }
               else if(!AppUtils.isValidEmail(emailInput.getText().toString())){
                   emailLayout.setError(getContext().getResources().getString(R.string.please_enter_valid_email));
                   return;
               }
        //  Show dialog to re-check the email id.. user entered.

               showPinCreatedDialog(getActivity(), "Recheck email", emailInput.getText().toString() + " email id would be used only for pin recovery purpose. \n Thanks!");
           }
           else{

               if(listener!=null) {
                   listener.onPinChanged();
                   Toasty.success(getContext(),"Pin has been saved successfully.",Toast.LENGTH_SHORT).show();
               }
           }

        }
    }

    /**
     * Writes the pin, email and user id under childName/userId with setValue, which replaces
     * whatever that node already held. Success shows a toast and calls onRecoveryRequested.
     * Failure, or any exception thrown while building the call, shows an error toast and opens the
     * email chooser.
     */
    private void sendRecoveryRequest(String pin, String emailId, String childName) {

        try {
            String userId = PrefUtils.getUserId(getContext());
            Map<String, String> requestData = new HashMap<>();

            // In retrieval mode the field pin is empty, so the stored pin from "YOU_KNOW_THE" is
            // sent instead. That is the key where showPinCreatedDialog saves it.
            if (TextUtils.isEmpty(pin)){
             pin = PrefUtils.getString(getContext(),"YOU_KNOW_THE");
            }

            requestData.put("pin", pin);
            requestData.put("email", emailId);
            requestData.put("u_id", userId);

            DatabaseReference database = FirebaseDatabase.getInstance().getReference();
            // Keeps the root reference synced in the local cache of the database library.
            database.keepSynced(true);

            database.child(childName).child(userId).setValue(requestData)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // The progress dialog is dismissed first, whatever the outcome, so the
                            // spinner cannot stay up after the task ends.
                            dismissProgress();
                            // The toast and the listener call run only while the activity is
                            // alive, because getActivity() is used for the context.
                            if (task.isSuccessful() && AppUtils.isActivityAlive(getActivity())) {
                                Toasty.success(getActivity().getApplicationContext(),
                                        "Thank you!, We will connect with you very shortly.", Toast.LENGTH_LONG).show();

                                if (null != listener) {
                                    listener.onRecoveryRequested();
                                }
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // A failed task reaches both this listener and the completion listener, so
                    // dismissProgress can run twice. Its isShowing check makes the second call do
                    // nothing.
                    dismissProgress();
                    if (!AppUtils.isActivityAlive(getActivity())) {
                        return;
                    }

                    Toast toast = Toasty.error(getActivity().getApplicationContext(),
                            "Failed in sending recovery pin request. Please email us.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.TOP, 150, 0);
                    toast.show();
                    sendRecoveryEmail();
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while the request is being set up get the same fallback as an
            // asynchronous failure.
            CrashReporter.logException(new Throwable("Exception " + e));
            dismissProgress();

            Toast toast = Toasty.error(getActivity().getApplicationContext(),
                    "Failed in sending recovery pin request. Please email us.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.TOP, 150, 0);
            toast.show();
            sendRecoveryEmail();
        }
    }

    /*--------Dismiss progress bar------------*/
    private void dismissProgress() {
        // Both checks are needed: the dialog may never have been created, or the user may already
        // have cancelled it.
        if ((null != progressDialog) && (progressDialog.isShowing())) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens a chooser for a plain-text email with a fixed recipient and subject. The body carries
     * the user id and the app version.
     */
    private void sendRecoveryEmail() {
        try {
            String userId = PrefUtils.getUserId(getContext());

            // create the send intent
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);

            //set the type
            shareIntent.setType("text/plain");

            //add the recipient and a subject
            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"pin.recovery@mailbox.example"});
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    "APP RECOVERY PIN");

            //build the body of the message to be shared
            String pin = emailInput.getText().toString().equalsIgnoreCase(PrefUtils.getString(getContext(),"PIN_RECOVERY_EMAILID"))
                    ? PrefUtils.getString(getContext(),"YOU_KNOW_THE") : "";
            String shareMessage = "USER ID -  " + userId + "###" + pin
                    + "d0a\n\n @note - please do not change USER ID \n\n App version" + PrefUtils.getAppVersion(getContext());


            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

            //send the intent with a chooser title
            startActivity(Intent.createChooser(shareIntent, "Send email using..."));
        } catch (android.content.ActivityNotFoundException ex) {
            // Shown when no activity can handle the send intent.
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {

        }
    }

    /**
     * The Email button sends the recovery email only if the activity is still alive when tapped.
     * Cancel only closes the dialog.
     */
    private void showEmailDialog(final Activity activity, String title, String content) {

        new MaterialDialog.Builder(activity)
                .title(title)
                .theme(Theme.LIGHT)

                .content(content)
                .positiveText("Email")
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (AppUtils.isActivityAlive(activity)) {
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

    /**
     * CONFIRM is the only place that stores both the pin and the recovery email. EDIT closes the
     * dialog and leaves the field as it is so the user can correct it.
     */
    private void showPinCreatedDialog(final Activity activity, final String title, final String content) {

        //Pin creation is confirmed.
        new MaterialDialog.Builder(activity)
                .title(title)
                .theme(Theme.LIGHT)
                .content(content)
                .positiveText("CONFIRM")
                .negativeText("EDIT")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // The application instance is used so these writes happen even if the
                        // activity has finished. The listener call and the toast below still
                        // require a live activity.
                        PrefUtils.putString(MyApplication.getInstance(), "YOU_KNOW_THE", pin);
                        PrefUtils.putString(MyApplication.getInstance(), "PIN_RECOVERY_EMAILID", emailInput.getText().toString());

                        if (AppUtils.isActivityAlive(activity)) {

                            if(listener!=null) {
                                listener.onPinChanged();
                            }
                            Toast.makeText(activity,"Pin has been created successfully.",Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();

                    }
                }).show();
    }

    /**
     * The dialog can be cancelled, so the user can close it before the request ends.
     * dismissProgress handles this through its isShowing check.
     */
    private void showProgress() {
        if (AppUtils.isActivityAlive(getActivity())) {
            progressDialog = new LoadingDialog(getActivity());
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }
}
