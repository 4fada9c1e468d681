/*
 * Finds the root path of a removable external storage volume, returning null when none is found or
 * any step throws. On Android 6.0 and later it returns the first removable app cache directory,
 * trimmed to the volume root. Otherwise, or when none is removable, it reads environment variables
 * and accepts their path only if it exists and is writable.
 */
package com.ixrovel.themelibrary;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class ExternalStorageUtils {

    public static String getExternalSdCardPath(Context context) {

       try {

           String full1 = System.getenv("SECONDARY_STORAGE");

           if (full1 == null || full1.length() == 0) {

               full1 = System.getenv("EXTERNAL_SDCARD_STORAGE");

           }

           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

               // Android 6.0+
               for (File file : context.getExternalCacheDirs()) {

                   // Null entries are skipped because getExternalCacheDirs returns null for
                   // volumes that are not available. The split keeps the text before "/Android",
                   // so "/storage/1A2B-3C4D/Android/data/pkg/cache" becomes "/storage/1A2B-3C4D".
                   if (file != null && Environment.isExternalStorageRemovable(file)) {

                       // Just one more step to remove parts of the path that aren't the root

                       return file.getPath().split("/Android")[0];

                   }
               }

           }

           if (full1 != null) {

               // The variable may hold several colon-separated paths, and only the first is tried;
               // "/mnt/a:/mnt/b" gives "/mnt/a".
               String path = full1.contains(":") ? full1.substring(0, full1.indexOf(":")) : full1;

               File f = new File(path);

               if (f.exists() && f.canWrite()) {

                   return f.getPath();

               }

           }

       }catch (Exception e){

       }

       return null;

    }

}
