/*
 * Drives an app-rating prompt built from chained AlertDialogs and records the outcome in
 * preferences. showRatingIfNeeded is the entry point: it checks the network, two preference flags
 * and a call count against remotely configured show counts. It then either opens the enjoy
 * question or asks Play for an in-app review. From the enjoy question, yes leads to
 * showRatingScreen on the instance, and no leads through a re-confirm dialog to the feedback form;
 * showRateDialog is a standalone static variant of the star screen. The three long-lived dialogs
 * sit in static fields so the static dismiss and isShowing helpers can reach them, while the
 * instance holds the activity and callback used for preference writes and the dismissal notice.
 */
package com.ixrovel.themelibrary;

import es.dmoral.toasty.Toasty;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.Arrays;

public class RateUsDialog {
    /**
     * Dialog built by showRateDialog; it is static so that dismissRateUsDialog and
     * isRateUsDialogShowing can reach it, and each showRateDialog call replaces it.
     */
    private static AlertDialog rateUsDialog;
    /**
     * Context for the preference writes in setLater, setToBeShownUpdated and incrementLayerCount,
     * and for the analytics in the cancel listener.
     */
    private Activity activity;
    /**
     * Star screen from showRatingScreen, replaced on each call and read by dismissRatingDialog and
     * isRatingDialogShowing.
     */
    private static AlertDialog ratingDialog;
    /**
     * Enjoy question from showEnjoyDialog; its button listeners dismiss whatever this field holds
     * at the moment they are clicked.
     */
    private static AlertDialog enjoyDialog;
    /**
     * Told when the star screen closes through its later button or a cancel; it may be null, so
     * each call is guarded.
     */
    private RatingCallback callback;
    /**
     * Cleared whenever the showRateDialog screen closes through its cancel icon, its later button,
     * sent feedback or the store path.
     */
    public static boolean isRatingPending = false;
    /**
     * When true, showRatingIfNeeded passes the threshold gate and saves the incremented call count
     * instead of returning false.
     */
    public static boolean forceShow=false;

    /**
     * Set when the feedback form opens, so that a screen re-created on rotation can open it again
     * (the screen clears it).
     */
    public static boolean isFeedbackPending = false;

    /**
     * Picks portrait or landscape layouts in showRateDialog and showRatingScreen; showEnjoyDialog
     * takes its own isPort argument instead.
     */
    public static boolean isPortrait = true;

    public RateUsDialog(Activity activity, RatingCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }


    /**
     * Uses cancel rather than dismiss, so any cancel listener on the dialog runs; a null or hidden
     * dialog is left alone.
     */
    public static void dismissEnjoyDialog() {

        if (enjoyDialog != null) {
            if (enjoyDialog.isShowing()) {
                enjoyDialog.cancel();
            }
        }

    }

    /**
     * For ratingDialog, the cancel path runs the listener from setCancelListener, so closing it
     * here also stores isLater and notifies the callback.
     */
    public static void dismissRatingDialog() {

        if (ratingDialog != null) {
            if (ratingDialog.isShowing()) {
                ratingDialog.cancel();
            }
        }
    }

    public static void dismissRateUsDialog() {

        if (rateUsDialog != null) {
            if (rateUsDialog.isShowing()) {
                rateUsDialog.cancel();
            }
        }
    }

    /**
     * The rateUsDialog parameter shadows the static AlertDialog field of the same name, so in this
     * method and its listeners it is the RateUsDialog instance that showRatingScreen is called on.
     */
    public static void showEnjoyDialog(RateUsDialog rateUsDialog, final Activity activity, boolean isPort) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View enjoyView;
        if (isPort) {
            enjoyView = inflater.inflate(LayoutRes.enjoy_confirm_screen, null);
        } else {
            enjoyView = inflater.inflate(LayoutRes.enjoy_confirm_screen_landscape, null);
        }

        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(activity);
        dialog_builder.setView(enjoyView);
        enjoyDialog = dialog_builder.create();
        enjoyDialog.getWindow().setBackgroundDrawableResource(ColorResources.transparent);
        enjoyDialog.show();
        // The back key closes the question, but a touch outside it does not.
        enjoyDialog.setCancelable(true);
        enjoyDialog.setCanceledOnTouchOutside(false);
        Button b = enjoyView.findViewById(ResourceIds.notreally);

