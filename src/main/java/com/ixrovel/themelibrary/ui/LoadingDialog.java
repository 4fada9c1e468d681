/*
 * Builds its whole layout in code in the constructor: a centred vertical box holding a platform
 * ProgressBar and a hidden white TextView, so the dialog needs no layout resource. After
 * construction, setLoadingMessage is the only way to change its content.
 */
package com.ixrovel.themelibrary.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's "please wait" dialog: a spinning wheel and an optional message, shown while a list loads or
 * files are moved. Not cancelable unless the caller says so.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // 24 dp of padding, converted to pixels: 48 at density 2.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.WHITE);
        messageView.setVisibility(TextView.GONE);
        root.addView(messageView);
        setContentView(root);
        if (getWindow() != null) {
            // Clears the default window background so only the wheel and the white text show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
    }

    public void setLoadingMessage(String message) {
        messageView.setText(message);
        // A null or empty message hides the text view again.
        messageView.setVisibility(message == null || message.isEmpty() ? TextView.GONE : TextView.VISIBLE);
    }
}
