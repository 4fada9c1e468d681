/*
 * Shows remote-config pictures in a swipeable pager under two tabs. The config response is read
 * once in onCreate and kept in a field; each tab change rebuilds the pager's adapter from the
 * matching list, and the empty text is shown or hidden to match.
 */
package ralsalix.loremar.lmvideodownloader;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.ToolbarActivity;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.ThumbnailAdapter;
import com.ixrovel.themelibrary.model.HowToUseItem;
import com.ixrovel.themelibrary.model.HowToUseResponse;
import com.ixrovel.themelibrary.model.ThemeImage;

import java.util.ArrayList;
import java.util.List;

/**
 * "How to use" of the downloader: the how-to pictures of the remote config for Facebook and for
 * Instagram, one tab each, one picture per swipe. Without pictures it shows the empty text.
 */
public class HowToUseScreen extends ToolbarActivity {

    private HowToUseResponse howToUse;
    private ViewPager2 pager;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        setUpToolbar(R.id.toolbar, getString(R.string.how_to_use));
        // Read once; both tabs build their pages from this same response.
        howToUse = RemoteConfigHelper.getHowToUseResponse(this);
        pager = findViewById(R.id.how_to_use_pager);
        emptyView = findViewById(R.id.how_to_use_empty);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("Facebook"));
        tabs.addTab(tabs.newTab().setText("Instagram"));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the first tab added, so it picks the first list; any other
                // position picks the second.
                showPages(tab.getPosition() == 0);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The listener is attached after the first tab is already selected, so it does not fire
        // for it; the first list is loaded explicitly here.
        showPages(true);
    }

    private void showPages(boolean facebook) {
        ArrayList<ThemeImage> pages = new ArrayList<>();
        // A null response or a null list leaves pages empty, which shows the empty view.
        List<HowToUseItem> items = howToUse == null ? null : (facebook ? howToUse.getFbData() : howToUse.getInstaData());
        if (items != null) {
            for (HowToUseItem item : items) {
                // Null items and items without an image are skipped, so there can be fewer pages
                // than items.
                if (item != null && item.getImage() != null) {
                    pages.add(new ThemeImage(item.getImage()));
                }
            }
        }
        pager.setAdapter(new ThumbnailAdapter(pages, this));
        // The pager and the empty view are toggled together, so exactly one of the two reflects
        // the current list.
        emptyView.setVisibility(pages.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
