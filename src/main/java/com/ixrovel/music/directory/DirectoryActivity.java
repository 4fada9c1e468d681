/*
 * Lets the user browse device storage for video files and play one. Storage roots are gathered
 * from the primary external storage, a secondary card path and /proc/mounts; choosing a folder
 * lists it on a background task that keeps only subfolders and files whose extension is in the
 * accepted video list. The shared items list feeds the adapter and is replaced by each finished
 * load, and loadGeneration makes any result from an older load be ignored. A stack of HistoryEntry
 * records, one per folder entered, lets Back and the toolbar home button restore the previous
 * folder and its scroll position before the screen closes.
 */
package com.ixrovel.music.directory;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.common_player.launcher.VideoLauncher;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.ConstantFileFilters;
import com.velvodor.fenster.model.FileSpecUtils;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.ui.LoadingDialog;

import es.dmoral.toasty.Toasty;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class DirectoryActivity extends BaseActivityParent {

    /**
     * Static, so the title is shared by every instance of this activity and outlives a single
     * instance within the process.
     */
    private static String currentPath = "";

    private ListView listView;

    private FileListAdapter adapter;
    private TextView emptyView;
    private ArrayList<FileItem> items = new ArrayList<FileItem>();

    /**
     * Null while the storage roots are shown; otherwise the folder whose listing is in items.
     */
    private File currentDir;

    /**
     * Incremented by every load and by the unmounted-storage path; a background listing applies
     * its result only if the value it captured is still current.
     */
    private int loadGeneration = 0;

    /**
     * Used as a stack: the last element is the folder to return to.
     */
    private ArrayList<HistoryEntry> history = new ArrayList<HistoryEntry>();


    private long sizeLimit = 1024 * 1024 * 1024L;

    private String[] documentExtensions = {".pdf", ".doc", ".docx", ".DOC", ".DOCX", ".apk"};

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private class FileItem {
        File file;
        String subtitle = "";
        String extension = "";
        String name;
        int iconRes;
    }

    /**
     * Counts entries whose name contains no dot, without checking whether they are directories:
     * "Movies" and "README" count, "a.mp4" does not. Returns 0 when the folder cannot be listed,
     * and the partial count if an exception occurs.
     */
    private  int countSubfolders(File file) {
        int count = 0;
        try {
            File[] files = file.listFiles();
            if (files == null)
                return 0;
            for (File f : files) {
                if (f != null && f.getName() != null) {
                    String ename = f.getName().toLowerCase();
                    if (!TextUtils.isEmpty(ename) && !ename.contains(".")) {
                        count++;
                    }
                }
            }
            return count;
        }catch (Exception e){
            return count;
        }

    }


    /**
     * Counts entries whose getFileExtension result is in videoacceptedExtensions. An exception returns the
     * partial count.
     */
    private  int countMediaFiles(File file) {
        int count = 0;
        try {
            File[] files = file.listFiles();
            if (files == null)
                return 0;
            for (File f : files) {
                if (f != null && f.getName() != null) {
                    String ename = ExoPlayerDataHolder.getFileExtension(f.getName().toLowerCase());
                    if (!TextUtils.isEmpty(ename) && Arrays.asList(ConstantFileFilters.videoacceptedExtensions).contains(ename)) {
                        count++;
                    }
                }
            }
            return count;
        }catch (Exception e){
            return count;
        }

    }

    LoadingDialog progressDialog;

    /**
     * Skips the dismiss when the activity is no longer alive, so a load that finishes after the
     * screen closes does not touch a detached dialog.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (AppUtils.isActivityAlive(this)) {
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Saves the folder, title and scroll offset that were showing before a subfolder was entered.
     */
    private class HistoryEntry {
        int firstVisiblePosition;
        int topOffset;
        File directory;
        String title;
    }

    /**
     * Reads the outer items field on every call, so replacing that list and calling
     * notifyDataSetChanged is enough to show new content.
     */
    private class FileListAdapter extends BaseAdapter {
        private Context context;

        private class ViewHolder {

            final TextView titleView;
            final ImageView iconView;
            final TextView subtitleView;
            final ImageView thumbView;

            ViewHolder(View view) {
                titleView = (TextView) view.findViewById(R.id.titile);
                iconView = (ImageView) view.findViewById(R.id.icon);
                subtitleView = (TextView) view.findViewById(R.id.subtitle);
                thumbView = (ImageView) view.findViewById(R.id.thumb);
            }

        }

        public FileListAdapter(Context applicationContext) {
            context = applicationContext;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Inflates only when no recycled view is offered; the ViewHolder kept in the tag
                // saves repeated findViewById lookups.
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.directory_list_item, viewGroup, false);
                ViewHolder viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            ViewHolder holder = (ViewHolder) view.getTag();

            FileItem item = items.get(i);



            int icon = item.iconRes;
            // A nonzero iconRes (folders and storage roots) shows the icon view and hides the
            // thumbnail; zero shows the thumbnail instead.
            if (icon != 0) {
                holder.subtitleView.setText(item.subtitle);
                holder.titleView.setText(item.name);
                holder.thumbView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.VISIBLE);
            }else{
                holder.subtitleView.setText(item.subtitle);
                holder.titleView.setText(item.name);
                holder.iconView.setVisibility(View.GONE);
                holder.thumbView.setVisibility(View.VISIBLE);
            }

            return view;
        }

        @Override
        public int getItemViewType(int i) {
            try {

                // Type 0 for rows with a subtitle, 1 for rows without one or when the lookup
                // throws; the two values must stay within getViewTypeCount.
                if (items.get(i).subtitle.length() > 0) {
                    return 0;
                }

            } catch (Exception ignored) {

            }
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }
    }

    private void initViews() {
        adapter = new FileListAdapter(this);
        emptyView = (TextView) findViewById(R.id.searchEmptyView);
        // Returning true consumes every touch on the empty view, so it does not pass through to
        // views underneath.
        emptyView.setOnTouchListener((v, event) -> {
            return true;
        });


        listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);

        setItemClickListener();

        // Roots are shown first, so the first screen lists storage volumes rather than a folder.
        loadRoots();
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // Guards against positions outside the list, such as header or footer rows.
            if (i < 0 || i >= items.size()) {
                return;
            }

            FileItem item = items.get(i);

            // An item without a file acts as an "up" entry and pops the last history record, so
            // history must hold at least one entry here.
            if (item.file == null) {
                HistoryEntry he = history.remove(history.size() - 1);
                currentPath = he.title;
                updateActionBar(currentPath, he.directory);
                if (he.directory != null) {
                    loadDirectory(he.directory);
                } else {
                    loadRoots();
                }
                listView.setSelectionFromTop(he.firstVisiblePosition, he.topOffset);
            } else if (item.file.isDirectory()) {
                HistoryEntry he = new HistoryEntry();
                he.firstVisiblePosition = listView.getFirstVisiblePosition();
                // Assumes at least one row is visible, which holds because the user has just
                // tapped one.
                he.topOffset = listView.getChildAt(0).getTop();
                he.directory = currentDir;

                if (currentPath != null) {
                    he.title = currentPath.toString();
                }
                updateActionBar(currentPath,he.directory);
                // History is pushed only when loadDirectory accepts the folder; a refused folder
                // leaves the current listing and history unchanged.
                if (loadDirectory(item.file)) {
                    history.add(he);
                    currentPath = item.name;
                    updateActionBar(currentPath, item.file);
                    listView.setSelection(0);
                }

            } else {


                // Unreadable files show an error, and empty files are ignored without any message.
                if (!item.file.canRead()) {
                    showErrorDialog("AccessError");
                    return;
                } else if ((item.file.length() == 0)) {
                    return;
                }
                // Matches the first five entries of documentExtensions anywhere in the file
                // name, not only at the end.
                if (item.file.getName().contains(documentExtensions[0]) || item.file.getName().contains(documentExtensions[1]) || item.file.getName().contains(documentExtensions[2])
                        || item.file.getName().contains(documentExtensions[3]) || item.file.getName().contains(documentExtensions[4])){

                    Toasty.normal(getApplicationContext(), "No media file").show();


                }else {
                    String name = item.file.getName();
                    String[] arr = name.split("\\.");
                    String ext = "?";
                    if (arr.length > 1) {
                        ext = arr[arr.length - 1];
                    }
                    item.extension = ext;
                    item.subtitle = formatSize(item.file.length());



                    final String full_Name = name.toLowerCase();
                    String fileNameWithOutExt = ExoPlayerDataHolder.getFileExtension(full_Name);





                    // Builds a one-item playlist in the static ExoPlayerDataHolder and starts the
                    // player at index 0, so the player reads the list from the holder rather than
                    // from this activity.
                    if (Arrays.asList(ConstantFileFilters.videoacceptedExtensions).contains(fileNameWithOutExt)) {

                        VideoFileInfo videoFileInfo = new VideoFileInfo();
                        videoFileInfo.row_ID = 0L;
                        videoFileInfo.file_path = item.file.getPath();
                        videoFileInfo.file_name = full_Name;

                        videoFileInfo.setFileInfo(FileSpecUtils.getInfo(item.file.length(), 0L, 1));

                        ArrayList<VideoFileInfo> videoList = new ArrayList<>();
                        videoList.add(videoFileInfo);

                        ExoPlayerDataHolder.setVideoList(videoList);
                        VideoLauncher.startPlayer(DirectoryActivity.this, 0L, 0);


                    }


                }



            }
        });


    }


    /**
     * Uses binary units, each step dividing by 1024: 1023 gives "1023 B", 1536 gives "1.5 KB", and
     * 5,242,880 gives "5.0 MB". String.format uses the default locale, so the decimal separator
     * may be a comma. 1024 * 1024 * 1024 still fits in an int.
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return String.format("%d B", size);
        } else if (size < 1024 * 1024) {
            return String.format("%.1f KB", size / 1024.0f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format("%.1f MB", size / 1024.0f / 1024.0f);
        } else {
            return String.format("%.1f GB", size / 1024.0f / 1024.0f / 1024.0f);
        }
    }


    /**
     * Returns true once the listing has been started or an unmounted-storage message is shown, and
     * false only when the folder is unreadable for other reasons. A true result does not mean the
     * listing succeeded, because failure is reported later in onPostExecute.
     */
    private boolean loadDirectory(final File dir) {

        showProgressDialog();

        if (!dir.canRead()) {
            // Only paths on external storage get the "not mounted" or "USB shared" message; other
            // unreadable folders get the access error.
            if (dir.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().toString()) ||
                    dir.getAbsolutePath().startsWith("/sdcard") || dir.getAbsolutePath().startsWith("/mnt/sdcard")) {
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) &&
                        !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {

                    currentDir = dir;
                    items.clear();

                    if (Environment.MEDIA_SHARED.equals(Environment.getExternalStorageState())) {
                        emptyView.setText("UsbActive");
                    } else {
                        emptyView.setText("NotMounted");
                    }
                    clearDrawableAnimation(listView);

                    adapter.notifyDataSetChanged();
                    // Bumping the generation here makes any listing still running for an earlier
                    // folder drop its result instead of overwriting this message.
                    loadGeneration++;
                    dismissProgressDialog();
                    return true;
                }
            }
            dismissProgressDialog();
            showErrorDialog("AccessError");
            return false;
        }

        emptyView.setText("No video files found");

        // Captured in a final local so the background task can compare it against the field when
        // it finishes.
        final int generation = ++loadGeneration;


        AsyncTask<Void, Void, ArrayList<FileItem>> query = new AsyncTask<Void, Void, ArrayList<FileItem>>() {
            @Override
            protected ArrayList<FileItem> doInBackground(Void... voids) {
                ArrayList<FileItem> result = new ArrayList<>();
                File[] files = null;

                try {
                    files = dir.listFiles();
                } catch (Exception e) {
                    showErrorDialog(e.getLocalizedMessage());
                    return null;
                }

                if (files == null)
                    return null;

                // Folders sort before files; within each group, names are compared ignoring case,
                // so "b" comes before "C".
                Arrays.sort(files, (lhs, rhs) -> {
                    if (lhs.isDirectory() != rhs.isDirectory()) {
                        return lhs.isDirectory() ? -1 : 1;
                    }
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                });

                for (File file : files) {
                    // Names starting with a dot are skipped in both folders and files.
                    if (file.getName().startsWith(".")) {
                        continue;
                    }
                    FileItem item = new FileItem();
                    item.name = file.getName();
                    item.file = file;
                    if (file.isDirectory()) {
                        int s = countSubfolders(file);
                        int m = countMediaFiles(file);
                        item.iconRes = R.drawable.ic_ham_folder;

                        // Picks singular or plural wording from the two counts: s=2, m=1 gives "2
                        // subfolders, 1 media file", s=0, m=0 gives "Directory is empty".
                        if (s > 1) {
                            if (m > 1) {
                                item.subtitle = s + " subfolders, " + m + " media files";
                            } else if (m == 1) {
                                item.subtitle = s + " subfolders, " + m + " media file";
                            } else {
                                item.subtitle = s + " subfolders";
                            }
                        } else if (s == 1) {
                            if (m > 1) {
                                item.subtitle = s + " subfolder, " + m + " media files";
                            } else if (m == 1) {
                                item.subtitle = s + " subfolder, " + m + " media file";
                            } else {
                                item.subtitle = s + " subfolder";
                            }
                        } else {
                            if (m > 1) {
                                item.subtitle = m + " media files";
                            } else if (m == 1) {
                                item.subtitle = m + " media file";
                            } else {
                                item.subtitle = "Directory is empty";
                            }
                        }
                        result.add(item);

                    } else {
                        String name = file.getName();
                        // Takes the text after the last dot as the extension, or "?" when there is
                        // no dot: "clip.final.mp4" gives "mp4".
                        String[] arr = name.split("\\.");
                        String ext = "?";
                        if (arr.length > 1) {
                            ext = arr[arr.length - 1];
                        }
                        item.extension = ext;

                        item.subtitle = formatSize(file.length());

                        final String full_Name = name.toLowerCase();
                        String fileNameWithOutExt = ExoPlayerDataHolder.getFileExtension(full_Name);

                        // Files are kept only when the result of getFileExtension matches
                        // videoacceptedExtensions; directories are always kept.
                        if (Arrays.asList(ConstantFileFilters.videoacceptedExtensions).contains(fileNameWithOutExt)) {
                            result.add(item);
                        }

                    }

                }
                return result;
            }

            @Override
            protected void onPostExecute(ArrayList<FileItem> result) {
                super.onPostExecute(result);

                // A stale result returns before dismissing the dialog; the newer load that changed
                // the generation takes care of its own dialog.
                if (generation != loadGeneration) {
                    return;
                }
                dismissProgressDialog();
                if (result != null) {
                    currentDir = dir;
                    // Replaces the list instead of copying into it; the adapter picks up the new
                    // list through the field.
                    items = result;
                    clearDrawableAnimation(listView);
                    adapter.notifyDataSetChanged();
                } else {
                    // The directory could not be listed, leave the screen
                    callSuperOnBackPressed();
                }

            }
        };
        query.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return true;
    }


    private void loadRoots() {
        // Invalidates any listing still in progress so it cannot replace the roots after they are
        // shown.
        loadGeneration++;
        currentDir = null;
        items.clear();

        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();

        FileItem device = new FileItem();
        device.name = "InternalStorage";
        device.iconRes = R.drawable.ic_external_storage;
        // Primary storage is always the first entry, even if its space text comes back empty.
        device.subtitle = getStorageSpaceText(absolutePath);
        device.file = Environment.getExternalStorageDirectory();
        items.add(device);

        String secondaryStorage = getSecondaryStoragePath(this);

        if (secondaryStorage != null) {
            FileItem device1 = new FileItem();
            device1.iconRes = R.drawable.ic_folder_white_24dp;
            device1.name = "SdCard";
            device1.subtitle = getStorageSpaceText(secondaryStorage);

            device1.file = new File(secondaryStorage);
            items.add(device1);

        }
        try {
            // Each /proc/mounts line is read as space-separated fields: device first, then mount
            // point. Only lines that mention /mnt, /storage or /sdcard and do not mention asec,
            // tmpfs or none are kept.
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));
            String line;
            String defaultPath = null;
            HashMap<String, ArrayList<String>> mountPoints = new HashMap<>();

            ArrayList<String> paths = new ArrayList<>();


            while ((line = bufferedReader.readLine()) != null) {

                if (line.contains("/mnt") || line.contains("/storage") || line.contains("/sdcard")) {

                    if (line.contains("asec") || line.contains("tmpfs") || line.contains("none")) {
                        continue;
                    }

                    String[] info = line.split(" ");

                    // Groups mount points by device, so several bind mounts of one device can be
                    // removed together later.
                    if (!mountPoints.containsKey(info[0])) {
                        mountPoints.put(info[0], new ArrayList<>());
                    }
                    mountPoints.get(info[0]).add(info[1]);


                    if (info[1].equals(absolutePath)) {
                        defaultPath = info[0];
                    }
                    paths.add(info[1]);

                }
            }
            bufferedReader.close();

            // Extra volumes are added only if the primary storage's own mount line was found. All
            // mount points of that device are removed first, so the primary storage is not listed
            // twice.
            if (defaultPath != null) {
                paths.removeAll(mountPoints.get(defaultPath));

                for (String path : paths) {
                    try {
                        FileItem device2 = new FileItem();


                        // Labels any path containing "sd", in any case, as an SD card.
                        if (path.toLowerCase().contains("sd")) {
                            device2.name = "SdCard";
                        } else {
                            device2.name = "ExternalStorage";
                        }
                        device2.iconRes = R.drawable.ic_external_storage;
                        device2.subtitle = getStorageSpaceText(path);
                        device2.file = new File(path);
                        items.add(device2);
                    } catch (Exception ignored) {
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // Any exception while reading mounts is swallowed, and the entries already added are still
        // shown.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns false when a history step was handled, and true when history is empty so the caller
     * should leave the screen.
     */
    private boolean navigateUp() {
        if (history.size() > 0) {
            HistoryEntry entry = history.remove(history.size() - 1);
            currentPath = entry.title;
            updateActionBar(currentPath, entry.directory);
            if (entry.directory != null) {
                loadDirectory(entry.directory);
            } else {
                loadRoots();
            }
            // Restores the saved scroll position right away.
            listView.setSelectionFromTop(entry.firstVisiblePosition, entry.topOffset);
            return false;
        }
        return true;
    }

    private String getStorageSpaceText(String path) {
        try {
            StatFs stat = new StatFs(path);
            // Casting to long before multiplying avoids int overflow: 1,000,000 blocks of 4096
            // bytes is 4,096,000,000, which is above Integer.MAX_VALUE.
            long total = (long) stat.getBlockCount() * stat.getBlockSize();
            long free = (long) stat.getAvailableBlocks() * stat.getBlockSize();
            // A zero total, or any failure which is also logged, yields an empty subtitle instead
            // of "Free 0 B of 0 B".
            if (total == 0) {
                return "";
            }
            return "Free " + formatSize(free) + " of " + formatSize(total);
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("getRootSubtitle", e));
            return "";
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen only after history has been used up.
        if (navigateUp()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that it affects the views inflated
        // afterwards.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Directory");
        setToolbarFont();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.gradientShadow).setVisibility(View.VISIBLE);
        }

        initViews();
        showLoadedEntryInterstitial();

    }


    private void updateActionBar(String title, File path) {
        // A null or empty title resets to the default title and clears the subtitle. A non-null
        // title with a null path leaves the previous subtitle in place.
        if (title == null || title.equals("")) {
            getSupportActionBar().setTitle("Directory");
            getSupportActionBar().setSubtitle(null);

        } else {
            getSupportActionBar().setTitle(title);
            if (path != null) {
                getSupportActionBar().setSubtitle(path.toString());
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow uses the same history-aware path as the Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showProgressDialog() {

        if (AppUtils.isActivityAlive(this)) {
            // Creates a new dialog on every call and replaces the stored reference; the dialog can
            // be cancelled by the user.
            progressDialog = new LoadingDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    /**
     * Resets the list selector, or a view's background, to no state so a pressed highlight does
     * not remain on rows after the content changes. Does nothing below Lollipop or for a null
     * view.
     */
    public static void clearDrawableAnimation(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || view == null) {
            return;
        }
        if (view instanceof ListView) {
            Drawable selector = ((ListView) view).getSelector();
            if (selector != null) {
                selector.setState(StateSet.NOTHING);
            }
        } else {
            Drawable drawable = view.getBackground();
            if (drawable != null) {
                drawable.setState(StateSet.NOTHING);
                drawable.jumpToCurrentState();
            }
        }
    }


    public String getSecondaryStoragePath(Context context) {


        try {
            // The SECONDARY_STORAGE and EXTERNAL_SDCARD_STORAGE variables are read first but are
            // used only if the API 23+ scan finds no removable volume.
            String secStore = System.getenv("SECONDARY_STORAGE");
            if (TextUtils.isEmpty(secStore)) {
                secStore = System.getenv("EXTERNAL_SDCARD_STORAGE");
            }


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // A removable external cache dir points into the removable storage; its root is the part before "/Android"
                File[] storages = context.getExternalCacheDirs();


                for (File file : storages) {

                    if (file != null && Environment.isExternalStorageRemovable(file)) {
                        // For example, "/storage/sdcard1/Android/data/app/cache" yields
                        // "/storage/sdcard1".
                        String storagePath = file.getPath().split("/Android")[0];
                        return storagePath;
                    }
                }
            }


            if (secStore != null) {
                // The variable may list several paths separated by colons; only the first is used,
                // and only if it exists and is writable.
                if (secStore.contains(":")) {
                    secStore = secStore.substring(0, secStore.indexOf(":"));
                }
                File file = new File(secStore);
                if (file.exists() && file.canWrite()) {
                    return file.getPath();
                }
            }

        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Calls the base Back handling directly, skipping navigateUp, so the screen closes without
     * consuming history; the background task uses it when a listing fails.
     */
    public void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    public void showErrorDialog(String message) {

        // The OK button has no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(message)

                .setPositiveButton("OK", null)
                .show();
    }
}
