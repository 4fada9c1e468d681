/*
 * Runs the main screen of a media app. One activity swaps music, video, photo, storage and profile
 * fragments into a single container, driven by a side drawer, a bottom navigation bar and
 * callbacks from those fragments. The integer currentScreen is the shared key that ties drawer
 * rows, bottom tabs and screens together. When the remote sidebar option is negative, menuOffset
 * shifts that key by one. A mini player bar reads track state from the bound playback service, or
 * from a saved queue loaded in the background when no service is bound. onCreate builds the views
 * only once storage permission is held, and lifecycle methods register broadcast receivers and
 * poll for in-app updates.
 */
package com.ixrovel.music.hamburger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.common_player.launcher.VideoLauncher;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.exoplayer.OnItemClickListener;
import com.velvodor.fenster.helper.BottomNavigationStyler;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.model.VideoFolderinfo;
import com.ixrovel.activity.NewPlaylistDetailActivity;
import com.ixrovel.adapter.SongCursorAdapter;
import com.ixrovel.callback.CompositeListener;
import com.ixrovel.cursor.CursorColumns;
import com.ixrovel.cursor.NowPlayingCursor;
import com.ixrovel.customthemelib.themepreferences.changetheme.PlayerThemeActivity;
import com.ixrovel.helper.SongTouchCallback;
import com.ixrovel.lockscreenwidget.LockScreenActivity;
import com.ixrovel.model.NowPlayingQueueModel;
import com.ixrovel.music.MediaPlaybackService;
import com.ixrovel.music.MusicUtils;
import com.ixrovel.music.PremiumPackScreenNot;
import com.ixrovel.music.Setting.SettingsActivity;
import com.ixrovel.music.analytics.WelcomeBottomSheet;
import com.ixrovel.music.artist.EqualizerFragment;
import com.ixrovel.music.artist.HomeTabsFragment;
import com.ixrovel.music.artist.PlayerFragment;
import com.ixrovel.music.artist.PlaylistDetailFragment;
import com.ixrovel.music.artist.PlaylistFragment;
import com.ixrovel.music.artist.SongsFragment;
import com.ixrovel.music.billing.BillingManager;
import com.ixrovel.music.billing.RefreshListener;
import com.ixrovel.music.constant.Constants;
import com.ixrovel.music.dialogs.DialogHelper;
import com.ixrovel.music.filemove.RestoreHiddenFilesTask;
import com.ixrovel.music.folder.FolderFragment;
import com.ixrovel.music.fragments.AllowFolderFragment;
import com.ixrovel.music.fragments.VideoFolderFragment;
import com.ixrovel.music.fragments.VideoListFragment;
import com.ixrovel.music.genres.GenreFragment;
import com.ixrovel.music.hamburger.navigation.NavigationMenuItem;
import com.ixrovel.music.hamburger.navigation.MenuItemBuilder;
import com.ixrovel.music.hamburger.navigation.NavigationAdapter;
import com.ixrovel.music.home.AllVideoFolderScreen;
import com.ixrovel.music.home.HomeActionListener;
import com.ixrovel.music.home.NewHomePageFragment;
import com.ixrovel.music.LegalPolicyActivity;
import com.ixrovel.music.notification.NotificationActivity;
import com.ixrovel.music.notification.NotificationConstants;
import com.ixrovel.music.notification.database.NotificationDB;
import com.ixrovel.music.notification.database.NotificationDbModel;
import com.ixrovel.music.premium.MeFragment;
import com.ixrovel.music.statussaver.StatusSaverScreen;
import com.ixrovel.music.storage.StorageOverviewFragment;
import com.ixrovel.music.videoplayer.AppShareHelper;
import com.ixrovel.music.videoplayer.PrivateVideoActivity;
import com.ixrovel.music.videoplayer.VideoActivity;
import com.ixrovel.music.videoplaylist.PlaylistActivity;
import com.ixrovel.music.videoplaylist.PlaylistDao;
import com.ixrovel.music.videoplaylist.VideoPlaylistDatabase;
import com.ixrovel.music.ytube.homepage.YouTubeHomePageFragment;
import com.ixrovel.music.ytube.homepage.YoutubeHomeViewModal;
import com.ixrovel.music.ytube.homepage.topplaylist.FetchPlaylistVM;
import com.ixrovel.music.ytube.homepage.topplaylist.YouTubePlaylistDetailsFragment;
import com.ixrovel.music.ytube.homepage.topplaylist.YoutubePlaylistDataHolder;
import com.ixrovel.music.ytubesearch.WebViewActivity;
import com.ixrovel.paid.R;
import com.ixrovel.photosgallery.FullScreenPhotos;
import com.ixrovel.photosgallery.PhotoAlbumDetailActivity;
import com.ixrovel.photosgallery.fragments.AlbumFragment;
import com.ixrovel.photosgallery.fragments.PhotosItemFragment;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.model.AlbumInfo;
import com.ixrovel.photosgallery.photo.PhotoListFragment;
import com.ixrovel.playback.LoadPlaybackTask;
import com.ixrovel.playback.PlaybackStateListener;
import com.ixrovel.folder.FolderSongsFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.ixrovel.themelibrary.ActivityCallback;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.GalleryState;
import com.ixrovel.themelibrary.PermissionHelper;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RatingCallback;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.crosspromotion.retrofit.AppDataResponse;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ralsalix.loremar.lmvideodownloader.RocksDownloaderMainScreen;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import query.QueryType;

/**
 * Implements the listener interfaces of the hosted fragments, so those fragments call back into
 * this activity instead of navigating by themselves. It is also the ServiceConnection for the
 * music playback service and the PlaybackStateListener that receives the saved queue. Most view
 * fields below start null and are filled by setupDrawerAndViews, which runs only with storage
 * permission, so methods reached without that permission must cope with null views. The queue
 * sheet fields are filled by showNowPlayingSheet.
 */
