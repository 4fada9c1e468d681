/*
 * Opens the system file picker when a web page asks for a file, and keeps the page's callback
 * through FileChooserCallbacks so the screen's onActivityResult can hand back the picked files.
 * Only one callback is kept at a time, and a new request first answers the old one with null.
 */
package ralsalix.loremar.lmvideodownloader.browsing_feature;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Lets web pages pick a file: the chooser is opened with request code 69125 and the screen's
 * onActivityResult hands the result to the kept callback.
 */
public class FileChooserChromeClient extends WebChromeClient {
    /**
     * The screen must match onActivityResult's request code against this value to know the result
     * belongs to the kept callback.
     */
    public static final int FILE_CHOOSER_REQUEST = 69125;

    public interface FileChooserCallbacks {
        ValueCallback<Uri[]> getFilePathCallback();

        void setFilePathCallback(ValueCallback<Uri[]> callback);
    }

    private final Activity activity;
    private final FileChooserCallbacks callbacks;

    public FileChooserChromeClient(Activity activity, FileChooserCallbacks callbacks) {
        this.activity = activity;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A request that is still waiting is answered with null before it is replaced, so the page
        // that made it is not left waiting.
        ValueCallback<Uri[]> old = callbacks.getFilePathCallback();
        if (old != null) {
            old.onReceiveValue(null);
        }
        callbacks.setFilePathCallback(filePathCallback);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // If no activity can start the chooser, the kept callback is cleared and the page gets
        // null at once; true is still returned because the callback has been answered.
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST);
        } catch (Exception e) {
            callbacks.setFilePathCallback(null);
            filePathCallback.onReceiveValue(null);
            return true;
        }
        return true;
    }
}
