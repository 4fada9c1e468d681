/*
 * Runs an onboarding pager filled by IntroPagerAdapter, with a dot indicator, a Next button and a
 * Skip text, all handled by this activity's single onClick. Next moves forward one page until the
 * last page. Next on the last page, or Skip at any time, calls launchNextScreen. That method opens
 * BaseActivity if storage permission is held and AllowedPermissionScreen otherwise, and finishes
 * this activity in both cases.
 */
package com.ixrovel.music.appDetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.ui.CirclePageIndicator;

public class AppDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private Button nextButton;
    private TextView skipText;

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        IntroPagerAdapter viewPagerAdapter = new IntroPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.circle_indicator);
        // Bound after setAdapter so the pager the indicator follows already has its pages.
        pageIndicator.setViewPager(viewPager);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        skipText = (TextView) findViewById(R.id.btn_skip);
        skipText.setOnClickListener(this);
    }

    private void launchNextScreen() {


        // Both branches finish this activity, so pressing back on the next screen does not reopen
        // onboarding.
        if (AppUtils.checkStoragePermissions(getApplicationContext())) {
            Intent intent = new Intent(this,BaseActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, AllowedPermissionScreen.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // With, say, 4 pages, Next on items 0 to 2 moves forward one page and Next on item
                // 3 leaves onboarding. A missing pager or adapter also leads to leaving.
                if (viewPager != null && viewPager.getAdapter() != null
                        && viewPager.getCurrentItem() != (viewPager.getAdapter().getCount() - 1)) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    launchNextScreen();
                }

                break;
            case R.id.btn_skip:
                launchNextScreen();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }
}
