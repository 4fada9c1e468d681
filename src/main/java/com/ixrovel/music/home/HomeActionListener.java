package com.ixrovel.music.home;

public interface HomeActionListener {
    void onFileSelected(String filePath);
    void onFileLongPressed(String filePath);
    void onViewAllFolders();
}
