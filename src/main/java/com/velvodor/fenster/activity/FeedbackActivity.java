/*
 * Shows a feedback form and, on send, hands the trimmed message with a built subject to
 * AppUtils.sendFeedbackEmail. The activity closes only after that call returns without throwing.
 */
package com.velvodor.fenster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;


import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ToolbarActivity;

/**
 * Feedback form (Settings): the typed message goes to the app's feedback address through the
 * user's e-mail app (AppUtils.sendFeedbackEmail). The "CF" extra names the screen it came from
 * and is added to the subject.
 */
public class FeedbackActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so anything it sets is in place before the
        // layout inflates.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setUpToolbar(R.id.toolbar, getString(R.string.shell_pref_feedback));
        // With no "CF" extra this is null and the subject gets no suffix; with "Player" it ends in
        // " (Player)".
        final String comingFrom = getIntent().getStringExtra("CF");
        final EditText message = findViewById(R.id.feedback_message);
        Button send = findViewById(R.id.feedback_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = message.getText().toString().trim();
                // The text is trimmed first, so a message of only spaces counts as empty.
                if (TextUtils.isEmpty(text)) {
                    message.setError(getString(R.string.feedback_empty));
                    return;
                }
                String subject = AppUtils.quickFeedbackSubject + (comingFrom != null ? " (" + comingFrom + ")" : "");
                try {
                    AppUtils.sendFeedbackEmail(FeedbackActivity.this, subject, AppUtils.feedbackEmail, text);
                    finish();
                } catch (Exception e) {
                    message.setError(getString(R.string.feedback_no_mail_app));
                }
            }
        });
    }
}
