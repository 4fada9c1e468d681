package com.ixrovel.music.filetask;

/** Told when a copy task ends: how many files were copied, and the caller's tag (media type or row). */
public interface CopyCompleteListener {
    void onFilesCopied(int totalNumberOfFiles, int typeOfMedia);
}
