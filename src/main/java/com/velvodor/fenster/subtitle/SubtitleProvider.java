/*
 * Wraps the OpenSubtitles client: download saves one subtitle item into a folder and returns its
 * file Uri, and fetchSubtitles runs a search and returns at most 50 results.
 */
package com.velvodor.fenster.subtitle;

import android.content.Context;
import android.net.Uri;

import com.masterwok.opensubtitlesandroid.models.OpenSubtitleItem;

import com.masterwok.opensubtitlesandroid.services.OpenSubtitlesService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class SubtitleProvider {

    public static Uri download(Context context, String destinationDir, OpenSubtitleItem item) throws IOException {
        OpenSubtitlesService client = new OpenSubtitlesService();
        File target = new File(destinationDir + "/" + item.getSubFileName());
        // Rejects item names that leave the folder; for example, the name "../x.srt" under
        // "/a/subs" resolves to "/a/x.srt" and throws.
        if (!isInsideDirectory(new File(destinationDir + "/"), target)) {
            throw new IOException("Subtitle file name resolves outside destination directory");
        }
        Uri data = Uri.fromFile(target);
        client.downloadSubtitle(context, item, data);
        return data;
    }

    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        // The trailing separator keeps "/a/subs2/x.srt" from passing as inside "/a/subs".
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    public static ArrayList<OpenSubtitleItem> fetchSubtitles(String searchUrl) {
        OpenSubtitlesService client = new OpenSubtitlesService();
        OpenSubtitleItem items[] = client.search("YOUR_OPENSUBTITLES_USER_AGENT", searchUrl);
        OpenSubtitleItem[] itemArr = new OpenSubtitleItem[50];
        // Keeps the first 50 results: 73 results become 50, while 50 or fewer pass through
        // unchanged, and a null result yields an empty list.
        if (items != null && items.length > 50) {
            for (int i = 0; i < 50; i++) {
                itemArr[i] = items[i];
            }
            items = itemArr;
        }
        if (items == null) {
            return new ArrayList<OpenSubtitleItem>();
        }
        return new ArrayList<>(Arrays.asList(items));
    }

}
