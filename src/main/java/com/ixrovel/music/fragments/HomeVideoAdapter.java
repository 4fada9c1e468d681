/*
 * Feeds the home video screen's RecyclerView with a fixed block of shortcut rows, then one row per
 * video folder, a directory-search footer and, for non-premium users, a premium banner. The fixed
 * block is an optional watch-history strip, home-page shortcuts, sort header, status saver, file
 * manager, playlists and recently added. Row positions are plain arithmetic on 0-or-1 counters set
 * in the constructor from remote config, plus whether historyList is non-empty. getItemCount,
 * getItemViewType, onBindViewHolder, FolderHolder.getAdjustedPosition and removeFolderAt must
 * therefore all use the same offsets. Folders arrive through updateAndNoitfy and history through
 * refreshHistory's background load, and both end in a full notifyDataSetChanged. Each folder row's
 * bottom-sheet menu can delete, rename, lock, inspect, search for duplicates, or load the folder's
 * videos for background playback via onVideosFetched.
 */
package com.ixrovel.music.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.example.common_player.backgroundservice.BackgroundServiceKeys;
import com.example.common_player.backgroundservice.CommonBackgroundPlayService;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.exoplayer.OnItemClickListener;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.model.VideoFolderinfo;
import com.velvodor.fenster.model.VideoHistoryDbUtility;
import com.velvodor.fenster.play.VideoAction;
import com.velvodor.fenster.services.ItemType;
import com.ixrovel.music.PremiumPackScreenNot;
import com.ixrovel.music.analytics.CreatedTimeComparator;
import com.ixrovel.music.dialogs.DialogHelper;
import com.ixrovel.music.directory.DirectoryActivity;
import com.ixrovel.music.distinct.DitinctVideoActivity;
import com.ixrovel.music.hamburger.RecentAddActivity;
import com.ixrovel.music.history.VideoHistoryAdapter;
import com.ixrovel.music.notification.NotificationActivity;
import com.ixrovel.music.recent.LocalVideoLoadTask;
import com.ixrovel.music.statussaver.StatusSaverScreen;
import com.ixrovel.music.videoplayer.DeleteVideoFileProgress;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.music.videoplayer.VideosTabActivity;
import com.ixrovel.music.videoplaylist.PlaylistActivity;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PermissionHelper;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;
import com.simplemobiletools.filemanager.pro.activities.FileManagerMainActivity;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ralsalix.loremar.lmvideodownloader.DownloaderDialogs;

/**
 * Implements VideoFilesListener so that the background-play action in the folder menu can hand
 * this adapter the loaded video list through onVideosFetched.
 */
class HomeVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements VideoFilesListener {

    /**
     * Folder rows in display order. updateAndNoitfy stores the caller's list without copying it,
     * and removeFolderAt and renameFolder change it in place. While null there are no folder rows,
     * no footer and no premium banner.
     */
    public List<VideoFolderinfo> folderList;
    private boolean enabled = true;
    /**
     * Shown by the recently-added row as "N new video(s)" when above zero; it changes only through
     * setNewVideoCount.
     */
    private int newVideoCount = 0;
    /**
     * Must be an Activity: the constructor casts it, and the click handlers use it both as a
     * Context and as an Activity to start screens.
     */
    private final VideoFolderFragment.FolderClickListener host;
    private final VideoListFragment.VideoActionListener listListener;
    private Activity activity;
    /**
     * The folder menu that is currently open, kept so dismissMenu and the rename action can close
     * it; showFolderMenu replaces it with a new sheet each time.
     */
    BottomSheetDialog bottomSheet = null;
    private com.bumptech.glide.request.RequestOptions glideOptions;

    /**
     * Latest rename input; it is reset to empty whenever the rename dialog opens and read again
     * from the input box on confirm.
     */
    private String renameText = "";
    /**
     * Watch history for the horizontal strip. When non-null and non-empty it adds a header row at
     * position 0, which shifts every other position by one.
     */
    private List<VideoFileInfo> historyList;

    /**
     * Counts the sort header row into the offset at which folder rows begin.
     */
    private int headerCount = 1;

    /**
     * Added in getItemCount only for non-premium users, matching the premium banner row that
     * follows the footer.
     */
    private int extraRows = 1;
    private Boolean showHistory = true;
    private SortListener sortListener;
    private Boolean isPremium = false;

    /**
     * View types 0 to 3 are written as literals in getItemViewType and onCreateViewHolder: history
     * strip, recently added, folder and footer. These constants continue from 4.
     */
    private static int TYPE_HEADER_SORT = 4;
    private static int TYPE_PREMIUM = 5;
    private static int TYPE_PLAYLIST = 6;
    private static int TYPE_FILE_MANAGER = 7;
    private static int TYPE_STATUS_SAVER = 8;
    private static int TYPE_HOME_PAGE = 9;

    /**
     * 1 when remote config enables the file manager row, otherwise 0; fixed in the constructor.
     */
    private int fileManagerRows = 1;

    /**
     * 1 when the status saver row is shown, otherwise 0; the constructor keeps it in step with
     * showStreamRow.
     */
    private int rocksRows = 1;

    /**
     * 1 when the home-page shortcut row is shown at the top, otherwise 0.
     */
    private int promoRows= 1;

    /**
     * Receives the lock action chosen in a folder's bottom-sheet menu.
     */
    private FolderActionListener folderActionListener;

    /**
     * Status saver mode from remote config: 1 shows the row on every Android version, 2 only on
     * Android 11 or later, and any other value hides it.
     */
    private long lastMode=-1;

    /**
     * Gates the status saver row in getItemViewType. The stream shortcut in the home-page row is
     * handled by streamListener instead.
     */
    private boolean showStreamRow = false;
    private StreamListener streamListener;

    /**
     * Example, non-premium with every optional row at 1, no history and 4 folders: 1+3+1+1+1+1+0+4
     * = 12 rows (0 to 11), the last being the premium banner. A premium user loses extraRows and
     * gets 11. With a null folder list only the fixed rows count, e.g. 1+2+1+1+1 = 6 for
     * non-premium.
     */
    @Override
    public int getItemCount() {

        return folderList != null ? (isPremium ? (fileManagerRows + 3 + headerCount + rocksRows + promoRows) :
                fileManagerRows + 3 + headerCount + extraRows + rocksRows + promoRows) + (historyList != null && historyList.size() > 0 ? 1 : 0) + folderList.size() : isPremium ?
                fileManagerRows + 2 + rocksRows + promoRows : (fileManagerRows + 2 + extraRows
                + rocksRows + promoRows);
    }

