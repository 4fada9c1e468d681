/*
 * Builds its single view in code: a padded text view that shows the download folder from
 * DownloadManager, read once when the screen is created.
 */
package ralsalix.loremar.lmvideodownloader;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ralsalix.loremar.lmvideodownloader.download_feature.DownloadManager;

/**
 * The downloader's settings screen: where downloads are saved.
 */
public class DownloaderSettingsScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Downloader settings");
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        // The path is read only here, so a later change shows only when the screen is created
        // again.
        text.setText("Downloads are saved in:\n" + DownloadManager.getDownloadPath());
        setContentView(text);
    }
}
