/*
 * Shows a fixed list of questions and answers as one block of text under a toolbar titled Help.
 */
package com.ixrovel.themelibrary;

import android.os.Bundle;
import android.widget.TextView;


/**
 * The app's built-in help (Settings and the Me screen, through DialogUtils.openHelp), used when there is
 * no network or no online FAQ page: the common questions and their answers.
 */
public class HelpScreen extends ToolbarActivity {

    /**
     * Each entry is a {question, answer} pair. onCreate reads only indexes 0 and 1, so a shorter
     * inner array would throw.
     */
    private static final String[][] FAQ = {
            {"Where are my hidden videos?",
                    "Hidden videos are in the private folder. Open it from the menu and enter your PIN."},
            {"I forgot my PIN.",
                    "On the PIN screen tap \"Forgot PIN\" and use the recovery e-mail you set."},
            {"Why are some videos missing?",
                    "The app lists the videos the device's media store knows. Allow storage access, and pull down to refresh the list."},
            {"How do I play a network stream?",
                    "Open the menu, choose Network stream and paste the link of the video."},
            {"How do I change the theme?",
                    "Open Settings, then Theme, and pick a colour, gradient or your own picture."},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the theme is in place before the
        // window and views are built.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_help_screen);
        setUpToolbar(ResourceIds.toolbar, "Help");
        StringBuilder text = new StringBuilder();
        for (String[] qa : FAQ) {
            // Every pair becomes question, newline, answer, blank line. trim then drops the
            // trailing blank line after the last answer.
            text.append(qa[0]).append("\n").append(qa[1]).append("\n\n");
        }
        TextView faqText = findViewById(R.id.help_text);
        faqText.setText(text.toString().trim());
    }
}
