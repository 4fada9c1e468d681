/*
 * Called by the search dialog with the query and language code.
 */
package com.velvodor.fenster.subtitle;

interface SubtitleSearchListener {
    void searchSubtitles(String query, String languageCode);
}
