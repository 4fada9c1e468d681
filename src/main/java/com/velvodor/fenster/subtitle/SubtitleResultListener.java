/*
 * Receives either a downloaded subtitle's Uri or a list of search results.
 */
package com.velvodor.fenster.subtitle;

import android.net.Uri;

import com.masterwok.opensubtitlesandroid.models.OpenSubtitleItem;

import java.util.ArrayList;

public interface SubtitleResultListener {
    void onSubtitleFileReady(Uri path);

    void onSubtitlesFound(ArrayList<OpenSubtitleItem> subtitleList);
}
