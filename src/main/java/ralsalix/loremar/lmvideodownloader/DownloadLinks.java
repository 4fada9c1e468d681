/*
 * Keeps a set of page addresses in private preferences. getInstance loads a copy, addLink and
 * contains work on that copy in memory, and nothing is stored until save is called.
 */
package ralsalix.loremar.lmvideodownloader;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The page links that downloads were started from, kept in preferences.
 */
public class DownloadLinks {
    private static final String PREFS = "download_links";
    private static final String KEY = "links";
    private final Set<String> links;

    private DownloadLinks(Set<String> links) {
        this.links = links;
    }

    public static DownloadLinks getInstance(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The stored set is copied because the set returned by getStringSet must not be changed;
        // an absent key gives an empty set.
        return new DownloadLinks(new LinkedHashSet<>(prefs.getStringSet(KEY, new LinkedHashSet<String>())));
    }

    public void addLink(String link) {
        if (link != null) {
            // A null link is skipped.
            links.add(link);
        }
    }

    public boolean contains(String link) {
        return links.contains(link);
    }

    public void save(Context context) {
        // apply writes in the background; instances made later read the saved set.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY, links).apply();
    }
}