    /**
     * Reads the remote-config switches once and turns them into the 0-or-1 row counters that all
     * the position arithmetic relies on. isPremium is set only here, so it keeps the value it had
     * when the adapter was built.
     */
    public HomeVideoAdapter(VideoFolderFragment.FolderClickListener host, FolderActionListener folderActionListener, Boolean showHistory, VideoListFragment.VideoActionListener listListener, StreamListener streamListener) {
        this.host = host;
        this.listListener = listListener;
        // Throws ClassCastException if host is not an Activity.
        this.activity = (Activity) host;
        glideOptions = new com.bumptech.glide.request.RequestOptions();
        this.showHistory = showHistory;
        // Decides whether the premium banner and extraRows take part in the layout.
        this.isPremium = MyApplication.isEnabled(activity);
        glideOptions.placeholder(R.drawable.video_placeholder);
        this.folderActionListener = folderActionListener;
        this.streamListener = streamListener;

        if (RemoteConfigHelper.isFileManagerEnableFix(activity)) {
            this.fileManagerRows = 1;
        } else {
            this.fileManagerRows = 0;
        }

        if (RemoteConfigHelper.isShortcutsOnHomePageEnabled(activity)) {
            this.promoRows = 1;
        } else {
            this.promoRows = 0;
        }


        // Example: mode 2 on Android 10 gives rocksRows 0 and hides the status saver row; on
        // Android 11 the same mode gives 1 and shows it.
        lastMode = RemoteConfigHelper.getStatusSaverEnableFix(activity);

        if(lastMode == 1 || (lastMode == 2 && AppUtils.isAndroid11OrLater())) {
            this.rocksRows = 1;
            this.showStreamRow = true;
        }
        else {
            this.rocksRows = 0;
            this.showStreamRow = false;
        }

    }

    /**
     * Maps a position to a view type by testing the row helpers in a fixed order. Where two
     * helpers can name the same position, the earlier check wins, so reordering these checks
     * changes the layout.
     */
    @Override
    public int getItemViewType(int position) {

        // The footer and premium checks come first because their positions depend on the folder
        // count. With a null folder list both return false.
        if (isFooterRow(position)) {
            return 3;
        }
        if (!isPremium && isPlaylistRow(position)) {
            return TYPE_PREMIUM;
        }
        // With history present, position 0 is the strip, the promo row moves to 1, and every
        // helper below adds one to its slot.
        if ((historyList != null && historyList.size() > 0) && isFirstRowCheck(position)) {
            return 0;
        }

        // Tested before the promo row. With promoRows 0 the sort row takes position 0 (or 1 with
        // history), and the promo check below is switched off by the same config.
        if (isSortRow(position)) {
            return TYPE_HEADER_SORT;
        }

        if (isHistoryRow(position)) {
            return 1;
        }
        // The slot just before isHistoryRow's gets TYPE_PLAYLIST. With every optional row on and
        // no history, the playlist row is at 4 and the recently-added row (type 1) at 5.
        if (isRecentRow(position)) {
            return TYPE_PLAYLIST;
        }
        // With fileManagerRows 0 this helper names the same slot as isRecentRow. isRecentRow is
        // tested first and so keeps that slot.
        if (RemoteConfigHelper.isFileManagerEnableFix(activity) && isFileManagerRow(position)) {
            return TYPE_FILE_MANAGER;
            }

        // With rocksRows 0 this slot is the same as the file manager's; showStreamRow is then
        // false, so the file manager keeps it.
        if (showStreamRow && isStatusSaverRow(position)) {
            return TYPE_STATUS_SAVER;
        }

        if (RemoteConfigHelper.isShortcutsOnHomePageEnabled(activity) && isPromoRow(position)) {
            return TYPE_HOME_PAGE;
        }

        // Whatever remains is a folder row.
        return 2;
    }

