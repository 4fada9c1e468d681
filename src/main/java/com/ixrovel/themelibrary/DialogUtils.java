/*
 * Builds the app's modal dialogs on an Activity: single-choice pickers for decoder and repeat mode
 * that pass the chosen index to a callback, a feedback form that emails the typed text with app
 * version and device info, a network-stream prompt that can open a saved address in a browser and
 * then finishes the activity, an overlay-permission prompt that opens the system settings screen,
 * and a help launcher. Only the decoder, feedback and repeat-mode dialogs return early when the
 * activity is not alive. Each dialog sets its own window background, and the selection and button
 * handlers also log analytics events.
 */
package com.ixrovel.themelibrary;

import com.ixrovel.photosgallery.AnimationResourceIds;
import app.resources.ResourceArrays;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrovel.themelibrary.callbacks.CompletionListener;
import com.ixrovel.themelibrary.callbacks.RepeatModeListener;
import com.ixrovel.themelibrary.callbacks.ValueListener;

import es.dmoral.toasty.Toasty;

public class DialogUtils {

    /**
     * Index 0 is preselected when isSoftWare is true, and index 1 otherwise. The listener receives
     * the raw index tapped in the ResourceArrays.decoder list, so tapping the second entry passes
     * 1.
     */
    public static void showDecoderDialog(final Activity activity, final ValueListener listener, boolean isSoftWare) {

        if(!AppUtils.isActivityAlive(activity))
            return;

        MaterialDialog dialog =     new MaterialDialog.Builder(activity)
                .title("Decoder")
                .items(ResourceArrays.decoder)
                .itemsCallbackSingleChoice(isSoftWare ? 0 : 1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {

                        // Marks the tapped row as selected before notifying. Returning true
                        // accepts the selection.
                        materialDialog.setSelectedIndex(which);
                        listener.onValueChanged(which);
                        return true;
                    }
                }).show();