        Button b2 = enjoyView.findViewById(ResourceIds.enjoyyes);

        ImageView cancelButton = enjoyView.findViewById(ResourceIds.cancelLayerButtn);


        // Checked for null, so a layout without this view still shows the question.
        if(cancelButton!=null)
        {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enjoyDialog != null) {
                        enjoyDialog.dismiss();
                    }
                }
            });
        }



        // Not really: closes the question and, if the activity is still alive, asks whether the
        // user wants to send feedback.
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enjoyDialog != null) {
                    enjoyDialog.dismiss();
                    if (AppUtils.isActivityAlive(activity))
                    {
                        showReConfirmFeedbackDialog(rateUsDialog, activity);
                    }

                }

            }
        });
        // Yes: closes the question and opens the star screen on the passed instance, skipped when
        // that instance is null.
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enjoyDialog.dismiss();
                if (rateUsDialog != null) {
                    rateUsDialog.showRatingScreen(activity);
                }

            }
        });
    }

    /**
     * True only while the most recently created enjoy dialog exists and is on screen; the two
     * helpers below apply the same rule to their dialogs.
     */
    public static boolean isEnjoyDialogShowing() {
        return enjoyDialog != null && enjoyDialog.isShowing();
    }

    public static boolean isRatingDialogShowing() {
        return ratingDialog != null && ratingDialog.isShowing();
    }

    public static boolean isRateUsDialogShowing() {
        return rateUsDialog != null && rateUsDialog.isShowing();
    }

    /**
     * Feedback form whose send button stays disabled until text is typed; a sent message also
     * switches off later prompts through the instance.
     */
    private static void showFeedbackDialog(RateUsDialog rateUsDialog, final Activity activity) {
        isFeedbackPending = true;

        View feedbackView;
        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        feedbackView = inflater.inflate(LayoutRes.feedback_dialog_screen, null);
        dialog_builder.setView(feedbackView);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        final AlertDialog feedbackDialog = dialog_builder.create();
        feedbackDialog.getWindow().setBackgroundDrawableResource(DrawableRes.rectangle_border_semitranparent_bg_corner);
        feedbackDialog.show();

        final EditText editText = feedbackView.findViewById(ResourceIds.feedbacktext);

        final Button dismiss = feedbackView.findViewById(ResourceIds.notnow);
        final Button btn_feedback = feedbackView.findViewById(ResourceIds.feedback_btn);
        // Starts disabled; the text watcher below enables the button and turns it green for
        // non-empty text, and disables and greys it again when the text is emptied.
        btn_feedback.setEnabled(false);
        feedbackDialog.setCanceledOnTouchOutside(false);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedbackDialog != null) {
                    feedbackDialog.dismiss();
                }

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                if (cs != null && cs.length() > 0) {
                    btn_feedback.setEnabled(true);
                    btn_feedback.setTextColor(activity.getResources().getColor(ColorResources.green_v1));
                } else {
                    btn_feedback.setEnabled(false);
                    btn_feedback.setTextColor(activity.getResources().getColor(ColorResources.grey700));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedback = editText.getText().toString();
                // Checks the text a second time even though the button is disabled while blank; a
                // blank entry only shows a warning toast.
                if (!TextUtils.isEmpty(feedback)) {
                    // The body is a new line, the typed text, a blank line, " App version " plus
                    // the stored version, then a new line and the device info.
                    String body = "\n" + feedback + "\n\n App version " + PrefUtils.getAppVersion(activity.getApplicationContext()) + "\n" + AppUtils.getDeviceInfo();
                    AppUtils.sendFeedbackEmail(activity, "Needs improvements- Feedback", AppUtils.feedbackEmail, body);
                    feedbackDialog.dismiss();
                    // Writing toBeShownupdated false makes later showRatingIfNeeded calls return
                    // false.
                    if (rateUsDialog != null) {
                        rateUsDialog.setToBeShownUpdated(false);
                    }

                } else {
                    Toasty.warning(activity.getApplicationContext(), "Feedback is blank.").show();
                }
            }
        });
    }


    /**
     * Asks whether the user will give feedback; this dialog is held only in a local variable, so
     * none of the static dismiss helpers closes it.
     */
    public static void showReConfirmFeedbackDialog(RateUsDialog rateUsDialog, final Activity activity) {
        View feedbackView;
        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        feedbackView = inflater.inflate(LayoutRes.re_confirm_feedback_screen, null);
        dialog_builder.setView(feedbackView);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        final AlertDialog dialog = dialog_builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.setCancelable(true);
        Button dismiss = feedbackView.findViewById(ResourceIds.nothanks);
        Button b2 = feedbackView.findViewById(ResourceIds.feedback);
        // Feedback: closes this dialog and opens the feedback form only if the activity is still
        // alive.
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();

                    if (AppUtils.isActivityAlive(activity)) {
                        showFeedbackDialog(rateUsDialog, activity);
                    }

                }

            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Runs only when the dialog is cancelled, by the back key or by dismissRatingDialog, and not
     * on the dismiss calls the buttons make; it then stores isLater, notifies the callback and
     * logs the event.
     */
    private void setCancelListener(Dialog dialog) {
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                setLater(true);

                if (callback != null) {
                    callback.onRatingDismissed();
                }
                AnalyticsLogger.logSelectItem(activity,"SET_LATER_DISMISS","RATEUS_DISMISS");

            }
        });
    }

    /**
     * Asks Play for a review token and launches the review flow with it once the request
     * completes; a failed request ends without showing anything.
     */
    public static void requestInAppReview(Activity activity) {
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                reviewManager.launchReviewFlow(activity, task.getResult());
            }
        });
    }


    /**
     * Static star screen with no instance: it writes no preferences, calls no callback, and tracks
     * its state only through isRatingPending and the rateUsDialog field.
     */
    public static void showRateDialog(final Activity activity) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View ratingView;
        if (isPortrait) {
            ratingView = inflater.inflate(LayoutRes.rating_screen, null);
        } else {
            ratingView = inflater.inflate(LayoutRes.rating_screen_landscape, null);
        }


        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(activity);
        dialog_builder.setView(ratingView);
        rateUsDialog = dialog_builder.create();
        rateUsDialog.getWindow().setBackgroundDrawableResource(ColorResources.transparent);
        rateUsDialog.setContentView(ratingView);
        rateUsDialog.show();
        rateUsDialog.setCanceledOnTouchOutside(false);

        // Remote config can also turn off the back key, which leaves the screen's own buttons as
        // the only way to close it.
        if(RemoteConfigHelper.isRateDialogNotCancelable(activity))
        {
            rateUsDialog.setCancelable(false);
        }






        ImageView cancelButton = rateUsDialog.findViewById(ResourceIds.cancelLayerButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rateUsDialog != null) {
                    isRatingPending = false;
                    rateUsDialog.dismiss();
                }
            }
        });

        final ImageView smile = rateUsDialog.findViewById(ResourceIds.smile);
        final TextView headingText = rateUsDialog.findViewById(ResourceIds.txtHeading);
        final TextView subHeadingText = rateUsDialog.findViewById(ResourceIds.txtsubheading);

        // The sub heading and the positive label are replaced only by non-empty remote strings;
        // otherwise the layout text stays.
        if(subHeadingText!=null)
        {
            String subMessage=RemoteConfigHelper.getRateSubHeading(activity);
            if(!TextUtils.isEmpty(subMessage))
            {
                subHeadingText.setText(subMessage);
            }
        }


        final Button positiveButton = rateUsDialog.findViewById(ResourceIds.rating_positive_button);
        String positiveText=RemoteConfigHelper.getRatePositiveButtonText(activity);
        if(!TextUtils.isEmpty(positiveText))
        {
            positiveButton.setText(positiveText);
        }

        // A one-element array, so the anonymous listeners can write the latest star count into a
        // local that the positive button later reads.
        final int[] currentRating = new int[1];
        SimpleRatingBar ratingBar = (SimpleRatingBar) ratingView.findViewById(ResourceIds.rating);

        final AppCompatEditText feedbackButttn = (AppCompatEditText) ratingView.findViewById(ResourceIds.feedbackEditText);
        SimpleRatingBar naseekaaBar = (SimpleRatingBar) ratingView.findViewById(ResourceIds.naseekaabar);
        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float v, boolean b) {
                currentRating[0] = (int) simpleRatingBar.getRating();
                if (headingText != null && headingText.getVisibility() == View.GONE) {
                    headingText.setVisibility(View.VISIBLE);
                }

                // The first rating change enables the positive button and restyles it green; later
                // changes find it already enabled and skip this step.
                if (!positiveButton.isEnabled()) {
                    positiveButton.setEnabled(true);
                    positiveButton.setBackgroundResource(DrawableRes.rectangle_border_green_solid_corner);
                    positiveButton.setTextColor(activity.getResources().getColor(ColorResources.white));
                    smile.setImageResource(DrawableRes.feedback_very_sad);
                }

                // Bands by star value: below 2 is hated, below 3 disliked, below 4 okay, below 5
                // liked, and above 4 loved; for example, 3.5 shows the okay face and 4.0 the liked
                // one.
                if (v < 2) {
                    headingText.setText(activity.getResources().getString(StringResources.Hated_it));
                    positiveButton.setText("RATE US");

                    smile.setImageResource(DrawableRes.feedback_very_sad);
                } else if (v < 3) {
                    headingText.setText(activity.getResources().getString(StringResources.Disliked_it));
                    positiveButton.setText("RATE US");
                    smile.setImageResource(DrawableRes.feedback_sad);
                } else if (v < 4) {
                    smile.setImageResource(DrawableRes.feedback_fair);
                    headingText.setText(activity.getResources().getString(StringResources.it_ok));
                    headingText.setTextSize(28);
                    positiveButton.setText("RATE US");

                } else if (v < 5) {
                    smile.setImageResource(DrawableRes.feedback_happy);
                    headingText.setText(activity.getResources().getString(StringResources.Liked_it));
                    positiveButton.setText("RATE US");
                } else if (v > 4) {
                    smile.setImageResource(DrawableRes.feedback_very_happy);
                    headingText.setText(activity.getResources().getString(StringResources.Loved_it));
                    positiveButton.setText("RATE NOW");
                }
            }


        });
        // Sends the typed text to Firebase and by email, then clears isRatingPending and closes
        // the screen; empty text only shows an error toast.
        ratingView.findViewById(ResourceIds.feedback_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedbackButttn != null) {
                    final String ratingMsg = feedbackButttn.getText().toString();
                    if (!TextUtils.isEmpty(ratingMsg)) {
                        AppUtils.sendFeedbackToFirebase(activity,"", "", ratingMsg, "RATE_US");

                        String body = "\n" + ratingMsg + "\n\n App version " + PrefUtils.getAppVersion(activity.getApplicationContext()) + "\n" + AppUtils.getDeviceInfo();
                        AppUtils.sendFeedbackEmail(activity, "Sample Media App- Feedback", AppUtils.feedbackEmail, body);
                        if (rateUsDialog != null && rateUsDialog.isShowing()) {
                            isRatingPending = false;
                            rateUsDialog.dismiss();
                        }

                    } else {
                        Toasty.error(activity, "Please enter the few words feedback.").show();
                    }
                }


            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The stored value is the star rating cut to an int. So 3.5 stars gives 3,
                    // which swaps to the second feedback layer with the lower bar set to 3, while
                    // 4.5 gives 4, which opens the app's Play Store page.
                    if (currentRating[0] < 4) {

                        ratingView.findViewById(ResourceIds.firstlayer).setVisibility(View.GONE);
                        ratingView.findViewById(ResourceIds.secondfeedbackLayer).setVisibility(View.VISIBLE);
                        naseekaaBar.setRating(currentRating[0]);
                        if (AppUtils.isActivityAlive(activity))
                            AnalyticsLogger.logSelectItem(activity.getApplicationContext(), "RATE_BELOW_4", "RATE_BELLOW_4");
                    } else {
                        isRatingPending = false;
                        rateUsDialog.dismiss();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        AnalyticsLogger.logSelectItem(activity,"POSITIVE","RATEUS_POSITIVE");
                    }
                } catch (Exception e) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    } catch (Exception ignored) {
                    }

                }

            }
        });

        // Later: closes the screen and clears isRatingPending without writing any preference.
        Button dismiss = rateUsDialog.findViewById(ResourceIds.rating_dismiss_button);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRatingPending = false;
                rateUsDialog.dismiss();
                AnalyticsLogger.logSelectItem(activity,"LATER","RATEUS_LATER");
            }
        });
        // Shows the dialog again and logs SHOW only while the activity exists and is not
        // finishing.
        if (activity != null) {
            if (!activity.isFinishing()) {
                rateUsDialog.show();
                AnalyticsLogger.logSelectItem(activity,"SHOW","RATEUS_SHOW");

            }
        }
    }

    /**
     * Returns true only when the enjoy question was opened; the in-app review path, each gate and
     * any exception give false.
     */
    public static boolean showRatingIfNeeded(final Activity activity, RatingCallback ratingCallback, boolean isPort) {


        // Without a network connection, nothing is counted or shown.
        if(!AppUtils.isNetworkConnected(activity.getApplicationContext()))
            return false;

        RateUsDialog rateUsDialog = new RateUsDialog(activity, ratingCallback);

        try {
            // Show counts come from remote config and fall back to AppConstants.imageSizes when
            // missing or empty; the binary search below needs them sorted in ascending order.
            Integer [] listOfRating=RemoteConfigHelper.getRatingShowCounts(activity);
            if(listOfRating==null||listOfRating.length==0)
            {
                listOfRating = AppConstants.imageSizes;
            }
            // Either flag set to false stops all prompts; sent feedback and the store path clear
            // toBeShownupdated.
            if (!PrefUtils.getBoolean(activity, "toBeShownServer", true)) {
                return false;
            }

            if (!PrefUtils.getBoolean(activity, "toBeShownupdated", true)) {
                return false;
            }
            // Count of earlier calls plus this one; for example, a stored 2 becomes 3.
            int app_rate_count = PrefUtils.getInt(activity, "RATE_US_CALL_COUNT");
            app_rate_count = app_rate_count + 1;

            // The stored call count only advances while forceShow is set
            if(listOfRating!=null&&listOfRating.length!=0)
            {
                int last=listOfRating[listOfRating.length-1];
                // With counts {3, 7, 12}, last is 12, so any count below 17 returns false here
                // unless forceShow is set; with forceShow, the count is saved and checking
                // continues.
                if((last+5)>app_rate_count)
                {
                    if(!forceShow)
                    {
                        if(AppUtils.isActivityAlive(activity))
                        AnalyticsLogger.logSelectItem(activity.getApplicationContext(), "USER_NOT_HAPPY "+app_rate_count, "RATE_USER_NOT_HAPPY");
                        return false;
                    }
                    else
                    {
                        PrefUtils.putInt(activity, "RATE_US_CALL_COUNT", app_rate_count);
                    }

                }
            }


            if (listOfRating != null) {
                // Prompts only when the count equals one of the listed values exactly; with {3, 7,
                // 12}, a count of 7 matches and 8 does not.
                int result = Arrays.binarySearch(listOfRating, app_rate_count);


                if (result >= 0) {
                    Log.d("@#$C", "showApp");
                    // Remote config chooses between the enjoy dialog and Play's in-app review; the
                    // review path still falls through to return false.
                    if (!RemoteConfigHelper.isInAppReviewEnabled(activity)) {

                        showEnjoyDialog(rateUsDialog, activity, isPort);
                        return true;

                    } else {

                        Log.d("@#$C", "showAppReviewDialog");
                        requestInAppReview(activity);

                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any exception in the gates is reported through CrashReporter with a fixed message
            // and treated as not shown.
            e.printStackTrace();
            CrashReporter.logException(new Throwable("RATING LOGIC get Exception"));
            return false;

        }

        return false;
    }

    /**
     * Stores the isLater flag, which the later button and a cancel of the star screen set.
     */
    protected void setLater(boolean isLater) {
        PrefUtils.putBoolean(activity, "isLater", isLater);
    }

    /**
     * Stores toBeShownupdated, which showRatingIfNeeded checks; false there ends all later
     * prompts.
     */
    protected void setToBeShownUpdated(boolean isBoolean) {
        PrefUtils.putBoolean(activity, "toBeShownupdated", isBoolean);
    }



    /**
     * Star count for showRatingScreen, updated from the bar on each change; it starts at 5, so
     * without a change the positive button takes the store branch.
     */
    private int currentRating = 5;

    /** Opens the feedback form of the rate-us flow. */
    public void showFeedback(Activity activity) {
        showFeedbackDialog(this, activity);
    }

    /**
     * Instance star screen that works like showRateDialog, with these differences. Sent feedback
     * and the store path switch off later prompts, and the later button stores isLater and
     * notifies the callback. Each showing is also counted and gets a cancel listener.
     */
    public void showRatingScreen(final Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View ratingView;
        if (isPortrait) {
            ratingView = inflater.inflate(LayoutRes.rating_screen, null);
        } else {
            ratingView = inflater.inflate(LayoutRes.rating_screen_landscape, null);
        }

        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(activity);
        dialog_builder.setView(ratingView);

        ratingDialog = dialog_builder.create();
        ratingDialog.getWindow().setBackgroundDrawableResource(ColorResources.transparent);
        ratingDialog.setContentView(ratingView);
        ratingDialog.show();
        ratingDialog.setCanceledOnTouchOutside(false);

        if(RemoteConfigHelper.isRateDialogNotCancelable(activity))
        {
            ratingDialog.setCancelable(false);
        }


        ImageView cancelButton = ratingDialog.findViewById(ResourceIds.cancelLayerButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratingDialog != null) {
                    ratingDialog.dismiss();
                }
            }
        });

        final ImageView smile = ratingDialog.findViewById(ResourceIds.smile);
        final TextView headingText = ratingDialog.findViewById(ResourceIds.txtHeading);
        final TextView subHeadingText = ratingDialog.findViewById(ResourceIds.txtsubheading);
        if(subHeadingText!=null)
        {
            String subMessage=RemoteConfigHelper.getRateSubHeading(activity);
            if(!TextUtils.isEmpty(subMessage))
            {
                subHeadingText.setText(subMessage);
            }
        }
        final Button positiveButton = ratingDialog.findViewById(ResourceIds.rating_positive_button);
        String positiveText=RemoteConfigHelper.getRatePositiveButtonText(activity);
        if(!TextUtils.isEmpty(positiveText))
        {
            positiveButton.setText(positiveText);
        }


        SimpleRatingBar ratingBar = (SimpleRatingBar) ratingView.findViewById(ResourceIds.rating);

        final AppCompatEditText feedbackButttn = (AppCompatEditText) ratingView.findViewById(ResourceIds.feedbackEditText);
        SimpleRatingBar naseekaaBar = (SimpleRatingBar) ratingView.findViewById(ResourceIds.naseekaabar);
        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float v, boolean b) {
                currentRating = (int) simpleRatingBar.getRating();
                if (headingText != null && headingText.getVisibility() == View.GONE) {
                    headingText.setVisibility(View.VISIBLE);
                }
                if (!positiveButton.isEnabled()) {
                    positiveButton.setEnabled(true);
                    positiveButton.setBackgroundResource(DrawableRes.rectangle_border_green_solid_corner);
                    positiveButton.setTextColor(activity.getResources().getColor(ColorResources.white));
                    smile.setImageResource(DrawableRes.feedback_very_sad);
                }

                if (v < 2) {
                    headingText.setText(activity.getResources().getString(StringResources.Hated_it));
                    positiveButton.setText("RATE US");

                    smile.setImageResource(DrawableRes.feedback_very_sad);
                } else if (v < 3) {
                    headingText.setText(activity.getResources().getString(StringResources.Disliked_it));
                    positiveButton.setText("RATE US");
                    smile.setImageResource(DrawableRes.feedback_sad);
                } else if (v < 4) {
                    smile.setImageResource(DrawableRes.feedback_fair);
                    headingText.setText(activity.getResources().getString(StringResources.it_ok));
                    // The larger okay heading is applied only in portrait on this screen.
                    if(isPortrait) {
                        headingText.setTextSize(28);
                    }
                    positiveButton.setText("RATE US");

                } else if (v < 5) {
                    smile.setImageResource(DrawableRes.feedback_happy);
                    headingText.setText(activity.getResources().getString(StringResources.Liked_it));
                    positiveButton.setText("RATE US");
                } else if (v > 4) {
                    smile.setImageResource(DrawableRes.feedback_very_happy);
                    headingText.setText(activity.getResources().getString(StringResources.Loved_it));
                    positiveButton.setText("RATE NOW");
                }
            }


        });
        ratingView.findViewById(ResourceIds.feedback_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedbackButttn != null) {
                    final String ratingMsg = feedbackButttn.getText().toString();
                    if (!TextUtils.isEmpty(ratingMsg)) {
                        // Switches off later prompts as soon as non-empty feedback is submitted,
                        // before the Firebase and email sends.
                        setToBeShownUpdated(false);
                        AppUtils.sendFeedbackToFirebase(activity,"", "", ratingMsg, "RATE_US");

                        String body = "\n" + ratingMsg + "\n\n App version " + PrefUtils.getAppVersion(activity.getApplicationContext()) + "\n" + AppUtils.getDeviceInfo();
                        AppUtils.sendFeedbackEmail(activity, "Sample Media App- Feedback", AppUtils.feedbackEmail, body);
                        if (ratingDialog != null && ratingDialog.isShowing()) {
                            ratingDialog.dismiss();
                        }

                    } else {

                        Toasty.error(activity, "Please enter the few words feedback.").show();
                    }
                }


            }
        });

        final View ratingLayout = ratingView;
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same cut as in showRateDialog: below 4 moves to the feedback layer, and 4 or
                    // more opens the store and switches off later prompts.
                    if (currentRating < 4) {

                        ratingLayout.findViewById(ResourceIds.firstlayer).setVisibility(View.GONE);
                        ratingLayout.findViewById(ResourceIds.secondfeedbackLayer).setVisibility(View.VISIBLE);
                        naseekaaBar.setRating(currentRating);

                        if(AppUtils.isActivityAlive(activity))
                        {
                            AnalyticsLogger.logSelectItem(activity.getApplicationContext(), "RATE_BELOW_4", "RATE_BELLOW_4");
                        }


                    } else {
                        ratingDialog.dismiss();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        setToBeShownUpdated(false);
                        AnalyticsLogger.logSelectItem(activity,"POSITIVE","RATEUS_POSITIVE");
                    }
                } catch (Exception e) {
                    // If anything above threw, the store page is tried once more, and prompts are
                    // switched off only when that launch returns.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        setToBeShownUpdated(false);
                    } catch (Exception ignored) {
                    }

                }

            }
        });

        // Later: closes the screen, stores isLater as true and notifies the callback; dismiss does
        // not fire the cancel listener, so these steps run once.
        Button dismiss = ratingDialog.findViewById(ResourceIds.rating_dismiss_button);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingDialog.dismiss();
                setLater(true);

                if (callback != null) {
                    callback.onRatingDismissed();
                }
                AnalyticsLogger.logSelectItem(activity,"LATER","RATEUS_LATER");
            }
        });
        if (activity != null) {
            if (!activity.isFinishing()) {
                ratingDialog.show();
                AnalyticsLogger.logSelectItem(activity,"SHOW","RATEUS_SHOW");
            }
        }

        // Both run after the dialog is shown; the cancel listener must be set for a back-key or
        // dismissRatingDialog cancel to store isLater and notify the callback.
        incrementLayerCount();
        setCancelListener(ratingDialog);
    }

    /**
     * Adds one to the stored layerCount preference each time the star screen is built.
     */
    private void incrementLayerCount() {
        int layerCount = PrefUtils.getInt(activity, "layerCount");
        layerCount += 1;
        PrefUtils.putInt(activity, "layerCount", layerCount);
    }
}
