/*
 * Builds a four-column grid in code and fills it from BookmarkReader. The adapter's callback
 * either reloads the list after a bookmark is added or passes a tapped address to the main screen.
 */
package ralsalix.loremar.lmvideodownloader.bookmarks_feature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ralsalix.loremar.lmvideodownloader.BaseFragment;
import ralsalix.loremar.lmvideodownloader.RocksDownloaderMainScreen;

/**
 * The downloader's bookmarks screen: a grid of the saved sites (and the built-in ones) with a
 * last tile that adds a bookmark; tapping a site opens it in the browser.
 */
public class BookmarksFragment extends BaseFragment {
    private HomeBookmarkAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        // The callback gets (added, url): added true means the add tile saved a bookmark;
        // otherwise a non-null url is the tapped site.
        adapter = new HomeBookmarkAdapter(getContext(), new Function2<Boolean, String, Unit>() {
            @Override
            public Unit invoke(Boolean added, String url) {
                if (added) {
                    reload();
                } else if (url != null) {
                    // With no main screen available, the tap does nothing.
                    RocksDownloaderMainScreen screen = getMainScreen();
                    if (screen != null) {
                        screen.onUrlSubmitted(url);
                    }
                }
                return Unit.INSTANCE;
            }
        });
        list.setAdapter(adapter);
        // First fill, done after the adapter is attached.
        reload();
        return list;
    }

    private void reload() {
        // reload does nothing before the adapter exists or once the fragment has no context.
        if (getContext() != null && adapter != null) {
            // Reads every bookmark afresh each time and hands the whole list to the adapter.
            adapter.updateBookmarks(new BookmarkReader(getContext()).loadBookmarks());
        }
    }
}
