/*
 * Builds the how-to-use screen from the remote config's how-to thumbnails, shown one per swipe in
 * a ViewPager2 through ThumbnailAdapter, with an empty-state text when there are none.
 */
package ralsalix.loremar.lmvideodownloader.howtouse;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.ToolbarActivity;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.ThumbnailAdapter;
import com.ixrovel.themelibrary.model.HowToUseResponse;
import com.ixrovel.themelibrary.model.ThemeImage;

import java.util.ArrayList;

/**
 * The newer "how to use" screen: every how-to page of the remote config (its thumbnails), one per
 * swipe. Without pages it shows the empty text.
 */
public class NewHowToUseScreen extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_how_to_use);
        setUpToolbar(R.id.toolbar, getString(R.string.how_to_use));
        ArrayList<ThemeImage> pages = new ArrayList<>();
        HowToUseResponse response = RemoteConfigHelper.getHowToUseResponse(this);
        // A null response or thumbnail list leaves pages empty rather than failing, so the pager
        // still gets an adapter, with no pages in it.
        if (response != null && response.getThumbnails() != null) {
            pages.addAll(response.getThumbnails());
        }
        ViewPager2 pager = findViewById(R.id.how_to_use_pager);
        pager.setAdapter(new ThumbnailAdapter(pages, this));
        // The empty text is shown only when no page was found; otherwise GONE removes it from the
        // layout.
        findViewById(R.id.how_to_use_empty).setVisibility(pages.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