        // The window attributes are copied from the dialog and written back as they are; the
        // visible change comes from the background drawable set next.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(DrawableRes.custom_border);

    }

    /**
     * listener may be null. It is called when the user taps not-now or cancels the dialog, but not
     * after a send, because dismiss() does not trigger the cancel listener.
     */
    public static void showFeedbackDialog(final Activity activity, final String subject,
                                           final CompletionListener listener) {

        if(!AppUtils.isActivityAlive(activity))
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(LayoutRes.feedback_dialog_screen, null);
        builder.setView(dialogView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        final AppCompatDialog feedbackDialog = builder.create();

        // Views are found on the inflated dialogView itself, so the lookups below work after
        // show() without going through the dialog.
        feedbackDialog.getWindow().setBackgroundDrawableResource(DrawableRes.rectangle_border_semitranparent_bg_corner);
        feedbackDialog.show();
        final EditText editText =  dialogView.findViewById(ResourceIds.feedbacktext);
        final Button notnow = dialogView.findViewById(ResourceIds.notnow);
        final Button feedback_btn = dialogView.findViewById(ResourceIds.feedback_btn);
        // The send button starts disabled and follows the field: enabled with green text while it
        // holds at least one character, disabled with grey text when it is empty.
        feedback_btn.setEnabled(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only length is checked, so text made only of spaces enables the button and
                // passes the isEmpty test when sending.
                if (s != null && s.length() > 0) {

                    feedback_btn.setEnabled(true);
                    feedback_btn.setTextColor(activity.getResources().getColor(ColorResources.green_v1));
                } else {
                    feedback_btn.setEnabled(false);
                    feedback_btn.setTextColor(activity.getResources().getColor(ColorResources.grey700));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedbackDialog != null) {
                    feedbackDialog.dismiss();

                    if (listener != null) {
                        listener.onCompleted();
                    }
                }
            }
        });
        feedback_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String feedbackText = editText.getText().toString();
                if (!TextUtils.isEmpty(feedbackText)) {

                    // The body is a newline, the typed text, a blank line, then " App version "
                    // followed by the stored version, a newline, and the device info string.
                    String message = "\n" + feedbackText + "\n\n App version "+ PrefUtils.getAppVersion(activity.getApplicationContext()) +"\n" + AppUtils.getDeviceInfo();

                    AppUtils.sendFeedbackEmail(activity, subject, AppUtils.feedbackEmail, message);


                    // After sending, the dialog closes without calling listener.
                    feedbackDialog.dismiss();

                } else {

                    Toasty.normal(activity.getApplicationContext(), "Feedback is blank.").show();;
                }

            }
        });



        // Cancelling, for example with back or an outside tap, also reports completion, so the
        // caller gets onCompleted on both the not-now and the cancel paths.
        feedbackDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                if(listener!=null)
                {
                    listener.onCompleted();
                }

            }
        });

    }

    /**
     * Builds the dialog with a custom theme wrapper and has no alive check. Touches outside do not
     * close it. Search and not-now both dismiss it and finish the activity, while the feedback
     * button opens the feedback dialog on top and leaves this one open.
     */
    public static void showNetworkStreamDialog(final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, StyleIds.AlertDialogCustom1));
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(LayoutRes.network_stream_feedback, null);
        builder.setView(dialogView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        final AlertDialog networkDialog = builder.create();

        networkDialog.show();
        networkDialog.setCanceledOnTouchOutside(false);

        Button msedgeFeedback = dialogView.findViewById(ResourceIds.feedbackButton);
        Button notnow = dialogView.findViewById(ResourceIds.cancel);
        Button search = dialogView.findViewById(ResourceIds.searchButton);

        // These run after show(), and the copied attributes go back unchanged; the custom border
        // background is what alters the window.
        layoutParams.copyFrom(networkDialog.getWindow().getAttributes());
        networkDialog.getWindow().setAttributes(layoutParams);
        networkDialog.getWindow().setBackgroundDrawableResource(DrawableRes.custom_border);


        msedgeFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback dialog gets a null listener, so nothing runs when it closes. Any
                // exception from showing it or from logging is discarded.
                if (networkDialog != null && activity != null) {
                    try {

                        showFeedbackDialog(activity, AppUtils.networkFeedbackSubject,null);
                        AnalyticsLogger.logSelectItem(activity.getApplicationContext(),"FEEDBACK","EXO_NETWORK_MODE_FEEDBACK");

                    } catch (Exception e) {
                    }
                }
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (networkDialog != null) {
                    AnalyticsLogger.logSelectItem(activity.getApplicationContext(),"NETWORK_STREAM_SEARCH","TAP_NETWORK_STREAM_SEARCH");

                    // The saved string under the key "url" is opened only if it is non-empty.
                    // Either way the dialog is dismissed and the activity finished below.
                    String urlString = AppUtils.getStringPreference(activity.getApplicationContext(),"url");
                    if (!TextUtils.isEmpty(urlString)) {

                        // It first targets the single package set here. If no activity there can
                        // handle the intent, the package is cleared so any ACTION_VIEW handler may
                        // open the address, and if that also fails nothing opens.
                        // FLAG_ACTIVITY_NEW_TASK starts the handler in its own task.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent .setPackage("com.android.chrome");
                        try
                        {
                            if(activity!=null) {
                                activity.startActivity(intent);
                            }
                        } catch (ActivityNotFoundException ex) {
                            intent .setPackage(null);
                            if(activity!=null) {
                                try {
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException noHandler) {
                                }
                            }
                        }catch (Exception e){

                        }
                    }

                    if (networkDialog != null && networkDialog.isShowing()) {
                        networkDialog.dismiss();
                    }
                    if (activity != null) {
                        activity.finish();
                    }

                }
            }
        });

        // Dismissing, finishing and logging happen only while the dialog is showing. finish() does
        // not end this method, so the log call still runs with the application context.
        notnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (networkDialog != null && networkDialog.isShowing()) {

                    networkDialog.dismiss();
                    if (activity != null) {
                        activity.finish();
                    }

                    AnalyticsLogger.logSelectItem(activity.getApplicationContext(),"FEEDBACK","EXO_NETWORK_MODE_FEEDBACK_CANCEL");

                }
            }
        });


    }

    /**
     * The web FAQ screen opens only when the network is connected and the remote config returns a
     * non-empty link. That screen class is looked up by name at runtime, and a
     * ClassNotFoundException falls back to the local HelpScreen. Both fallbacks use request code
     * 239 and a fade transition.
     */
    public static void openHelp(Activity activity) {

        String faqWebUrl = RemoteConfigHelper.getFaqLink(activity);

        if (AppUtils.isNetworkConnected(activity) && !TextUtils.isEmpty(faqWebUrl)) {

            try {
                // The help screen gets the toolbar title "Help" and the FAQ address as the "url"
                // extra.
                Intent  intent = new Intent(activity,  Class.forName ("com.ixrovel.music.faq.PrivacyPolicy"));
                intent.putExtra("toolbar", "Help");
                intent.putExtra("url", faqWebUrl);
                activity.startActivity(intent);

            } catch (ClassNotFoundException e) {


                int i = 239;
                activity.startActivityForResult(new Intent(activity, HelpScreen.class), i);
                activity.overridePendingTransition(AnimationResourceIds.fade_in, AnimationResourceIds.fade_out);

            }



        } else {



            int i = 239;
            activity.startActivityForResult(new Intent(activity, HelpScreen.class), i);
            activity.overridePendingTransition(AnimationResourceIds.fade_in, AnimationResourceIds.fade_out);


        }
    }

    /**
     * selectedOption is the index preselected in the ResourceArrays.repeatMode list.
     */
    public static void showRepeatModeDialog(final Activity activity, final RepeatModeListener repeatModeListener, int selectedOption) {

        if(!AppUtils.isActivityAlive(activity))
            return;


        MaterialDialog dialog =     new MaterialDialog.Builder(activity)
                .title(activity.getResources()
                        .getString(StringResources.repeat_title)).items(ResourceArrays.repeatMode)
                            .itemsCallbackSingleChoice(selectedOption, new MaterialDialog.ListCallbackSingleChoice() {
                                 @Override
                                    public boolean onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {

                                     materialDialog.setSelectedIndex(which);

                                     // The logged label is chosen by index: 0 gives Order, 1
                                     // Shuffle_All, 2 Repeat_One, and any other index Repeat_All.
                                     // Tapping the third entry, for example, logs Repeat_One and
                                     // then passes 2 to the listener.
                                     if (which == 0) {
                                         AnalyticsLogger.logEventParam(activity,"AllVideo_Repeat_mode","Order", "Order");
                                     } else if (which == 1) {
                                         AnalyticsLogger.logEventParam(activity,"AllVideo_Repeat_mode","Shuffle_All", "Shuffle_All");
                                     } else if (which == 2) {
                                         AnalyticsLogger.logEventParam(activity,"AllVideo_Repeat_mode","Repeat_One", "Repeat_One");
                                     } else {
                                         AnalyticsLogger.logEventParam(activity,"AllVideo_Repeat_mode","Repeat_All", "Repeat_All");
                                     }

                                     repeatModeListener.onRepeatModeChanged(which);
                                        return true;

                                     }
                             }).show();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(DrawableRes.custom_border);


    }

    /**
     * There is no alive check before showing. The window background is made transparent so the
     * layout draws its own shape. The layout's confirm and decline buttons are relabeled here as
     * allow and cancel, and the body text explains the permission.
     */
    public static void showOverlayPermissionDialog(final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(LayoutRes.overlay_float_confirm_screen, null);
        builder.setView(dialogView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        final AlertDialog overlayDialog = builder.create();

        overlayDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        overlayDialog.show();
        Button notReallyTextView = dialogView.findViewById(ResourceIds.notreally);
        TextView content = dialogView.findViewById(ResourceIds.content);
        Button allowBtn = dialogView.findViewById(ResourceIds.enjoyyes);

        allowBtn.setText(activity.getResources().getString(StringResources.allow));
        notReallyTextView.setText(activity.getResources().getString(StringResources.cancel));

        content.setText(activity.getResources().getString(StringResources.permisson_dialog_content));

        notReallyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel dismisses the dialog and logs the choice, and shows the apology toast
                // only if the activity is still alive.
                if (overlayDialog != null) {
                    overlayDialog.dismiss();
                    AnalyticsLogger.logEventParam(activity,"AllVideos_PIP","Cancel", "Cancel");


                    if(AppUtils.isActivityAlive(activity)) {

                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(StringResources.inconvenience), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        allowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dismiss comes before the alive check, so the dialog closes even when the
                // activity is finishing.
                overlayDialog.dismiss();

                if(AppUtils.isActivityAlive(activity)) {

                    try {

                        AnalyticsLogger.logEventParam(activity,"AllVideos_PIP","Allow", "Allow");

                        // Opens the system screen for letting this package draw over other apps,
                        // identified by a "package:" URI. The result comes back to the activity
                        // with request code 1009. Any exception, such as no activity handling the
                        // action, shows a toast instead.
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, 1009);

                    } catch (Exception e) {

                        Toasty.normal(activity, "Your device is not supporting this settings option").show();
                    }
                }
            }
        });

    }
}
