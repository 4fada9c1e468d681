package com.velvodor.fenster.play;

import es.dmoral.toasty.Toasty;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;
import com.velvodor.fenster.R;
import com.velvodor.fenster.activity.VideoPlayerActivity;
import com.velvodor.fenster.adapter.VideoListAdapter;
import com.velvodor.fenster.controller.MyMediaPlayerControllerM;
import com.velvodor.fenster.controller.PlayerController;
import com.velvodor.fenster.controller.VisibilityListener;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.helper.SleepHelper;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.utils.LoopPreferences;
import com.velvodor.fenster.view.CustomLoadingView;
import com.velvodor.fenster.view.IjkVideoView;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.dialog.BrightnessDialog;
import com.ixrovel.themelibrary.dialog.BrightnessDialogListener;
import com.ixrovel.themelibrary.dialog.OptionsDialog;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.List;

/**
 * Implementing OnPlayStateListener lets both the IjkVideoView and the controller report play
 * events, gestures and button taps to this one object, and BrightnessDialogListener receives
 * changes from the library brightness dialog.
 */
public class FensterVideoFragment extends Fragment implements OnPlayStateListener, BrightnessDialogListener {

    /**
     * Filled in onActivityCreated; adjustBrightness divides by its widthPixels, so brightness
     * gestures depend on it being set first.
     */
    private DisplayMetrics displayMetrics;
    private ImageView videoImage;
    /**
     * Read from ExoPlayerDataHolder in onCreate and replaced whenever playVideoList is called; it
     * stays null if the fragment was created without arguments.
     */
    List<VideoFileInfo> videoList;
    private IjkVideoView videoView;
    private PlayerController mediaController;
    private CustomLoadingView loadingView;
    private OnFensterInteractionListener listener;
    private View rootView;
    /**
     * Index into videoList of the video now playing; playNext and playPrevious wrap it around the
     * list ends, and shareVideo shares the entry it points to.
     */
    int position = 0;
    /**
     * The resume point handed over through the arguments; playVideoList divides it by 1000 before
     * passing it to setVideoUri.
     */
    private long duration = 0;
    String errorState = "";

    private SeekBar sleepSeekBar;
    private TextView sleepMinText;
    private Button resetButton;
    private Button cancelButton;
    private TextView sleepMinValue;
    private LinearLayout sleepMinHolder;
    private Button okButton;
    /**
     * Loaded from the SLEEP_TIME preference each time the sleep dialog opens, then kept in step
     * with the seek bar and read by the OK button.
     */
    private int sleepMinutes = 0;
    /**
     * Window brightness baseline in the 0 to 1 range; gestures add an offset to it, and it is only
     * replaced when a gesture or the brightness dialog finishes.
     */
    private float brightness = 0.5f;
    TextView sleepTitleView;
    SlidingUpPanelLayout slidingPanel;
    private RecyclerView listView;
    Animation moveAnimation;
    AlertDialog sleepDialog;
    IntentFilter batteryFilter;
    /**
     * Receives ACTION_BATTERY_CHANGED updates and turns level over scale into a whole percentage
     * for the controller's battery label.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                // The float cast keeps this division from truncating; with level 45 and scale 100
                // it gives 0.45, which becomes 45 and the label "45%".
                float batteryPct = level / (float) intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                int lev = (int) (batteryPct * 100);
                // A computed value of 0 is skipped, so the label keeps whatever it showed before.
                if (lev != 0) {
                    if (mediaController != null) {
                        String battery = lev + "%";
                        mediaController.setBatteryLevel(battery);
                    }
                }

        }
    };

    protected ProgressBar brightnessProgress;
    protected Dialog brightnessDialog;

    public FensterVideoFragment() {
    }

    /**
     * The keys written here must match the ones onCreate reads back, spelling included.
     */
    public static FensterVideoFragment newInstance(int position, long duration) {
        FensterVideoFragment fragment = new FensterVideoFragment();
        Bundle args = new Bundle();
        args.putInt("ARG_COLUMN_POSTION", position);
        args.putLong("ARG_COLUMN_DURATION", duration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position and duration keep their defaults of 0 and videoList stays
        // null until playVideoList supplies one.
        if (getArguments() != null) {
            position = getArguments().getInt("ARG_COLUMN_POSTION");
            duration = getArguments().getLong("ARG_COLUMN_DURATION");
           videoList = ExoPlayerDataHolder.getVideoList();

        }

        // Restores the loop setting that the loopone menu item toggles and persists.
        loopOne= LoopPreferences.isLoopOne(getContext());

        // Registered here and unregistered in onDestroy, so the receiver spans the whole fragment
        // lifetime; because ACTION_BATTERY_CHANGED is sticky, registering also delivers the
        // current battery state right away.
        registerBatteryReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_fenster_video, container, false);
        videoView = (IjkVideoView) rootView.findViewById(R.id.play_video_texture);

        videoImage=(ImageView)rootView.findViewById(R.id.imageView);
        mediaController = rootView.findViewById(R.id.play_video_controller);

        // The cast requires the layout's controller view to be a MyMediaPlayerControllerM; it
        // receives the video view so it can act on the surface directly.
        MyMediaPlayerControllerM myMediaPlayerControllerM= (MyMediaPlayerControllerM) mediaController;
        myMediaPlayerControllerM.textureView=videoView;

        loadingView = (CustomLoadingView) rootView.findViewById(R.id.play_video_loading);
        slidingPanel = (SlidingUpPanelLayout) rootView.findViewById(R.id.sliding_layout);
        listView = (RecyclerView) rootView.findViewById(R.id.list);
        // The playlist in the sliding panel scrolls horizontally.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        listView.setLayoutManager(lm);
        moveAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.move);

