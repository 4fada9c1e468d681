/*
 * Keeps the browser's visited pages as a JSON array string in the downloader_history preferences,
 * newest first, with no repeats and at most 200 entries. The fragment shows them as a list under a
 * Clear history button. addPage and getPages are static, so other screens can record or read pages
 * without this fragment being shown. Tapping a row hands its URL to the main screen's
 * onUrlSubmitted. The button opens a dialog whose confirmation calls onHistoryCleared, which
 * removes the stored key and rebuilds the view.
 */
package ralsalix.loremar.lmvideodownloader.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import ralsalix.loremar.lmvideodownloader.BaseFragment;
import ralsalix.loremar.lmvideodownloader.DownloaderDialogs;
import ralsalix.loremar.lmvideodownloader.RocksDownloaderMainScreen;
import ralsalix.loremar.lmvideodownloader.StringResources;

/**
 * The downloader's browsing history: the pages opened in its browser, newest first; tapping one
 * opens it again; "Clear history" empties it once its sheet's OK is tapped.
 */
public class HistoryFragment extends BaseFragment implements DownloaderDialogs.HistoryClearListener {
    private static final String PREFS = "downloader_history";
    private static final String KEY = "pages";
    /**
     * Entries beyond this count are dropped from the oldest end on each addPage.
     */
    private static final int MAX = 200;

    /** Adds a visited page to the history (BrowserFragment calls it when a page has loaded). */
    public static void addPage(Context context, String url) {
        // A null context, an empty URL and about: pages such as about:blank are never recorded.
        if (context == null || TextUtils.isEmpty(url) || url.startsWith("about:")) {
            return;
        }
        List<String> pages = getPages(context);
        // Removing the URL first moves a revisited page to the top instead of listing it twice;
        // adding a to [b, a] gives [a, b].
        pages.remove(url);
        pages.add(0, url);
        // Entries are dropped from the end, where the oldest sit, until 200 remain.
        while (pages.size() > MAX) {
            pages.remove(pages.size() - 1);
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY, new JSONArray(pages).toString()).apply();
    }

    public static List<String> getPages(Context context) {
        List<String> pages = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            // A missing key reads as an empty array; a string that does not parse as JSON is
            // caught, and the list stays empty.
            JSONArray array = new JSONArray(prefs.getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                pages.add(array.getString(i));
            }
        } catch (Exception ignored) {
        }
        return pages;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout screen = new LinearLayout(inflater.getContext());
        screen.setOrientation(LinearLayout.VERTICAL);
        showPages(screen);
        return screen;
    }

    /** The "Clear history" control over the pages, or the empty state when there are none. */
    private void showPages(LinearLayout root) {
        // The root is emptied first because this also runs after a clear, rebuilding the same
        // layout.
        root.removeAllViews();
        // pages is final so the click listener can look up a tapped row, by position, in the same
        // list the adapter shows.
        final List<String> pages = getPages(root.getContext());
        if (pages.isEmpty()) {
            TextView empty = new TextView(root.getContext());
            empty.setText("No history");
            empty.setPadding(48, 48, 48, 48);
            root.addView(empty);
            return;
        }
        Button clear = new Button(root.getContext());
        clear.setText(StringResources.clear_history);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloaderDialogs.showClearHistoryDialog(getActivity(), HistoryFragment.this);
            }
        });
        root.addView(clear);
        ListView list = new ListView(root.getContext());
        list.setAdapter(new ArrayAdapter<>(root.getContext(), android.R.layout.simple_list_item_1, pages));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When getMainScreen gives null, the tap does nothing.
                RocksDownloaderMainScreen screen = getMainScreen();
                if (screen != null) {
                    screen.onUrlSubmitted(pages.get(position));
                }
            }
        });
        root.addView(list);
    }

    @Override
    public void onHistoryCleared() {
        // When the dialog answers after the view is gone, this returns before removing anything,
        // so the history is kept.
        if (getView() == null) {
            return;
        }
        getView().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY).apply();
        // Once the key is removed, getPages finds nothing, so this rebuild shows the No history
        // text.
        showPages((LinearLayout) getView());
    }
}
