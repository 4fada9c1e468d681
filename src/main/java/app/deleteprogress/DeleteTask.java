/*
 * Deletes a list of files and folders off the main thread while a progress dialog counts the items
 * done. The constructor opens the dialog at once. doInBackground walks the items and reports each
 * step to this object's onProgress, which forwards it to the dialog. onPostExecute then tells the
 * listener and asks the dialog to close. The dialog, the item list and the listener are set once
 * in the constructor and shared by every phase.
 */
package app.deleteprogress;

import android.content.Context;
import android.os.AsyncTask;

import com.ixrovel.photosgallery.DeleteCompleteListener;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import app.fileitem.FileDirItem;

import java.io.File;
import java.util.ArrayList;

public class DeleteTask extends AsyncTask<Object, Object, Object> implements ProgressCallback {

    private Context context;

    private ArrayList<FileDirItem> items;

    private DeleteCompleteListener listener;

    private DeleteProgressHelper progressDialog;

    public DeleteTask(Context context, DeleteCompleteListener listener, ArrayList<FileDirItem> items) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.progressDialog = new DeleteProgressHelper(context);
        this.progressDialog.show("Deleting...");
    }

    /**
     * Counts every item, whether or not it exists on disk, so a run without exceptions ends at
     * (size, size): three items report (1,3), (2,3), (3,3). A SecurityException ends the loop
     * quietly and leaves later items untouched.
     */
    private void deleteItems(ArrayList<FileDirItem> validItems, ProgressCallback progressCallback) {
        try {
            int totalItem = 0;

            for (FileDirItem item : validItems) {
                File current = new File(item.getPath());

                if (current.exists()) {
                    if (current.isDirectory()) {
                        deleteRecursive(current);
                    } else {
                        current.delete();
                        scanFile(current.getPath());
                    }
                }
                totalItem++;

                // callback invoking
                if (progressCallback != null) {
                    progressCallback.onProgress(totalItem, validItems.size());
                }
            }
        } catch (SecurityException ignored) {
        }
    }

    @Override
    public void onProgress(int progress, int max) {
        if (progressDialog != null) {
            progressDialog.update(progress, max);
        }
    }

    /**
     * Deletes the children depth first, then the directory itself, and passes each deleted path to
     * scanFile. A plain file skips straight to the final delete.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (files != null && files.length > 0) {
                for (File child : files) {
                    deleteRecursive(child);
                }
            } else {
                fileOrDirectory.delete();
                scanFile(fileOrDirectory.getPath());
            }
        }
        fileOrDirectory.delete();
        scanFile(fileOrDirectory.getPath());
    }

    void scanFile(String path) {
        StorageUtils.scanMediaFile(context, path);
    }

    @Override
    protected Object doInBackground(Object[] objects) {

        // A null list skips all deleting, but onPostExecute still notifies the listener and closes
        // the dialog.
        if (items != null) {
            try {
                deleteItems(items, this);
            } catch (Exception ignored) {

            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object integer) {
        super.onPostExecute(integer);
        if (listener != null)
            listener.onDeleteComplete();

        if (progressDialog != null)
            progressDialog.dismissLater();
    }
}
