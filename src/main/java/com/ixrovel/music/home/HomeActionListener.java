/*
 * Callbacks for home-screen actions: two site download requests and viewing folders.
 */
package com.ixrovel.music.home;

public interface HomeActionListener {
    void onFacebookDownloadClicked(String siteUrl);
    void onInstagramDownloadClicked(String siteUrl);
    void onViewAllFolders();
}
