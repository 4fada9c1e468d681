/*
 * Shows the saved video playlists as a scrolling list that opens with one extra "create" row, and
 * lets the user create, copy, rename, delete or play a playlist from bottom sheets and dialogs.
 * Rows are bound from the playlists list, with playlist i drawn at adapter position i+1; tapping a
 * row hands its name and cover to the PlaylistActionListener. Menu actions either write straight
 * to the PlaylistDao and then ask the listener to refresh, or observe playlist LiveData from the
 * activity-scoped PlaylistViewModel. Play actions build a new queue in the FileListViewModel and
 * ExoPlayerDataHolder, then start CommonBackgroundPlayService. The playAllPending flag links each
 * play button to the first matching LiveData emission.
 */
package com.ixrovel.music.videoplaylist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.common_player.backgroundservice.BackgroundServiceKeys;
import com.example.common_player.backgroundservice.CommonBackgroundPlayService;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velvodor.fenster.exoplayer.FileListViewModel;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;
import com.velvodor.fenster.services.ItemType;
import com.ixrovel.paid.R;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.RateUsDialog;
import com.ixrovel.lockscreenwidget.RoundRectCornerImageView;

import ralsalix.loremar.lmvideodownloader.DownloaderDialogs;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives clicks from the add-to-playlist sheet's PlaylistBottomSheetAdapter through
 * onItemClick, where the click index refers to sheetItems.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements PlaylistBottomSheetAdapter.OnItemClickListener {

    /**
     * Playlist i is drawn at adapter position i+1. The entry at index 0 is handled as the
     * favourites list by the options sheet and the play actions.
     */
    List<PlaylistEntity> playlists;
    /**
     * Video counts indexed like playlists; the count at index i is shown on playlist i's row.
     * Counts stay hidden until a non-empty list is set.
     */
    List<Integer> videoCounts = new ArrayList<>();
    Activity activity;
    /**
     * View type values: createViewType for adapter position 0, playlistViewType for every other
     * row.
     */
    int createViewType=0, playlistViewType=1;

    /**
     * The most recently opened sheets; each show method replaces the field with a new dialog.
     */
    BottomSheetDialog optionsSheet =null;
    BottomSheetDialog createSheet =null;
    /**
     * Rows of the add-to-playlist sheet. Indices 0 and 1 are always the fixed "Create Playlist"
     * and "My favourite" entries, and real playlists start at index 2.
     */
    List<PlaylistEntity> sheetItems = new ArrayList<>();
    BottomSheetDialog addToPlaylistSheet = null;
    /**
     * Set from the rename dialog's input, then read when Rename is pressed.
     */
    String renamedName;
    /**
     * When false, the first playlist row gets the fixed favourite icon instead of a loaded cover.
     */
    boolean hasFavourite = false;
    private RequestOptions placeholderOptions;
    /**
     * Views and chosen cover path of the create sheet opened most recently;
     * showCreatePlaylistSheet resets them and setCoverImage fills them.
     */
    RoundRectCornerImageView coverImage;
    String coverPath;
    LinearLayout uploadPhotoLayout;
    PlaylistActionListener listener;
    /**
     * Set true by a play button and cleared by the first LiveData emission that starts playback.
     * The observers stay registered, so without this flag each later emission, for example after a
     * database change, would rebuild the queue and restart the service.
     */
    private boolean playAllPending = false;
    private FileListViewModel exoPlayerViewModel;
    private PlaylistViewModel playlistViewModel;

    /**
     * Callbacks to the hosting screen: reload the list after a database change, or open one
     * playlist's contents.
     */
    public interface PlaylistActionListener {
        void refreshPlaylists();
        void openPlaylist(String playlistName, int position, String filePath);
    }

    /**
     * The activity must be a FragmentActivity, because it is cast to one for the view models and
     * for every LiveData observation. Both view models are scoped to that activity, so other
     * components using the same activity get the same instances.
     */
    PlaylistAdapter(Activity activity, List<PlaylistEntity> playlists, PlaylistActionListener listener){
        this.listener =listener;
        this.activity= activity;
        this.playlists = playlists;
        exoPlayerViewModel = ViewModelProviders.of((FragmentActivity)activity).get(FileListViewModel.class);
        playlistViewModel = ViewModelProviders.of((FragmentActivity)activity).get(PlaylistViewModel.class);
        // Placeholder shown by Glide while a cover loads.
        placeholderOptions = new RequestOptions().placeholder(R.drawable.place_holder_sq);
    }

    @Override
    public int getItemCount() {
        // One extra item for the create row at position 0, so an empty playlist list still shows
        // one row.
        return playlists.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first adapter position is the create row.
        if (position==0){
            return createViewType;
        }else {
            return playlistViewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Shifts past the create row; for example adapter position 3 binds playlists.get(2). The
        // create row gets -1 here, but that value is not used for it.
        int itemPosition = position -1;
        if (holder instanceof CreatePlaylistViewHolder){
            ((CreatePlaylistViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 and isCreate=true open the sheet for a brand-new playlist; the
                    // position only matters for the default cover path.
                    showCreatePlaylistSheet(0,true);
                }
            });
        }else {
            PlaylistViewHolder pHolder = (PlaylistViewHolder) holder;
            pHolder.nameText.setText(playlists.get(itemPosition).playlistName);

            // The cover comes from the playlist's own image, or from its filePath when the image
            // is null or empty.
            String filePath = playlists.get(itemPosition).playlistImage;
            if (filePath==null || filePath.equals("")){
                filePath = playlists.get(itemPosition).filePath;
            }
            // videoCounts is read with the same index as playlists, so the two lists must stay
            // aligned.
            if(videoCounts.size() > 0) {
                pHolder.countText.setText(String.valueOf(videoCounts.get(itemPosition)) + " Videos");
            }
            // Padding is set only in this branch, so the fixed icon sits inset in its square.
            if (itemPosition==0 && !hasFavourite){
                pHolder.coverImage.setPadding(12,14,12,14);
                pHolder.coverImage.setImageResource(R.drawable.fav_icon_red);
            }else {
                // Glide ties the request to the activity lifecycle and shows the placeholder until
                // the load finishes.
                Glide.with(activity).load(filePath).apply(placeholderOptions).into(pHolder.coverImage);
            }
            pHolder.menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemPosition is captured per bind, so the menu and click handlers refer to
                    // the playlist shown at bind time.
                    showOptionsSheet(itemPosition);
                }
            });

            holder.itemView.setOnClickListener(view -> openPlaylistDetail(itemPosition, view));
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The create row and the playlist rows use different layouts and holder classes, and
        // onBindViewHolder tells them apart by holder class.
        if (viewType == createViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_playlist_item_view, parent, false);
            return new CreatePlaylistViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_bottom_sheet_item, parent, false);
            return new PlaylistViewHolder(view);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Glide.with throws on a destroyed activity, so clearing is skipped once the activity is
        // finishing or destroyed.
        if (!activity.isDestroyed() && !activity.isFinishing() && holder instanceof PlaylistViewHolder){
            ImageView coverImage = ((PlaylistViewHolder) holder).coverImage;
            if (coverImage!=null) {
                // Cancels any pending cover load so a late result does not land in a recycled view
                // that now shows another playlist.
                Glide.with(activity).clear(coverImage);
            }
        }
    }

    /**
     * Replaces the list and redraws all rows, because positions shift when playlists are added,
     * removed or renamed.
     */
    public void updatePlaylists(List<PlaylistEntity> playlists, boolean hasFavourite){
        this.playlists = playlists;
        this.hasFavourite = hasFavourite;
        notifyDataSetChanged();
    }

    /**
     * Shows the chosen image in the create sheet and stores its path as the new playlist's cover.
     */
    public void setCoverImage(Drawable image, String path){
        // Returns without effect if no create sheet has been opened (coverImage is null) or if
        // image is null.
        if (coverImage==null || image==null){
            return;
        }
        this.coverPath = path;
        uploadPhotoLayout.setVisibility(View.INVISIBLE);
        coverImage.setVisibility(View.VISIBLE);

        // On Android 11 and later the path is parsed as a URI and set directly; older versions
        // load it through Glide.
        if (AppUtils.isAndroid11OrLater()) {
            coverImage.setImageURI(Uri.parse(path));
        } else {
            Glide.with(activity).load(path).into(coverImage);
        }
    }

    /**
     * Holds the views of one playlist row, looked up once when the holder is created.
     */
    public static class PlaylistViewHolder extends RecyclerView.ViewHolder{
        ImageView coverImage;
        TextView nameText;
        TextView countText;
        ImageView menuButton;
        PlaylistViewHolder(View view){
            super(view);
            coverImage = view.findViewById(R.id.playlist_image);
            nameText = view.findViewById(R.id.playlist_name);
            countText = view.findViewById(R.id.playlist_count);
            menuButton = view.findViewById(R.id.three_dot);
        }
    }

    /**
     * Holds the create row's view; its click handler is attached in onBindViewHolder.
     */
    public static class CreatePlaylistViewHolder extends RecyclerView.ViewHolder{
        TextView createButton;
        CreatePlaylistViewHolder(View view){
            super(view);
            createButton = view.findViewById(R.id.create_new);
        }
    }

    /**
     * Counts arrive separately from the playlists, so all rows are redrawn to show them.
     */
    public void setVideoCounts(List<Integer> videoCounts){
        this.videoCounts = videoCounts;
        notifyDataSetChanged();
    }


    /**
     * Opens the name and cover sheet. With isCreate true it makes an empty playlist; with false it
     * also copies every video of playlists.get(position) into the new playlist.
     */
    void showCreatePlaylistSheet(int position,boolean isCreate){
        View view = activity.getLayoutInflater().inflate(R.layout.create_playlist_bottom_sheet_layout, null);
        createSheet = new BottomSheetDialog(activity, R.style.MyBottomSheetStyle);
        createSheet.setContentView(view);
        createSheet.show();
        createSheet.setCanceledOnTouchOutside(true);

        uploadPhotoLayout = createSheet.findViewById(R.id.upload_photo);
        final TextView createText = createSheet.findViewById(R.id.create);
        final EditText editText = createSheet.findViewById(R.id.play_name_edt);
        coverImage = createSheet.findViewById(R.id.playlist_drawable);
        // Clears any cover chosen in an earlier sheet. The image view stays hidden until
        // setCoverImage shows a pick.
        coverPath = null;
        CrashReporter.applyFont1(editText);
        coverImage.setVisibility(View.GONE);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The create label turns green while the name field is non-empty, and goes back to
                // the default color when it is empty.
                if (null!=charSequence && charSequence.length()>0){
                    createText.setTextColor(activity.getResources().getColor(R.color.green));
                }else {
                    createText.setTextColor(activity.getResources().getColor(R.color.createtext));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        uploadPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              pickImage();
            }
        });

        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        createText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the Editable into a String; an empty field shows an error
                // toast and does not close the sheet.
                String playName = editText.getText()+"";
                if (playName.equals("")){
                    Toasty.error(activity, "Please enter playlist name.",
                            Toast.LENGTH_SHORT).show();
                }else {
                    // Without a picked cover, the filePath of the playlist at position is used,
                    // which is the first playlist when called from the create row.
                    String p = coverPath;
                    if (p==null){
                        p = playlists.get(position).filePath;
                    }
                    final String path = p;
                    // The duplicate check compares the typed name as it stands, so names that
                    // differ only in case or spaces count as different.
                    PlaylistDao playlistDao = VideoPlaylistDatabase.getInstance(activity).playlistDao();
                    boolean exists = playlistDao.playlistExists(playName);
                    if (!exists) {
                        // In copy mode the source videos are loaded through LiveData and added by
                        // addVideosIfAbsent when they arrive, which can happen after the rows
                        // below are inserted.
                        if (!isCreate){
                            //copy from videosfiles then add it to playlist
                            String pName = playlists.get(position).playlistName;
                            // The source is read with getFavVideos when its name equals "My
                            // favourite"; every other source is read by its name.
                            if (pName.equals("My favourite")){
                                playlistViewModel.getFavVideos().observe(
                                        (FragmentActivity) activity, s -> addFavouriteVideos(playName, playlistDao, path, s));
                            }else {
                                playlistViewModel.getPlaylistVideos(
                                        pName).observe((FragmentActivity) activity, 
                                        s -> addPlaylistVideos(playName, playlistDao, path, s));
                            }
                        }
                        // Inserts a row with an empty VideoFileInfo that carries the new name and
                        // cover path, so the playlist is stored even when it has no videos yet.
                        playlistDao.insertVideos(new PlaylistEntity(new VideoFileInfo(), false,
                                System.currentTimeMillis(), System.currentTimeMillis(), playName, path));
                        // Resets the cover so the next sheet does not reuse this pick.
                        coverPath = null;
                        createSheet.dismiss();
                        listener.refreshPlaylists();
                        RateUsDialog.showRatingIfNeeded(activity, null, true);
                    }else {
                        Toasty.error(activity, "Playlist already exists.",
                                Toast.LENGTH_SHORT).show();
                    }

                }
                // Logged on every press of create, including empty-name and duplicate-name
                // attempts.
                AnalyticsLogger.logEventParam(activity,"Playlist_CreateNew","Create","Create");
            }

            // Both helpers forward to addVideosIfAbsent; they differ only in which LiveData source
            // calls them.
            private void addFavouriteVideos(String playName, PlaylistDao playlistDao, String path, List<VideoFileInfo> s) {
                addVideosIfAbsent(playName, playlistDao, path, s);
            }

            private void addPlaylistVideos(String playName, PlaylistDao playlistDao, String path, List<VideoFileInfo> s) {
                addVideosIfAbsent(playName, playlistDao, path, s);
            }
        });
    }

    /**
     * itemClick is an index into sheetItems (0 = "Create Playlist", 1 = "My favourite", 2 and up =
     * real playlists). position is the source playlist's index in playlists.
     */
    @Override
    public void onItemClick(int itemClick, int position) {
        // The add-to-playlist sheet is closed before acting, so its dismiss listener removes its
        // observers.
        dismissAddToPlaylistSheet();
        String pName = playlists.get(position).playlistName;
        PlaylistDao pDao = VideoPlaylistDatabase.getInstance(activity).playlistDao();
        // Index 0 opens the create sheet in copy mode with the source playlist as input.
        if (itemClick == 0) {
            showCreatePlaylistSheet(position, false);
        } else if (itemClick == 1) {
            // Marks each video of the source playlist as favourite. A video whose path is already
            // stored gets its favourite flag and time updated; any other video gets a new
            // favourite row with an empty playlist name.
            observeOnce(playlistViewModel.getPlaylistVideos(pName), s -> {
                if (s != null) {
                    for (int i=0; i<s.size(); i++){
                        if (pDao.existsByPath(s.get(i).file_path)) {
                            pDao.updateIsFav(s.get(i).file_path,true,
                                    System.currentTimeMillis());
                        }else {
                            pDao.insertVideos(new PlaylistEntity(s.get(i),true,
                                    System.currentTimeMillis(), System.currentTimeMillis(), "", null));
                        }
                    }
                }
            });
            // The toast and the refresh run as soon as the observer is registered, not after the
            // videos have been written.
            Toasty.success(activity, "Video added " +
                    "successfully", Toast.LENGTH_SHORT).show();
            listener.refreshPlaylists();
        } else {
            // Any other index copies the source videos into the playlist
            // sheetItems.get(itemClick).
            observeOnce(playlistViewModel.getPlaylistVideos(pName), s-> addVideosToPlaylist(pDao, itemClick, s));
            Toasty.success(activity, "Video added " +
                    "successfully", Toast.LENGTH_SHORT).show();
            listener.refreshPlaylists();
        }
    }

    /**
     * Adds each loaded video to the target playlist unless a row with the same file path already
     * exists there. The video's own path is passed as the row's image.
     */
    private void addVideosToPlaylist(PlaylistDao pDao, int itemClick, List<VideoFileInfo> s) {
        if (s != null) {
            for (int i=0; i<s.size(); i++){
                // The target is read from sheetItems when the data arrives, so it relies on the
                // list keeping its order until then.
                if(!pDao.existsInPlaylist(s.get(i).file_path,
                        sheetItems.get(itemClick).playlistName))
                    pDao.insertVideos(new PlaylistEntity(s.get(i), false,
                            System.currentTimeMillis(), System.currentTimeMillis(),
                            sheetItems.get(itemClick).playlistName, s.get(i).file_path));
            }
        }
    }

    /**
     * Passes only the first emission on to observer, and ties the observation to the activity's
     * lifecycle.
     */
    private void observeOnce(LiveData<List<VideoFileInfo>> data, Observer<List<VideoFileInfo>> observer) {
        data.observe((FragmentActivity) activity, new Observer<List<VideoFileInfo>>() {
            @Override
            public void onChanged(List<VideoFileInfo> s) {
                // Removing the observer before forwarding means rows inserted by the callback do
                // not cause a new emission to be processed again.
                data.removeObserver(this);
                observer.onChanged(s);
            }
        });
    }

    /**
     * Opens the system image picker. Failures such as no app handling ACTION_PICK are printed and
     * ignored.
     */
    private void pickImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Request code 250 returns the result to the activity's onActivityResult.
            activity.startActivityForResult(intent, 250);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * position is the source playlist index, passed to the sheet adapter and returned in
     * onItemClick.
     */
    private void showAddToPlaylistSheet(int position){
        // The two fixed entries go in first so that indices 0 and 1 are set even before the
        // playlists load.
        sheetItems.clear();
        PlaylistEntity addNew = new PlaylistEntity();
        PlaylistEntity addFavourite = new PlaylistEntity();

        addNew.setPlaylistName("Create Playlist");
        addFavourite.setPlaylistName("My favourite");

        sheetItems.add(addNew);
        sheetItems.add(addFavourite);

        PlaylistBottomSheetAdapter adapter = new PlaylistBottomSheetAdapter(activity, sheetItems, this, position);
        LiveData<List<PlaylistEntity>> playlistsData = playlistViewModel.getPlaylists();
        // Each emission rebuilds sheetItems in place and pushes it to the sheet adapter.
        Observer<List<PlaylistEntity>> playlistsObserver = s-> setupPlaylistItems(addNew, addFavourite, adapter, s);
        playlistsData.observe((FragmentActivity) activity, playlistsObserver);
        LiveData<List<Integer>> countsData = playlistViewModel.getPlaylistCounts();
        Observer<List<Integer>> countsObserver = s -> {
            // Empty or null count lists are ignored, so the sheet keeps whatever counts it already
            // has.
            if (s!=null && s.size()>0) adapter.setVideoCounts(s);
        };
        countsData.observe((FragmentActivity) activity, countsObserver);

        View view = activity.getLayoutInflater().inflate(R.layout.add_playlist_bootom_sheet, null);
        addToPlaylistSheet = DownloaderDialogs.createBottomSheet(activity);
        addToPlaylistSheet.setContentView(view);
        addToPlaylistSheet.show();
        addToPlaylistSheet.setCanceledOnTouchOutside(true);
        // Both observers are removed on dismiss, so a closed sheet stops receiving playlist and
        // count updates.
        addToPlaylistSheet.setOnDismissListener(d -> {
            playlistsData.removeObserver(playlistsObserver);
            countsData.removeObserver(countsObserver);
        });

        TextView txtSong = addToPlaylistSheet.findViewById(R.id.song_name);
        RecyclerView playlistRecycler = addToPlaylistSheet.findViewById(R.id.playlist_recyclerview);

        txtSong.setText("Add to Playlist");
        playlistRecycler.setHasFixedSize(true);
        playlistRecycler.setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        playlistRecycler.setAdapter(adapter);

    }

    /**
     * Rebuilds sheetItems as the two fixed entries followed by all playlists; a null emission
     * leaves the list unchanged.
     */
    private void setupPlaylistItems(PlaylistEntity addNew, PlaylistEntity addFavourite, PlaylistBottomSheetAdapter adapter, List<PlaylistEntity> s) {
        if(s!=null) {
            // Clearing first prevents duplicate rows when the playlists LiveData emits more than
            // once.
            sheetItems.clear();
            sheetItems.add(addNew);
            sheetItems.add(addFavourite);
            sheetItems.addAll(s);
            adapter.setPlaylists(sheetItems);
        }
    }

    /**
     * Does nothing if the sheet was never created or is already closed.
     */
    private void dismissAddToPlaylistSheet() {
        if(addToPlaylistSheet!=null && addToPlaylistSheet.isShowing()) {
            addToPlaylistSheet.dismiss();
        }
    }

    private void dismissOptionsSheet() {
        if (optionsSheet!=null && optionsSheet.isShowing()){
            optionsSheet.dismiss();
        }
    }

    /**
     * "Add to queue": appends the playlist's videos to the end of the current queue and keeps the
     * current item and position.
     */
    private void playInBackground(int position){
        CommonBackgroundPlayService.Companion companion = CommonBackgroundPlayService.Companion;
        // The service's current index and playback position are read when the button is pressed,
        // not when the videos arrive.
        long lastPos = companion.getSavedPosition();
        int lastIndex = companion.getCurrentIndex();
        // Does nothing if no queue has been set in the view model.
        if (exoPlayerViewModel.getVideoFiles()!=null) {
            // Position 0 reads the favourites; any other position reads that playlist by name.
            if (position==0){
                playlistViewModel.getFavVideos().observe((FragmentActivity) activity, s -> playAllQueue(lastPos, lastIndex, s));
            }else {
                playlistViewModel.getPlaylistVideos(playlists.
                        get(position)
                        .playlistName)
                        .observe((FragmentActivity) activity, s -> playPlaylistQueue(lastPos, lastIndex, s));
            }
        }
    }

    /**
     * "Play next": inserts the playlist's videos right after the current item. Needs a non-empty
     * current queue.
     */
    private void playAllFromPosition(int position){
        CommonBackgroundPlayService.Companion companion = CommonBackgroundPlayService.Companion;
        long lastPos = companion.getSavedPosition();
        int lastIndex = companion.getCurrentIndex();
        // The current queue is read here and captured for the callback, so later changes to the
        // view model's list are not seen.
        if (exoPlayerViewModel.getVideoFiles()!=null && exoPlayerViewModel.getVideoFiles().size()>0) {
            List<VideoFileInfo> videoFiles = exoPlayerViewModel.getVideoFiles();

            if (position==0){
                playlistViewModel.getFavVideos().observe(
                        (FragmentActivity) activity, favvids -> playWithInsertedSelection(lastPos, lastIndex, videoFiles, favvids));
            }else {
                playlistViewModel.getPlaylistVideos(playlists.
                        get(position)
                        .playlistName)
                        .observe((FragmentActivity) activity, playvids -> playWithInsertedLive(lastPos, lastIndex, videoFiles, playvids));
            }
        }
    }

    /**
     * Both wrappers forward to queueInsertAndPlay; only the source LiveData differs.
     */
    private void playWithInsertedSelection(long lastPos, int lastIndex,
                                           List<VideoFileInfo> videoFiles, List<VideoFileInfo> favvids) {
        queueInsertAndPlay(lastPos, lastIndex, videoFiles, favvids);
    }

    private void playWithInsertedLive(long lastPos, int lastIndex,
                                      List<VideoFileInfo> videoFiles, List<VideoFileInfo> playvids) {
        queueInsertAndPlay(lastPos, lastIndex, videoFiles, playvids);
    }

    /**
     * Shows the per-playlist menu; position is an index into playlists.
     */
    private void showOptionsSheet(int position){
        View view = activity.getLayoutInflater().inflate(R.layout.video_playlist_bottom_sheet_layout, null);
        optionsSheet = DownloaderDialogs.createBottomSheet(activity);
        optionsSheet.setContentView(view);
        optionsSheet.show();
        optionsSheet.setCanceledOnTouchOutside(true);
        LinearLayout playButton = optionsSheet.findViewById(R.id.background_play);
        LinearLayout deleteButton = optionsSheet.findViewById(R.id.action_delete);
        LinearLayout playNextButton = optionsSheet.findViewById(R.id.play_next);
        LinearLayout addToPlaylistButton = optionsSheet.findViewById(R.id.add_to_playlist);
        LinearLayout addToQueueButton = optionsSheet.findViewById(R.id.add_to_queue);
        LinearLayout renameButton = optionsSheet.findViewById(R.id.action_rename);
        TextView txtSong = optionsSheet.findViewById(R.id.song_name);
        LinearLayout shareButton = optionsSheet.findViewById(R.id.action_share);
        LinearLayout removeButton = optionsSheet.findViewById(R.id.action_remove);
        LinearLayout detailButton = optionsSheet.findViewById(R.id.action_detail);
        // Remove, share and details are hidden because this sheet layout is shared and those
        // actions are not used for playlists here.
        removeButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        detailButton.setVisibility(View.GONE);
        // The playlist at position 0 is treated as favourites, so it cannot be renamed or deleted.
        if (position==0){
            renameButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }

        txtSong.setText(playlists.get(position).playlistName);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every play button sets the flag before its load starts, so the first matching
                // emission is allowed to start playback.
                playAllPending = true;
                playPlaylistOnly(position);
                dismissOptionsSheet();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(position);
                dismissOptionsSheet();
            }
        });

        addToPlaylistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddToPlaylistSheet(position);
                dismissOptionsSheet();
            }
        });

        playNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAllPending = true;
                playAllFromPosition(position);
                dismissOptionsSheet();
            }
        });

        renameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog(position);
                dismissOptionsSheet();
            }
        });

        addToQueueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAllPending = true;
                playInBackground(position);
                dismissOptionsSheet();
            }
        });
    }

    /**
     * The false argument to input disallows empty input, so Rename stays disabled while the field
     * is blank.
     */
    private void showRenameDialog(int position) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity)
                .title("Rename playlist")
                .theme(Theme.LIGHT)
                .positiveText("Rename")
                .negativeText(R.string.cancel)
                .input("new_playlist_name", playlists.get(position).playlistName, false,
                        new MaterialDialog.InputCallback(){
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence s) {
                                // Records the text as the user confirms; the positive handler
                                // reads the field again anyway.
                                renamedName = dialog.getInputEditText().getText().toString();
                            }
                        })
                .onPositive(new MaterialDialog.SingleButtonCallback(){
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Read again here so the value matches the field when Rename is pressed.
                        renamedName = dialog.getInputEditText().getText().toString();
                        // The duplicate check is skipped when the name is unchanged, so renaming
                        // to the same name goes through as a no-op rename.
                        if (!renamedName.equals(playlists.get(position).playlistName)
                                && VideoPlaylistDatabase.getInstance(activity).playlistDao().playlistExists(renamedName)) {
                            Toasty.error(activity, "Playlist already exists.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Renames by the old name; the list updates through refreshPlaylists, not
                        // through this adapter's own list.
                        VideoPlaylistDatabase.getInstance(activity).playlistDao().renamePlaylist(playlists.get(position).playlistName, renamedName);
                        Toasty.success(activity, "Rename successful", Toast.LENGTH_SHORT).show();
                        listener.refreshPlaylists();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback(){
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });

        dialog.show();
    }

    /**
     * Asks for confirmation, then deletes the playlist's rows by name.
     */
    private void showDeleteDialog(int position) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity)
                .title("Delete playlist from " +
                        "device?")
                .theme(Theme.LIGHT)
                .content("Playlist will be deleted permanently from device.")
                .positiveText(R.string.delete)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Deletion is by name, so any rows stored under the same playlist name are
                        // removed.
                        VideoPlaylistDatabase.getInstance(activity).playlistDao().deletePlaylist(playlists.get(position).playlistName);
                        Toasty.success(activity, "Delete successful", Toast.LENGTH_SHORT).show();
                        // The options sheet is already dismissed after the dialog opens; this call
                        // does nothing once it is closed.
                        dismissOptionsSheet();
                        listener.refreshPlaylists();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });

        dialog.show();
    }

    private void playPlaylistOnly(int position) {
        // Replaces the background queue with the selected playlist once its videos load.
        if (position == 0) {
            // Position 0 reads the favourites; other positions read the playlist by name.
            playlistViewModel.getFavVideos().observe((FragmentActivity) activity, s -> playLiveList(s));
        } else {
            playlistViewModel.getPlaylistVideos(playlists.get(position).playlistName).observe((FragmentActivity) activity, s -> playPlaylistInBackground(s));
        }
    }

    /**
     * Uses the same cover fallback as the row binding before handing the playlist to the listener.
     */
    private void openPlaylistDetail(int position, View view) {
        String filePath = playlists.get(position).playlistImage;
        if (filePath==null || filePath.equals("")){
            filePath = playlists.get(position).filePath;
        }
        listener.openPlaylist(playlists.get(position).playlistName, position, filePath);
    }

    /**
     * Both forward to playQueueWithExtra; they differ only in which LiveData they observe.
     */
    private void playPlaylistQueue(long lastPos, int lastIndex, List<VideoFileInfo> s) {
        playQueueWithExtra(lastPos, lastIndex, s);
    }

    private void playAllQueue(long lastPos, int lastIndex, List<VideoFileInfo> s) {
        playQueueWithExtra(lastPos, lastIndex, s);
    }

    /**
     * Both forward to playListInBackground, which replaces the queue instead of extending it.
     */
    private void playPlaylistInBackground(List<VideoFileInfo> s) {
        playListInBackground(s);
    }

    private void playLiveList(List<VideoFileInfo> s) {
        playListInBackground(s);
    }

    /**
     * Appends videoFiles to a copy of the current queue and restarts the service at lastIndex and
     * lastPos. For example, queue [A,B] playing B plus playlist [X] gives [A,B,X] and resumes B.
     */
    private void playQueueWithExtra(long lastPos, int lastIndex,
                                                List<VideoFileInfo> videoFiles) {
        // Copying leaves the view model's existing list unchanged while the extended one is built.
        List<VideoFileInfo> modifiableList = new ArrayList<>(exoPlayerViewModel.getVideoFiles());
        // A null or empty playlist does nothing and leaves playAllPending set, so a later
        // non-empty emission can still start playback.
        if (videoFiles != null && videoFiles.size() > 0 && playAllPending) {
            // Cleared first so any later emission of this still-registered observer is ignored.
            playAllPending = false;
            modifiableList.addAll(videoFiles);
            ExoPlayerDataHolder.setVideoList(modifiableList);
            exoPlayerViewModel.setVideoFiles(modifiableList);

            Intent intent = new Intent(activity, CommonBackgroundPlayService.class);
            intent.setAction(BackgroundServiceKeys.ACTION_PLAY);
            intent.putExtra(BackgroundServiceKeys.YOUTUBE_TYPE_KEY,
                    ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST);
            // The current item and position are passed on, so playback continues where it was
            // instead of jumping to the added videos.
            intent.putExtra(BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, lastIndex);
            intent.putExtra(BackgroundServiceKeys.CURRENT_PLAYBACK_POSITION_KEY, lastPos);
            activity.startService(intent);
        }
    }

    // Inserts the selected videos right after the currently playing index.
    private void queueInsertAndPlay(long lastPos, int lastIndex,
                                          List<VideoFileInfo> videoFiles, List<VideoFileInfo> favvids) {
        // Builds the new queue by walking one slot past the end of videoFiles. Example: queue
        // [A,B,C], lastIndex 1, favvids [X,Y]: i=0 adds A, i=1 adds B, i=2 adds X and Y, i=3 adds
        // videoFiles.get(2)=C, giving [A,B,X,Y,C].
        List<VideoFileInfo> modifiableList = new ArrayList<>();
        if (favvids != null && favvids.size() > 0 && playAllPending) {
            // The loop runs size+1 times: one extra pass is the insertion slot, and the passes
            // after it take their item from i-1.
            for (int i = 0; i<=videoFiles.size(); i++) {
                // Items up to and including the current one keep their place.
                if (i <= lastIndex) {
                    modifiableList.add(videoFiles.get(i));
                }
                else if (i == lastIndex+1) {
                    // The whole loaded list goes in at the slot right after the current item.
                    modifiableList.addAll(favvids);
                }
                else {
                    // Items after the insertion slot are shifted back by one index.
                    modifiableList.add(videoFiles.get(i-1));
                }
            }
            // Cleared only after the new queue is built, and only when the loaded list was
            // non-empty.
            playAllPending = false;
            ExoPlayerDataHolder.setVideoList(modifiableList);
            exoPlayerViewModel.setVideoFiles(modifiableList);

            Intent intent = new Intent(activity, CommonBackgroundPlayService.class);
            intent.setAction(BackgroundServiceKeys.ACTION_PLAY);
            intent.putExtra(BackgroundServiceKeys.YOUTUBE_TYPE_KEY,
                    ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST);
            // lastIndex still points to the same item, because nothing was inserted before it.
            intent.putExtra(BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, lastIndex);
            intent.putExtra(BackgroundServiceKeys.CURRENT_PLAYBACK_POSITION_KEY, lastPos);
            activity.startService(intent);
        }
    }

    /**
     * Replaces the whole queue with s and plays it from the start.
     */
    private void playListInBackground(List<VideoFileInfo> s) {
        // A null list does nothing and leaves the flag set for the next emission.
        if (s!=null && playAllPending){
            // Cleared before the empty check, so an empty playlist shows its error only once.
            playAllPending = false;
            List<VideoFileInfo> mediaFileLists = s;
            ExoPlayerDataHolder.setVideoList(mediaFileLists);
            exoPlayerViewModel.setVideoFiles(mediaFileLists);

            if (exoPlayerViewModel.getVideoFiles()!=null && exoPlayerViewModel.getVideoFiles().size()>0) {
                Intent intent = new Intent(activity, CommonBackgroundPlayService.class);
                intent.setAction(BackgroundServiceKeys.ACTION_PLAY);
                intent.putExtra(BackgroundServiceKeys.YOUTUBE_TYPE_KEY,
                        ItemType.YOUTUBE_MEDIA_TYPE_PLAYLIST);
                // Playback starts at the first video and from zero.
                intent.putExtra(BackgroundServiceKeys.CURRENT_VIDEO_POSITION_KEY, 0);
                intent.putExtra(BackgroundServiceKeys.CURRENT_PLAYBACK_POSITION_KEY, 0);
                activity.startService(intent);
                Toasty.success(activity, "Playing in background. Please check notification").show();
            } else {
                // An empty list still replaces the current queue before this error toast is shown.
                Toasty.error(activity, "Playlist is empty").show();
            }
        }
    }

    /**
     * Copies s into playlist playName, skipping any video whose file path is already in it. Every
     * new row gets path as its image, the cover chosen in the create sheet.
     */
    private void addVideosIfAbsent(String playName, PlaylistDao playlistDao, String path, List<VideoFileInfo> s) {
        if (s != null) {
            for (int i=0; i<s.size(); i++){
                // The check runs for each video, so duplicates inside s are skipped too once the
                // first copy has been inserted.
                if (!playlistDao.existsInPlaylist(s.get(i).file_path, playName)) {
                    playlistDao.insertVideos(new PlaylistEntity(s.get(i), false, System.currentTimeMillis(),
                            System.currentTimeMillis(), playName, path));
                }
            }
        }
    }
}
