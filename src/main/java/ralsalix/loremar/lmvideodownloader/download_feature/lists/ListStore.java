/*
 * Stores each list as one Java-serialized object in a named file under the app's files folder.
 * read gives null when the file is missing or cannot be read, and both methods log a failure and
 * return without throwing.
 */
package ralsalix.loremar.lmvideodownloader.download_feature.lists;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Reads and writes the downloader's lists as serialized files in the app's files folder.
 */
final class ListStore {
    private ListStore() {
    }

    static Object read(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        // A first run, with no file yet, returns null without logging anything.
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // Callers must check the type of what comes back; a stored class whose
            // serialVersionUID no longer matches fails here and reads as null.
            return in.readObject();
        } catch (Exception e) {
            Log.e("ListStore", "cannot read " + fileName + ": " + e);
            return null;
        }
    }

    static void write(Context context, String fileName, Serializable value) {
        File file = new File(context.getFilesDir(), fileName);
        // FileOutputStream replaces whatever the file held before.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            Log.e("ListStore", "cannot write " + fileName + ": " + e);
        }
    }
}
