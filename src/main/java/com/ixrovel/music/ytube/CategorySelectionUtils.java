/*
 * Loads the list of YouTube video categories. It prefers a serialized copy in the app's private
 * files and otherwise parses the bundled JSON asset with Gson. fileExists guards the private-file
 * read, and getVideoCategoryFromLocal then calls a private hook whose body is empty. The result is
 * null when neither source yields data.
 */
package com.ixrovel.music.ytube;

import android.content.Context;

import com.google.gson.Gson;
import com.ixrovel.utils.StringUtils;

import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoCategoryListResponse;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class CategorySelectionUtils {

    /**
     * getFileStreamPath resolves the name inside the app's private files directory, which is where
     * openFileInput reads from.
     */
    public static boolean fileExists(String filename, Context context) {
        File file = context.getFileStreamPath(filename);

        return file.exists();
    }

    public static ArrayList<VideoCategory> getVideoCategoryFromLocal(Context context)
    {

        ArrayList<VideoCategory> list = null;
        if (fileExists("category.sre",context))
        {

            try (FileInputStream fis = context.openFileInput("category.sre");
                 ObjectInputStream is = new ObjectInputStream(fis)) {
                // A read or cast failure is only printed and leaves list null, so the asset
                // fallback below runs.
                list = (ArrayList<VideoCategory>) is.readObject();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // No cached list could be read, fall back to the bundled asset
        if (list ==null)
        {
            String json = null;
            try {
                InputStream is = context.getAssets().open("category.txt");

                // available() is taken as the whole asset size, so the buffer is filled by a
                // single read.
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                json = new String(buffer, "UTF-8");

                is.close();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // A null or empty string skips parsing, and the method returns null.
            if (!StringUtils.isEmpty(json))
            {
                VideoCategoryListResponse response = new Gson().fromJson(json, VideoCategoryListResponse.class);
                list = (ArrayList<VideoCategory>) response.getItems();

            }
        }


        startIntentServiceForUpdatingLocalFile(context);

        return list;

    }


    private static void startIntentServiceForUpdatingLocalFile(Context context)
    {
    }
}
