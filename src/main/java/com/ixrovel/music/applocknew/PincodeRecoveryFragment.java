/*
 * Runs in one of two modes, chosen by the "param1" PIN argument. With a PIN, Next stores that PIN
 * and the entered email as the recovery email and notifies the host through onPinUpdated. With no
 * PIN, the screen relabels itself for retrieval, and Next checks the entered email against the
 * saved recovery email before sending a recovery request. That request goes to PinRecoveryTask,
 * which reports back through onSuccess and onFailure, or to a Firebase Realtime Database write,
 * depending on a remote-config switch. The failure paths fall back to opening a mail composer, and
 * the host must implement RecoveryFragmentListener.
 */
package com.ixrovel.music.applocknew;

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
import com.google.android.gms.common.AccountPicker;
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
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.recovery.PinRecoveryListener;
import com.ixrovel.themelibrary.recovery.PinRecoveryTask;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import styled.toast.util.StyledToast;

import java.util.HashMap;
import java.util.Map;

public class PincodeRecoveryFragment extends Fragment implements PinRecoveryListener {
    private RecoveryFragmentListener listener;
    private TextView pinTextView;
    /**
     * The PIN passed to newInstance; an empty or null value selects retrieval mode in both
     * onActivityCreated and submitRecovery.
     */
    private String pinValue;
    private String extraArg;
    private TextView pinLabel;
    private Button nextButton;
    private TextView noteText;
    private TextInputEditText emailEditText;
    private TextInputLayout emailInputLayout;
    private TextView emailPickerText;
    /**
     * Created only when an online retrieval request starts; otherwise it stays null, which
     * dismissProgressDialog allows for.
     */
    private LoadingDialog progressDialog;
    private View rootView;


    public static PincodeRecoveryFragment newInstance(String arg1) {
        PincodeRecoveryFragment fragment = new PincodeRecoveryFragment();
        Bundle args = new Bundle();
        args.putString("param1", arg1);
        fragment.setArguments(args);
        return fragment;
    }

    public PincodeRecoveryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pinValue = getArguments().getString("param1");
            extraArg = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =inflater.inflate(R.layout.pin_recovery_fragment, container, false);

