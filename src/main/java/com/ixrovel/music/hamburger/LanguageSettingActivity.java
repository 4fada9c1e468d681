/*
 * Lists the app's languages in a two-column grid and lets the user pick one through a confirmation
 * sheet. onCreate loads the entries from LanguageProvider into the languages list and gives that
 * list to the adapter. A tap reaches onListItemClick with a position into the same list, which
 * opens showLanguageSheet for that entry. Confirming saves the entry's title and subtitle to
 * preferences, applies the locale and starts BaseActivity. Backing out either restarts from Splash
 * or finishes with a cancelled result, depending on how the screen was opened.
 */
package com.ixrovel.music.hamburger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixrovel.adapter.CountryCodeAdapter;
import com.ixrovel.callback.ItemClickListener;
import com.ixrovel.language.LanguageProvider;
import com.ixrovel.model.MenuEntry;
import com.ixrovel.music.videoplayer.Splash;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.GridSpacingDecoration;
import com.ixrovel.themelibrary.PrefUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Map;

public class LanguageSettingActivity extends BaseActivityParent implements ItemClickListener {
    /**
     * True only when the launch intent carried FROM_NOTIFICATION as true; it decides where back
     * leads.
     */
    private boolean fromNotification = false;

    private Toolbar toolbar;
    /**
     * Raw list filled in onCreate; its items are cast to MenuEntry on click, so the adapter's
     * positions must match this list.
     */
    private  ArrayList languages;
    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the context so view inflation in this activity passes through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }
    @Override
    public void onBackPressed() {

        // When opened from a notification, back rebuilds the task from Splash and passes the flag
        // on; otherwise the caller gets RESULT_CANCELED.
        if (fromNotification ) {
            Intent intent = new Intent(LanguageSettingActivity.this, Splash.class);
            intent.putExtra("FROM_NOTIFICATION", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
        }else{
            setResult(Activity.RESULT_CANCELED,new Intent());
            finish();
            super.onBackPressed();
            overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, so it is in place before the content view is
        // inflated.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_setting);
         toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.select_lang);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarFont();
         toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
         languages=LanguageProvider.getLanguages(this);
        CountryCodeAdapter countryCodeAdapter=new CountryCodeAdapter(this,this,languages);
        RecyclerView countryListView= findViewById(R.id.countrylistView3);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing16);
        // Span count 2 matches the two-column GridLayoutManager set below.
        countryListView.addItemDecoration(new GridSpacingDecoration(2, spacingInPixels, true));
        countryListView.setHasFixedSize(true);
        countryListView.setItemAnimator(new DefaultItemAnimator());
        countryListView.setItemViewCacheSize(20);
        countryListView.setDrawingCacheEnabled(true);
        countryListView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        countryListView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.LayoutManager wrapContentLinearLayoutManager = new GridLayoutManager(this,2);
        countryListView.setLayoutManager(wrapContentLinearLayoutManager);
        countryListView.setAdapter(countryCodeAdapter);
        // Without the extra, fromNotification stays false; with it, the extra's value is used.
        if(getIntent().hasExtra("FROM_NOTIFICATION")) {
            fromNotification = getIntent().getBooleanExtra("FROM_NOTIFICATION",false);
        }
    }
    private void showLanguageSheet(MenuEntry entry) {
        View layout = getLayoutInflater().inflate(R.layout.language_bottom_seet, null);

       final BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(layout);
        sheet.show();

      final   Button continueBtn = layout.findViewById(R.id.continueLanguage);
        // The continue label fills the continue_with format with the entry title.
        continueBtn.setText(String.format(getResources().getString(R.string.continue_with),entry.getTitle()));

        TextView txtHeadign = layout.findViewById(R.id.txtHeadingLanguage);
        TextView txtData = layout.findViewById(R.id.txtLanguage);
        txtHeadign.setText(entry.getTitle());
        Map<String, String> promptLanguages = AppUtils.getLanguagePromptMap(this);
        // The prompt whose key equals the entry subtitle, ignoring case, is formatted with the
        // title. If none matches, txtData keeps its layout text; if several match, the last one
        // seen wins.
        for (Map.Entry<String,String> prompt : promptLanguages.entrySet()) {
            if (prompt.getKey().equalsIgnoreCase(entry.getSubtitle())) {
                txtData.setText(String.format(prompt.getValue(), entry.getTitle()));

            }
        }

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The showing check stops a second tap after dismissal from repeating the save and
                // restart.
                if (sheet != null && sheet.isShowing()) {
                    AnalyticsLogger.logEventParam(getApplicationContext(),"BTN_Language", "LANGUAGE_NAME",entry.getTitle());
                    sheet.dismiss();
                    // Title and subtitle are saved before applyLocaleFromPrefs runs, so the new
                    // values are already stored when it is called.
                    PrefUtils.putString(LanguageSettingActivity.this,"L",entry.getTitle());
                    PrefUtils.putString(LanguageSettingActivity.this,"APP_LANGAUGE",entry.getSubtitle());
                    AppUtils.applyLocaleFromPrefs(LanguageSettingActivity.this);
                    // CLEAR_TOP brings BaseActivity up with the screens above it closed, and this
                    // activity finishes as well.
                    Intent i = new Intent(LanguageSettingActivity.this, BaseActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();


                }

            }
        }
        );
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow follows the same path as the back key.
            case android.R.id.home:
                onBackPressed();
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onListItemClick(int position) {
        // Guards against a click before onCreate has filled the list; position must index into it.
        if(languages!=null){
            MenuEntry entry=(MenuEntry)languages.get(position);
            showLanguageSheet(entry);
        }
    }
}
