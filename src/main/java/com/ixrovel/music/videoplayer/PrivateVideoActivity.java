/*
 * Gates a private video folder behind a PIN pad or stored pattern, then lists and plays its videos
 * and moves new ones into it. On a fresh launch the intent's videos are kept and a lock fragment
 * goes into the container. The lock and recovery fragments call back into the listener methods
 * here, which swap fragments through showPinFragment, showPasswordFragment or showVideoList. After
 * a verified entry (onPinSet with an empty pin), any handed-in videos go to a background move task
 * before the list appears. contentChanged is set by the list and move callbacks and decides
 * whether closing returns RESULT_OK or RESULT_CANCELED.
 */
package com.ixrovel.music.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.common_player.launcher.VideoLauncher;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velvodor.fenster.activity.MyApplication;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.RootHelper;
import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.music.applock.PinLockFragment;
import com.ixrovel.music.applock.PinRecoveryFragment;
import com.ixrovel.music.filemove.FilesMovedListener;
import com.ixrovel.music.filemove.MoveFilesTask;
import com.ixrovel.music.filemove.MultiFileMoveTask;
import com.ixrovel.music.filemove.SingleFileMoveTask;
import com.ixrovel.music.fragments.VideoListFragment;
import com.ixrovel.music.pinlock.PinEntryFragment;
import com.ixrovel.music.pinlock.RecoveryFragment;
import com.ixrovel.music.selected.SelectedVideoActivity;
import com.ixrovel.music.statusmove.StatusMoveFilesTask;
import com.ixrovel.music.statussaver.LockVideoDataHolder;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.BaseActivityParent;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RateUsDialog;
import com.ixrovel.themelibrary.RatingCallback;

import es.dmoral.toasty.Toasty;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import ralsalix.loremar.lmvideodownloader.DownloaderDialogs;