        // Tapping the list holder collapses the panel that togglePanel expands.
        rootView.findViewById(R.id.imageButtonListHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        // The close button also collapses the panel; the panel only reaches the expanded state
        // through togglePanel.
        rootView.findViewById(R.id.close_list_layer_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener because showTitle and the playlist adapter call it;
        // any other host fails at attach time.
        if (context instanceof OnFensterInteractionListener) {
            listener = (OnFensterInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates through the activity's inflater; any exception is logged to Crashlytics rather
        // than thrown, so the screen opens without that menu.
        try{
            if (getActivity() != null) {
                MenuInflater m = getActivity().getMenuInflater();
                m.inflate(R.menu.menu_video_view, menu);

            }

        }catch (Exception e){
            Crashlytics.logException(new Throwable("IJK Player BIG Issue ",e));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; onVideoSelected checks for null, while showTitle calls it directly.
        listener = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The metrics must be in place before the user can drag to change brightness, because
        // adjustBrightness scales the drag by the screen width.
        displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        applySavedBrightness();
        setHasOptionsMenu(true);

        // The adapter receives the host listener, so taps on playlist items reach the host
        // activity directly.
        listView.setAdapter(new VideoListAdapter(videoList, listener,1));
    }

    private void applySavedBrightness() {
        // This reads into the brightness field, so the first brightness gesture starts from the
        // level applied here.
        brightness = PrefUtils.getFloat(getContext(), "SCREEN_BRIGHTNESS", -1f);

        // A saved level of exactly 0 is raised to 0.05; this check cannot match the -1 default
        // handled next.
        if(brightness==0.0f)
        {
            brightness=0.05f;
        }

        // -1 means nothing was saved yet
        if (brightness == -1)
        {
            brightness = 0.5f;
        }

        // Setting the field on the attributes changes nothing until they are written back to the
        // window with setAttributes.
        WindowManager.LayoutParams layoutpars = getActivity().getWindow().getAttributes();
        layoutpars.screenBrightness = brightness;
        getActivity().getWindow().setAttributes(layoutpars);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The player callbacks can only be wired once onCreateView has found the video view and
        // the controller.
        bindPlayer();
    }

    private void showTitle(String titleText) {
        // Forwards the file name to the host without a null check, so this works only while the
        // fragment is attached.
        listener.onTitleChanged(titleText);
    }

    private void bindPlayer() {
        // The video view and the controller both report to this fragment, which is why it
        // implements OnPlayStateListener.
        videoView.setMediaController(mediaController);
        videoView.setOnPlayStateListener(this);
        mediaController.setOnPlayStateListener(this);
    }

    /**
     * Replaces the list and the index, then starts the selected file at the resume point from the
     * arguments; an empty list or an index past the end is only logged.
     */
    public void playVideoList(List<VideoFileInfo> videoList,int pos) {
        this.videoList = videoList;
        this.position = pos;

        // With three items and pos 3 the size check fails and nothing plays; pos 2 plays the last
        // item.
        if (this.videoList != null && videoList.size() > 0 && videoList.size() > position) {
            Uri uri = Uri.fromFile(new File(this.videoList.get(position).file_path));
            showTitle(videoList.get(position).file_name);
            if (uri != null) {
                // The cast applies before the division, so the long is narrowed to int first; a
                // duration of 90500 is passed as 90.
                videoView.setVideoUri(uri, (int) this.duration / 1000);
                videoView.start();

            }
        }else {
            Crashlytics.logException(new Throwable("Video list is empty in Soft player"));
        }
    }

    public void setControllerVisibilityListener(VisibilityListener visibilityListener) {
        mediaController.setVisibilityListener(visibilityListener);
    }

    public void hideOverlays() {
        loadingView.hide();
        mediaController.hide();
    }

    @Override
    public void onHideController() {
        mediaController.hide();
    }

    @Override
    public void onPlayStarted() {
        // Callbacks can arrive after the activity has gone, so the overlays are only touched while
        // it is alive.
        if(AppUtils.isActivityAlive(getActivity()))
        {
            hideOverlays();
        }
    }

    @Override
    public void onPlayCompleted() {
        // Completion leads straight to playNext, so playback moves on to the next item through the
        // list.
        if(AppUtils.isActivityAlive(getActivity()))
        {
            playNext();
        }
    }

    @Override
    public void onPlayPrevious() {

        if(AppUtils.isActivityAlive(getActivity())) {
            playPrevious();
        }
    }

    /**
     * Under VideoPlayerActivity it only acts after a player error, releasing the player and
     * returning PREV as the result; under any other host it steps back one item, wrapping to the
     * end.
     */
    private void playPrevious() {

        FragmentActivity fragmentActivity=getActivity();

        if(fragmentActivity instanceof VideoPlayerActivity)
        {
            VideoPlayerActivity videoPlayerActivity= (VideoPlayerActivity) fragmentActivity;
            // After a player error the activity handles switching videos
            if(!TextUtils.isEmpty(videoPlayerActivity.errorState)
                    && videoPlayerActivity.errorState.equalsIgnoreCase("PLAYER_ERROR") && AppUtils.isActivityAlive(fragmentActivity))
            {
                if(videoView!=null)
                {
                    videoView.releasePlayer();
                }

                // The result extra tells the activity that started this one which direction to
                // move, because this activity finishes right after.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("ACTION","PREV");
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().finish();
            }

        }else {
            // Wraps from the start to the last item: at position 0 with four items, -1 becomes 3;
            // with no list it stays -1 and the check below skips playback.
            position--;
            if (position < 0) {
                if (videoList != null) {
                    position = videoList.size() - 1;
                }
            }

            // The position check also covers an empty list, where wrapping gives -1, so nothing is
            // read from it.
            if (videoList != null && position >= 0 && videoList.size() > position) {
                Uri mediaUri = Uri.fromFile(new File(videoList.get(position).file_path));
                showTitle(videoList.get(position).file_name);
                if (mediaUri != null) {
                    // Other videos start from 0, unlike playVideoList, which starts at the resume
                    // point.
                    videoView.setVideoUri(mediaUri, 0);
                    videoView.start();
                }
            }

        }
    }

    @Override
    public void onPlayNext() {
        if(AppUtils.isActivityAlive(getActivity()))
        {
            playNext();
        }
    }

    /**
     * Mirrors playPrevious: after a player error under VideoPlayerActivity it finishes with NEXT;
     * otherwise it advances one item and wraps to the first after the last.
     */
    private void playNext() {

        FragmentActivity fragmentActivity=getActivity();

        if(fragmentActivity instanceof VideoPlayerActivity)
        {
            VideoPlayerActivity videoPlayerActivity= (VideoPlayerActivity) fragmentActivity;

            // After a player error the activity handles switching videos
            if(!TextUtils.isEmpty(videoPlayerActivity.errorState)
                    && videoPlayerActivity.errorState.equalsIgnoreCase("PLAYER_ERROR") && AppUtils.isActivityAlive(fragmentActivity))
            {
                if(videoView!=null)
                {
                    videoView.releasePlayer();
                }
                // Releasing the player first and then finishing hands the switch back to the
                // activity that opened this screen, which reads ACTION.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("ACTION","NEXT");
                getActivity().setResult(Activity.RESULT_OK, returnIntent);
                getActivity().finish();
            }

        }else {

            // With three items at position 2 the index reaches 3, equals the size and resets to 0.
            position++;

            if (this.videoList != null && position == videoList.size()) {
                position = 0;
            }

            if (videoList != null) {
                // Only a null list is checked here, so the index must already be inside the list
                // at this point.
                Uri mediaUri = Uri.fromFile(new File(videoList.get(position).file_path));
                showTitle(videoList.get(position).file_name);
                if (mediaUri != null) {
                    // Drop the old player before opening the next video
                    videoView.mediaPlayer.release();
                    // The field is cleared after release so the released instance is no longer
                    // held by the view.
                    videoView.mediaPlayer=null;
                    videoView.setVideoUri(mediaUri, 0);
                    videoView.start();
                }
            }
        }
    }
    @Override
    public void onStateIdle() {
        onIdle();
    }

    @Override
    public void onVideoSelected(int position) {
        // Playlist selections are forwarded only while a host is attached.
        if (listener != null) {
            listener.onItemSelected(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch handles one menu id, and every path still ends in the superclass call.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            closeActivity();
        }
        else if(id==R.id.action_share)
        {
            shareVideo();
        }
        else if (id == R.id.action_brightness) {
            BrightnessDialog.show(getActivity(),this);
        }else if (id == R.id.screen_shot) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            },200);

        } else if (id == R.id.sleep_mode) {
            // The controller is hidden at once so it does not stay over the sleep dialog.
            enableSleepMode();
            if(mediaController!=null)
            {
                mediaController.hideImmediately();
            }
        }else if (id==R.id.loopone)
        {
            // Flips the checked state and keeps the preference, the menu item and the loopOne
            // field in step.
            if(item.isChecked())
            {
                LoopPreferences.setLoopOne(getContext(),false);
                item.setChecked(false);
                loopOne=false;
            }else
            {
                LoopPreferences.setLoopOne(getContext(),true);
                item.setChecked(true);
                loopOne=true;
            }
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Mirrors the loop-one preference; set in onCreate and by the loopone menu item.
     */
    private boolean loopOne;


    private void closeActivity() {
        // Skips finish when the activity is already finishing or gone.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onRotate() {
        // Swaps between portrait and landscape; any other reported orientation is treated like
        // portrait and goes to landscape.
        int rotation = getActivity().getResources().getConfiguration().orientation;
        if (rotation == Configuration.ORIENTATION_PORTRAIT) {
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void setScreenOrientation(int screenOrientation) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().setRequestedOrientation(screenOrientation);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Pausing on stop and starting on start resumes playback when the screen comes back to the
        // foreground.
        videoView.pause();
    }

    @Override
    public void onStart() {
        super.onStart();
        videoView.start();
    }

    @Override
    public void onBrightnessScroll(float deltaY) {

        adjustBrightness(deltaY);
    }

    /**
     * The drag is scaled by the screen width and added to the stored baseline, then clamped: with
     * brightness 0.5, deltaY 270 and width 1080 the offset is 0.25, the dialog shows 75 and the
     * window gets 0.75; 0.9 plus 0.2 gives 110 and is capped at 1.
     */
    public void adjustBrightness(float deltaY) {
        Activity activity = getActivity();
        float percent = deltaY / displayMetrics.widthPixels;


        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The field is not changed here, so every call offsets from the level saved at the last
        // scroll end rather than adding up step by step.
        int currentProgressPos = (int) ((brightness + percent) * 100);

        if (currentProgressPos >= 100) {
            showBrightnessDialog(100);
            lp.screenBrightness = 1f;
            activity.getWindow().setAttributes(lp);
        } else if ((currentProgressPos >= 0)) {
            // Truncation to int can make a small positive result 0, as with 0.004, and that case
            // is set to 0.01 like a negative one instead of the exact value.
            if (currentProgressPos != 0) {
                showBrightnessDialog(currentProgressPos);
                lp.screenBrightness = brightness + percent;
                activity.getWindow().setAttributes(lp);

            } else {
                showBrightnessDialog(0);
                lp.screenBrightness = 0.01f;
                activity.getWindow().setAttributes(lp);
            }
        } else {
            showBrightnessDialog(0);
            lp.screenBrightness = 0.01f;
            activity.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onBrightnessScrollEnd() {

        // Reads back the level actually applied to the window, so the next gesture starts from it
        // and the next launch restores it.
        brightness = getActivity().getWindow().getAttributes().screenBrightness;
        try {
            PrefUtils.putFloat(getContext(), "SCREEN_BRIGHTNESS", brightness);
            dismissBrightnessDialog();
        } catch (Exception e) {

        }
    }

    public void dismissBrightnessDialog(){
        try {
            if (brightnessDialog != null && brightnessDialog.isShowing()) {
                brightnessDialog.dismiss();
            }
        } catch (Exception e) {
            Crashlytics.logException(new Throwable("Brightness dialog dismiss error",e));
        }
    }
    /**
     * Builds the overlay once and reuses it; the flags keep it from taking focus or touches, so
     * the drag on the video keeps working while it is shown.
     */
    public void showBrightnessDialog(int percent) {
        if (brightnessDialog == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.ak_brightness_dialog_m, null);
            brightnessValueText = view.findViewById(R.id.textViewValume);
            brightnessIcon = view.findViewById(R.id.brightness);
            brightnessIcon.setImageResource(R.drawable.ic_brightness_high_white_48dp);
            // The tag records which icon is shown, because an ImageView cannot report its
            // resource; the checks below compare the tag so the image is swapped only when it
            // actually changes.
            brightnessIcon.setTag(R.drawable.ic_brightness_high_white_48dp);
            brightnessProgress = view.findViewById(R.id.brightness_progressbar);
            brightnessDialog = new Dialog(getActivity(), R.style.jc_style_dialog_progress);
            brightnessDialog.setContentView(view);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            brightnessDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            brightnessDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams localLayoutParams = brightnessDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.CENTER;
            brightnessDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show();
        }
        brightnessProgress.setProgress(percent);
        brightnessValueText.setText(percent+"");
        // Any positive percent uses the bright icon; 0 or less uses the dim one.
        if (percent >= 0 && percent != 0) {
            if ((int) brightnessIcon.getTag() == R.drawable.ic_brightness_low_white_48dp) {
                brightnessIcon.setImageResource(R.drawable.ic_brightness_high_white_48dp);
                brightnessIcon.setTag(R.drawable.ic_brightness_high_white_48dp);
            }
        } else {
            if ((int) brightnessIcon.getTag() == R.drawable.ic_brightness_high_white_48dp) {
                brightnessIcon.setImageResource(R.drawable.ic_brightness_low_white_48dp);
                brightnessIcon.setTag(R.drawable.ic_brightness_low_white_48dp);
            }
        }
    }

    @Override
    public boolean onAutoBrightness(int gravity) {
        // Returns false for every gravity value.
        return false;
    }

    /**
     * Created together with the overlay in showBrightnessDialog and updated on every gesture step.
     */
    TextView brightnessValueText;
    ImageView  brightnessIcon;

    @Override
    public void onOptionsClick() {
        // The controller is hidden right away so it does not cover the dialog.
        OptionsDialog.show(getActivity());
       if(mediaController != null) {
           mediaController.hideImmediately();
       }
    }

    @Override
    public void onBrightnessClick() {
        BrightnessDialog.show(getContext(), this);
        if(mediaController != null) {
            mediaController.hideImmediately();
        }
    }

    @Override
    public void onAspectRatioChanged(int id) {

        // Clears any scale set on the view, so the chosen aspect ratio is applied at its natural
        // size.
        videoView.setScaleX(1);
        videoView.setScaleY(1);
        videoView.setAspectRatio(id);

    }


    @Override
    public void onError(int i, String s) {
        try {
            // errorState is read before the activity's onError runs, so the log shows the state as
            // it was before this error was handled; any exception here is swallowed.
            FragmentActivity fragmentActivity=getActivity();
            String errorIssue="";
            if(fragmentActivity instanceof VideoPlayerActivity)
            {
                errorIssue=((VideoPlayerActivity) fragmentActivity).errorState;
                ((VideoPlayerActivity) fragmentActivity).onError(i,s);
            }

            Crashlytics.logException(new Throwable(errorIssue + " Media Player Error " + i + "  -  "));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onTransform(Matrix matrix) {
         // Applies the controller's transform matrix to the video surface, and invalidate makes
         // the view redraw with it.
         videoView.setTransform(matrix);
         videoView.invalidate();
    }

    /**
     * Maps the dialog value from 0 to 100 onto window brightness: 40 becomes 0.4, 100 or more
     * becomes 1, and 0 or less becomes 0.01; the baseline field is only updated when the dialog is
     * dismissed.
     */
    @Override
    public void onBrightnessChanged(int pixels) {
        try {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();

            if (pixels >= 100) {
                lp.screenBrightness = 1f;
                getActivity().getWindow().setAttributes(lp);
            } else if ((pixels >= 0)) {

                if (pixels != 0) {
                    lp.screenBrightness = pixels / 100f;

                    getActivity().getWindow().setAttributes(lp);

                }
                else
                {
                    lp.screenBrightness = 0.01f;
                    getActivity().getWindow().setAttributes(lp);
                }
            } else {
                lp.screenBrightness = 0.01f;
                getActivity().getWindow().setAttributes(lp);

            }
        }
        catch (Exception ignored)
        {

        }
    }

    @Override
    public void onBrightnessDialogDismissed() {
        try {
            // As at the end of a scroll, the applied level becomes the new baseline and is saved,
            // and the gesture overlay is closed.
            brightness = getActivity().getWindow().getAttributes().screenBrightness;
            PrefUtils.putFloat(getContext(), "SCREEN_BRIGHTNESS", brightness);
            dismissBrightnessDialog();
        } catch (Exception e) {

        }
    }

    /**
     * Callbacks the host activity must provide; onAttach enforces this, and the playlist adapter
     * and title updates use them.
     */
    public interface OnFensterInteractionListener {
        void onItemSelected(int i);
        void onTitleChanged(String title);
        void onPositionChanged(int position);

    }

    public void togglePanel()
    {
        if(slidingPanel!=null)
        {
            // Any state other than expanded, collapsed included, leads to expanding, and expanding
            // also makes the list holder visible.
            if( slidingPanel.getPanelState()==SlidingUpPanelLayout.PanelState.EXPANDED)
            {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            else
            {
                slidingPanel.setPanelState( SlidingUpPanelLayout.PanelState.EXPANDED);

                rootView.findViewById(R.id.holder_list).setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Shares the current video file; depending on AppUtils it uses a FileProvider content URI or a
     * plain file URI, and any failure is logged and shown as a toast.
     */
    public void shareVideo()
    {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        try {
            // Only the upper bound of position is checked before reading the entry.
            if (videoList != null && position < videoList.size() && videoList.get(position).file_path != null)
            {
                File file=new File(videoList.get(position).file_path);
                if (AppUtils.shouldUseFileProvider())
                {
                    // The authority string has to match a provider declared by the app, otherwise
                    // getUriForFile throws, which lands in the catch below.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            getContext(),
                            "com.ixrovel.music.videoplayer.provider",
                            file));
                    // Grant Permissions
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
                RemoteConfigHelper.addBitlyShareText(shareIntent,getActivity());
                startActivity(Intent.createChooser(shareIntent, "Share video"));
            }
        }
        catch (Exception e)
        {
            Crashlytics.logException(new Throwable("Issue in share ExoPlayer Screen",e));
            Toast.makeText(getContext(), "Can't share this video, Security Issue!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player, then unregisters the receiver registered in onCreate.
        if(videoView!=null)
        {
            videoView.releasePlayer();
        }
        if(batteryReceiver!=null)
            getContext().unregisterReceiver(batteryReceiver);

    }

    //sleep mode
    public void enableSleepMode() {
        // Any exception while building the dialog is logged and shown as a sleep-mode toast
        // instead of crashing the player.
        try {
            showSleepDialog(getContext());
            AnalyticsLogger.logEvent(getContext(), "VIDEO_SLEEP_SW", "TAP_VIDEO_SLEEP_SW");
        } catch (Exception e) {
            Toasty.normal(getContext(), getContext().getResources().getString(R.string.not_work_sleep_mode)).show();
            Crashlytics.logException(new Throwable("Sleep mode issue",e));
        }
    }

    public void showSleepDialog(Context context) {
        // Reads the saved SLEEP_TIME value as the starting minutes for the dialog.
        sleepMinutes = PrefUtils.getInt(context, "SLEEP_TIME");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.sleep, null);
        builder.setView(view);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        sleepDialog = builder.create();

        // The dialog is shown before the views are looked up; the lookups go through the inflated
        // view, so they work either way.
        sleepDialog.show();

        sleepSeekBar = view.findViewById(R.id.sleep_sheekbar);
        sleepMinText = view.findViewById(R.id.sleep_min);
        resetButton = view.findViewById(R.id.reset);
        cancelButton = view.findViewById(R.id.cancel);
        okButton = view.findViewById(R.id.ok);
        sleepTitleView = view.findViewById(R.id.sleepT);
        sleepMinValue = view.findViewById(R.id.sleep_min);
        sleepMinHolder = view.findViewById(R.id.linearLayout);
        sleepSeekBar.setProgress(SleepHelper.progress);
        sleepMinValue.setText("0");
        // This second setProgress replaces the SleepHelper value set two lines up, so the bar
        // shows the saved SLEEP_TIME.
        sleepSeekBar.setProgress(sleepMinutes);

        // Copies the dialog window's current attributes and writes them back unchanged, then
        // replaces the background with the themed border.
        lp.copyFrom(sleepDialog.getWindow().getAttributes());
        sleepDialog.getWindow().setAttributes(lp);
        sleepDialog.getWindow().setBackgroundDrawableResource(com.ixrovel.themelibrary.R.drawable.custom_border);

        // A saved value other than 0 shows the minutes row instead of the title.
        if (sleepMinutes != 0) {
            sleepSeekBar.setProgress(sleepMinutes);
            sleepMinText.setText(String.valueOf(sleepMinutes));
            sleepTitleView.setVisibility(View.GONE);
            sleepMinHolder.setVisibility(View.VISIBLE);
        }

        sleepSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sleepMinutes = 0;
                sleepMinutes = progress;
                sleepMinutes= seekBar.getProgress();
                if (progress == 0) {
                    sleepTitleView.setVisibility(View.VISIBLE);
                    sleepMinHolder.setVisibility(View.GONE);
                } else {
                    sleepTitleView.setVisibility(View.GONE);
                    sleepMinHolder.setVisibility(View.VISIBLE);
                    sleepMinText.setText(String.valueOf(progress));
                    sleepSeekBar.setProgress(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With 0 minutes the timer is initialised and given 0 and an error toast reports
                // that it is disabled; otherwise minutes are turned into milliseconds, so 15
                // becomes 900000.
                if (sleepMinutes == 0) {
                    dismissSleepDialog();
                    Toasty.error(getContext(), getContext().getResources().getString(R.string.disabled_sleep_time)).show();
                    MyMediaPlayerControllerM.SleepTimer.init(getContext());
                    MyMediaPlayerControllerM.SleepTimer.schedule(sleepMinutes);
                } else {
                    dismissSleepDialog();
                    MyMediaPlayerControllerM.SleepTimer.schedule(sleepMinutes * 60000);
                    Toasty.info(getContext(), getContext().getResources().getString(R.string.sleeps) + " " + sleepMinutes + " " + getContext().getResources().getString(R.string.minute)).show();
                }

            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset cancels the running timer before closing the dialog.
                MyMediaPlayerControllerM.SleepTimer.cancel();
                dismissSleepDialog();
                Toasty.info(getContext(), getContext().getResources().getString(R.string.sleep_times_has_disabled)).show();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Cancel only closes the dialog and leaves any scheduled timer as it is.
            if (sleepDialog != null) {
                sleepDialog.cancel();
            }
        }
    });

    }

    private void dismissSleepDialog() {
        // Dismisses only when the dialog is showing and the activity is alive, so a late tap does
        // not touch a window that is gone.
        if (sleepDialog != null && sleepDialog.isShowing()) {
            if(AppUtils.isActivityAlive(getActivity())) {
                sleepDialog.dismiss();
            }
        }
    }

    private void registerBatteryReceiver() {
        // Registration failures are swallowed, so the battery label may simply never update.
        try {
            batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            getContext().registerReceiver(batteryReceiver, batteryFilter);
        }catch (Exception e)
        {

        }

    }

    private void onIdle() {
    }
}