    /**
     * Binds according to the holder's class. Folder, recently-added, sort and history rows get
     * data or listeners here; the other holders set their listeners once in their constructors.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FolderHolder) {
            int folderPosition = 0;
            // Converts the adapter position into a folder-list index. Example with every optional
            // row on and no history: position 6 gives 6-2-1-1-1-1 = 0. The history header adds one
            // more to subtract.
            if (historyList != null && historyList.size() > 0) {
                folderPosition = position - 3 - headerCount - fileManagerRows - rocksRows - promoRows;
            } else {
                folderPosition = position - 2 - headerCount - fileManagerRows - rocksRows - promoRows;
            }
            final int finalPosition = folderPosition;
            final FolderHolder folderHolder = (FolderHolder)holder;
            // Cleared first so that if binding fails below, a recycled holder does not keep the
            // previous row's folder, and its click then does nothing.
            folderHolder.folder = null;

            // Any failure here is logged and the row's text is cleared. A null folderName,
            // for example, makes findItemFor throw.
            try {
                folderHolder.folder = folderList.get(finalPosition);
                folderList.size();
                ItemInfo matchedItem = findItemFor(folderList.get(finalPosition).folderName);

                folderHolder.thumbnail.setImageResource(matchedItem.iconRes);

                // The tag is cleared when the folder has none, because a recycled holder may still
                // show an old tag.
                if (folderList.get(finalPosition) != null && !TextUtils.isEmpty(folderList.get(finalPosition).newTag)) {
                    folderHolder.newTagText.setText("" + folderList.get(finalPosition).newTag);

                } else {
                    folderHolder.newTagText.setText("");
                }


                if (folderList.get(finalPosition) != null) {
                    // Example: fileCount 12 shows "12 Videos".
                    folderHolder.countText.setText(folderList.get(finalPosition).fileCount + " Videos");
                    folderHolder.nameText.setText(folderList.get(finalPosition).folderName);
                    CrashReporter.applyFont2(folderHolder.nameText);
                }
            } catch (Exception e) {
                folderHolder.nameText.setText("");
                folderHolder.countText.setText("");
                folderHolder.newTagText.setText("");
                CrashReporter.logException(new Throwable("Failed in binding folder row", e));
            }
            // The click reads folderHolder.folder at tap time, which is null when binding failed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (host != null && folderHolder.folder != null) {
                        host.onFolderOpened(folderHolder.folder);
                    }
                }
            });
        }
        else if(holder instanceof RecentHolder){
            RecentHolder recentHolder = (RecentHolder)holder;
            // Zero or a negative count hides the line entirely.
            if(newVideoCount >0){
                recentHolder.countText.setVisibility(View.VISIBLE);
                recentHolder.countText.setText(newVideoCount +" new video(s)");
            }else {
                recentHolder.countText.setVisibility(View.GONE);
            }
            CrashReporter.applyFont2(recentHolder.title);
        }
        else if(holder instanceof PlaylistHolder){
            PlaylistHolder playlistHolder = (PlaylistHolder)holder;
            CrashReporter.applyFont2(playlistHolder.title);
        }
        else if(holder instanceof FileManagerHolder){
            FileManagerHolder fileManagerHolder = (FileManagerHolder)holder;
            CrashReporter.applyFont2(fileManagerHolder.title);
        }
        else if(holder instanceof StatusSaverHolder){
            StatusSaverHolder statusSaverHolder = (StatusSaverHolder)holder;
            CrashReporter.applyFont2(statusSaverHolder.title);
        }
        else if (holder instanceof SortHeaderHolder) {
            SortHeaderHolder sortHeaderHolder = (SortHeaderHolder)holder;
            CrashReporter.applyFont2(sortHeaderHolder.title);
                // Only the sortbyGroup view inside the header reacts. The tap goes to the listener
                // from setSortListener and is ignored until one is set.
                sortHeaderHolder.itemView.findViewById(R.id.sortbyGroup).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (sortListener != null) {
                            sortListener.onSortClick();
                        }
                    }
                });
        } else if (holder instanceof PremiumHolder) {
            PremiumHolder premiumHolder = (PremiumHolder)holder;
            CrashReporter.applyFont2(premiumHolder.promoText);

        } else if (holder instanceof HistoryHolder) {
            HistoryHolder historyHolder = (HistoryHolder)holder;
            CrashReporter.applyFont2(historyHolder.infoText);
            // Pushes the current history list into the strip's own adapter on every bind, so a
            // reload through loadHistory reaches the strip.
            historyHolder.historyAdapter.updateAndNoitfy(this.historyList);

        }
    }

    /**
     * Inflates one layout per view type from getItemViewType. Any unknown type falls back to a
     * folder row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is the recently-added row.
        if (viewType == 1) {
            View rocksView =
                    LayoutInflater.from(activity).inflate(R.layout.recently_added, parent, false);
            return new RecentHolder(rocksView);
        } else if (viewType == TYPE_PLAYLIST) {
            View rocksView =
                    LayoutInflater.from(activity).inflate(R.layout.playlist_tuple, parent, false);
            return new PlaylistHolder(rocksView);
        }else if(viewType == TYPE_FILE_MANAGER){
            View fileView =
                    LayoutInflater.from(activity).inflate(R.layout.file_manager_tuple, parent, false);
            return new FileManagerHolder(fileView);
        } else if(viewType == TYPE_STATUS_SAVER){
            View statusSaverView =
                    LayoutInflater.from(activity).inflate(R.layout.status_saver_tup, parent, false);
            return new StatusSaverHolder(statusSaverView);
        } else if(viewType == TYPE_HOME_PAGE){
            View statusSaverView =
                    LayoutInflater.from(activity).inflate(R.layout.new_home_page_tuple, parent, false);
            return new HomePageHolder(statusSaverView);
        } else  if (viewType == 2) {
                View rowView =
                        LayoutInflater.from(activity).inflate(R.layout.fragment_videofolder, parent, false);
                return new FolderHolder(rowView);
            } else if (viewType == 0) {
                View rowView =
                        LayoutInflater.from(activity).inflate(R.layout.header_video_item, parent, false);
                return new HistoryHolder(rowView);
            } else if (viewType == TYPE_HEADER_SORT) {
                View rowView =
                        LayoutInflater.from(activity).inflate(R.layout.header_video_sort, parent, false);
                return new SortHeaderHolder(rowView);
            }else if(viewType == 3){
                View footer =
                        LayoutInflater.from(activity).inflate(R.layout.inflate_footer_item, parent, false);
                return new FooterHolder(footer);
            }else if(viewType == TYPE_PREMIUM){
                View footer =
                        LayoutInflater.from(activity).inflate(R.layout.new_home_page_premium_tuple, parent, false);
                return new PremiumHolder(footer);
            } else{
                View rowView =
                        LayoutInflater.from(activity).inflate(R.layout.fragment_videofolder, parent, false);
                return new FolderHolder(rowView);
            }

    }

    /**
     * Status saver shortcut. Below Android 11 it opens the screen directly; on 11 or later
     * openStatusSaver first requires a stored URI preference.
     */
    private class StatusSaverHolder extends RecyclerView.ViewHolder{
        private RelativeLayout statusView;
        private TextView title;
        public StatusSaverHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textViewItem);
            statusView = itemView.findViewById(R.id.status_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(host != null){
                        if(AppUtils.isAndroid11OrLater()) {
                            openStatusSaver();
                            return;
                        }
                        Intent i = new Intent((Context) host, StatusSaverScreen.class);
                        ((Activity)host).startActivity(i);
                        return;
                    }
                }
            });
        }

        /**
         * Without the stored URI, or without a host, it shows the storage access dialog instead of
         * the screen, and only while the activity is alive.
         */
        private void openStatusSaver(){
            String url = PrefUtils.getString(activity.getApplicationContext(), "WHATS_APP_URI", null);
            if (url == null || host == null) {
                if (AppUtils.isActivityAlive(activity)) {
                    PermissionHelper.PermissionLauncher.showStorageAccessDialog(activity, false);
                    return;
                }
                return;
            }

            Intent i = new Intent((Context) host, StatusSaverScreen.class);
            ((Activity)host).startActivity(i);
        }
    }

    /**
     * File manager shortcut. On Android 11 or later it launches a separate app by package name;
     * below that it opens the built-in FileManagerMainActivity after a storage permission check.
     */
    private class FileManagerHolder extends RecyclerView.ViewHolder{
        private TextView title, countText;
        public FileManagerHolder(@NonNull View itemView) {
            super(itemView);
            // Hidden when the config switch is off.
            if(RemoteConfigHelper.isFileManagerEnableFix(activity)) {
                itemView.setVisibility(View.VISIBLE);
            }else {
                itemView.setVisibility(View.GONE);
            }
            title = itemView.findViewById(R.id.textViewItem);
            countText = itemView.findViewById(R.id.textViewcount2);
            // The count line is visible only on Android 11 or later while the external file
            // manager app is not installed.
            if(AppUtils.isAndroid11OrLater()) {
                if(AppUtils.isAppInstalled(activity,"filemanager.files.fileexplorer.android.folder")) {
                    countText.setVisibility(View.GONE);
                } else {
                    countText.setVisibility(View.VISIBLE);
                }
            } else {
                countText.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(host != null){
                        if(AppUtils.isAndroid11OrLater()) {

                            String fileManager = "filemanager.files.fileexplorer.android.folder";

                            // If launching the package throws, the store page for that package
                            // opens instead.
                            try {
                                Intent LaunchIntent = ((Context)host).getPackageManager().getLaunchIntentForPackage(fileManager);
                                ((Activity)host).startActivity(LaunchIntent);
                            }catch (Exception e){
                                openFileManagerStore((Context) host);
                            }
                            return;
                        }
                        if (AppUtils.hasStoragePermissions((Activity) host)) {
                            openFileManager();
                        } else {
                            AppUtils.requestExternalStorageAccess((Activity) host);
                        }
                    }
                }
            });
        }
        /**
         * Repeats the permission check, so this method can be called without a prior check.
         */
        private void openFileManager() {
            if (AppUtils.hasStoragePermissions((Activity) host)) {
                Intent i = new Intent((Context) host, FileManagerMainActivity.class);
                ((Activity) host).startActivity(i);
            } else {
                AppUtils.requestExternalStorageAccess((Activity) host);
            }
        }
    }

    /**
     * Playlist shortcut. Only the inner playlist_view reacts; a tap logs an analytics event and
     * opens PlaylistActivity.
     */
    private class PlaylistHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private View playlistView;
        public PlaylistHolder(@NonNull View itemView) {
            super(itemView);
            playlistView = itemView.findViewById(R.id.playlist_view);
            title = itemView.findViewById(R.id.textViewItem);

            playlistView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(host != null){
                        AnalyticsLogger.logEventParam((Context)host, "BTN_Playlists", "Coming_From", "Home_Videos");
                        Intent i = new Intent((Context) host, PlaylistActivity.class);
                        ((Activity)host).startActivity(i);
                        return;
                    }
                }
            });
        }
    }
    /**
     * Recently-added shortcut. It is started for a result with request code 2000 so the hosting
     * activity can react when it returns.
     */
    private class RecentHolder extends RecyclerView.ViewHolder {
        private View recentView;
        private TextView title, countText;
        public RecentHolder(@NonNull View itemView) {
            super(itemView);
            recentView = itemView.findViewById(R.id.recentView);
            countText = itemView.findViewById(R.id.textViewcount2);
            title = itemView.findViewById(R.id.textViewItem);
            recentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(host != null){
                        Intent i = new Intent((Context) host, RecentAddActivity.class);
                        ((Activity)host).startActivityForResult(i, 2000);
                        return;
                    }
                }
            });
        }
    }

    /**
     * Banner for non-premium users. A tap does nothing if the user is premium or the activity is
     * gone, and it needs a network connection to open the premium screen; offline, the offline
     * dialog appears.
     */
    private class PremiumHolder extends RecyclerView.ViewHolder{
        TextView promoText;
        public PremiumHolder(@NonNull View itemView) {
            super(itemView);
            promoText = itemView.findViewById(R.id.textRp);
            itemView.setOnClickListener(v -> onPremiumClick(v));
        }

        private void onPremiumClick(View v){
            if(AppUtils.isActivityAlive(activity)) {
                if(!isPremium) {
                    if(AppUtils.isNetworkConnected(activity)) {
                        PremiumPackScreenNot.Companion.launch(activity);
                        AnalyticsLogger.logEventParam(activity, "BTN_RemovedAd", "Coming_From", "Homepage_Banner");
                    } else {
                        DownloaderDialogs.showOfflineStatusDialog(activity);
                    }
                }
            }
        }
    }

    /**
     * Footer placed after the last folder row; a tap opens DirectoryActivity and logs the search
     * event.
     */
    private class FooterHolder extends RecyclerView.ViewHolder{
        private View rootLayout;
        public FooterHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            rootLayout.setOnClickListener(v -> onFooterClick(v));
        }

        private void onFooterClick(View v){
            if(host != null){
                Intent i = new Intent((Context) host, DirectoryActivity.class);
                ((Activity)host).startActivity(i);
                AnalyticsLogger.logEventParam(activity, "HomeDirectorySearch", "HomeDirectorySearch", "HomeDirectorySearch");
            }
        }
    }
    /**
     * Horizontal watch-history strip with a clear-all button.
     */
    private class HistoryHolder extends RecyclerView.ViewHolder {
        /**
         * This field's name hides the adapter's historyList, which is why the constructor reads
         * HomeVideoAdapter.this.historyList.
         */
        RecyclerView historyList;
        VideoHistoryAdapter historyAdapter;
        ImageView playButton;
        TextView infoText;
        ImageView thumbnail;
        TextView titleText;
        TextView sizeText;
        TextView durationText;
        TextView dateText;
        ProgressBar resumeProgress;
        ImageView deleteButton;
        final View itemView;

        HistoryHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            historyList = itemView.findViewById(R.id.historyRV);
            playButton = (ImageView) itemView.findViewById(R.id.play);
            infoText = (TextView) itemView.findViewById(R.id.textRp);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnailimageView1);
            durationText = (TextView) itemView.findViewById(R.id.duration);
            titleText = (TextView) itemView.findViewById(R.id.title);
            sizeText = (TextView) itemView.findViewById(R.id.byfileSize);
            dateText = (TextView) itemView.findViewById(R.id.creationtime);
            resumeProgress = (ProgressBar) itemView.findViewById(R.id.resumepositionView);
            deleteButton = (ImageView) itemView.findViewById(R.id.deleteHitory);

            // Horizontal layout so that history items scroll sideways inside the vertical home
            // list.
            historyList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // The hosting activity must implement OnItemClickListener, or this cast throws. The
            // list given here is only the starting data; later binds push updates.
            historyAdapter = new VideoHistoryAdapter(activity, HomeVideoAdapter.this.historyList, (OnItemClickListener) activity, 2);
            historyList.setAdapter(historyAdapter);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmClearHistory(activity);
                }
            });

        }
    }

    /**
     * Builds a new bottom sheet for one folder. position is a folder-list index from
     * getAdjustedPosition, not an adapter position. Every action checks that index against
     * folderList again at tap time, because the list can be replaced or shrink while the sheet is
     * open.
     */
    private void showFolderMenu(View v, int position, String name) {

        final View folderView = activity.getLayoutInflater().inflate(R.layout.video_folder_bottom_sheet_layout, null);

        bottomSheet = DownloaderDialogs.createBottomSheet(activity);
        bottomSheet.setContentView(folderView);

        // The content view is set before the sheet's own findViewById calls below, which search
        // that content.
        bottomSheet.show();
        bottomSheet.setCanceledOnTouchOutside(true);

        LinearLayout actionDetails = bottomSheet.findViewById(R.id.action_detail);
        LinearLayout actionDelete = bottomSheet.findViewById(R.id.action_delete);
        LinearLayout actionPlay = bottomSheet.findViewById(R.id.action_play_background);
        TextView header = bottomSheet.findViewById(R.id.folder_name);
        LinearLayout lockLayout = bottomSheet.findViewById(R.id.action_lock);
        LinearLayout duplicateFinder = bottomSheet.findViewById(R.id.action_duplicate);
        header.setText(name);
        actionDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folderList != null && position < folderList.size()) {
                    DialogHelper.showFolderProperties((AppCompatActivity)host, folderList.get(position));
                }
                dismissMenu();
            }
        });
        actionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folderList != null && position < folderList.size()) {
                    confirmDeleteFolder((AppCompatActivity)host, folderList.get(position), position);
                } else {
                    // An out-of-range index is only logged, and the sheet still closes.
                    CrashReporter.logException(new Throwable(" Index Out of bond in adapter"));

                }
                dismissMenu();
            }
        });
        duplicateFinder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission it asks for access and does not open the finder.
                if (AppUtils.hasStoragePermissions(activity)) {
                    if (folderList != null && position < folderList.size()) {
                        openDuplicateFinder(folderList.get(position).folderPath);
                    }
                } else {
                    AppUtils.requestExternalStorageAccess(activity);
                }
                dismissMenu();
            }
        });

        lockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking is delegated to folderActionListener with the list index; without a
                // listener the sheet just closes.
                if (folderActionListener != null && null != folderList && position < folderList.size()) {
                    folderActionListener.onLockFolderClicked(folderList.get(position), position);
                }
                dismissMenu();
            }
        });

        actionPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != folderList && position < folderList.size()) {
                    // Loads the folder's videos off the main thread. The result returns through
                    // onVideosFetched, which starts background playback.
                    new LocalVideoLoadTask(activity.getApplicationContext(), VideoAction.PLAY_IN_BACKGROUND, folderList.get(position).bucket_id, folderList.get(position).folderPath, false, false, "", HomeVideoAdapter.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                dismissMenu();
            }
        });
        // Renaming is offered only below Android 11; on 11 or later the action is hidden.
        if (AppUtils.isAndroid11OrLater()) {
            bottomSheet.findViewById(R.id.action_rename).setVisibility(View.GONE);
        } else {
            bottomSheet.findViewById(R.id.action_rename).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The sheet closes before the rename dialog opens, so the two do not
                        // stack.
                        if (bottomSheet != null && bottomSheet.isShowing()) {
                            bottomSheet.dismiss();
                        }

                        renameFolder(position);
                    } catch (Exception e) {
                        CrashReporter.logException(new Throwable("Issue in Rename video", e));
                    }
                }

            });
        }

    }

    /**
     * Opens the private album with request code 2001. New users on Android 11 get the directory
     * from getPrivateAlbumStorageDirR, and everyone else gets the context-based directory.
     */
    private void openPrivateAlbum() {
        Intent intent = new Intent(activity, PrivateVideoActivity.class);
        if (AppUtils.isNewUserOnAndroid11(activity)) {
            intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDirR().getPath());
        }  else {
            intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(activity).getPath());
        }
        intent.putExtra("Title", activity.getResources().getString(R.string.private_videos));
        activity.startActivityForResult(intent, 2001);
    }

    /**
     * Safe to call when no sheet exists or it is already closed.
     */
    private void dismissMenu() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.dismiss();
        }
    }

    /**
     * findItemFor refers to these by index and matches them by substring, so reordering the array
     * changes which icon each folder gets. The same name appears at indexes 0 and 2.
     */
    public static String[] defaultFolderNames = {"Whatsapp", "Download", "Whatsapp", "Movies", "Camera", "Bluetooth", "Rocks", "Telegram", "Saved Status"};

    /**
     * A title to match plus the drawables for one well-known folder; the folder row binding reads
     * iconRes.
     */
    class ItemInfo {
        String title;
        int backgroundRes;
        int iconRes;

        public ItemInfo(String title, int backgroundRes, int iconRes) {
            this.title = title;
            this.backgroundRes = backgroundRes;
            this.iconRes = iconRes;
        }
    }

    /**
     * Builds the entry list on each call, then checks case-insensitively whether the folder name
     * contains each title. The loop has no break, so the last matching entry wins. "Camera
     * Downloads", for example, contains both "download" and "camera", and the camera entry, later
     * in the list, is returned. With no match the final entry and its folder icon are used. A null
     * name throws in toLowerCase.
     */
    public ItemInfo findItemFor(String folderName) {
        List<ItemInfo> items = new ArrayList<>();
        items.add(new ItemInfo(defaultFolderNames[0], 0, R.drawable.ic_whatsaap));
        items.add(new ItemInfo(defaultFolderNames[1], R.drawable.rocks_downloads, R.drawable.ic_downloads));
        items.add(new ItemInfo(defaultFolderNames[2], R.drawable.whatsapp_videos, R.drawable.ic_whatsaap));
        items.add(new ItemInfo(defaultFolderNames[3], R.drawable.recent_played, R.drawable.ic_movies));
        items.add(new ItemInfo(defaultFolderNames[4], R.drawable.camera, R.drawable.ic_camera));
        items.add(new ItemInfo(defaultFolderNames[5], R.drawable.camera, R.drawable.ic_bluetooth));
        items.add(new ItemInfo(defaultFolderNames[6], R.drawable.camera, R.drawable.ic_downloads));
        items.add(new ItemInfo(defaultFolderNames[7], R.drawable.camera, R.drawable.ic_telegram));
        items.add(new ItemInfo(defaultFolderNames[8], R.drawable.camera, R.drawable.ic_downloads));

        // Fallback entry used when no known folder name matches
        items.add(new ItemInfo("@j*u#8jdh*", R.drawable.favourites, R.drawable.ic_folder));

        ItemInfo matchedItem = null;
        for (int i = 0; i < items.size(); i++) {
            if (folderName.toLowerCase().contains(items.get(i).title.toLowerCase())) {
                matchedItem = items.get(i);
            }
        }

        if (matchedItem == null) {
            matchedItem = items.get(items.size() - 1);
        }
        // Logs every folder name looked up under the "@folder" tag.
        Log.d("@folder", "changeItems: " + folderName);
        return matchedItem;
    }

    /**
     * Asks for confirmation, then passes path, bucket id and list index to DeleteVideoFileProgress
     * with request code 2583. This adapter's list is not changed here.
     */
    private void confirmDeleteFolder(final Activity activity, final VideoFolderinfo playListId, final int pos) {

        new MaterialDialog.Builder(activity)
                .title(R.string.delete__folderdialog_title)
                .content(R.string.delete_folder_dialog_content)
                .positiveText(R.string.delete)
                .theme(Theme.LIGHT)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        // Reads the folder from folderList by index rather than from the passed
                        // playListId. The index is checked again because the list may have changed
                        // while the dialog was open.
                        if (host != null && folderList != null && folderList.size() > pos) {
                            Intent in = new Intent((Context) host, DeleteVideoFileProgress.class);
                            in.putExtra("PATH", folderList.get(pos).folderPath);
                            in.putExtra("BUCKET_ID", folderList.get(pos).bucket_id);
                            in.putExtra("POS", pos);
                            ((Activity) host).startActivityForResult(in, 2583);

                        } else {
                            // The same toast text appears when the host is missing or the index is
                            // out of range.
                            Toasty.info((Context) host, "Error in deleting folder").show();
                            CrashReporter.logException(new Throwable("Error in folder deleting"));
                        }

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();
    }

    /**
     * Renames the folder on disk within its parent directory. On success it updates the list entry
     * in place and rebinds all rows. Reached only below Android 11, because the menu hides the
     * action otherwise.
     */
    private void renameFolder(int position) {
        final String mOldName = folderList.get(position).folderName;
        renameText = "";
        new MaterialDialog.Builder(activity)
                .title(R.string.rename_playlist_menu)
                .theme(Theme.LIGHT)
                .input("new_folder_name", mOldName, false,new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence newValue) {
                        // Records each input so renameText stays current; the confirm handler
                        // reads the box again anyway.
                        renameText = dialog.getInputEditText().getText().toString();
                    }
                })
                .positiveText(R.string.rename_playlist_menu)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        renameText = dialog.getInputEditText().getText().toString();
                        if (TextUtils.isEmpty(renameText)) {
                            Toasty.error(activity, "Enter folder name.").show();
                            return;
                        }
                        // An unchanged name is reported as success and closes the dialog without
                        // touching the disk.
                        if (mOldName != null && renameText != null && mOldName.equals(renameText)) {
                            Toasty.success(activity, "Folder name is same.").show();
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            return;
                        }

                        File fromfolder = new File(folderList.get(position).folderPath);
                        File toFolderFile = fromfolder.getParentFile();
                        // If the folder has no existing parent directory, nothing happens and no
                        // message is shown.
                        if (toFolderFile != null && toFolderFile.exists()) {
                            File newFile = new File(toFolderFile, renameText);
                            // Refuses to overwrite: an existing sibling with the new name stops
                            // the rename.
                            if (newFile.exists()) {
                                Toasty.warning(activity, "Folder name is already exist").show();
                                return;
                            }
                            // After a successful rename, both the new folder and its parent go to
                            // the media scanner so media queries see the new location.
                            if (StorageUtils.rename(fromfolder.getPath(), newFile.getPath())) {
                                if (activity != null) {
                                    StorageUtils.scanMediaFile(activity.getApplicationContext(), newFile.getAbsolutePath());

                                    File newFath = newFile.getParentFile();
                                    if (newFath != null) {
                                        StorageUtils.scanMediaFile(activity.getApplicationContext(), newFath.getAbsolutePath());
                                    }
                                }

                                Toasty.success(activity, "The Folder has been renamed successfully.").show();
                                // Updates the shared list entry directly; notifyDataSetChanged
                                // then redraws every row, including the new name.
                                folderList.get(position).folderName = renameText;
                                folderList.get(position).folderPath = newFile.getPath();
                                notifyDataSetChanged();

                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } else {
                                Toasty.error(activity, " Error! Please choose different folder name.").show();
                            }
                        }
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                })
                .show();

    }

    /**
     * Until this is called, sort taps are ignored.
     */
    public void setSortListener(SortListener listener) {
        this.sortListener = listener;
    }

    public interface SortListener {
        void onSortClick();
    }

    /**
     * Holds only the title; the click listener for the sort group is attached on each bind.
     */
    private class SortHeaderHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public SortHeaderHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.textFolder);
        }
    }

    /**
     * Removes a folder by list index and converts the index back to an adapter position, the
     * reverse of getAdjustedPosition. Example with every optional row on and no history: index 0
     * gives 0+2+1+1+1+1 = 6. The range-change call rebinds every row after it, so the remaining
     * folders, footer and banner pick up their new positions. Out-of-range indexes are ignored.
     */
    void removeFolderAt(int position) {
        try {
            if (null != folderList && position < folderList.size()) {
                folderList.remove(position);
                int adapterPosition = position + (historyList != null && historyList.size() > 0 ? 3 : 2) + headerCount + fileManagerRows + rocksRows + promoRows;
                notifyItemRemoved(adapterPosition);
                notifyItemRangeChanged(adapterPosition, getItemCount() - adapterPosition);
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Failed in updateAfterDeleteItem", e));

        }
    }

    /**
     * Opens the duplicate finder for one folder path with FILTER 0, request code 199 and a zoom
     * transition; it needs an Activity host.
     */
    private void openDuplicateFinder(String path) {
        if (host != null && host instanceof Activity) {
            Intent i = new Intent((Activity) host, DitinctVideoActivity.class);
            i.putExtra("Path", path);
            i.putExtra("FILTER", 0);
            i.putExtra("Title", "Duplicate Video(s)");
            ((Activity) host).startActivityForResult(i, 199);
            ((Activity) host).overridePendingTransition(R.anim.zoom_in_activity, R.anim.scale_to_center);
        }
    }

    /**
     * Offline, it shows the offline sheet instead of the store page. Any exception from starting
     * the store intent is dropped without a message.
     */
    private void openFileManagerStore(Context context){
        try {
            if (!AppUtils.isNetworkConnected(context)) {
                AppUtils.showOfflineBottomSheet(context);
                return;
            }

            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=filemanager.files.fileexplorer.android.folder"));
            context.startActivity(i);
        }catch (Exception e){
        }
    }

    /**
     * Reloads history asynchronously; rows change only once the load finishes.
     */
    public void refreshHistory() {
        loadHistory();
    }

    /**
     * Triggers a full rebind so that the recently-added row shows the new count.
     */
    public void setNewVideoCount(int count) {
        newVideoCount = count;
        notifyDataSetChanged();
    }

    // Row positions below shift by one while the history header occupies position 0.
    private boolean isFirstRowCheck(int position) {
        return position == 0;
    }

    /**
     * The footer sits right after the last folder row. Example with every optional row on, no
     * history and 4 folders: 4+2+1+1+1+1 = 10; with history it moves to 11.
     */
    private boolean isFooterRow(int position) {
        if (folderList != null) {
            int lastPosition = folderList.size() + 2 + headerCount + fileManagerRows + rocksRows+promoRows;
            if (historyList != null && historyList.size() > 0) {
                return lastPosition + 1 == position;
            } else {
                return lastPosition == position;
            }
        } else {
            return false;
        }
    }

    /**
     * Marks the slot one past the footer, which getItemViewType gives to the premium banner for
     * non-premium users. Example: 11 with the numbers above.
     */
    private boolean isPlaylistRow(int position) {
        if (folderList != null) {
            int lastPosition = folderList.size() + 3 + headerCount + fileManagerRows + rocksRows+promoRows;
            if (historyList != null && historyList.size() > 0) {
                return lastPosition + 1 == position;
            } else {
                return lastPosition == position;
            }
        } else {
            return false;
        }
    }

    /**
     * getItemViewType turns this slot into the recently-added row (type 1). Example: 1+2+1+1 = 5
     * with every optional row on and no history.
     */
    private boolean isHistoryRow(int position) {
        if (historyList != null && historyList.size() > 0) {
            return fileManagerRows + 3 + rocksRows+promoRows == position;
        } else {
            return fileManagerRows + 2 + rocksRows+promoRows == position;
        }
    }

    /**
     * Directly after the sort row: position 2 with the promo row and no history.
     */
    private boolean isStatusSaverRow(int position) {
        if (historyList != null && historyList.size() > 0) {
            return promoRows + 2 == position;
        } else {
            return promoRows + 1== position;
        }
    }

    /**
     * After the status saver slot: 3 with every optional row on and no history.
     */
    private boolean isFileManagerRow(int position){
        if (historyList != null && historyList.size() > 0) {
            return position == rocksRows + 2 + promoRows;
        } else {
            return position == rocksRows + 1 + promoRows;
        }
    }

    /**
     * After the file manager slot, and given the playlist type: 4 with every optional row on and
     * no history.
     */
    private boolean isRecentRow(int position){
        if (historyList != null && historyList.size() > 0) {
            return fileManagerRows + 2 + rocksRows+promoRows == position;
        } else {
            return fileManagerRows + 1 + rocksRows+promoRows == position;
        }
    }

    /**
     * Directly after the promo row: 1 with promoRows 1, or 0 without it; one later with history.
     */
    private boolean isSortRow(int position) {
        if (historyList != null && historyList.size() > 0) {
            return promoRows + 1 == position;
        } else {
            return promoRows == position;
        }
    }

    /**
     * Always the first row after any history header.
     */
    private boolean isPromoRow(int position){
        if (historyList != null && historyList.size() > 0) {
            return position == 1;
        } else {
            return position == 0;
        }
    }

    /**
     * Folder row. The row click is set on bind; this holder itself only handles its menu button.
     */
    public class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final View itemView;
        final TextView countText;
        final TextView nameText;
        final ImageView menuButton;
        final ImageView thumbnail;
        VideoFolderinfo folder;
        TextView newTagText;

        public FolderHolder(View view) {
            super(view);
            itemView = view;
            countText = (TextView) itemView.findViewById(R.id.textViewcount2);
            nameText = (TextView) itemView.findViewById(R.id.textViewItem);
            menuButton = (ImageView) itemView.findViewById(R.id.menu);
            thumbnail = itemView.findViewById(R.id.image);
            newTagText = itemView.findViewById(R.id.newTag);
            menuButton.setOnClickListener(this);
        }

        /**
         * Uses the same offsets as onBindViewHolder, recomputed from the live adapter position so
         * it stays correct after removals. A negative position yields 0, but onClick returns
         * before that can happen.
         */
        private int getAdjustedPosition() {
            int folderPosition = 0;
            int position = getAdapterPosition();
            if (position < 0) {
                return 0;
            }
            if (historyList != null && historyList.size() > 0) {
                folderPosition = position - 3 - headerCount - fileManagerRows - rocksRows-promoRows;
            } else {
                folderPosition = position - 2 - headerCount - fileManagerRows - rocksRows-promoRows;
            }

            return folderPosition;
        }

        @Override
        public void onClick(View v) {
            if (getAdapterPosition() < 0) {
                return;
            }
            // The menu opens only once a folder is bound. The shown name comes from the bound
            // folder, and the index from the live position.
            if (v.getId() == menuButton.getId() && folder != null) {
                showFolderMenu(v, getAdjustedPosition(), folder.folderName);
            }
        }

        @Override
        public String toString() {
            return super.toString() + " '" + nameText.getText() + "'";
        }

    }

    /**
     * Stores the caller's list as is, without a copy; later removeFolderAt and renameFolder calls
     * change that same list.
     */
    void updateAndNoitfy(List<VideoFolderinfo> folderList) {
        this.folderList = folderList;
        this.notifyDataSetChanged();
    }

    /**
     * Sorts the loaded videos with CreatedTimeComparator, stores them in ExoPlayerDataHolder and
     * asks CommonBackgroundPlayService to play them as a playlist from the first video at position
     * zero. Nothing happens if the activity is no longer alive.
     */
    @Override
    public void onVideosFetched(List<VideoFileInfo> mList, VideoAction action) {
        if (AppUtils.isActivityAlive(activity)) {
            // Sorts the passed list itself, so the caller's order changes too.
            Collections.sort(mList, new CreatedTimeComparator());
            ExoPlayerDataHolder.setVideoList(mList);
            Intent in = new Intent(activity, CommonBackgroundPlayService.class);
            in.setAction(BackgroundServiceKeys.ACTION_PLAY);
            in.putExtra(BackgroundServiceKeys.YOUTUBE_TYPE_KEY, ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST);
            in.putExtra(BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, 0);
            in.putExtra(BackgroundServiceKeys.CURRENT_PLAYBACK_POSITION_KEY, 0);
            activity.startService(in);
            Toasty.success(activity, "Playing in background. Please check notification").show();
        }
    }

    interface FolderActionListener {
        void onLockFolderClicked(VideoFolderinfo videoFolderinfo, int position);
    }

    /**
     * Reads history from the database on a background thread and applies it on the main thread.
     * When the HISTORY_ON_HOME preference (default true) or showHistory is off, the list becomes
     * null, which removes the history header. If the activity is gone the old list stays, but rows
     * are refreshed anyway because doInBackground always returns true.
     */
    private void loadHistory() {
        try {
            new AsyncTask<Void, Void, Boolean>() {
                private List<VideoFileInfo> loaded;
                private boolean updated = false;

                @Override
                protected Boolean doInBackground(Void... params) {
                    if (AppUtils.isActivityAlive(activity)) {
                        // Both switches must be on for history to load.
                        if (PrefUtils.getBoolean(activity.getApplicationContext(), "HISTORY_ON_HOME", true) && showHistory) {
                            loaded = VideoHistoryDbUtility.getVideoHistoryFromDB();
                        } else {
                            loaded = null;
                        }
                        updated = true;
                    }
                    return true;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    // Assigned in onPostExecute, which runs on the main thread like the position
                    // helpers that read it.
                    if (updated) {
                        historyList = loaded;
                    }
                    if (aBoolean) {
                        // A full refresh is needed because adding or removing the history header
                        // shifts every position.
                        notifyDataSetChanged();
                    }
                }
            }.execute();
        } catch (ClassCastException e) {
            CrashReporter.logException(new Throwable(" Class cast Header not added in folder fragment", e));
        } catch (Exception e) {
            CrashReporter.logException(new Throwable(" Header not added in folder fragment", e));
        }
    }

    public interface StreamListener {
        void onStreamRequested();
    }

    /**
     * After confirmation, deletes all history from the database and drops the strip at position 0.
     * With no history loaded, it shows an error toast and logs instead.
     */
    private void confirmClearHistory(final Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(R.string.delete)
                .content(R.string.clear_history_item)
                .positiveText(R.string.confirm)
                .theme(Theme.LIGHT)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        if (historyList != null && historyList.size() > 0) {
                            VideoHistoryDbUtility.deleteAllHistoryFromDB();
                            historyList = null;
                            // Only position 0 is announced as removed. The rows after it move up
                            // by one, which matches the position helpers once historyList is null.
                            HomeVideoAdapter.this.notifyItemRemoved(0);
                        } else {
                            Toasty.info((Context) host, "Error in deleting folder").show();
                            CrashReporter.logException(new Throwable("Error in remove history"));
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();
    }

    /**
     * Row of home-page shortcuts: themes, the private album, downloads, notifications and
     * streaming. Each tap logs a HomePageIcon analytics event when its action proceeds.
     */
    private class HomePageHolder extends RecyclerView.ViewHolder{

        private LinearLayout themeClick;
        private LinearLayout lockClick;
        private LinearLayout downloadClick;
        private LinearLayout notificationClick;
        private LinearLayout streamClick;

        public HomePageHolder(@NonNull View itemView) {
            super(itemView);

            themeClick = itemView.findViewById(R.id.theme_click);
            lockClick = itemView.findViewById(R.id.lock_click);
            downloadClick = itemView.findViewById(R.id.download_click);
            notificationClick = itemView.findViewById(R.id.notification_click);
            streamClick = itemView.findViewById(R.id.stream_click);

            themeClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.openNewTheme(activity);
                    AnalyticsLogger.logEventParam(activity, "HomePageIcon", "Themes", "Themes");
                }
            });

            lockClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.isActivityAlive(activity)) {
                        String url = PrefUtils.getString(activity, "HIDER_URI", null);
                        // New users on Android 11 with no stored HIDER_URI go to the storage
                        // access dialog first; everyone else opens the private album directly.
                        if (AppUtils.isNewUserOnAndroid11(activity) && url == null) {
                            PermissionHelper.PermissionLauncher.showStorageAccessDialog(activity, true);
                        } else {
                            openPrivateAlbum();
                        }
                        AnalyticsLogger.logEventParam(activity, "HomePageIcon", "Hider", "Hider");
                    }
                }
            });

            downloadClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideosTabActivity.Companion.launch(activity);
                    AnalyticsLogger.logEventParam(activity, "HomePageIcon", "Downloads", "Downloads");
                }
            });

            notificationClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(activity, NotificationActivity.class);
                    // Started for a result with the request code that NotificationActivity
                    // provides.
                    activity.startActivityForResult(i, NotificationActivity.Companion.getRequestCode());
                    AnalyticsLogger.logEventParam(activity, "HomePageIcon", "Notification", "Notification");
                }
            });

            streamClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Streaming needs both a network connection and a listener. Offline, the
                    // offline sheet is shown; with no listener, nothing happens.
                    if(AppUtils.isNetworkConnected(activity)) {
                        if(streamListener != null){
                            streamListener.onStreamRequested();
                            AnalyticsLogger.logEventParam(activity, "HomePageIcon", "Stream", "Stream");
                        }
                    } else {
                        AppUtils.showOfflineBottomSheet(activity);
                    }

                }
            });
        }

    }

}