public class PrivateVideoActivity extends BaseActivityParent implements PinEntryFragment.PinEntryListener,
        RecoveryFragment.RecoveryListener, PinRecoveryFragment.PinRecoveryListener,
        PinLockFragment.PinLockListener, VideoListFragment.VideoActionListener,
        RatingCallback, FilesMovedListener, com.ixrovel.music.filemove.ResultListener {


    /**
     * Request code for a video picked from outside this screen; onActivityResult turns a
     * successful result into a lock confirmation sheet.
     */
    private int videoPickRequestCode = 900;
    int columnCount = 1;
    private String path;
    private Toolbar toolbar;

    String title = "Video(s)";
    private String bucketId;
    /**
     * Set when the private list or its files changed; onBackPressed and onRatingDismissed read it
     * to choose the result code sent back to the caller.
     */
    public boolean contentChanged = false;

    /**
     * Videos handed in by the caller to be moved into the private folder after unlock. They come
     * from the DATA_LIST extra, or from LockVideoDataHolder when that extra is missing or empty.
     */
    private List<VideoFileInfo> dataList;
    /**
     * Positions from SPARSE_POS_LIST, passed unchanged to whichever move task runs.
     */
    private ArrayList<Integer> sparsePosList;
    public FloatingActionButton addMoreFab;
    /**
     * Read from IS_FROM_STATUS; on Android 11 new-user installs it picks StatusMoveFilesTask over
     * MoveFilesTask.
     */
    private boolean isFromStatus;
    private boolean pendingOrientationChange = false;

    /**
     * Raised before this activity opens the player, the picker or a lock screen.
     */
    public boolean selectionInProgress = false;


    /**
     * Shows the unlocked state: the private-videos title, the visible FAB and ad, and a
     * VideoListFragment built for the private folder at path.
     */
    private void showVideoList() {
        if (toolbar != null) {
            toolbar.setTitle(R.string.private_videos);
        }
        if (addMoreFab != null) {
            addMoreFab.show();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, VideoListFragment.createFragment(1, path, null, false, true,
                "COMING_FROM_PRIVATE", "PrivateVideos", false, false));
        // commitAllowingStateLoss lets the swap go through even when a callback arrives after
        // state was saved; the transaction may then be lost on restore instead of throwing.
        ft.commitAllowingStateLoss();
        visibleAdOnScreen();
    }

    /**
     * Opens the recovery step with the given pin; onForgotPin passes an empty string.
     */
    private void showPinFragment(String pin) {
        hideAd();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // the PIN pad (no pattern stored) recovers through RecoveryFragment, a stored pattern through PinRecoveryFragment
        if (TextUtils.isEmpty(PrefUtils.getString(this, "YOU_KNOW_THE"))) {
            ft.replace(R.id.container, com.ixrovel.music.pinlock.RecoveryFragment.newInstance(pin));
            ft.commitAllowingStateLoss();
        } else {
            ft.replace(R.id.container, com.ixrovel.music.applock.PinRecoveryFragment.newInstance(pin));
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Places the lock screen that matches the stored lock type and hides the add FAB until
     * showVideoList shows it again. The ad is hidden only for the pattern screen.
     */
    private void showPasswordFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (TextUtils.isEmpty(PrefUtils.getString(this, "YOU_KNOW_THE"))) {
            ft.replace(R.id.container, com.ixrovel.music.pinlock.PinEntryFragment.newInstance(false));
            ft.commitAllowingStateLoss();
        } else {
            hideAd();
            ft.replace(R.id.container, PinLockFragment.newInstance(false));
            ft.commitAllowingStateLoss();
        }
        if (addMoreFab != null) {
            addMoreFab.hide();
        }
    }

    @Override
    public void onListChanged() {
        contentChanged = true;
    }

    /**
     * An empty pin (the stored PIN or pattern was verified) skips the recovery step: handed-in
     * videos are moved, then the list shows.
     */
    @Override
    public void onPinSet(String pin) {
        // A non-empty pin goes to the recovery step with that pin instead of the list.
        if (!TextUtils.isEmpty(pin)) {
            showPinFragment(pin);
        } else {
            onPinChanged();
        }
    }

    /**
     * Lets fragments toggle the ad: true hides it, false resumes and shows it.
     */
    public void setAdHidden(boolean b) {
        if (b) {
            hideAd();
        } else {
            resumeAndShowAd();
        }
    }


    /**
     * Reports a move outcome. Success shows a toast and refreshes the list when a
     * VideoListFragment is on screen; failure shows nothing here.
     */
    @Override
    public void onResult(boolean isSuccessful) {
        if (isSuccessful) {
            Toasty.success(getApplicationContext(), "Moved to private folder").show();
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof VideoListFragment) {
                ((VideoListFragment) fragment).onRefresh();
            }
        }
    }


    /**
     * Marks content changed, returns to the list and sets RateUsDialog.forceShow, which Splash
     * clears again in its onCreate.
     */
    @Override
    public void onFilesMoved(ArrayList<Integer> sparsePosList) {
        contentChanged = true;
        showVideoList();
        RateUsDialog.forceShow = true;
    }


    @Override
    public void addVideosToPlaylist(List<VideoFileInfo> list, int position) {
        // Rejects a null or empty list and an out-of-range position. With 3 videos, positions 0 to
        // 2 pass, while 3 or -1 show the list-empty toast.
        if (list == null || list.size() <= 0 || position <= -1 || position >= list.size()) {
            Toast.makeText(PrivateVideoActivity.this, getResources().getString(R.string.list_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        selectionInProgress = true;
        // The list travels through the static ExoPlayerDataHolder, not the intent. The player
        // starts at the chosen video's lastPlayedDuration, and its result under request code 1293
        // reaches the current fragment through onActivityResult.
        ExoPlayerDataHolder.setVideoList(list);
        VideoLauncher.startPrivatePlayerForResult(this, list.get(position).lastPlayedDuration, position, 1293);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes this activity's view inflation through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Runs once the lock is passed. When videos were handed in, one background move task is
     * picked: on Android 11 new-user installs, StatusMoveFilesTask for status videos and
     * MoveFilesTask otherwise; on other setups, MultiFileMoveTask. In that case the list is left
     * to onFilesMoved. When there is nothing to move, the list shows at once.
     */
    @Override
    public void onPinChanged() {
        if (dataList != null && dataList.size() > 0) {
            if (AppUtils.isNewUserOnAndroid11(this)) {
                if (isFromStatus) {
                    StatusMoveFilesTask statusMoveFilesTask = new StatusMoveFilesTask(this, (ArrayList<VideoFileInfo>) dataList, sparsePosList, this);
                    statusMoveFilesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    MoveFilesTask moveFilesTask = new MoveFilesTask(this, this, dataList, sparsePosList, false);
                    moveFilesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            } else {
                MultiFileMoveTask multiFileMoveTask = new MultiFileMoveTask(this, this, dataList, sparsePosList, false);
                multiFileMoveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        } else {
            showVideoList();
        }
    }

    /**
     * Forgot-PIN enters recovery with an empty pin.
     */
    @Override
    public void onForgotPin() {
        showPinFragment("");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the fragment in the container first, so the fragment sees codes
        // such as 1293, 2001, 20103 and 20108 whichever branch follows.
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 20108 || requestCode == 20103) {
            // Already delivered to the current fragment above.
        } else if (requestCode == videoPickRequestCode) {
            if (resultCode == RESULT_OK) {
                // The picked URI is turned into a VideoFileInfo. If that fails, an error toast
                // shows; otherwise the user confirms locking in a bottom sheet.
                Uri uri = data.getData();
                String videoPath = uri.getPath();
                VideoFileInfo videoFileInfo = RootHelper.getVideoFileInfo(uri);
                if (videoFileInfo != null) {
                    showLockVideoDialog(this, videoFileInfo);
                } else {
                    Toasty.error(getApplicationContext(), "Error in fetching video file").show();
                }

            }
        } else if (requestCode == 2001) {
            // 2001 is the request code of the picker opened from the FAB in onCreate; its result
            // was already delivered to the current fragment above.
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK only if contentChanged was set, so the caller knows to reload;
        // onRatingDismissed makes the same choice.
        Intent intent = new Intent();
        if (contentChanged) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
        overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps RateUsDialog.isPortrait in step with the device; other orientation values leave it
        // unchanged.
        int currentOrientation = newConfig.orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            RateUsDialog.isPortrait = false;
        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            RateUsDialog.isPortrait = true;
        }
        // With pendingOrientationChange set, a showing enjoy dialog (checked first) or rating
        // dialog is dismissed and built again so that it lays out for the new orientation.
        if (pendingOrientationChange && RateUsDialog.isEnjoyDialogShowing()) {
            RateUsDialog.dismissEnjoyDialog();
            RateUsDialog.showEnjoyDialog(new RateUsDialog(this, null), this, RateUsDialog.isPortrait);
        } else if (pendingOrientationChange && RateUsDialog.isRatingDialogShowing()) {
            RateUsDialog.dismissRatingDialog();
            new RateUsDialog(this, null).showRatingScreen(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated
        // layout picks it up.
        AppUtils.applyThemeToActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_video);
        addMoreFab = (FloatingActionButton) findViewById(R.id.addMoreFab);
        // The FAB starts hidden; showVideoList reveals it only after unlock.
        addMoreFab.hide();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.video_hider);
        setToolbarFont();
        // A fresh launch reads the intent and shows the lock; on re-creation only title and path
        // come back from the saved bundle.
        if (savedInstanceState == null) {
            loadActivityOnIntent();
        } else {
            this.title = savedInstanceState.getString("Title");
            this.path = savedInstanceState.getString("Path");
        }
        // A missing Title extra leaves title null, so the toolbar falls back to Videos.
        if (title != null) {
            toolbar.setTitle(title);
        } else {
            toolbar.setTitle("Videos");
        }
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.gradientShadow).setVisibility(View.GONE);
        }
        // The FAB opens SelectedVideoActivity under request code 2001; its result reaches the
        // current fragment in onActivityResult.
        addMoreFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionInProgress = true;
                Intent iv = new Intent(PrivateVideoActivity.this, SelectedVideoActivity.class);
                startActivityForResult(iv, 2001);

            }
        });
    }

    /**
     * Reads the Title, Path, IS_FROM_STATUS, DATA_LIST and SPARSE_POS_LIST extras, then puts up
     * the lock screen.
     */
    private void loadActivityOnIntent() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("Title");
            path = getIntent().getStringExtra("Path");
            isFromStatus = getIntent().getBooleanExtra("IS_FROM_STATUS", false);
            dataList = (List<VideoFileInfo>) getIntent().getSerializableExtra("DATA_LIST");
            if (dataList == null || dataList.size() == 0) {
                dataList = LockVideoDataHolder.getVideoList();
            }
            sparsePosList = getIntent().getIntegerArrayListExtra("SPARSE_POS_LIST");
            showPasswordFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like back and closes with the same result code.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            invalidateOptionsMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Path and Title written here are the values onCreate restores after re-creation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("Path", path);
        outState.putString("Title", title);
        outState.putString("bucket_id", bucketId);
        outState.putInt("colom_count", columnCount);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * Called after a new PIN or pattern is chosen. The stored lock type picks which recovery email
     * key is checked. With no email saved, the user goes to the recovery step with the new pin.
     * With one saved, a non-empty pin is stored under YOU_KNOW_THE for a pattern or PIN_VALUE
     * otherwise, a toast confirms it, and the list shows.
     */
    @Override
    public void onPinChanged(String pin) {
        boolean patternLock = !TextUtils.isEmpty(PrefUtils.getString(this, "YOU_KNOW_THE"));
        String email = PrefUtils.getString(this, patternLock ? "PIN_RECOVERY_EMAILID" : "PIN_RECOVERY_EMAILID_NEW");
        if (TextUtils.isEmpty(email)) {
            showPinFragment(pin);
        } else {
            if (!TextUtils.isEmpty(pin)) {
                PrefUtils.putString(MyApplication.getInstance(), patternLock ? "YOU_KNOW_THE" : "PIN_VALUE", pin);
                Toasty.success(getApplicationContext(), getApplicationContext().getResources().getString(R.string.pin_modified_success), 0).show();

            }
            showVideoList();
        }


    }

    /**
     * Closes the activity when the rating dialog goes away, choosing the result code the same way
     * as onBackPressed.
     */
    @Override
    public void onRatingDismissed() {
        Intent intent = new Intent();
        if (contentChanged) {
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
        overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
    }

    /**
     * Asks whether to lock one picked video. The sheet is shown first, and then its views are
     * looked up and filled. The Yes button starts a SingleFileMoveTask with this activity as
     * listener and dismisses the sheet; the close icon only dismisses it.
     */
    public void showLockVideoDialog(final Activity activity, final VideoFileInfo info) {
        View sheetView = activity.getLayoutInflater().inflate(R.layout.bs_offlinestatus, null);
        final BottomSheetDialog bottomSheet = DownloaderDialogs.createBottomSheet(activity);
        bottomSheet.setContentView(sheetView);
        bottomSheet.show();
        bottomSheet.setCanceledOnTouchOutside(true);

        Button delete = (Button) bottomSheet.findViewById(R.id.ok);
        delete.setText(getResources().getString(R.string.yes));
        TextView txtHeading = (TextView) bottomSheet.findViewById(R.id.txtHeading);
        // Gradient and premium themes get a grey heading.
        if (AppUtils.isGradientThemeEnabled(activity) || AppUtils.isPremiumThemeEnabled(activity)) {
            txtHeading.setTextColor(getResources().getColor(R.color.material_gray_400));
        }
        txtHeading.setText(getResources().getString(R.string.lock_video_file));

        ImageView cancel = (ImageView) bottomSheet.findViewById(R.id.bs_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomSheet != null)
                    bottomSheet.dismiss();

            }
        });

        TextView message = (TextView) bottomSheet.findViewById(R.id.message);
        message.setText(getResources().getString(R.string.lock_this_video));
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SingleFileMoveTask singleFileMoveTask = new SingleFileMoveTask(PrivateVideoActivity.this, PrivateVideoActivity.this, info, false);
                singleFileMoveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                if (bottomSheet != null)
                    bottomSheet.dismiss();
            }
        });
    }

    /**
     * Leaving recovery returns to the lock screen.
     */
    @Override
    public void onRecoveryRequested() {
        showPasswordFragment();
    }

    /**
     * Puts the lock screen for the stored type into the container, built with true where
     * showPasswordFragment uses false, and raises selectionInProgress. Unlike
     * showPasswordFragment, it leaves the FAB and the ad as they are.
     */
    public void showPrivacyScreen() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (TextUtils.isEmpty(PrefUtils.getString(this, "YOU_KNOW_THE"))) {
            ft.replace(R.id.container, com.ixrovel.music.pinlock.PinEntryFragment.newInstance(true));
            ft.commitAllowingStateLoss();
        } else {
            ft.replace(R.id.container, PinLockFragment.newInstance(true));
            ft.commitAllowingStateLoss();
        }
        selectionInProgress = true;
    }
}
