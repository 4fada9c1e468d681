/*
 * Detects a resource set that cannot be loaded and shows a built-in screen asking the user to
 * reinstall. isDrawablesCorrupted takes the calling activity and tries to load one known drawable.
 * On failure it reports the error and, when a remote flag allows, finishes the caller and starts
 * this activity. onCreate builds its layout entirely in code from framework widgets and literal
 * strings, without using the app's own resources, and its button opens this package's store page.
 */
package com.ixrovel.music.appDetails;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.RemoteConfigHelper;

public class DrawablesValidator extends AppCompatActivity {
    public static boolean isDrawablesCorrupted(@NonNull Activity ctx) {
        try {
            // Below API 21 nothing is loaded, so on those versions the method always returns
            // false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ctx.getDrawable(R.drawable.ic_done);
            }

        } catch (Resources.NotFoundException e) {
            // Each side effect has its own catch, so a failing reporter or remote config lookup
            // cannot stop the method from returning true.
            try {
                CrashReporter.logException(new Throwable("Resource not found exception", e));
            } catch (Exception ignore) {
            }
            try {
                if (RemoteConfigHelper.isResourceNotFound(ctx)) {
                    // The caller is finished before the new screen starts so it does not remain
                    // underneath. True is returned whether or not this redirect took place.
                    ctx.finish();
                    ctx.startActivity(new Intent(ctx, DrawablesValidator.class));
                }

            } catch (Exception ignore) {

            }

            return true;
        }
        return false;
    }

    /**
     * Weight and gravity are written as given. Passing -1 for gravity matches the
     * LinearLayout.LayoutParams default, which means no gravity.
     */
    private LinearLayout.LayoutParams createLayoutParams(int width, int height, int weight, int gravity) {

        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, height);
        layout.weight = weight;
        layout.gravity = gravity;

        return layout;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One dip is converted to pixels and then scaled. On a display with density 2.0, px is 2,
        // so px8 is 16, px16 is 32 and px80 is 160.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        int px8 = px * 8;
        int px16 = px * 16;
        int px80 = px * 80;

        LinearLayout ll = new LinearLayout(this);

        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setPadding(px80, px16, px80, px16);


        Space s = new Space(this);


        TextView textView = new TextView(this);
        textView.setPadding(0, px8, 0, px8);
        textView.setTextSize(20);
        textView.setText("Re-install app");

        TextView textView2 = new TextView(this);
        textView2.setPadding(0, px8, 0, px8);
        textView2.setTextSize(16);
        textView2.setText("This copy of app is corrupted and can't be launched.\n\nPlease, uninstall this and install " +
                "original version from Google Play\n\n Thank you!");

        Button button = new Button(this);

        button.setPadding(px16, px8, px16, px8);

        button.setText("Continue");
        button.setBackgroundColor(Color.GREEN);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the store page fails if no app handles the link; the exception is caught
                // and a toast is shown instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                } catch (Exception ignored) {
                    Toast.makeText(getApplicationContext(), "Can't open Google Play", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Space ss = new Space(this);


        // Views are added in display order. The two Space views carry weight 1 each and split the
        // spare height between them, which places the text and button in the middle vertically.
        ll.addView(s, createLayoutParams(0, 0, 1, -1));
        ll.addView(textView, createLayoutParams(WRAP_CONTENT, WRAP_CONTENT, 0, -1));
        ll.addView(textView2, createLayoutParams(MATCH_PARENT, WRAP_CONTENT, 0, -1));
        ll.addView(button, createLayoutParams(WRAP_CONTENT, WRAP_CONTENT, 0, Gravity.END));
        ll.addView(ss, createLayoutParams(MATCH_PARENT, WRAP_CONTENT, 1, -1));

        setContentView(ll);
    }
}