        pinTextView =(TextView)rootView.findViewById(R.id.tv_pin);
        pinLabel=(TextView)rootView.findViewById(R.id.pintext);
        noteText=(TextView)rootView.findViewById(R.id.tv_note);
        nextButton=(Button)rootView.findViewById(R.id.nextbtn);
        emailEditText=(TextInputEditText)rootView.findViewById(R.id.et_emailId);
        emailInputLayout=(TextInputLayout)rootView.findViewById(R.id.email_textinput);
        emailInputLayout.setVisibility(View.VISIBLE);
        // mutate() gives this view its own drawable state, so the green filter does not spread to
        // other views that share the same background drawable.
        emailEditText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.green), PorterDuff.Mode.SRC_ATOP);


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRecovery();
            }
        });

        emailPickerText=(TextView)rootView.findViewById(R.id.inputemailText);
        // let the user pick a Google account email
        emailPickerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Opens the Google account chooser for "com.google" accounts, started through
                    // the activity with the request code 786 that onActivityResult checks.
                    Intent intent = AccountPicker.newChooseAccountIntent(null, null,
                            new String[]{"com.google"}, false, null, null, null, null);
                    getActivity().startActivityForResult(intent,786);
                }catch(ActivityNotFoundException e){
                    StyledToast.error(getContext(),"This feature is not available in device. Please enter the email manually.").show();
                }
            }
        });

        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 786 is used; a cancelled picker leaves the email field as
        // it was.
        if(requestCode==786&&resultCode==Activity.RESULT_OK)
        {
            // The chosen account name arrives in the "authAccount" extra; the hint toast shows
            // even when it is empty, but the field is filled only when it is not.
            String emailSelected=data.getStringExtra("authAccount");
            StyledToast.info(getContext(),"Click Next button to complete.",Toast.LENGTH_LONG).show();
                    if(!TextUtils.isEmpty(emailSelected))
                    {
                        emailEditText.setText(emailSelected);
                    }

            }
    }

    private void submitRecovery()
    {
        // Clears the previous validation message so that only the current problem is shown.
        if(emailInputLayout!=null)
        {
            emailInputLayout.setError(null);
        }
        // Empty pinValue means retrieval mode: the entered email must match the saved recovery
        // email before anything is sent.
        if(TextUtils.isEmpty(pinValue))
        {

            if(emailEditText!=null&&TextUtils.isEmpty(emailEditText.getText().toString()))
            {
                emailInputLayout.setError(getContext().getResources().getString(R.string.please_enter_email_id));
            }
            else if(!AppUtils.isValidEmail((CharSequence) emailEditText.getText().toString()))
            {
                emailInputLayout.setError(getContext().getResources().getString(R.string.please_enter_valid_email));
            }
            else
            {
                // compare with the saved recovery email
                String savedRecoveryEmail= PrefUtils.getString(getActivity(), "PIN_RECOVERY_EMAILID_NEW");
                // No recovery email was ever saved, so the request is sent with the stored PIN and
                // the empty saved email, and a dialog offers the mail fallback; no progress dialog
                // opens on this path.
                if (TextUtils.isEmpty(savedRecoveryEmail))   {
                    sendRecoveryRequest(PrefUtils.getString(getActivity(), "PIN_VALUE"), savedRecoveryEmail,"retrieve_pin_new");
                    showRecoveryDialog(getActivity(), "Recovery pin", "We seems that you did not save pin recovery email id. Please send us mail for recovery pin. ");
                }

               else if(savedRecoveryEmail!=null&&savedRecoveryEmail.equalsIgnoreCase(emailEditText.getText().toString()))
                {
                    if(AppUtils.isActivityAlive(getActivity())&&AppUtils.isNetworkAvailable((Context) getActivity())) {
                        // The dialog opens before the request so that the success and failure
                        // paths have something to dismiss.
                        showProgressDialog();
                        // pinValue is empty here, so sendRecoveryRequest replaces it with the
                        // stored "PIN_VALUE" before sending.
                        sendRecoveryRequest(pinValue, emailEditText.getText().toString(),"retrieve_pin_new");
                        if(nextButton!=null) {
                            AnalyticsLogger.logEvent(getContext(), "PINRECOVERY", "RETRIEVE_PIN");
                        }
                    }else {
                        Toast t=StyledToast.warning(getActivity(), getActivity().getResources().getString(R.string.no_internet), Toast.LENGTH_LONG);
                        t.setGravity(Gravity.CENTER_VERTICAL,0,0);
                        t.show();
                    }

                }
                else {
                    // The entered email differs from the saved one: nothing is sent, and the
                    // dialog only offers the recovery mail.
                    String alert_title=getResources().getString(R.string.Forget_recovery_email);
                    String alert_msg=getResources().getString(R.string.forget_recovery_email_msg);
                   showRecoveryDialog(getActivity(), alert_title,alert_msg);

                }

            }
        }else{
            // Setup mode: after the same two email checks, the PIN and the email are written to
            // preferences with no network call.
            if(emailEditText!=null&&TextUtils.isEmpty(emailEditText.getText().toString()))
            {
                emailInputLayout.setError(getContext().getResources().getString(R.string.please_enter_email_id));
            }
            else if(!AppUtils.isValidEmail((CharSequence) emailEditText.getText().toString()))
            {
                emailInputLayout.setError(getContext().getResources().getString(R.string.please_enter_valid_email));
            }
            else{
                // Both keys are read back elsewhere: "PIN_VALUE" by EnterPincodeFragment and
                // sendRecoveryRequest, and the recovery email by the retrieval check and
                // sendRecoveryEmail.
                PrefUtils.putString(MyApplication.getInstance(), "PIN_VALUE",pinValue);
                PrefUtils.putString(getActivity(), "PIN_RECOVERY_EMAILID_NEW",emailEditText.getText().toString());
                if(listener!=null) {
                    listener.onPinUpdated();
                }
                if(nextButton!=null) {
                    AnalyticsLogger.logEvent(getContext(), "PINRECOVERY", nextButton.getText().toString());
                }
                StyledToast.info(getContext(),getContext().getResources().getString(R.string.pin_modified_success),Toast.LENGTH_SHORT).show();
            }
        }

    }

    private void showProgressDialog() {

        // Skipped when the activity is gone, which leaves progressDialog unchanged.
        if(AppUtils.isActivityAlive(getActivity()))
        {
            progressDialog=new LoadingDialog(getActivity());
            // Cancelable, so the user can close it early; dismissProgressDialog checks isShowing
            // for that case.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // Runs after onCreateView, so the views are already found; a null pinValue would show as
        // "null" but is hidden by the empty check below.
        if(pinTextView!=null) {
            pinTextView.setText(""+ pinValue);
        }

        // Retrieval mode hides the PIN and its label and relabels the note and the button.
        if(TextUtils.isEmpty(pinValue))
        {
            pinTextView.setVisibility(View.GONE);
            pinLabel.setVisibility(View.GONE);
            noteText.setText(getContext().getResources().getString(R.string.input_retrieving_pin));
            nextButton.setText(getContext().getResources().getString(R.string.RETRIEVE));
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // check for interface implementation
        if (context instanceof RecoveryFragmentListener ) {
            listener = (RecoveryFragmentListener) context;
        }
        else {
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
     * Called by PinRecoveryTask, which received this fragment as its listener in
     * sendRecoveryRequest.
     */
    @Override
    public void onSuccess() {
        dismissProgressDialog();
        // The dialog is dismissed in every case, but the toast and the host callback need a live
        // activity.
        if(AppUtils.isActivityAlive(getActivity()))
        {
            StyledToast.info(getActivity().getApplicationContext()," Thank you!, We will connect with you very shortly. ", Toast.LENGTH_LONG).show();
            if(listener!=null) {
                listener.onRecoverySent();
            }
        }

    }

    @Override
    public void onFailure() {
        // Same fallback as the database failure path: close the dialog, warn the user, then open
        // the mail composer.
        dismissProgressDialog();
        if(AppUtils.isActivityAlive(getActivity()))
        {
            Toast t=StyledToast.info(getActivity().getApplicationContext(),"Failed in sending recovery pin request. Please email us.", Toast.LENGTH_LONG);
            t.setGravity(Gravity.TOP,150,0);
            t.show();
            sendRecoveryEmail();
        }

    }


    public interface RecoveryFragmentListener {
        void onRecoverySent();
        void onPinUpdated();
    }


    /**
     * Builds a plain-text send intent whose body carries the user id, the app version and, only
     * when the entered email matches the saved recovery email, the stored PIN.
     */
    private void sendRecoveryEmail()
    {
        String userId= PrefUtils.getUserId(getContext());
        // Example: an entry that matches the saved email case-insensitively yields the stored
        // PIN_VALUE; any other entry yields "", and the body then holds only the user id.
        String pin= emailEditText.getText().toString().equalsIgnoreCase(PrefUtils.getString(getContext(), "PIN_RECOVERY_EMAILID_NEW"))
                ? PrefUtils.getString(getContext(), "PIN_VALUE") : "";
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"pin.recovery@support.example"});
        // Both literals are equal, so the subject is always "PRO APP RECOVERY PIN".
        String subject = "paid".equalsIgnoreCase("paid") ? "PRO APP RECOVERY PIN" : "RECOVERY PIN";

        emailIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT,"USER ID -  " + userId + "###"+pin+ "d0a\n\n @note - please do not change USER ID\n\n App version"+PrefUtils.getAppVersion(getContext()));

        try {
            // The chooser lets the user pick a mail app; when none can handle the intent, a toast
            // is shown instead.
            startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * extraArgs names the top-level database node and userId the child key, so a later request
     * from the same user overwrites the earlier one.
     */
    private void sendRecoveryRequest(String pin, String emailId,String extraArgs) {

        try {
            String userId= PrefUtils.getUserId(getContext());
            // send to server

            Map<String,Object> params=new HashMap<>();
            // An empty pin argument falls back to the stored "PIN_VALUE", so retrieval requests
            // carry the stored PIN.
            String pinToSend=pin;
            if(TextUtils.isEmpty(pin))
            {
                pinToSend=PrefUtils.getString(getContext(), "PIN_VALUE");
            }

            params.put("pin",pinToSend);
            params.put("email",emailId);
            params.put("u_id",userId);
            // Remote config picks the route: PinRecoveryTask unless the PIN API is disabled,
            // otherwise the Realtime Database write below.
            if(!RemoteConfigHelper.isPinApiDisabled(getContext())) {
                PinRecoveryTask asyncTask = new PinRecoveryTask(getContext(), pinToSend, emailId, userId, "name",this);
                asyncTask.execute();
            }
            else{
                DatabaseReference firebaseFirestore= FirebaseDatabase.getInstance().getReference();
                // Asks the Firebase client to keep the root reference synced locally.
                firebaseFirestore.keepSynced(true);
                DatabaseReference contactsRef= firebaseFirestore.child(extraArgs).child(userId);
                // setValue replaces whatever is stored at extraArgs/userId with the three-entry
                // map of pin, email and u_id.
                contactsRef.setValue(params).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        dismissProgressDialog();
                        // onComplete also runs on failure; in that case it only closes the dialog
                        // and leaves the message and the mail fallback to the failure listener.
                        if(task.isSuccessful() && AppUtils.isActivityAlive(getActivity())) {
                            StyledToast.info(getActivity().getApplicationContext()," Thank you!, We will connect with you very shortly. ", Toast.LENGTH_LONG).show();
                            if(listener!=null) {
                                listener.onRecoverySent();
                            }
                        }
                    }

                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        dismissProgressDialog();
                        // Without a live activity only the dialog is closed, because the toast and
                        // the mail intent need one.
                        if(!AppUtils.isActivityAlive(getActivity()))
                        {
                            return;
                        }
                        Toast t=StyledToast.info(getActivity().getApplicationContext(),"Failed in sending recovery pin request. Please email us.", Toast.LENGTH_LONG);
                        t.setGravity(Gravity.TOP,150,0);
                        t.show();
                        sendRecoveryEmail();
                    }
                });
            }

        }catch (Exception e)
        {
            // Any exception while building or starting the request is only reported here, and no
            // success or failure callback runs.
            CrashReporter.logException(new Throwable("Exception "+e));
        }
    }

    /**
     * Does nothing when no dialog was created or the user has already cancelled it.
     */
    private void dismissProgressDialog() {

        if(progressDialog!=null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }


    }

    /**
     * The positive button opens the recovery mail only if the activity is still alive; the
     * negative callback does nothing.
     */
    private void showRecoveryDialog(final Activity context, String title, String message) {

        new MaterialDialog.Builder(context).title(title).theme(Theme.LIGHT).content(message)
                .positiveText(R.string.contactus_email).negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                       if(AppUtils.isActivityAlive(context)) sendRecoveryEmail();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).show();




    }



}
