/*
 * Shows a fixed list of the open source libraries the app uses, with their licenses, as HTML text
 * under a toolbar with an up button. onCreate applies the theme, sets up the toolbar and its font,
 * hides the gradient shadow view on Lollipop and later, and fills the text view. The up button and
 * back both end the screen with finish.
 */
package com.ixrovel.music;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.utils.FileShare;

public class LegalPolicyActivity extends BaseActivityParent {

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and FileShare are set up before super.onCreate and setContentView run.
        AppUtils.applyThemeToActivity(this);
        FileShare.init(this.getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legalpolicy_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarFont();
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        // From Lollipop on the separate gradientShadow view is hidden; older versions keep it
        // visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.gradientShadow).setVisibility(View.GONE);
        }
        TextView textView = (TextView) findViewById(R.id.textholder);
        // Entries are separated with br tags because the text is rendered as HTML, where plain
        // line breaks would not show.
        String finalText = "We have used following open source libraries in app."
                + "The terms of the Apache License can be viewed at http://www.apache.org/licenses/LICENSE-2.0"
                + "<br/>"
                + "<br/>"

                + "1.Glide com.github.bumptech.glide:glide:3.6.1"
                + "(Licensed under the Apache License, Version 2.0 )"
                + "<br/>"
                + "https://github.com/bumptech/glide"
                + "<br/>"
                + "<br/>"
                + "2. ViewPagerIndicator (Licensed under the Apache License, Version 2.0 )"
                + "<br/>"
                + "ViewPagerIndicator in ViewPager (c) 2011-2013, JakeWharton"
                + "<br/>"
                + "https://github.com/JakeWharton/ViewPagerIndicator"
                + "<br/>"
                + "<br/>"

                + "3. Apache Libraries (Version 2.0 )"
                + "<br/>"

                + "http://hc.apache.org/httpcomponents-client-ga/httpmime"
                + "<br/>"
                + "http://hc.apache.org/httpcomponents-core-ga"
                + "<br/>"
                + "http://hc.apache.org/httpclient-3.x"
                + "<br/>"
                + "<br/>"
                + "4. Google gson (Licensed under the Apache License, Version 2.0 )."
                + "<br/>"
                + "https://code.google.com/p/google-gson"
                + "<br/>"
                + "<br/>"
                + "5.PagerSlidingTabStrip"
                + "(Licensed under the Apache License, Version 2.0 )"
                + "<br/>"
                + "https://github.com/jpardogo/PagerSlidingTabStrip"
                + "<br/>"
                + "<br/>"

                + "6. AndroidSlidingUpPanel (Licensed under the Apache License, Version 2.0 )"
                + " <br/>"
                + "https://github.com/umano/AndroidSlidingUpPanel"
                + "<br/>"
                + "<br/>"
                + "7. Calligraphy (Licensed under the Apache License, Version 2.0 ) "
                + "<br/>"
                + "https://github.com/chrisjenx/Calligraphy"
                + "<br/>"
                + "<br/>"
                + "";
        // Html.fromHtml turns the br tags into line breaks before the text is shown.
        textView.setText(Html.fromHtml(finalText));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home finishes through onBackPressed, then still falls through to the base class and
        // returns its result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
