/*
 * Shows each queued download as a list row holding its name and the bytes on disk, plus the
 * expected total when its size parses as a number. While the fragment is resumed, a main-thread
 * Runnable reloads the queue from storage, rebuilds the rows and posts itself again one second
 * later. onPause removes that Runnable, so the loop stops while the screen is hidden.
 */
package ralsalix.loremar.lmvideodownloader.download_feature.completed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ralsalix.loremar.lmvideodownloader.BaseFragment;
import ralsalix.loremar.lmvideodownloader.download_feature.DownloadManager;
import ralsalix.loremar.lmvideodownloader.download_feature.DownloadProgressVideo;
import ralsalix.loremar.lmvideodownloader.download_feature.lists.DownloadQueuesNew;

/**
 * Downloads in progress: every queued download with the bytes saved so far, refreshed each second.
 */
public class DownloadsFragment extends BaseFragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayAdapter<String> adapter;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            update();
            // Rescheduling itself each second keeps the loop going until removeCallbacks in
            // onPause takes it off the handler.
            handler.postDelayed(this, 1000);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(refresh);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(refresh);
        super.onPause();
    }

    private void update() {
        // A run can come before onCreateView has set the adapter or after the view is gone; such a
        // run does nothing, and the loop carries on.
        if (getContext() == null || adapter == null) {
            return;
        }
        List<String> rows = new ArrayList<>();
        for (DownloadProgressVideo video : DownloadQueuesNew.load(getContext()).getList()) {
            // The path is rebuilt from the queued name and type under getDownloadPath(); a file
            // that is not there yet shows as 0 B.
            File file = new File(DownloadManager.getDownloadPath(), video.name + "." + video.type);
            String done = Formatter.formatShortFileSize(getContext(), file.exists() ? file.length() : 0);
            String total = "";
            // A null or non-numeric size throws here and leaves total empty, so the row shows only
            // the bytes saved.
            try {
                total = " / " + Formatter.formatShortFileSize(getContext(), Long.parseLong(video.size));
            } catch (Exception ignored) {
            }
            rows.add(video.name + "\n" + done + total);
        }
        // Clearing first makes each tick replace the rows rather than append to them.
        adapter.clear();
        adapter.addAll(rows);
        adapter.notifyDataSetChanged();
    }
}