public class BaseActivity extends BaseActivityParent implements
        PhotosItemFragment.OnListFragmentInteractionListener, NavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemSelectedListener, AlbumFragment.AlbumSelectionListener,
        VideoListFragment.VideoActionListener, VideoFolderFragment.FolderClickListener,
        HomeTabsFragment.TabsHostListener, GenreFragment.OnGenreInteractionListener,
        PlaylistFragment.OnPlaylistActionListener, PlayerFragment.PlayerListener, FolderFragment.FolderSelectListener,
        StorageOverviewFragment.FragmentInteractionListener, EasyPermissions.PermissionCallbacks,
        ServiceConnection, RatingCallback, PlaybackStateListener, AllowFolderFragment.OnFragmentInteractionListener
        , MeFragment.MeFragmentListener, OnItemClickListener, CompositeListener, ActivityCallback,
        RefreshListener, HomeActionListener, PhotoListFragment.PhotoFragmentListener, YouTubeHomePageFragment.OnFragmentInteractionListener {

    /**
     * Handle returned by MusicUtils.bindPlaybackService. It is set only when a play or player
     * request finds no bound service, and onDestroy unbinds through it when it is non-null.
     */
    private MusicUtils.ServiceConnectionRequest serviceConnection;
    /**
     * Drag helper attached to the queue sheet's list. onStartDrag forwards to it, and the sheet's
     * close button sets it back to null together with the adapter.
     */
    ItemTouchHelper touchHelper;
    /**
     * Adapter over queueCursor inside the queue sheet. onIndexChanged rebinds it after a row is
     * removed, and onStopDrag refreshes it once a drag ends.
     */
    SongCursorAdapter nowPlayingAdapter;
    private BottomNavigationView bottomNavigationView;
    /**
     * Remote config value read in setupDrawerAndViews. A negative value removes the online videos
     * tab and sets menuOffset to 1; zero or more keeps the offset at 0.
     */
    private long sidebarOption = 20;
    /**
     * Either 0 or 1. Drawer positions 0 to 4 never shift, but positions from 5 up are written as N
     * - menuOffset. With offset 1, the music library row is therefore position 6 instead of 7, and
     * the private videos row is 5 instead of 6.
     */
    private int menuOffset = 0;
    /**
     * Set to true by both overridden start methods below. onUserLeaveHint only resets it to false.
     */
    public boolean leavingApp = false;
    private NavigationAdapter drawerAdapter;
    /**
     * Created only by checkInAppUpdate. checkUpdateAvailable, startUpdateFlow and the snackbar
     * action all do nothing while it is null.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Request code handed to startUpdateFlowForResult. When the flow returns anything other than
     * RESULT_OK, onActivityResult unregisters the install listener.
     */
    private static final int FLEXIBLE_UPDATE_REQ_CODE = 550;
    /**
     * Built in checkInAppUpdate but registered only when handleUpdateState starts a flexible
     * update. Once the download reaches DOWNLOADED it shows the restart snackbar, which then
     * unregisters it.
     */
    private InstallStateUpdatedListener updateStateListener;
    /**
     * Drawer rows built by MenuItemBuilder from the header list. The drawer adapter is created
     * over this same list.
     */
    private List<NavigationMenuItem> playlistIds;
    /**
     * Cursor behind the queue sheet. It is closed and recreated each time the sheet opens, and
     * closed once more in onDestroy.
     */
    private Cursor queueCursor;
    private View quickPlayingListView;
    private BottomSheetDialog nowPlayingSheet;
    private YoutubeHomeViewModal homeViewModel;
    private BroadcastReceiver screenStateReceiver;
    private AppCompatImageButton playPauseButton;
    private AppCompatImageButton nextButton;
    private TextView trackTitleView;
    private TextView queueCountView;
    private ImageView albumArtView;
    private PlayerFragment playerFragment;
    private View nowPlayingBar;
    protected Toolbar toolbar;
    protected NavigationView navigationView;
    private RecyclerView recyclerView;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    private NowPlayingQueueModel currentTrackInfo;
    /**
     * Drawer position of the screen on display, with menuOffset already subtracted for positions
     * from 5 up. onDrawerItemSelected closes the drawer without navigating when the tapped row
     * equals it.
     */
    private int currentScreen = 0;
    /**
     * True while a play or player request waits for the service. onServiceConnected, or
     * onPlaylistSelected when the saved queue arrives, then starts the queue and opens the player,
     * and showNowPlayingFragment clears the flag.
     */
    private boolean pendingPlayback = false;
    private Boolean isLoading = Boolean.FALSE;
    boolean fromNotification = false;
    private boolean appInForeground = true;
    /**
     * Armed by the first back press on a top-level screen and cleared by a posted runnable 2
     * seconds later. A second press while it is set exits.
     */
    private boolean exitPressedOnce = false;
    /**
     * Delay in milliseconds for the screen change of most drawer rows. Because the change is
     * posted, it runs after onDrawerItemSelected has already asked the drawer to close.
     */
    private int navDelayMs = 300;

    /**
     * Mini player play/pause handler. If no service is bound yet, togglePlayPause binds one first.
     */
    private View.OnClickListener playPauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            togglePlayPause();
        }
    };

    /**
     * Skips to the next track and redraws the mini player. With no bound service the tap does
     * nothing, and any exception thrown by the service is swallowed.
     */
    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MediaPlaybackService service = MusicUtils.playbackService;
            if (service == null) {
                return;
            }
            try {
                service.next(true);
                refreshNowPlaying();
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * Both the meta-changed and the play-state-changed broadcast redraw the mini player from the
     * service. It is registered in onStart and unregistered in onStop, so updates arrive only
     * while the activity is started.
     */
    private BroadcastReceiver musicStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.android.music.metachanged")) {
                refreshNowPlaying();
            } else if (action.equals("com.android.music.playstatechanged")) {
                refreshNowPlaying();
            }
        }
    };


    /**
     * Shown in place of the normal screens when storage permission is missing. It replaces the
     * container with the permission screen and blanks the title, but leaves currentScreen and the
     * drawer untouched.
     */
    private void showHomeFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        AllowFolderFragment fragment = AllowFolderFragment.newInstance();
        fragmentTransaction.replace(R.id.container, fragment);
        // commitAllowingStateLoss lets the swap go through even after instance state has been
        // saved, at the price of the change being lost if the activity is later restored from that
        // state.
        fragmentTransaction.commitAllowingStateLoss();
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle("");
    }

    /**
     * Without storage permission it only requests access and stays on the current screen. With
     * permission it shows the storage overview under the FilesManager tag and marks drawer row 11
     * - menuOffset.
     */
    private void showFileManager() {
        AnalyticsLogger.logEventParam(getApplicationContext(), "Sidemenu_FileManager", "Sidemenu_FileManager", "Sidemenu_FileManager");
        if (AppUtils.hasStoragePermissions(BaseActivity.this)) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            StorageOverviewFragment fragment = StorageOverviewFragment.newInstance(false);
            fragmentTransaction.replace(R.id.container, fragment, "FilesManager");
            fragmentTransaction.commitAllowingStateLoss();
            getSupportActionBar().setTitle(R.string.filter_duplicate);
            setCurrentScreen(11 - menuOffset);
            drawerAdapter.notifyDataSetChanged();
        } else {
            AppUtils.requestExternalStorageAccess(this);
        }
    }

    /**
     * Older folder screen rooted at the external storage directory; the work-manager flag is
     * passed straight to the fragment. Any exception while building the transaction is sent to
     * CrashReporter instead of escaping.
     */
    private void showVideoFolder(boolean isWorkManagerEnqueue) {
        try {
            hideNowPlayingBar();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            VideoFolderFragment fragment = VideoFolderFragment.newInstance(1, Environment.getExternalStorageDirectory().getPath(), isWorkManagerEnqueue);
            fragmentTransaction.replace(R.id.container, fragment, "Folder");
            fragmentTransaction.commitAllowingStateLoss();
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(R.string.video_folder);
            setCurrentScreen(2);
            if (drawerAdapter != null) {
                drawerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("FOLDER SCREEN EXC", e));
        }
    }

    /**
     * Same bookkeeping as showVideoFolder, but with the newer home page fragment under the same
     * Folder tag. Both hide the mini player bar and leave currentScreen at 2.
     */
    private void showVideoFolders() {
        try {
            hideNowPlayingBar();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = new NewHomePageFragment();
            fragmentTransaction.replace(R.id.container, fragment, "Folder");
            fragmentTransaction.commitAllowingStateLoss();
            if (getSupportActionBar() != null)
                getSupportActionBar().setTitle(R.string.video_folder);
            setCurrentScreen(2);
            if (drawerAdapter != null) {
                drawerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("FOLDER SCREEN EXC", e));
        }
    }

    /**
     * Chooses between the two folder screens by the remote new-home-page flag. setupDrawerAndViews
     * reads the same flag to swap the bottom tab icons.
     */
    private void openVideoFolders() {
        if (RemoteConfigHelper.isNewHomePageEnabled(getApplicationContext())) {
            showVideoFolders();
        } else {
            showVideoFolder(true);
        }
    }

    private void openLegalPolicy() {
        Intent intent = new Intent(BaseActivity.this, LegalPolicyActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_in_activity, R.anim.scale_to_center);
    }


    /**
     * Opens the store listing URL with ACTION_VIEW. The catch handles a device with no activity
     * for that intent by showing an error toast instead of crashing.
     */
    private void openMoreApps() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(Constants.developerStoreUrl));
            startActivity(intent);
            AnalyticsLogger.logEvent(getApplicationContext(), "HAM_MORE_APPS", "MORE_APPS");
        } catch (Exception e) {
            Toasty.error(getApplicationContext(), " This option can not open in your device").show();
        }
    }

    /**
     * Marks its drawer row with setItemChecked rather than a full adapter refresh. drawerAdapter
     * and the action bar are dereferenced without null checks here, so both must already exist
     * when this is called.
     */
    private void showMusicFolder() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FolderFragment fragment = FolderFragment.newInstance();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
        getSupportActionBar().setTitle(R.string.music_folder);
        setCurrentScreen(8 - menuOffset);
        drawerAdapter.setItemChecked(currentScreen, true);
        AnalyticsLogger.logEvent(getApplicationContext(), "MUSIC_FOLDER", "MUSIC_PLAYER_SECTION");
    }

    /**
     * Opens the music tab host. If a folder screen is on display, the back stack is cleared first.
     * The host receives this activity as its tabsConfig.
     */
    private void showMusicLibrary() {
        Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment1 instanceof FolderFragment || fragment1 instanceof FolderSongsFragment) {
            popAllBackStack();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        HomeTabsFragment homeTabsFragment = HomeTabsFragment.newInstance();
        homeTabsFragment.tabsConfig = this;
        fragmentTransaction.replace(R.id.container, homeTabsFragment);
        fragmentTransaction.commitAllowingStateLoss();
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(R.string.music_library);
        setCurrentScreen(7 - menuOffset);
        drawerAdapter.setItemChecked(currentScreen, true);
        PrefUtils.putString(this, "HOME", "Music library");

        // The refresh waits half a second because fragment commits run asynchronously.
        // showNowPlayingBar shows the bar only over a HomeTabsFragment, so an immediate refresh
        // would still see the previous fragment in the container.
        Handler handler = new Handler();
        Runnable r = () -> {
            refreshNowPlaying();
        };
        handler.postDelayed(r, 500);
    }

    /**
     * Puts the profile screen in the container under the myactivity tag and marks drawer row 0.
     * onBackPressed sends the user from this screen back to the video folders instead of offering
     * to exit.
     */
    private void showMoreFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        MeFragment meFragment = MeFragment.newInstance();
        fragmentTransaction.replace(R.id.container, meFragment, "myactivity");
        fragmentTransaction.commitAllowingStateLoss();
        setCurrentScreen(0);
        drawerAdapter.notifyDataSetChanged();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.more);
        }
        AnalyticsLogger.logEventParam(this, "Sidemenu_Me", "Sidemenu_Me", "Sidemenu_Me");

    }

    /**
     * Sets the shared GalleryState.albumMode flag before the album grid is created. It also
     * records Photo Collections under the HOME preference, as the music and video screens do with
     * their own labels.
     */
    private void showPhotoAlbums() {
        GalleryState.albumMode = true;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = AlbumFragment.newInstance(2);
        fragmentTransaction.replace(R.id.container, fragment, "Photo_Collections");
        fragmentTransaction.commitAllowingStateLoss();
        getSupportActionBar().setTitle(R.string.photo_albums);
        setCurrentScreen(9 - menuOffset);
        drawerAdapter.notifyDataSetChanged();
        PrefUtils.putString(this, "HOME", "Photo Collections");
    }

    /**
     * Lists every photo with no album filter (null bucket, empty title) and hides the mini player
     * bar, which belongs only to the music screens.
     */
    private void showAllPhotos() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = PhotoListFragment.newInstance(0, null, "", false, false);
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(R.string.all_photos);
        setCurrentScreen(10 - menuOffset);
        drawerAdapter.notifyDataSetChanged();
        hideNowPlayingBar();
    }

    private void openPlaylists() {
        AnalyticsLogger.logEventParam(this, "BTN_Playlists", "Coming_From", "Side_Menu");
        Intent intent = new Intent(this, PlaylistActivity.class);
        startActivity(intent);
    }

    private void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_in_activity, R.anim.scale_to_center);
    }

    /**
     * Opens the status saver only once a tree URI has been stored under WHATS_APP_URI. Otherwise
     * it shows the storage access dialog with false. A URI granted under request code 1111 is
     * stored by onActivityResult, which then calls this method again.
     */
    private void openStatusSaver() {
        String uriTreeStatusSaver = PrefUtils.getString(this, "WHATS_APP_URI", null);
        if (uriTreeStatusSaver != null) {
            Intent intent = new Intent(this, StatusSaverScreen.class);
            startActivity(intent);
        } else {
            PermissionHelper.PermissionLauncher.showStorageAccessDialog(this, false);
        }
    }

    private void openWebView() {
        Intent intent = new Intent(this, WebViewActivity.class);
        startActivity(intent);
    }

    /**
     * Starts the downloader for result with code 398. onActivityResult has no branch for 398, so
     * that result falls through to the current fragment and may show an interstitial.
     */
    private void openDownloader() {
        Intent i = new Intent(this, RocksDownloaderMainScreen.class);
        i.putExtra("IS_FROM_HAM", true);
        startActivityForResult(i, 398);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Goes to the access dialog only when AppUtils.isNewUserOnAndroid11 holds and no HIDER_URI has
     * been stored. Every other case opens the private folder directly, and openPrivateVideoFolder
     * repeats the same check to pick the directory.
     */
    private void openPrivateVideos() {
        String privateUriString = PrefUtils.getString(this, "HIDER_URI", null);
        if (AppUtils.isNewUserOnAndroid11(this) && privateUriString == null) {
            PermissionHelper.PermissionLauncher.showStorageAccessDialog(this, true);
        } else {
            openPrivateVideoFolder();
        }
    }

    /**
     * Lists every video under the external storage root in a fragment tagged video and marks
     * drawer row 3, which is never shifted by menuOffset. It also records Video(s) as the HOME
     * preference.
     */
    private void showAllVideos() {
        File root = Environment.getExternalStorageDirectory();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, VideoListFragment.createFolderFragment(1, root.getPath(),
                "", null, true, "SideMenu"), "video");
        fragmentTransaction.commitAllowingStateLoss();
        setCurrentScreen(3);
        drawerAdapter.notifyDataSetChanged();
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(R.string.ham_all_video);
        PrefUtils.putString(this, "HOME", "Video(s)");
        hideNowPlayingBar();
    }

    /**
     * Indefinite snackbar whose Restart action calls completeUpdate to install the downloaded
     * update. The install listener is removed at once, since the download has already finished.
     */
    private void showUpdateSnackbar() {
        Snackbar snackbar =
                Snackbar.make(findViewById(R.id.drawer_layout), getString(R.string.update_downloaded), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.restart, view -> {
            if (appUpdateManager != null) {
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.startcolor));
        snackbar.show();
        unregisterUpdateListener();
    }

    /**
     * Rate-limits the premium screen with a stored timestamp. A non-positive remote interval only
     * refreshes the timestamp. Otherwise the screen opens when the flag is on and more than the
     * interval has passed. For example, with an interval of 86,400,000 ms and a last showing
     * 90,000,000 ms ago, it opens and the timestamp is reset.
     */
    private void showPremiumSheet() {
        long lastTime = PrefUtils.getLong(this, "PREMIUM_BOTTOM_SHEET_TIME");
        long diff = RemoteConfigHelper.getPremiumSheetInterval(this);
        if (diff <= 0) {
            PrefUtils.putLong(this, "PREMIUM_BOTTOM_SHEET_TIME", System.currentTimeMillis());
        }
        if (RemoteConfigHelper.isPremiumSheetEnabled(this) && diff > 0 && (System.currentTimeMillis() - lastTime) > diff) {
            PrefUtils.putLong(this, "PREMIUM_BOTTOM_SHEET_TIME", System.currentTimeMillis());
            PremiumPackScreenNot.Companion.launch(this);
        }
    }

    /**
     * Closes the drawer, then after 200 ms finishes this activity and starts a new instance in a
     * fresh task, so onCreate applies the saved theme again. onActivityResult calls it when the
     * theme screen returns RESULT_OK.
     */
    private void restartActivity() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
                Intent intent = new Intent(BaseActivity.this, BaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }, 200);
    }

    /**
     * Only screens 2, 3, 7, 8, 9 and 10 (counted without menuOffset) have a bottom tab. Any other
     * value leaves the checked tab unchanged.
     */
    private void selectBottomNavItem() {
        // Stored positions from 5 up have menuOffset subtracted, so it is added back before
        // matching. For example, with offset 1 the music folder is stored as 8 - 1 = 7, and 7 + 1
        // = 8 selects the music tab.
        switch (currentScreen < 5 ? currentScreen : currentScreen + menuOffset) {
            case 2:
            case 3:
                checkBottomNavItem(R.id.action_video_folders);
                break;
            case 7:
            case 8:
                checkBottomNavItem(R.id.action_music);
                break;
            case 9:
            case 10:
                checkBottomNavItem(R.id.action_photos);
                break;
        }
    }

    /**
     * Observes the playlist ID LiveData for as long as the activity lives, then starts a fetch
     * only when more than the remote interval has passed since the saved update time. The
     * timestamp is written only when a non-empty list arrives, so an empty or failed fetch is
     * tried again on the next create with a network.
     */
    private void fetchPlaylists() {
        FetchPlaylistVM fetchPlaylist = ViewModelProviders.of(this).get(FetchPlaylistVM.class);
        Observer<ArrayList> mPlaylistIdsObservable = (ArrayList arrayList) -> {
            saveYoutubePlaylists(arrayList);
        };
        fetchPlaylist.getMPlayListIds().observe(this, mPlaylistIdsObservable);
        long lastTime = PrefUtils.getLong(this, "PLAYLIST_IDs_UPDATE_TME");
        try {
            long diffTime = RemoteConfigHelper.getPlaylistFetchInterval(this);
            long diff = System.currentTimeMillis() - lastTime;
            if (diff > diffTime) {
                fetchPlaylist.fetchPlaylist(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the toolbar in step with the back stack. While entries exist, the drawer icon becomes
     * an up arrow that calls onBackPressed, and the player screen hides the mini player bar and
     * the bottom navigation. When the stack empties, the bar reappears only over the music tabs or
     * the music folder, the ad area returns, and the icon opens the drawer again.
     */
    private void setupBackStackListener() {
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @SuppressLint("ResourceType")
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    drawerToggle.setDrawerIndicatorEnabled(false);
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
                    if (currentFragment != null && currentFragment instanceof PlayerFragment) {
                        nowPlayingBar.setVisibility(View.GONE);
                        hideMiniPlayer();
                    }
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                } else {
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
                    if (currentFragment != null && currentFragment instanceof HomeTabsFragment || currentFragment instanceof FolderFragment) {
                        nowPlayingBar.setVisibility(View.VISIBLE);
                    } else {
                        nowPlayingBar.setVisibility(View.GONE);
                    }
                    visibleAdOnScreen();
                    if (drawerToggle != null) {
                        drawerToggle.setDrawerIndicatorEnabled(true);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                        setVideoFolderTitle();
                        drawerToggle.syncState();
                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                drawerLayout.openDrawer(GravityCompat.START);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Wraps the whole title in a CustomTypefaceSpan from 0 to its length. SPAN_INCLUSIVE_INCLUSIVE
     * makes text inserted at either edge take the same typeface.
     */
    private void applyTypeface(MenuItem item, Typeface typeface) {
        SpannableString mNewTitle = new SpannableString(item.getTitle());
        CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", typeface);
        mNewTitle.setSpan(typefaceSpan, 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(mNewTitle);
    }

    private void loadAlbumArt(ImageView albumArtView, long albumId) {
        if (albumArtView != null) {
            try {
                Uri uri = Uri.parse("content://media/external/audio/albumart/" + albumId);
                RequestOptions options = new RequestOptions().
                        placeholder(R.drawable.song_place_holder).diskCacheStrategy(DiskCacheStrategy.ALL);

                if (uri != null && AppUtils.isActivityAlive(this)) {
                    Glide.with(albumArtView.getContext()).applyDefaultRequestOptions(options).load(uri)
                            .transform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(16)).into(albumArtView);
                } else {
                    albumArtView.setImageResource(0);
                }
            } catch (Exception e) {
                CrashReporter.logException(new Throwable("Error in Set Album Image", e));
            }
        }
    }

    /**
     * Album of the track at the saved queue position, looked up in the media store; -1 when
     * unknown.
     */
    private long currentAlbumId() {
        // Bounds check on the saved position. For example, position 3 of a 2-song list returns -1
        // without running a query.
        long[] songs = currentTrackInfo.getSongList();
        int index = (int) currentTrackInfo.position;
        if (songs == null || index < 0 || index >= songs.length) {
            return -1;
        }
        // try-with-resources closes the cursor on every path. Because _ID identifies a single row,
        // the first row's ALBUM_ID is the answer.
        try (Cursor cursor = getContentResolver().query(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{android.provider.MediaStore.Audio.Media.ALBUM_ID},
                android.provider.MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(songs[index])}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * Passes the private album directory as Path, taking the R-specific directory under the same
     * isNewUserOnAndroid11 check that openPrivateVideos uses. The result comes back under 2001,
     * which onActivityResult forwards to the current fragment.
     */
    private void openPrivateVideoFolder() {
        Intent intent = new Intent(this, PrivateVideoActivity.class);
        if (AppUtils.isNewUserOnAndroid11(this)) {
            intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDirR().getPath());
        } else {
            intent.putExtra("Path", StorageUtils.getPrivateAlbumStorageDir(this).getPath());
        }
        intent.putExtra("Title", getApplicationContext().getResources().getString(R.string.private_videos));
        startActivityForResult(intent, 2001);
        AnalyticsLogger.logEventParam(this, "BTN_PrivateVideos", "Coming_From", "Home_Screen");
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Default start screen. It shows the bottom bar, hides the mini player bar and opens the video
     * folders, then marks drawer row 2 and the video tab. The marking is skipped when no drawer
     * adapter exists yet.
     */
    private void showHomeScreen() {
        showBottomNav();
        hideNowPlayingBar();
        PrefUtils.getString(this, "HOME");
        openVideoFolders();
        if (drawerAdapter != null) {
            drawerAdapter.uncheckAll();
            this.currentScreen = 2;
            drawerAdapter.setItemChecked(2, true);
            selectBottomNavItem();
        }
    }


    /**
     * Records the check time first, so the three-day gate in onCreate and onResume starts over
     * even if the query never answers. The install listener is built here, but it is registered
     * only in handleUpdateState once a flexible update is actually started.
     */
    private void checkInAppUpdate() {
        PrefUtils.putLong(this, "IN_APP_UPDATE_TIME", System.currentTimeMillis());
        appUpdateManager = AppUpdateManagerFactory.create(BaseActivity.this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        updateStateListener = installState -> {
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateSnackbar();
            }
        };
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            handleUpdateState(appUpdateInfo);
        });
    }

    /**
     * Two-step load. With no saved track info, it starts LoadPlaybackTask and hands it this
     * activity, whose onPlaylistSelected stores currentTrackInfo. Once that info is held, it draws
     * the title, album art and button from it and shows the bar. Errors are only logged.
     */
    private void updateMiniPlayer() {
        try {
            if (currentTrackInfo == null) {
                new LoadPlaybackTask(getApplicationContext(), BaseActivity.this).execute();
            } else if (currentTrackInfo != null && currentTrackInfo.getSongList() != null) {
                if (!TextUtils.isEmpty(currentTrackInfo.songName)) {
                    if (trackTitleView != null) {
                        trackTitleView.setText(currentTrackInfo.songName);
                    }
                }
                if (!TextUtils.isEmpty("" + currentTrackInfo.lastUpdated)) {
                    loadAlbumArt(albumArtView, currentAlbumId());
                }
                setPausePlayButtonImage();
                showNowPlayingBar();
            }
        } catch (Exception e) {
            Log.e("Error in music ", e.toString());
        }
    }

    /**
     * Starts RestoreHiddenFilesTask. onCreate calls it only when storage permission is held, right
     * after the views are built.
     */
    private void loadSongs() {
        RestoreHiddenFilesTask restoreHiddenFilesTask = new RestoreHiddenFilesTask(this);
        restoreHiddenFilesTask.execute();
    }

    /**
     * Sets the initial screen to 1 before onCreate builds the views. showHomeScreen later replaces
     * it with 2 on a normal launch.
     */
    private void setHomeTab() {
        currentScreen = 1;
    }

    /**
     * Lighter check for onResume that reuses the manager created in onCreate. It shows the restart
     * snackbar when an update has already downloaded, and only logs an in-progress update. With no
     * manager, it just refreshes the timestamp.
     */
    private void checkUpdateAvailable() {
        PrefUtils.putLong(this, "IN_APP_UPDATE_TIME", System.currentTimeMillis());
        try {
            if (appUpdateManager != null) {
                Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
                appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                    handleUpdateResult(appUpdateInfo);
                });
            }
        } catch (Exception e) {
            CrashReporter.logException(new Exception("ERROR IN APP UPDATE " + e.getMessage()));
        }
    }

    /**
     * Gets rid of any existing back stack for the activity.
     */
    private void popAllBackStack() {
        // popBackStack only queues a pop, so the entry count stays the same while the loop runs.
        // One pop is queued for each entry present at the start.
        try {
            FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                fm.popBackStack();
            }
        } catch (Exception e) {
            CrashReporter.logMessage(e.getMessage());
        }
    }

    private void setVideoFolderTitle() {
        PrefUtils.getString(this, "HOME");
        getSupportActionBar().setTitle("Video folder");
    }

    // Removes playlist entries whose files no longer exist on storage
    private void removeMissingPlaylistFiles() {
        // Checks each stored path with File.exists and deletes the rows for that path. Null paths
        // are skipped, and any database error is swallowed, which leaves the remaining paths
        // unchecked.
        try {
            PlaylistDao playlistDao = VideoPlaylistDatabase.getInstance(this).playlistDao();
            List<String> playlistFilesPathArray = playlistDao.getAllFilePaths();
            if (playlistFilesPathArray != null && playlistFilesPathArray.size() > 0) {
                for (String path : playlistFilesPathArray) {
                    if (path != null) {
                        File file = new File(path);
                        if (!file.exists()) {
                            playlistDao.deleteByPath(path);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the title saved by onSaveInstanceState. A missing action bar or a null bundle is
     * caught and ignored, and a missing key simply passes null to setTitle.
     */
    private void restoreTitle(Bundle savedInstanceState) {
        try {
            getSupportActionBar().setTitle(savedInstanceState.getString("TITLE"));
        } catch (Exception ignored) {
        }
    }

    /**
     * With a bound service, it flips between play and pause and updates the button icon. Without
     * one, it marks playback as pending and binds, and onServiceConnected then plays the service
     * queue and opens the player. Exceptions appear as a long toast showing their message.
     */
    private void togglePlayPause() {
        try {
            if (MusicUtils.playbackService != null) {
                if (MusicUtils.playbackService.isPlaying()) {
                    MusicUtils.playbackService.pause();
                } else {
                    MusicUtils.playbackService.play();
                }
                setPausePlayButtonImage();
            } else {
                pendingPlayback = true;
                serviceConnection = MusicUtils.bindPlaybackService(this, this);
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes color resource IDs, not color values, and resolves them through ContextCompat. Window
     * bar colors can only be set from Lollipop on.
     */
    private void setStatusBarColors(int statusBarRequiredColor, int navigationRequiredColor) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), statusBarRequiredColor));
            getWindow().setNavigationBarColor(ContextCompat.getColor(getApplicationContext(), navigationRequiredColor));
        }
    }

    /**
     * Returns the ID of the first checked item, or 0 when none is checked. onResume uses it to
     * tell whether the music tab is active.
     */
    private int getCheckedMenuId(BottomNavigationView bottomNavigationView) {
        Menu menu = bottomNavigationView.getMenu();
        for (int i = 0; i < bottomNavigationView.getMenu().size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.isChecked()) {
                return menuItem.getItemId();
            }
        }

        return 0;
    }

    /**
     * Resolves the theme's colorPrimary attribute and paints the toolbar with it, replacing any
     * color the player set. If anything fails, the current color stays.
     */
    private void applyToolbarColor() {
        try {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            toolbar.setBackgroundColor(typedValue.data);
        } catch (Exception ignored) {
        }
    }

    /**
     * Acts only when the bar is visible. Below Lollipop the gradientShadow view is shown while the
     * bar is hidden, and showNowPlayingBar hides it again.
     */
    private void hideNowPlayingBar() {
        if (nowPlayingBar != null && nowPlayingBar.getVisibility() == View.VISIBLE) {
            nowPlayingBar.setVisibility(View.GONE);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                findViewById(R.id.gradientShadow).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the bar only over the music tabs, and only when saved track info exists or a service
     * is bound. Any other screen leaves the bar as it is.
     */
    private void showNowPlayingBar() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (currentFragment != null && currentFragment instanceof HomeTabsFragment && (currentTrackInfo != null || MusicUtils.playbackService != null)) {
            if (nowPlayingBar != null && nowPlayingBar.getVisibility() == View.GONE) {
                nowPlayingBar.setVisibility(View.VISIBLE);
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    findViewById(R.id.gradientShadow).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides the bottom navigation view, not the mini player bar. Callers that also want the bar
     * gone call hideNowPlayingBar separately.
     */
    private void hideMiniPlayer() {
        if (bottomNavigationView != null) {
            bottomNavigationView.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the bottom bar is gone. It brings the bar back and resets the toolbar color,
     * the toolbar icon and transparent system bars, undoing what the player and equalizer screens
     * changed.
     */
    @SuppressLint("ResourceType")
    private void showBottomNav() {
        if (bottomNavigationView != null && bottomNavigationView.getVisibility() == View.GONE) {
            bottomNavigationView.setVisibility(View.VISIBLE);
            applyToolbarColor();
            setRocksIcon(true);
            setStatusBarColors(R.color.transparent, R.color.transparent);
        }
    }

    /**
     * Builds every shared view: bottom tabs, drawer toggle, drawer list, mini player bar and the
     * back stack listener. It then opens the first screen from the launch intent. onStorageGranted
     * and onPermissionsGranted call it again, which creates a new drawer adapter and a new toggle,
     * and adds another back stack listener.
     */
    private void setupDrawerAndViews() {
        bottomNavigationView = findViewById(R.id.bottom_nav);
        bottomNavigationView.setItemIconTintList(null);

        BottomNavigationStyler.applyCompactStyle(getApplicationContext(), bottomNavigationView);
        boolean showNewHome = RemoteConfigHelper.isNewHomePageEnabled(getApplicationContext());
        // With the remote new-home-page flag on, the music, photos, videos and online videos tabs
        // get the new icon selectors.
        if (showNewHome) {
            MenuItem menuItem = bottomNavigationView.getMenu().findItem(R.id.action_downloader);
            menuItem = bottomNavigationView.getMenu().findItem(R.id.action_music);
            menuItem.setIcon(R.drawable.new_home_music_image_selector);

            menuItem = bottomNavigationView.getMenu().findItem(R.id.action_photos);
            menuItem.setIcon(R.drawable.new_home_photos_image_selector);

            menuItem = bottomNavigationView.getMenu().findItem(R.id.action_video_folders);
            menuItem.setIcon(R.drawable.new_home_videos_image_selector);

            menuItem = bottomNavigationView.getMenu().findItem(R.id.action_online_videos);
            menuItem.setIcon(R.drawable.new_home_me_image_selector);
        }

        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        applyTypefaceToMenu();

        // Light themes get the rounded background here. Night mode replaces it further down with
        // the dark version.
        if (!(AppUtils.isNightModeEnabled(getApplicationContext()) || AppUtils.isDarkTheme(AppUtils.loadThemeIndex(this)))) {
            bottomNavigationView.setBackgroundResource(R.drawable.bottom_nav_rounded_corner);
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        drawerLayout.setScrimColor(ContextCompat.getColor(this, android.R.color.transparent));
        drawerLayout.setScrimColor(Color.parseColor("#69000000"));

        navigationView = findViewById(R.id.nav_view);
        recyclerView = findViewById(R.id.recycler_view_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        if (AppUtils.isNightModeEnabled(getApplicationContext())) {
            bottomNavigationView.setBackgroundResource(R.drawable.bottom_nav_rounded_corner_dark);
        } else {
            // Theme indexes above 62 and below premiumThemeBase use a custom image saved by file
            // path, and that image becomes the drawer background.
            if (AppUtils.loadThemeIndex(this) > 62 && AppUtils.loadThemeIndex(this) < AppUtils.premiumThemeBase) {
                SharedPreferences preferences = getSharedPreferences("THEME_PREFERENCE_FILE_", MODE_PRIVATE);
                String savedImage = preferences.getString("CUSTOM_THEME_IAMGE_PATH", "");
                Drawable drawable = new BitmapDrawable(getResources(), savedImage);
                navigationView.setBackground(drawable);
            }
        }

        if (recyclerView != null) {
            List<Integer> headerList = new ArrayList<>();
            // A negative remote option removes the online videos tab and moves drawer positions
            // from 5 up down by one. The header list then carries 9 instead of 11.
            sidebarOption = RemoteConfigHelper.getSidebarOption(BaseActivity.this);
            if (sidebarOption < 0) {
                menuOffset = 1;
                headerList.add(9);
                bottomNavigationView.getMenu().removeItem(R.id.action_online_videos);
            } else {
                menuOffset = 0;
                headerList.add(11);
            }

            SparseIntArray navigationCount = new SparseIntArray();
            // Stored trending notifications decide whether the drawer shows a notification row,
            // and the unread count becomes that row's badge.
            List<NotificationDbModel> models = NotificationDB.getInstance(this)
                    .notificationDao().getNotifications(NotificationConstants.trendingPlaylist, NotificationConstants.trendingVideo);
            int count = NotificationDB.getInstance(this).notificationDao().getUnreadCount();
            playlistIds = MenuItemBuilder.buildMenuItems(this, headerList, navigationCount, null);
            drawerAdapter = new NavigationAdapter(this, playlistIds);
            AppDataResponse response = RemoteConfigHelper.getCrossPromotionData(this);

            if (response != null && response.getAppDataList() != null && response.getAppDataList().size() > 0) {
                // moreAppsCounter is one less than the number of promoted apps. For example, 5
                // promoted apps give 4.
                drawerAdapter.moreAppsCounter = response.getAppDataList().size() - 1;
            }
            // The adapter draws the header, more apps and night mode rows; stored trending
            // notifications add a fourth row holding the unread count.
            if (models != null && models.size() > 0) {
                drawerAdapter.headerCount = 4;
                drawerAdapter.showNotification = true;
                drawerAdapter.notificationCount = count;
            } else {
                drawerAdapter.headerCount = 3;
                drawerAdapter.showNotification = false;
            }
            drawerAdapter.notifyDataSetChanged();
        }

        recyclerView.setAdapter(drawerAdapter);
        // The tapped adapter position is used directly as the drawer position, which is the same
        // numbering onDrawerItemSelected and currentScreen use.
        drawerAdapter.setItemClickListener((view, position) -> onDrawerItemSelected(position));

        playPauseButton = findViewById(R.id.base_play_icon_button);
        nextButton = findViewById(R.id.base_play_next_icon_button);
        quickPlayingListView = findViewById(R.id.quick_playinglist);
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(playPauseClickListener);
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(nextClickListener);
        }

        trackTitleView = findViewById(R.id.base_track_title_name);
        queueCountView = findViewById(R.id.queuecount);
        albumArtView = findViewById(R.id.songAlbum);
        nowPlayingBar = findViewById(R.id.base_nowplaying);
        CrashReporter.enableMarquee(trackTitleView);
        setupBackStackListener();

        // The title, the track area and the album art all open the full player. The queue icon
        // opens the queue sheet instead.
        trackTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNowPlayingFragment();
            }
        });

        findViewById(R.id.trackholder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNowPlayingFragment();
            }
        });

        albumArtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNowPlayingFragment();
            }
        });

        quickPlayingListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNowPlayingSheet(BaseActivity.this);
            }
        });

        // A launch intent with FROM_MUSIC opens the music library and sets currentScreen to its
        // shifted row. If IS_SLIDING_OPEN is also set, it opens the player and tries to expand its
        // panel. Any other launch, or no intent, opens the home screen.
        if (getIntent() != null) {
            boolean isLaunchefromMusic = getIntent().getBooleanExtra("FROM_MUSIC", false);
            boolean isMusicPlayerExpanded = getIntent().getBooleanExtra("IS_SLIDING_OPEN", false);
            if (isLaunchefromMusic) {
                showMusicLibrary();
                currentScreen = 7 - menuOffset;
                selectBottomNavItem();
                if(isMusicPlayerExpanded) {
                    showNowPlayingFragment();
                    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
                    if (currentFragment != null && currentFragment instanceof PlayerFragment) {
                        PlayerFragment playerFragment1 = (PlayerFragment) currentFragment;
                        if (playerFragment1.slidingPanel != null &&
                                playerFragment1.slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                            playerFragment1.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                        }
                    }
                }
            } else {
                showHomeScreen();
            }
        } else {
            showHomeScreen();
        }
    }

    /**
     * Builds the queue sheet from scratch on each call: a new dialog, a cursor over the service
     * queue and a drag helper on the list. The counter shows the zero-based position plus one over
     * the queue length, so position 2 of 10 songs reads (3/10). Without a bound service no cursor
     * is made, a toast reports an empty queue, and the sheet is not shown.
     */
    private void showNowPlayingSheet(Activity activity) {
        try {
            View sheetview = activity.getLayoutInflater().inflate(R.layout.bs_nowplaying_list, null);
            nowPlayingSheet = new BottomSheetDialog(activity, R.style.QBottomSheetDialog);
            nowPlayingSheet.setContentView(sheetview);
            nowPlayingSheet.setCanceledOnTouchOutside(true);
            View close = nowPlayingSheet.findViewById(R.id.closebs);
            TextView songcount = nowPlayingSheet.findViewById(R.id.songcount);

            if (songcount != null && MusicUtils.playbackService != null) {
                String songText = (MusicUtils.playbackService.getQueuePosition() + 1) + "/" +
                        MusicUtils.playbackService.getQueue().length;
                songcount.setText("(" + songText + ")");
            }
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (nowPlayingSheet != null && nowPlayingSheet.isShowing()) {
                        nowPlayingSheet.dismiss();
                        nowPlayingAdapter = null;
                        touchHelper = null;
                    }
                }
            });

            RecyclerView recyclerView = nowPlayingSheet.findViewById(R.id.rv_nowplayingsongList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setOnCreateContextMenuListener(this);
            recyclerView.setFilterTouchesWhenObscured(true);
            // The old cursor is closed before the new one replaces it, so opening the sheet again
            // does not leave cursors open.
            if (queueCursor != null) {
                queueCursor.close();
            }
            queueCursor = createQueueCursor();
            if (queueCursor != null) {
                if (AppUtils.isGradientThemeEnabled(this) || AppUtils.isImageTheme(getApplicationContext())) {
                    recyclerView.setBackgroundColor(getResources().getColor(R.color.semi_transparent));
                }

                nowPlayingAdapter = new SongCursorAdapter(this, queueCursor, this);
                nowPlayingAdapter.setSelectionMode(false);
                recyclerView.setAdapter(nowPlayingAdapter);
                SongTouchCallback callback = new SongTouchCallback(nowPlayingAdapter);
                recyclerView.setLayoutManager(layoutManager);
                touchHelper = new ItemTouchHelper(callback);
                touchHelper.attachToRecyclerView(recyclerView);
            } else {
                Toasty.warning(getApplicationContext(), "Queue is empty. Please play the song first.").show();
                return;
            }
            try {
                if (nowPlayingAdapter != null && MusicUtils.playbackService != null) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Scrolls so the current track sits at the top of the list. Errors here are
                    // ignored, so the sheet still opens.
                    int index = MusicUtils.playbackService.getQueuePosition();
                    linearLayoutManager.scrollToPositionWithOffset(index, 0);
                }
            } catch (Exception ignored) {
            }

            try {
                // show throws BadTokenException when the activity's window is gone. The error is
                // logged instead of crashing, and the outer catch handles the same case during
                // setup.
                if (nowPlayingSheet != null) {
                    nowPlayingSheet.show();
                }
            } catch (WindowManager.BadTokenException e) {
                CrashReporter.logException(new Throwable("Bad token exception in BT"));

            }
        } catch (WindowManager.BadTokenException e) {
            CrashReporter.logException(new Throwable("Bad token exception in BT"));
        }
    }

    /**
     * Only a non-empty result updates the fetch timestamp and the shared playlist holder. While
     * results stay empty, fetchPlaylists keeps trying on each create.
     */
    private void saveYoutubePlaylists(ArrayList arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            PrefUtils.putLong(this, "PLAYLIST_IDs_UPDATE_TME", System.currentTimeMillis());
            YoutubePlaylistDataHolder.setData(arrayList);
        }
    }

    /**
     * Over the music tabs, it shows the bar and hides the gradient view on any Android version.
     * Other screens are left alone, and errors are ignored.
     */
    private void updateNowPlayingBar() {
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if ((fragment instanceof HomeTabsFragment)) {
                showNowPlayingBar();
                findViewById(R.id.gradientShadow).setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Starts the flexible flow (type 0 in the Play Core API) with request code 550. If the intent
     * cannot be sent, the listener is removed, since no download will report back.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo) {
        try {
            if (appUpdateManager != null) {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, this, FLEXIBLE_UPDATE_REQ_CODE);
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            unregisterUpdateListener();
        } catch (Exception e) {
        }
    }

    /**
     * Registers the install listener and starts the flow only when an update is available and the
     * flexible type is allowed. In every other case nothing starts.
     */
    private void handleUpdateState(AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (appUpdateInfo.isUpdateTypeAllowed(0)) {
                if (appUpdateManager != null) {
                    appUpdateManager.registerListener(updateStateListener);
                    startUpdateFlow(appUpdateInfo);
                }
            } else {
                appUpdateInfo.isUpdateTypeAllowed(1);
            }
        }
    }

    /**
     * Subscribes to the topic named in remote config through Firebase Messaging, unless the topic
     * is empty or equals ALL in any case. Errors are swallowed.
     */
    private void subscribeNotifications() {
        try {
            String topic = RemoteConfigHelper.getNotificationTopic(getApplicationContext());
            if (!TextUtils.isEmpty(topic) && !topic.equalsIgnoreCase("ALL")) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
            }
        } catch (Exception e) {
        }
    }

    private void unregisterUpdateListener() {
        if (appUpdateManager != null && updateStateListener != null) {
            appUpdateManager.unregisterListener(updateStateListener);
        }
    }

    /**
     * Shows the restart snackbar when an update finished downloading while the app was away. An
     * in-progress developer-triggered update is only logged.
     */
    private void handleUpdateResult(final AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar();
        }

        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            Log.d("TAG", "Update available");
        }
    }

    /**
     * Moves only the highlight: it unchecks the selected item and checks the target.
     * MenuItem.setChecked does not fire onNavigationItemSelected, so this cannot start navigation
     * again.
     */
    private void checkBottomNavItem(int checkingItem) {
        MenuItem oldactive = bottomNavigationView.getMenu().findItem(bottomNavigationView.getSelectedItemId());
        oldactive.setChecked(false);
        MenuItem item = bottomNavigationView.getMenu().findItem(checkingItem);
        if (item != null) {
            item.setChecked(true);
        }
    }

    /**
     * Row tap in the queue sheet. It moves the service to that position and replays the queue from
     * there, and it closes the sheet even when no service is bound.
     */
    @Override
    public void onListItemClick(int position) {
        if (MusicUtils.playbackService != null) {
            MusicUtils.playbackService.setQueuePosition(position);
            MusicUtils.playAll(this, MusicUtils.playbackService.getQueue(), position);
        }
        if (nowPlayingSheet != null) {
            nowPlayingSheet.dismiss();
        }
    }

    @Override
    public void onVideoClick(int position) {

    }

    @Override
    public void onIndexPicked(int position) {

    }

    /**
     * Swipe removal in the queue sheet. The adapter is rebound to the same cursor only when
     * NowPlayingCursor reports that the removal succeeded.
     */
    @Override
    public void onIndexChanged(int newPosition) {
        if (queueCursor instanceof NowPlayingCursor) {
            if (((NowPlayingCursor) queueCursor).removeItem(newPosition)) {
                if (nowPlayingAdapter != null) {
                    nowPlayingAdapter.changeCursor(queueCursor);
                }
            }
        }
    }

    /**
     * Drag move between two rows, applied only to the cursor. The adapter refresh waits until
     * onStopDrag.
     */
    @Override
    public void onPairSelected(int indexOne, int indexTwo) {
        if (queueCursor instanceof NowPlayingCursor) {
            ((NowPlayingCursor) queueCursor).moveItem(indexOne, indexTwo);
        }
    }

    @Override
    public void onStopDrag(RecyclerView.ViewHolder viewHolder) {
        if (nowPlayingAdapter != null) {
            nowPlayingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onListChanged() {

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // Starts the drag through the helper attached to the sheet's list. After the sheet's close
        // button clears the helper, the call is ignored.
        if (touchHelper != null) {
            touchHelper.startDrag(holder);
        }
    }

    /**
     * Draws the mini player from the bound service: queue label, title, album art and button.
     * songNumber is the zero-based position plus one, so position 0 gives 1 and keeps the bar,
     * while a negative position gives 0 or less and hides it. Without a service, it falls back to
     * updateMiniPlayer and the saved queue.
     */
    private void refreshNowPlaying() {
        if (MusicUtils.playbackService != null) {
            int songNumber = MusicUtils.playbackService.getQueuePosition() + 1;
            if (MusicUtils.playbackService.getQueue() != null) {
                if (queueCountView != null) {
                    queueCountView.setVisibility(View.VISIBLE);
                    queueCountView.setText(MusicUtils.playbackService.getQueueLabel());
                }
            }
            if (trackTitleView != null) {
                trackTitleView.setText(MusicUtils.playbackService.getTrackTitle() + "");
            }

            long albumIdnew = MusicUtils.playbackService.getAlbumId();
            loadAlbumArt(albumArtView, albumIdnew);
            if (songNumber > 0) {
                setPausePlayButtonImage();
                updateNowPlayingBar();
            } else {
                hideNowPlayingBar();
            }
        } else {
            updateMiniPlayer();
        }
    }

    /**
     * Picks the pause icon while the service plays and the play icon otherwise. It does nothing
     * without the button or the service, and errors are ignored.
     */
    private void setPausePlayButtonImage() {
        try {
            if (playPauseButton != null && MusicUtils.playbackService != null) {
                if (MusicUtils.playbackService.isPlaying()) {
                    playPauseButton.setImageResource(R.drawable.ic_player_pause);
                } else {
                    playPauseButton.setImageResource(R.drawable.ic_player_play);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Applies the typeface from the asset path in text_1_path to each bottom tab title in turn.
     */
    private void applyTypefaceToMenu() {
        for (int i = 0; i < bottomNavigationView.getMenu().size(); i++) {
            applyTypeface(bottomNavigationView.getMenu().getItem(i), Typeface.createFromAsset(getAssets(), getString(R.string.text_1_path)));
        }
    }


    private void openPrivateVideosScreen() {
        openPrivateVideos();
    }

    /**
     * Color callback from the player. Theme 0 uses the stroke color, theme 2 the card background,
     * and themes 4 and 5 fixed theme colors, all with a white close icon except theme 2. Any other
     * theme gets a white toolbar and light gray system bars. playerFragment is read without a
     * check, and showNowPlayingFragment assigns it before registering this callback.
     */
    private void updateToolbarForPlayer(int strokeColor, int cardBackgroundcolor, ImageView view) {
        setRocksIcon(false);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_close_grey_24dp);
            if (playerFragment.themeId == 0) {
                toolbar.setNavigationIcon(R.drawable.ic_close_white);
                setToolbarColor(strokeColor);

            } else if (playerFragment.themeId == 2) {
                setToolbarColor(cardBackgroundcolor);
            } else if (playerFragment.themeId == 4) {
                toolbar.setNavigationIcon(R.drawable.ic_close_white);
                setToolbarColor(getResources().getColor(R.color.theme4_bg));

            } else if (playerFragment.themeId == 5) {
                toolbar.setNavigationIcon(R.drawable.ic_close_white);
                setToolbarColor(getResources().getColor(R.color.theme5_bg));

            } else {
                toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                getWindow().setStatusBarColor(getResources().getColor(R.color.material_gray_200));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setNavigationBarColor(getResources().getColor(R.color.material_gray_200));
                }
            }
        }
    }

    /**
     * Opens the network stream screen only when a network is available. Otherwise it shows the
     * offline sheet.
     */
    private void openNetworkStream() {
        if (AppUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, NetworkStreamActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_in_activity, R.anim.scale_to_center);
        } else {
            AppUtils.showOfflineBottomSheet(this);
        }
    }

    /**
     * Central router for drawer rows and most bottom tabs. Tapping the row already shown only
     * closes the drawer. Otherwise it adjusts the bottom bar, hides the mini player bar, updates
     * checked rows and tabs at once, and posts the screen change navDelayMs later. Rows from 5 up
     * compare against N - menuOffset, so with offset 1, position 6 matches 7 - menuOffset and
     * opens the music library.
     */
    private void onDrawerItemSelected(final int itemId) {
        if (itemId == currentScreen) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return;
        }

        Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.container);
        // While the player is on display, the bottom bar is hidden. On any other screen, the
        // bottom bar and the ad area come back.
        if (fragment1 != null && fragment1 instanceof PlayerFragment) {
            hideMiniPlayer();
        } else {
            showBottomNav();
            visibleAdOnScreen();
        }

        hideNowPlayingBar();

        if (itemId == 0) {
            // Row 0, the profile screen, clears the back stack and moves the check mark before the
            // delayed swap.
            popAllBackStack();
            drawerAdapter.uncheckItem(currentScreen);
            drawerAdapter.setItemChecked(itemId, true);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showMoreFragment();
                }
            }, navDelayMs);

        } else if (itemId == 1) {
            // Rows that open another activity, such as 1 here and 4 below, leave the checked
            // drawer row and tab as they are.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    openPlaylists();
                }
            }, navDelayMs);

        } else if (itemId == 2) {
            popAllBackStack();
            // The tab choice is saved as SELECTED_BOTTOM_NAV using the unshifted number: 2 here,
            // and 7 and 9 in the music and photo branches.
            PrefUtils.putInt(this, "SELECTED_BOTTOM_NAV", 2);
            drawerAdapter.uncheckItem(currentScreen);
            drawerAdapter.setItemChecked(itemId, true);
            checkBottomNavItem(R.id.action_video_folders);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    AnalyticsLogger.logEventParam(getApplicationContext(), "BTN_Sidemenu_VideoFolders",
                            "BTN_Sidemenu_VideoFolders", "BTN_Sidemenu_VideoFolders");
                    openVideoFolders();
                    PrefUtils.putString(BaseActivity.this, "HOME", "Video folder");
                }
            }, navDelayMs);

        } else if (itemId == 3) {
            drawerAdapter.uncheckItem(currentScreen);
            drawerAdapter.setItemChecked(itemId, true);
            checkBottomNavItem(R.id.action_video_folders);
            popAllBackStack();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // After the delay, the bottom bar is shown again, the video list replaces the
                    // container and an interstitial may appear.
                    showBottomNav();
                    AnalyticsLogger.logEventParam(getApplicationContext(), "BTN_Sidemenu_AllVideos", "BTN_Sidemenu_AllVideos",
                            "BTN_Sidemenu_AllVideos");
                    showAllVideos();
                    showLoadedEntryInterstitial();
                }
            }, navDelayMs);

        } else if (itemId == 4) {
            AnalyticsLogger.logEventParam(getApplicationContext(), "Sidemenu_VideoDownloader", "Sidemenu_VideoDownloader",
                    "Sidemenu_VideoDownloader");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    openDownloader();
                }
            }, navDelayMs);

        } else if (itemId == 5 - menuOffset) {
            AnalyticsLogger.logEventParam(getApplicationContext(), "Sidemenu_OnlineVideos", "Sidemenu_OnlineVideos", "Sidemenu_OnlineVideos");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    openWebView();
                }
            }, navDelayMs);
            AnalyticsLogger.logScreenView(this, "TRENDING_SCREEN");

        } else if (itemId == 6 - menuOffset) {
            AnalyticsLogger.logEvent(getApplicationContext(), "HAM_VIDEO_HIDER", "VIDEO_HIDER");

            // Private videos go through openPrivateVideosScreen, which either asks for folder
            // access or opens the private folder.
            new Handler().postDelayed(() -> openPrivateVideosScreen(), navDelayMs);
            AnalyticsLogger.logScreenView(this, "HIDER_HAMBURGER");

        } else if (itemId == 7 - menuOffset) {
            // Music library. The row and the tab are checked before the delayed showMusicLibrary,
            // so the highlight changes at once, while the library clears a folder back stack by
            // itself.
            PrefUtils.putInt(this, "SELECTED_BOTTOM_NAV", 7);
            drawerAdapter.uncheckItem(currentScreen);
            drawerAdapter.setItemChecked(itemId, true);
            checkBottomNavItem(R.id.action_music);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showMusicLibrary();
                }
            }, navDelayMs);
            AnalyticsLogger.logEventParam(getApplicationContext(), "Music", "Coming_From", "Home_Music");

        } else if (itemId == 8 - menuOffset) {
            AnalyticsLogger.logEvent(getApplicationContext(), "MUSIC_FOLDER", "MUSIC_FOLDER");
            drawerAdapter.uncheckItem(currentScreen);
            drawerAdapter.setItemChecked(itemId, true);
            checkBottomNavItem(R.id.action_music);
            popAllBackStack();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showMusicFolder();
                }
            }, navDelayMs);
            AnalyticsLogger.logEventParam(getApplicationContext(), "Sidemenu_MusicFolder", "Sidemenu_MusicFolder", "Sidemenu_MusicFolder");
        } else if (itemId == 9 - menuOffset) {
            PrefUtils.putInt(this, "SELECTED_BOTTOM_NAV", 9);
            drawerAdapter.uncheckItem(currentScreen);
            drawerAdapter.setItemChecked(itemId, true);
            checkBottomNavItem(R.id.action_photos);
            popAllBackStack();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showPhotoAlbums();
                }
            }, navDelayMs);
            AnalyticsLogger.logEventParam(this, "Photos", "Coming_From", "Sidemenu_PhotoAlbums");
        } else if (itemId == 10 - menuOffset) {
            drawerAdapter.uncheckItem(currentScreen);
            drawerAdapter.setItemChecked(itemId, true);
            checkBottomNavItem(R.id.action_photos);
            popAllBackStack();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showAllPhotos();
                }
            }, navDelayMs);

            AnalyticsLogger.logEventParam(this, "Photos", "Coming_From",
                    "Sidemenu_AllPhotos");

        } else if (itemId == -6 - menuOffset) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                }
            }, navDelayMs);
        } else if (itemId == 11 - menuOffset) {
            // Row 11 - menuOffset opens the status saver when isNewUserOnAndroid11 holds and the
            // file manager otherwise. The row is checked in both cases.
            AnalyticsLogger.logEvent(getApplicationContext(), "REMOVE_DUPLICATE", "REMOVE_DUPLICATE");
            drawerAdapter.uncheckItem(currentScreen);
            drawerAdapter.setItemChecked(itemId, true);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (AppUtils.isNewUserOnAndroid11(getApplicationContext())) {
                        openStatusSaver();
                    } else {
                        showFileManager();
                    }
                }
            }, navDelayMs);

        } else if (itemId == 18 - menuOffset) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    openSettings();
                }
            }, navDelayMs);
        } else if (itemId == 12 - menuOffset) {
            AnalyticsLogger.logEventParam(getApplicationContext(), "Sidemenu_NetworkStream", "Sidemenu_NetworkStream",
                    "Sidemenu_NetworkStream");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    openNetworkStream();
                }
            }, navDelayMs);
        } else if (itemId == 17 - menuOffset) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    openMoreApps();
                }
            }, navDelayMs);
        } else if (itemId == 14 - menuOffset) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showLoadedEntryInterstitial();
                    DialogHelper.openNewTheme(BaseActivity.this);
                    AnalyticsLogger.logEventParam(BaseActivity.this, "BTN_Theme", "Coming_From", "Side_Menu");
                }
            }, navDelayMs);
            AnalyticsLogger.logScreenView(this, "THEME_SCREEN");

        } else if (itemId == 16 - menuOffset) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    openLegalPolicy();
                }
            }, navDelayMs);
        } else if (itemId == 15 - menuOffset) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    AppShareHelper.shareApp(BaseActivity.this);
                }
            }, navDelayMs);
        }


        // Every branch reaches this point except the same-row case at the top, which returns
        // early.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }


    /**
     * Puts the equalizer on the back stack, so back returns to the previous screen. The bottom bar
     * is hidden, and the back arrow is white for night, dark or black themes and black otherwise.
     */
    public void showEqualizer() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        EqualizerFragment equalizerFragment = EqualizerFragment.newInstance();
        fragmentTransaction.replace(R.id.container, equalizerFragment, "eqalizer_fragment").addToBackStack("eqalizer_fragment");
        fragmentTransaction.commitAllowingStateLoss();
        getSupportActionBar().setTitle(getResources().getString(R.string.eqilizer));
        bottomNavigationView.setVisibility(View.GONE);
        applyToolbarColor();
        if (AppUtils.isNightModeEnabled(this) || AppUtils.isDarkTheme(AppUtils.loadThemeIndex(this)) || AppUtils.isBlackTheme(this)) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        } else {
            toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_black_24dp);
        }
        setRocksIcon(true);
        setStatusBarColors(R.color.transparent, R.color.transparent);
    }

    @Override
    public void onEqualizerRequested() {
        showEqualizer();
    }

    @Override
    public void onFolderSelected(String folderName, String folderPath) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The folder's songs go on the back stack under sdcard_fragment while the fragment is
        // tagged Folder_Details_fragment. Back returns to the folder list.
        fragmentTransaction.replace(R.id.container, FolderSongsFragment.newInstance(folderPath, folderName), "Folder_Details_fragment").addToBackStack("sdcard_fragment");
        fragmentTransaction.commitAllowingStateLoss();
        getSupportActionBar().setTitle(folderName);
    }

    @Override
    public void onGenreSelected(final String genreTitle, final String genreId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // genreId goes through Long.parseLong, so a non-numeric ID throws NumberFormatException
        // out of this callback.
        SongsFragment songsFragment = SongsFragment.newInstanceFromSource(QueryType.GENERE_DATA,
                Long.parseLong(genreId), genreTitle, false, "Genre");
        fragmentTransaction.replace(R.id.container, songsFragment, "Genre_fragment").addToBackStack("Genre_fragment");
        fragmentTransaction.commitAllowingStateLoss();
        getSupportActionBar().setTitle(genreTitle);
    }

    @Override
    public void onPlaylistClicked(String playListName, long playlistId, String thumbnail) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Positive IDs open the playlist detail activity with request code 909. Zero or negative
        // IDs show PlaylistDetailFragment in place, on the back stack, with the playlist name as
        // title.
        if (playlistId > 0) {
            Intent intent = new Intent(this, NewPlaylistDetailActivity.class);
            intent.putExtra("playListName", playListName);
            intent.putExtra("playlist_thumbnail", thumbnail);
            startActivityForResult(intent, 909);
        } else {
            fragmentTransaction.replace(
                    R.id.container, PlaylistDetailFragment.newInstance(true, playlistId, playListName), "Playlist_fragment").addToBackStack("Playlist_fragment");
            fragmentTransaction.commitAllowingStateLoss();
            getSupportActionBar().setTitle(playListName);
        }
    }

    /**
     * With a bound service and a live activity, it pushes a new PlayerFragment onto the back
     * stack, hides the bottom bar and registers the color callback that drives
     * updateToolbarForPlayer. Without a service, it sets pendingPlayback and binds, and
     * onServiceConnected calls back here once bound.
     */
    public void showNowPlayingFragment() {
        hideAd();
        pendingPlayback = false;
        if (MusicUtils.playbackService != null) {
            if (AppUtils.isActivityAlive(this)) {
                playerFragment = PlayerFragment.newInstance();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, playerFragment, "player_fragment")
                        .addToBackStack("player_fragment").commitAllowingStateLoss();
                bottomNavigationView.setVisibility(View.GONE);
                playerFragment.setColorListener((strokeColor, cardBackgroundcolor, view) ->
                        updateToolbarForPlayer(strokeColor, cardBackgroundcolor, view));
            }
        } else {
            pendingPlayback = true;
            serviceConnection = MusicUtils.bindPlaybackService(this, this);
        }
    }

    @Override
    public void onFolderOpened(VideoFolderinfo folderInfo) {
        try {
            Intent intent = new Intent(this, VideoActivity.class);
            intent.putExtra("Path", folderInfo.folderPath);
            intent.putExtra("Title", folderInfo.folderName);
            // A folder named .statuses, in any case, is marked with coming_from. The result
            // returns under 2001, which onActivityResult forwards to the current fragment.
            if (!TextUtils.isEmpty(folderInfo.folderName) && folderInfo.folderName.equalsIgnoreCase(".statuses")) {
                intent.putExtra("coming_from", "COMING_FROM_STATUSES");
            }
            intent.putExtra("bucket_id", folderInfo.bucket_id);
            startActivityForResult(intent, 2001);
            overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
        } catch (ActivityNotFoundException e) {
            CrashReporter.logException(new Throwable("Issue in opening Video Activity", e));
        }
    }

    @Override
    public void onProfileSelected() {
        showMoreFragment();
    }

    @Override
    public void onNoVideoFolders() {
        // The folder screen shows its own empty page; the hub keeps its state.
    }

    @Override
    public void onStorageGranted() {
        // Checks permission again. When it is held, the views are built and the bottom tab marked,
        // and setup errors are ignored. Otherwise the permission screen returns.
        if (AppUtils.checkStoragePermissions(this)) {
            try {
                setupDrawerAndViews();
                selectBottomNavItem();
            } catch (Exception ignored) {
            }
        } else {
            showHomeFragment();
        }
    }

    @Override
    public void onFacebookDownloadClicked(String path) {
        // Opens the downloader's browser tab at the given link, with the same request code 398 as
        // the drawer entry. The callback below does the same.
        showLoadedEntryInterstitial();
        Intent i = new Intent(this, RocksDownloaderMainScreen.class);
        i.putExtra("TAB", "BROWSER");
        i.putExtra("LINK", path);
        startActivityForResult(i, 398);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onInstagramDownloadClicked(String path) {
        showLoadedEntryInterstitial();
        Intent i = new Intent(this, RocksDownloaderMainScreen.class);
        i.putExtra("TAB", "BROWSER");
        i.putExtra("LINK", path);
        startActivityForResult(i, 398);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onViewAllFolders() {
        showLoadedEntryInterstitial();
        Intent intent = new Intent(this, AllVideoFolderScreen.class);
        startActivity(intent);
    }

    @Override
    public void onAlbumSelected(AlbumInfo albumInfo) {
        try {
            // Prefers the album's bucket ID and falls back to its path. A null album shows an
            // error toast, and the result returns under 3769.
            if (albumInfo != null) {
                Intent intent = new Intent(this, PhotoAlbumDetailActivity.class);
                if (!TextUtils.isEmpty(albumInfo.getBucketId())) {
                    intent.putExtra("bucket_id", albumInfo.getBucketId());
                } else {
                    intent.putExtra("path", albumInfo.getPath());
                }
                intent.putExtra("BUCKET_NAME", albumInfo.getName());
                startActivityForResult(intent, 3769);
                overridePendingTransition(R.anim.zoom_in_activity, R.anim.scale_to_center);
            } else {
                Toast.makeText(getApplicationContext(), "Error! Please try again.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Exception in open photoalbum", e));
        }
    }

    @Override
    public void addVideosToPlaylist(List<VideoFileInfo> videFileList, int position) {
        // Hands the whole list to ExoPlayerDataHolder and starts the player at position, resuming
        // from that video's lastPlayedDuration. position must lie within the list, or get throws.
        // Request code 1234 makes onActivityResult show an interstitial.
        if (videFileList != null && videFileList.size() > 0) {
            ExoPlayerDataHolder.setVideoList(videFileList);
            VideoLauncher.startPlayerForResult(this, videFileList.get(position).lastPlayedDuration, position, 1234);
        } else {
            Toast.makeText(this, "Sorry! Video(s) list is empty", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMediaListUpdated(final ArrayList<MediaStoreData> mediaStoreList, final int position) {
        // Opens the full-screen viewer on the given list, starting at position.
        FullScreenPhotos.start(this, FullScreenPhotos.class, mediaStoreList, position);
    }

    public void onCheckedChanged(boolean isChecked) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // interceptors. This has to happen here, before any view is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onEmptyStateChanged(boolean isEmpty) {
        // The ad area is hidden while the hosted list is empty.
        if (isEmpty) {
            hideAd();
        }
    }

    /**
     * Callers pass a number that is already shifted, such as 8 - menuOffset, which is the same
     * numbering the drawer adapter uses.
     */
    public void setCurrentScreen(int currentScreen) {
        this.currentScreen = currentScreen;
    }

    @Override
    protected Fragment getCurrentFragment() {
        // The container's current fragment is what onActivityResult and onBackPressed route to,
        // and it may be null before the first screen is committed.
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Override
    public void onThemeRequested() {
        // Opens the theme picker with OPEN_PLAYER_SCREEN set to true.
        Intent intent = new Intent(this, PlayerThemeActivity.class);
        intent.putExtra("OPEN_PLAYER_SCREEN", true);
        startActivity(intent);
    }

    /**
     * Takes a color value, not a resource ID as setStatusBarColors does. Theme 2 keeps its own
     * navigation bar color. playerFragment must be non-null here.
     */
    public void setToolbarColor(int colorid) {
        toolbar.setBackgroundColor(colorid);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(colorid);
            if (playerFragment.themeId == 2) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.theme2_bg));
            } else {
                getWindow().setNavigationBarColor(colorid);

            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Stores the service in the shared MusicUtils.playbackService field. A pending request is
        // then served by replaying the service queue at its current position, redrawing the mini
        // player and opening the player.
        MusicUtils.playbackService = ((MediaPlaybackService.ServiceBinder) service).getService();
        if (pendingPlayback) {
            pendingPlayback = false;
            MusicUtils.playAll(this, MusicUtils.playbackService.getQueue(), MusicUtils.playbackService.getQueuePosition());
            refreshNowPlaying();
            showNowPlayingFragment();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * Returns a cursor over the service queue with the now-playing columns, or null when no
     * service is bound. showNowPlayingSheet treats null as an empty queue.
     */
    public Cursor createQueueCursor() {
        if (MusicUtils.playbackService != null) {
            return new NowPlayingCursor(this, MusicUtils.playbackService, CursorColumns.nowPlayingColumns);
        }
        return null;
    }

    @Override
    public void onRatingDismissed() {

    }

    @Override
    public void onPlaylistSelected(NowPlayingQueueModel nowPlayingQueueModel) {
        // Receives the saved queue. With a pending request, it starts the list at the saved
        // position, or at 0 when the position is zero or negative; for example, position 4 of a
        // 10-song list starts the fifth song. Otherwise it only draws the mini player from the
        // saved info, hiding the bar when no list is present.
        this.currentTrackInfo = nowPlayingQueueModel;
        if (this.pendingPlayback) {
            long[] songList = nowPlayingQueueModel.getSongList();
            if (songList != null) {
                long position = nowPlayingQueueModel.position;
                if (position > 0) {
                    MusicUtils.playAll(this, songList, (int) position);
                } else {
                    MusicUtils.playAll(this, songList, 0);
                }
            }
            this.refreshNowPlaying();
            this.showNowPlayingFragment();
        } else {
            if (nowPlayingQueueModel != null && nowPlayingQueueModel.getSongList() != null) {
                if (!TextUtils.isEmpty(currentTrackInfo.songName)) {
                    if (trackTitleView != null) {
                        trackTitleView.setText(currentTrackInfo.songName);
                    }
                }
                if (!TextUtils.isEmpty("" + currentTrackInfo.lastUpdated)) {
                    loadAlbumArt(albumArtView, currentAlbumId());
                }
                setPausePlayButtonImage();
                showNowPlayingBar();
            } else {
                hideNowPlayingBar();
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results by request code. Code 1234 always shows an interstitial first. A
        // VideoListFragment on display receives every result before the branches below, and the
        // 20108/20103 branch and the default branch skip it so it does not get the result twice.
        if (requestCode == 1234) {
            showLoadedEntryInterstitial();
        }
        String pendigAction = "";
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof VideoListFragment) {
            pendigAction = ((VideoListFragment) currentFragment).pendingAction;
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
        // Codes 20108 and 20103 go only to the current fragment.
        if (requestCode == 20108 || requestCode == 20103) {
            Fragment fragment = getCurrentFragment();
            if (fragment != null && !(currentFragment instanceof VideoListFragment)) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == AppUtils.themeVersion) {
            if (resultCode == RESULT_OK) {
                restartActivity();
            }

        } else if (requestCode == FLEXIBLE_UPDATE_REQ_CODE) {
            if (resultCode != RESULT_OK) {
                Log.d("Update flow failed!", "Update flow failed! Result code: " + resultCode);
                unregisterUpdateListener();
            }
        } else if (requestCode == 3769) {
            // The album screen's result reaches the fragment only when it reports DELETE, so the
            // fragment sees deletions and nothing else.
            if (resultCode == RESULT_OK) {
                boolean isDeleted = data.getBooleanExtra("DELETE", false);
                Fragment fragment = getCurrentFragment();
                if (fragment != null && isDeleted) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 111111) {
            // A tree is accepted only when isVideoFolderUri approves it. A cancel, missing data or
            // another folder opens the retry dialog with true.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    && AppUtils.isVideoFolderUri(data.getData())) {
                Uri treeUri = data.getData();
                if (treeUri != null) {
                    // With a LOCK or LOCK_MULTIPLE action pending, nothing is stored or opened
                    // here, because the video list already received this same result above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                            && !pendigAction.equals("LOCK") && !pendigAction.equals("LOCK_MULTIPLE")) {
                        int takeFlags = data.getFlags();
                        // Keeps only the read and write bits of the returned flags, the two that
                        // takePersistableUriPermission accepts. For example, flags carrying read,
                        // write and a persistable bit reduce to read|write.
                        takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                        PrefUtils.putString(this, "HIDER_URI", treeUri.toString());
                        openPrivateVideoFolder();
                    }
                }
            } else {
                AppUtils.showTryAgainDialog(this, true);
            }
        } else if (requestCode == 1111) {
            // Same grant handling for the status folder, checked with isWhatsAppMediaUri. A
            // failure opens the retry dialog with false.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null
                    && AppUtils.isWhatsAppMediaUri(data.getData())) {
                Uri treeUri = data.getData();
                int takeFlags = data.getFlags();
                takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                    // Persist the granted tree URI for later use.
                    PrefUtils.putString(this, "WHATS_APP_URI", treeUri.toString());
                    openStatusSaver();
                }
            } else {
                AppUtils.showTryAgainDialog(this, false);
            }
        } else if (requestCode == NotificationActivity.Companion.getRequestCode()) {
            // Coming back from the notifications screen clears the drawer badge count.
            if (drawerAdapter != null) {
                drawerAdapter.notificationCount = 0;
                drawerAdapter.notifyDataSetChanged();
                Log.d("#VIB", "OnActivityResult");
            }
        } else {
            // Every unhandled request code goes to the current fragment, unless it already had it
            // above, and may show an interstitial.
            if (getCurrentFragment() != null && !(currentFragment instanceof VideoListFragment)) {
                getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            }
            // Code 1234 already showed its interstitial at the top of this method, so it is not
            // shown a second time.
            if (requestCode != 1234) {
                showLoadedEntryInterstitial();
            }
        }
        // super runs last for every code, after the routing above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order. An open drawer is closed. In the player, an expanded panel
        // collapses unless every track was removed; otherwise the player is popped. On a top-level
        // screen, the profile screen leads to the video folders and the others need a second press
        // within two seconds to exit. Any other screen pops normally.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (currentFragment != null && currentFragment instanceof PlayerFragment) {
                PlayerFragment playerFragment = (PlayerFragment) currentFragment;
                SlidingUpPanelLayout panelLayout1 = playerFragment.slidingPanel;
                if (panelLayout1 != null) {
                    if (panelLayout1.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                            && !playerFragment.allRemoved) {
                        playerFragment.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        return;
                    } else {
                        // Before the player is popped, the bottom bar returns, and the arrow
                        // matches the theme in case the toolbar keeps the up icon.
                        showBottomNav();
                        if (getCurrentFragment() instanceof PlayerFragment) {
                            if (AppUtils.isNightModeEnabled(this) || AppUtils.isDarkTheme(AppUtils.loadThemeIndex(this)) || AppUtils.isBlackTheme(this)) {
                                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
                            } else {
                                toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_black_24dp);
                            }
                        }
                        super.onBackPressed();
                        return;
                    }
                }
            }

            // Popping the equalizer keeps the bottom bar and mini player bar hidden. Every other
            // screen brings the bottom bar back first.
            if (currentFragment != null && currentFragment instanceof EqualizerFragment) {
                hideNowPlayingBar();
                hideMiniPlayer();
            } else {
                showBottomNav();
            }
            // These fragments are the screens reached from the drawer or the bottom tabs, where
            // back leads to exiting instead of popping.
            if (currentFragment != null && currentFragment instanceof MeFragment
                    || currentFragment instanceof NewHomePageFragment
                    || currentFragment instanceof VideoFolderFragment
                    || currentFragment instanceof VideoListFragment
                    || currentFragment instanceof HomeTabsFragment
                    || currentFragment instanceof AlbumFragment
                    || currentFragment instanceof StorageOverviewFragment
                    || currentFragment instanceof FolderFragment
                    || currentFragment instanceof YouTubeHomePageFragment) {

                if ((currentFragment != null && currentFragment instanceof MeFragment)) {
                    if (drawerAdapter != null) {
                        drawerAdapter.uncheckItem(currentScreen);
                        drawerAdapter.setItemChecked(2, true);
                    }
                    openVideoFolders();
                    return;
                }
                if (exitPressedOnce) {
                    super.onBackPressed();
                    return;
                }
                this.exitPressedOnce = true;
                Toasty.info(this, getResources().getString(R.string.press_again_to_exit), Toast.LENGTH_SHORT).show();

                // The posted runnable clears the flag after 2 * 1000 = 2,000 ms, so the exit
                // window lasts two seconds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPressedOnce = false;
                    }
                }, 2 * 1000);

            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The toggle is told about the change so the drawer icon matches the new configuration.
        // The mini player bar is hidden, and a later refresh shows it again.
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
        hideNowPlayingBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and the locale before setContentView, so the
        // layout inflates with both. The views are built only with storage permission, and a
        // restored state also restores the saved title. Billing, the screen receiver, the playlist
        // fetch and clean-up, the premium and welcome sheets and the topic subscription then run
        // on every create.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("FROM_NOTIFICATION")) {
            fromNotification = getIntent().getBooleanExtra("FROM_NOTIFICATION", false);
        }
        AppUtils.applyLocaleFromPrefs(this);
        if (!AppUtils.isLowEndDevice()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_base);
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Check for in-app updates at most every three days
        long savedTime = PrefUtils.getLong(this, "IN_APP_UPDATE_TIME");
        long current = System.currentTimeMillis();
        // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, which fits in an int before it is compared
        // with the long difference.
        if ((current - savedTime) > 3 * 24 * 60 * 60 * 1000) {
            checkInAppUpdate();
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setRocksIcon(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.gradientShadow).setVisibility(View.GONE);
        }
        setHomeTab();
        if (AppUtils.checkStoragePermissions(this)) {
            if (savedInstanceState != null) {
                setupDrawerAndViews();
                selectBottomNavItem();
                restoreTitle(savedInstanceState);
            } else {
                try {
                    setupDrawerAndViews();
                    selectBottomNavItem();
                } catch (Exception e) {
                    Log.d("Exception ", e.toString());
                }
            }
            loadSongs();
        } else {
            showHomeFragment();
        }

        try {
            PrefUtils.init(this);
        } catch (Exception ignored) {
        }
        try {
            new BillingManager(this, BaseActivity.this);
        } catch (Exception e) {
            CrashReporter.logException(new Throwable(" Error in Query purchases", e));
        }


        // On screen off while music plays, it starts the lock screen activity. Screen on does
        // nothing.
        screenStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    if (MusicUtils.playbackService != null && MusicUtils.playbackService.isPlaying()) {
                        Intent intent1 = new Intent(getApplicationContext(), LockScreenActivity.class);
                        startActivity(intent1);
                    }

                } else {
                    intent.getAction().equals(Intent.ACTION_SCREEN_ON);
                }
            }
        };

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on and off are system broadcasts, which still reach a receiver registered as not
        // exported.
        ContextCompat.registerReceiver(this, screenStateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        homeViewModel = ViewModelProviders.of(this).get(YoutubeHomeViewModal.class);
        boolean isNetworkAvailable = AppUtils.isNetworkAvailable(this);

        if (isNetworkAvailable) {
            fetchPlaylists();
        }

        removeMissingPlaylistFiles();
        // Users without premium may see the rate-limited premium screen. The welcome sheet shows
        // while the WELCOME_BOTTOMSHEET preference is true, which is also its default.
        if (!isPremiumUser()) {
            showPremiumSheet();
        }
        StorageUtils.getPrivateAlbumStorageDirR();
        if (PrefUtils.getBoolean(this, "WELCOME_BOTTOMSHEET", true)) {
            WelcomeBottomSheet.Companion.showWelcomeSheet(this);
        }

        subscribeNotifications();
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate and play requests acquired: the service binding, the screen
        // receiver, the update listener and the queue cursor. It then clears the saved category
        // and records LASTOPENTIME.
        super.onDestroy();
        AppUtils.applyLocaleFromPrefs(this);
        if (serviceConnection != null) {
            MusicUtils.unbindPlaybackService(serviceConnection);
        }
        if (screenStateReceiver != null) {
            unregisterReceiver(screenStateReceiver);
        }
        unregisterUpdateListener();
        if (queueCursor != null) {
            queueCursor.close();
        }

        PrefUtils.putString(getApplicationContext(), "LAST_SELECTED_YOUTUBE_CATEGORY", "");
        PrefUtils.putInt(getApplicationContext(), "LAST_SELECTED_YOUTUBE_CATEGORY_POSTION", 0);
        PrefUtils.putLong(getApplicationContext(), "LASTOPENTIME", System.currentTimeMillis());
    }

    @Override
    public void onFragmentInteraction(String title, String videoId, String youtubePlaylsitThumbnail) {
        // A null title ignores the call. Otherwise the playlist details screen goes on the back
        // stack under its class name as tag.
        if (title != null) {
            YouTubePlaylistDetailsFragment playlistDetailsFragment = YouTubePlaylistDetailsFragment.newInstance(title, videoId, youtubePlaylsitThumbnail);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, playlistDetailsFragment, "YouTubePlaylistDetailsFragment")
                    .addToBackStack("YouTubePlaylistDetailsFragment")
                    .commitAllowingStateLoss();

        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanently denied permission opens the app settings dialog. A plain denial does
        // nothing.
        if (perms != null) {
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AppSettingsDialog.Builder(this).build().show();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant reported through EasyPermissions builds the views again, as onStorageGranted
        // does.
        setupDrawerAndViews();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Syncs the drawer icon after state is restored. drawerToggle is null when the views were
        // never built because permission was missing.
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null)
            drawerToggle.syncState();
    }

    @Override
    protected void onPostResume() {
        // Remote config is set up on each resume, and errors are logged instead of thrown.
        super.onPostResume();
        try {
            RemoteConfigHelper.setupRemoteConfig(this);
        } catch (Exception e) {
            CrashReporter.logException(new Exception("CUSTOM ERROR RemoteConfig error " + e.getMessage()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, BaseActivity.this);
    }

    @Override
    protected void onResume() {
        // Repeats the three-day update gate, using the lighter check that reuses the manager. A
        // set Constants.isEnabled reloads the music library once if the music tab is checked and
        // is then cleared. The drawer adapter also gets the current MyApplication.isEnabled value.
        long savedTime = PrefUtils.getLong(this, "IN_APP_UPDATE_TIME");
        long current = System.currentTimeMillis();
        if ((current - savedTime) > 3 * 24 * 60 * 60 * 1000) {
            checkUpdateAvailable();
        }
        if (Constants.isEnabled && bottomNavigationView != null) {
            int id = getCheckedMenuId(bottomNavigationView);
            if (id == R.id.action_music) {
                showMusicLibrary();
                Constants.isEnabled = false;
            }
        }

        if (drawerAdapter != null) {
            appInForeground = MyApplication.isEnabled(getApplicationContext());
            drawerAdapter.setAppInForeground(appInForeground);
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Saves the current toolbar title under TITLE so restoreTitle can put it back. Errors are
        // ignored so that super still runs.
        try {
            if (bundle != null) {
                if (getSupportActionBar() != null && getSupportActionBar().getTitle() != null) {
                    bundle.putString("TITLE", getSupportActionBar().getTitle().toString());
                }
            }
        } catch (Exception ignored) {
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onStart() {
        // Registered here and removed in onStop, so mini player updates stop while the activity is
        // not started. The filter with both actions is copied into a new IntentFilter, and a
        // failed registration is swallowed.
        try {
            if (musicStateReceiver != null) {
                IntentFilter musicStateReceiverFilter = new IntentFilter();
                musicStateReceiverFilter.addAction("com.android.music.playstatechanged");
                musicStateReceiverFilter.addAction("com.android.music.metachanged");
                ContextCompat.registerReceiver(this, musicStateReceiver, new IntentFilter(musicStateReceiverFilter), ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        } catch (Exception ignored) {
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Removes the receiver registered in onStart.
        if (musicStateReceiver != null) {
            unregisterReceiver(musicStateReceiver);
        }
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        // Only clears leavingApp when it is set. Nothing else reads the flag here.
        if (leavingApp) {
            leavingApp = false;
        }

        super.onUserLeaveHint();
    }

    @Override
    public void startActivity(Intent intent) {
        // Both overridden start methods set leavingApp before starting, including the starts made
        // by drawer actions.
        leavingApp = true;
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        leavingApp = true;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRefresh4() {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Bottom tab presses mostly reuse onDrawerItemSelected with the matching row. Returning
        // false for the downloader and online videos tabs leaves the selected tab unchanged, since
        // those tabs open other screens. The photos tab repeats the drawer's photo albums branch
        // and adds an interstitial.
        switch (item.getItemId()) {
            case R.id.action_music:
                onDrawerItemSelected(7 - menuOffset);
                AnalyticsLogger.logEventParam(getApplicationContext(), "Music", "Coming_From", "Sidemenu_MusicLibrary");
                break;
            case R.id.action_video_folders:
                hideNowPlayingBar();
                onDrawerItemSelected(2);
                AnalyticsLogger.logFeatureEvent(getApplicationContext(), "FAV_FEATURE", "VIDEOS");
                break;
            case R.id.action_downloader:
                onDrawerItemSelected(4);
                AnalyticsLogger.logFeatureEvent(getApplicationContext(), "FAV_FEATURE", "DOWNLOADER");
                return false;
            case R.id.action_photos:
                hideNowPlayingBar();
                showLoadedEntryInterstitial();
                PrefUtils.putInt(this, "SELECTED_BOTTOM_NAV", 9);
                drawerAdapter.uncheckItem(currentScreen);
                drawerAdapter.setItemChecked(9 - menuOffset, true);
                checkBottomNavItem(R.id.action_photos);
                popAllBackStack();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        showPhotoAlbums();
                    }
                }, navDelayMs);
                AnalyticsLogger.logEventParam(this, "Photos", "Coming_From", "Home_Photos");
                break;

            case R.id.action_online_videos:
                hideNowPlayingBar();
                onDrawerItemSelected(5);
                return false;
            default:
                break;
        }
        return true;
    }
}
