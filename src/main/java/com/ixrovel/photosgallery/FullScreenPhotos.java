/*
 * Shows a list of media entries as full-screen swipeable pages and offers delete, info,
 * set-as-wallpaper, share and slideshow actions on the page in view. The caller hands the list
 * over through PhotoDataHolder in start. onCreate takes it back and builds a ViewPager whose
 * PhotoPagerAdapter creates a PhotoFragment per photo, with optional ad pages placed by
 * toPagerPosition and toPhotoIndex. Each action finds its photo through getCurrentPosition, which
 * converts the pager position to a list index first. Deletes that complete remove the entry from
 * photos and refresh the adapter. onBackPressed puts the list back in the holder and reports
 * through the result whether anything was deleted.
 */
package com.ixrovel.photosgallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.slideshdow.SlideShowActivity;
import com.ixrovel.photosgallery.ui.FileInfoDialog;
import com.ixrovel.photosgallery.utils.MediaUtils;
import com.ixrovel.photosgallery.utils.PhotoDataHolder;
import com.ixrovel.themelibrary.AnalyticsLogger;
import com.ixrovel.themelibrary.AppUtils;
import com.ixrovel.themelibrary.CrashReporter;
import com.ixrovel.themelibrary.PrefUtils;
import com.ixrovel.themelibrary.RemoteConfigHelper;
import com.ixrovel.themelibrary.dbstorage.StorageUtils;

import java.io.File;

import es.dmoral.toasty.Toasty;
import java.util.ArrayList;
import java.util.List;

/**
 * The bottom bar buttons all register this activity as their listener, so their taps arrive in the
 * single onClick below and are told apart by view id.
 */
public class FullScreenPhotos extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code checked in onActivityResult; a RESULT_OK reply carrying a non-empty PATH extra
     * adds that image at the front of the list.
     */
    private static final int LAUNCH_SECOND_ACTIVITY = 9999;
    /**
     * Bar holding the action buttons; it is shown and hidden together with the toolbar.
     */
    private View bottomView;

    /**
     * Starts as the list index from the POS extra, then onPageScrolled overwrites it with raw
     * pager positions; the actions read the pager through getCurrentPosition instead.
     */
    private int currentPosition = 0;

    private Toolbar toolbar;

    /**
     * Remembers the control visibility the user chose, so onPageSelected can reapply it after an
     * ad page has forced the toolbar visible.
     */
    private boolean toolbarVisible = false;


    /**
     * Set after a delete and read by onBackPressed to choose between RESULT_OK and
     * RESULT_CANCELED.
     */
    private boolean photoDeleted = false;
    /**
     * Number of photo pages between ad pages, read from remote config in onCreate; the ad
     * arithmetic divides by it or by it plus one.
     */
    private int adInterval;
    /**
     * Together with isPremiumUser, this switches ad page interleaving on or off for getCount,
     * isAdPosition and both position mappings.
     */
    public boolean adsEnabled = false;

    /**
     * Set when the COMING_FROM extra marks a notification launch; it changes the empty-list
     * handling in onCreate and the back behaviour.
     */
    private boolean fromNotification = false;

    private String comingFrom;

    /**
     * The adapter keeps a reference to the activity's photos list, so removals made through the
     * activity appear after setPhotos or notifyDataSetChanged.
     */
    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<MediaStoreData> photos;

        public PhotoPagerAdapter(FragmentManager fm, ArrayList<MediaStoreData> photos) {
            super(fm);
            this.photos = photos;
        }

        @Override
        public int getCount() {
            // With ads on, the count adds one ad page per adInterval photos: 10 photos with
            // adInterval 3 give 10 + 10 / 3 = 13 pages. A null list yields no pages.
            if (photos != null) {
                if (isPremiumUser()) {
                    return photos.size();
                } else {
                    if (adsEnabled) {
                        return photos.size() + getAdCount();
                    } else {
                        return photos.size();
                    }
                }
            }
            return 0;
        }

        public int getAdCount() {
            if (photos != null) {
                // Integer division, so a trailing partial group earns no ad; it needs adInterval
                // above zero.
                return photos.size() / adInterval;
            }
            return 0;
        }

        public void setPhotos(ArrayList<MediaStoreData> photos) {
            this.photos = photos;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {

            // Ad slots get an ad fragment. Other positions are mapped back to a list index, and an
            // index outside the list also falls back to an ad fragment instead of throwing.
            if (isAdPosition(position)) {
                return FullScreenAdFragment.newInstance();
            }

            int ti = toPhotoIndex(position);
            if (ti < photos.size() && ti > -1) {
                // Passes the uri field when present and the path otherwise, so the fragment loads
                // whichever the entry carries.
                return PhotoFragment.newInstance(ti, photos.get(ti).uri != null ? photos.get(ti).uri : photos.get(ti).path);
            } else {

                return FullScreenAdFragment.newInstance();
            }


        }

        @Override
        public Parcelable saveState() {
            Bundle bundle = (Bundle) super.saveState();
            if (bundle != null) {
                // FragmentStatePagerAdapter keeps each page's saved fragment state under this key;
                // nulling it means pages are rebuilt from their arguments on restore, not from
                // saved state.
                bundle.putParcelableArray("states", null);
            }
            return bundle;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged rebuild all fragments, so
            // after a delete each page gets its new index and image instead of a stale one.
            return POSITION_NONE;
        }
    }

    /**
     * One page showing a single image; its index and image location travel in the arguments bundle
     * so the adapter can recreate the page at any time.
     */
    public static class PhotoFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";
        private static final String ARG_IMAGE_PATH = "ARG_IMAGE_PATH";

        private int sectionNumber;

        /**
         * Held as Object so it can go straight into Glide's generic load; it is set only from the
         * String argument.
         */
        private Object imagePath;

        private RequestOptions requestOptions;

        public static PhotoFragment newInstance(int index, String path) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, index);
            args.putString(ARG_IMAGE_PATH, path);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            sectionNumber = getArguments().getInt(ARG_SECTION_NUMBER, 0);

            imagePath = getArguments().getString(ARG_IMAGE_PATH);

            requestOptions = new RequestOptions();
            requestOptions.fitCenter();
            // Full-size images are kept out of the memory cache but may be cached on disk, and
            // fitCenter scales each one to fit the view without cropping.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_full_screen_photos, container, false);
            ImageView full_image = view.findViewById(R.id.full_image);

            Glide.with(this)
                    .load(imagePath)
                    .apply(requestOptions)
                    .transition(GenericTransitionOptions.with(R.anim.fade_in))
                    .into(full_image);
            // Tapping the image asks the host activity to show or hide the toolbar and bottom bar.
            full_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // isDestroyed exists only from API 17, so older devices check isFinishing
                    // instead before touching the activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (getActivity() != null && !getActivity().isDestroyed()) {
                            if (getActivity() instanceof FullScreenPhotos) {
                                ((FullScreenPhotos) getActivity()).toggleControls();
                            }
                        }
                    } else {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            ((FullScreenPhotos) getActivity()).toggleControls();
                        }
                    }
                }
            });

            return view;
        }


    }

    private ViewPager viewPager;

    private PhotoPagerAdapter adapter;

    private ArrayList<MediaStoreData> photos;

    /**
     * The list is stored in PhotoDataHolder instead of being parceled into the Intent, and
     * onCreate takes it back. The result returns under request code 201.
     */
    public static void start(Activity context, Class activity, List<MediaStoreData> list, int position) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("POS", position);

        PhotoDataHolder.setPhotos(list);

        context.startActivityForResult(intent, 201);
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // Maps a photo index to a pager position, leaving room for the ad pages
    public int toPagerPosition(int position) {
        // With ads on, pager slot 0 is never an ad, so the first group holds adInterval + 1 photos
        // and each later group holds adInterval. With adInterval 3, photos 0 to 2 map unchanged;
        // photo 3 gives r = 4, an ad slot, corrected to 3; photo 4 gives 5; photo 6 gives 8, an ad
        // slot, corrected to 7.
        if (!isPremiumUser() && adsEnabled) {
            if (position < adInterval)
                return position;
            int r = position + (position / adInterval);
            if (isAdPosition(r)) {
                r = position + (position / adInterval - 1);
            }
            return r < 0 ? 0 : r;
        }
        return position;

    }

    // Maps a pager position back to a photo index, skipping the ad pages
    public int toPhotoIndex(int position) {
        // Subtracts one for each ad slot at or before the position. With adInterval 3 the ads sit
        // at 4, 8 and 12: position 5 gives 5 - 1 = 4 and position 9 gives 9 - 2 = 7. An ad slot
        // maps to the photo before it, so 4 gives 3.
        if (!isPremiumUser() && adsEnabled) {
            int index = position - (position / (adInterval + 1));
            if (index < 0) return 0;
            return index;
        }
        return position;

    }

    /**
     * Returns true, so isAdPosition returns false and the page count and both mappings use the
     * plain photo list.
     */
    private boolean isPremiumUser() {
        return true;
    }

    private boolean isAdPosition(int position) {

        if (isPremiumUser()) return false;

        if (!adsEnabled) return false;

        // Every (adInterval + 1)th pager slot except slot 0 is an ad; with adInterval 3 that is 4,
        // 8, 12 and so on.
        return (position % (adInterval + 1) == 0 && position > 0) ? true : false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved locale is applied before the layout is inflated, so the inflated views use
        // that language.
        AppUtils.applyLocaleFromPrefs(this);

        setContentView(R.layout.activity_full_screen_photos);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CrashReporter.applyTitleFont(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.gradientShadow).setVisibility(View.GONE);
        }
        AnalyticsLogger.logEventParam(this, "No._Of_Photos_Viewed", "click", "click");

        // Read before the adapter is created, since getCount and the mappings divide by it when
        // ads are on.
        adInterval = RemoteConfigHelper.getPhotoFullScreenAdFrequency(this);

        comingFrom = getIntent().getStringExtra("COMING_FROM");
        if (!TextUtils.isEmpty(comingFrom) && comingFrom.equalsIgnoreCase("COMING_FROM_NOTIFICATION")) {
            fromNotification = true;
            AnalyticsLogger.logParamEvent(this, "FULL_SCREEN_PHOTOS", "SCREEN", "RECENT_NOTIFICATION_OPENED");
        }

        // takePhotos returns the list stored by start. When it is missing or empty after a
        // notification launch, the album detail screen is opened instead and this activity
        // finishes.
        photos = (ArrayList<MediaStoreData>) PhotoDataHolder.takePhotos();
        if (fromNotification && (photos == null || photos.isEmpty())) {
            Intent gotoPhoto = new Intent(this, PhotoAlbumDetailActivity.class);
            gotoPhoto.putExtra("COMING_FROM", "COMING_FROM_NOTIFICATION");
            startActivity(gotoPhoto);
            finish();
        }

        currentPosition = getIntent().getIntExtra("POS", 0);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager(), photos);
        viewPager = findViewById(R.id.container);
        bottomView = findViewById(R.id.bottomview_holder);
        viewPager.setAdapter(adapter);
        // POS holds a list index, so it is converted to a pager position and shown without a
        // scroll animation.
        viewPager.setCurrentItem(toPagerPosition(currentPosition), false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                // The title counts from 1 over the photo total, using the list index of the newly
                // selected page.
                if (toolbar != null && photos != null) {
                    toolbar.setTitle((getCurrentPosition() + 1) + "/" + photos.size());
                }

                AnalyticsLogger.logEventParam(getApplicationContext(), "No._Of_Photos_Viewed", "Swipe", "Swipe");

                // Reapplies the control visibility the user chose to the newly selected page.
                if (!toolbarVisible) {

                    if (toolbar != null) {
                        toolbar.setVisibility(View.GONE);
                    }
                    if (bottomView != null) {
                        bottomView.setVisibility(View.GONE);
                    }

                } else {
                    if (toolbar != null) {
                        toolbar.setVisibility(View.VISIBLE);
                    }
                    if (bottomView != null) {
                        bottomView.setVisibility(View.VISIBLE);
                    }
                }
                // Ad pages override that choice: the toolbar stays visible with an empty title and
                // the bottom bar is hidden.
                if (isAdPosition(position)) {
                    if (toolbar != null) {
                        toolbar.setVisibility(View.VISIBLE);

                        toolbar.setTitle("");
                    }
                    if (bottomView != null) {
                        bottomView.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Initial title for the starting page; it is skipped when no list was handed over.
        if (photos != null) {
            setTitle((getCurrentPosition() + 1) + "/" + photos.size());
        }

        findViewById(R.id.imageButtonDelete).setOnClickListener(this);
        findViewById(R.id.imageButtonInfo).setOnClickListener(this);
        findViewById(R.id.imageButton_set_as).setOnClickListener(this);
        findViewById(R.id.imageButtonshare).setOnClickListener(this);
        findViewById(R.id.imageSlideShow).setOnClickListener(this);

        Drawable img = getResources().getDrawable(R.drawable.ic_slide_show);
        ((Button) findViewById(R.id.imageSlideShow)).setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);

        // The edit button's visibility is decided only on Lollipop or later, from the remote
        // config flag.
        if (AppUtils.isLollipopOrLater()) {
            if (RemoteConfigHelper.isEditPicEnabled(getApplicationContext())) {
                findViewById(R.id.imageButtonEdit).setVisibility(View.VISIBLE);
                findViewById(R.id.imageButtonEdit).setOnClickListener(this);
            } else {
                findViewById(R.id.imageButtonEdit).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Decides from the toolbar's current visibility, flips both bars together and keeps
     * toolbarVisible in step for onPageSelected. It uses bottomView, which onCreate sets.
     */
    public void toggleControls() {
        if (toolbar == null) {
            return;
        }
        if (toolbar.getVisibility() == View.VISIBLE) {

            toolbar.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            toolbarVisible = false;
        } else {

            toolbarVisible = true;

            toolbar.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Converts the pager's current item to a list index; returns 0 while there is no pager.
     */
    private int getCurrentPosition() {

        if (viewPager != null) {
            return toPhotoIndex(viewPager.getCurrentItem());
        }
        return 0;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like the back key, including the result and the hand-back of the
        // list.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == R.id.action_share) {
            sharePhoto();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // After a notification launch, back opens the launch activity of another installed package
        // in a fresh task instead of returning; if that package has no launch intent, the normal
        // back runs.
        if (fromNotification) {

            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.ixrovel.music.videoplayer");
            if (launchIntent != null) {

                launchIntent.putExtra("FROM_NOTIFICATION", true);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launchIntent);
                finish();

            } else {
                super.onBackPressed();
            }
        } else {
            // The DELETED extra is always true; only the result code tells the caller whether a
            // photo was removed.
            Intent i = new Intent();
            i.putExtra("DELETED", true);
            if (photoDeleted) {
                setResult(RESULT_OK, i);
            } else {
                setResult(RESULT_CANCELED, i);
            }
            // Puts the possibly shortened list back in the holder so the caller can read it once
            // this activity closes.
            PhotoDataHolder.setPhotos(photos);
            super.onBackPressed();
            overridePendingTransition(R.anim.scale_to_center, R.anim.push_down_out);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imageButtonDelete) {
            boolean bs;


            // PHOTO_DELETE_DIALOG defaults to true, so the confirmation keeps appearing until the
            // user ticks its checkbox.
            bs = PrefUtils.getBoolean(this, "PHOTO_DELETE_DIALOG", true);

            // On Android 11 and later both dialogs are skipped. selectedPhoto is remembered so
            // onActivityResult can drop it from the list when request 20108 or 20103 returns
            // RESULT_OK.
            if (AppUtils.isAndroid11OrLater()) {
                if (photos != null && viewPager != null && getCurrentPosition() < photos.size()) {
                    selectedPhoto = null;
                    selectedPhoto = photos.get(getCurrentPosition());
                    deletePhoto(selectedPhoto);
                }

            } else if (bs) {
                showDeleteConfirmDialog(this);
            } else {
                deleteCurrentPhoto();
            }
        } else if (id == R.id.imageButtonInfo) {
            showPhotoInfo();
        } else if (id == R.id.imageButton_set_as) {
            try {
                // For a document URI on Android 11 and later, Glide decodes the image to a Bitmap,
                // it is written out as a PNG file, and that file is set as wallpaper; other
                // entries go through setAsImage.
                if (AppUtils.isAndroid11OrLater()
                        && getCurrentPosition() < photos.size()
                        && DocumentsContract.isDocumentUri(this, Uri.parse(photos.get(getCurrentPosition()).path))) {
                    Glide.with(this)
                            .asBitmap()
                            .load(photos.get(getCurrentPosition()).path)
                            .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                    try {
                                        // One fixed file in a hidden folder under the public
                                        // Pictures directory is reused, so any earlier copy is
                                        // deleted before the new bitmap is written.
                                        String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + ".SetAsFile";
                                        File folder = new File(folderPath);
                                        if (!folder.exists()) {
                                            folder.mkdir();
                                        }
                                        String setAsFilePath = folderPath + File.separator + ".set_as_file.png";
                                        File setAsFile = new File(setAsFilePath);
                                        if (setAsFile.exists()) {
                                            setAsFile.delete();
                                        }
                                        String setAsPath = MediaUtils.saveBitmapAsPng(resource, setAsFilePath);
                                        // The wallpaper is set only when saving returned a
                                        // non-empty path.
                                        if (!TextUtils.isEmpty(setAsPath)) {
                                            MediaUtils.setAsWallpaper(FullScreenPhotos.this, setAsPath);
                                        }

                                    } catch (Exception q) {
                                        // A failure while saving or setting the wallpaper is
                                        // logged and shown as an error toast.
                                        CrashReporter.logException(new Throwable("Set as issue in full screen", q));
                                        Toasty.error(getApplicationContext(), "Error in setting wallpaper!", Toast.LENGTH_LONG, true).show();
                                    }
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                } else {
                    // A file path is handed to the system's set-as chooser; the document branch
                    // above has already set the wallpaper.
                    setAsImage();
                }
            } catch (Exception e) {
            }
        } else if (id == R.id.imageButtonshare) {
            sharePhoto();
        } else if (id == R.id.imageSlideShow) {
            // The slideshow reads the list from the holder and starts at the current list index;
            // its result comes back under request code 345.
            PhotoDataHolder.setPhotos(photos);
            Intent slideIntent = new Intent(this, SlideShowActivity.class);
            if (viewPager != null) {
                slideIntent.putExtra("start_from", getCurrentPosition());
            }
            startActivityForResult(slideIntent, 345);
        }
    }

    private void showPhotoInfo() {

        // Errors here, such as an index outside the list, are logged and not shown to the user.
        try {
            FileInfoDialog.showFileProperties(this, photos.get(getCurrentPosition()));
        } catch (Exception e) {
            CrashReporter.logException(new Throwable("Error in FullScreen Photo", e));
        }
    }

    private MediaStoreData selectedPhoto;
    private final int requestCode = 345;

    /**
     * DELETE_PHOTO_DIALOG_NOT_SHOW being true means the dialog is shown. showDeleteDialog stores
     * the inverse of its checkbox, so ticking it makes later deletes run without asking.
     */
    private void deleteCurrentPhoto() {

        if (photos != null && viewPager != null && getCurrentPosition() < photos.size()) {
            if (PrefUtils.getBoolean(this, "DELETE_PHOTO_DIALOG_NOT_SHOW")) {
                showDeleteDialog(this, photos.get(getCurrentPosition()), getCurrentPosition());
            } else {
                deletePhoto(photos.get(getCurrentPosition()));
                photoDeleted = true;
            }
        }


    }

    /**
     * Chooses the delete route from what the entry carries: a non-zero rowId goes to
     * MediaUtils.deleteImage, a document URI on Android 11 and later to DocumentFile, and anything
     * else to a file delete flagged by whether extraData contains the statuses storage folder
     * path.
     */
    public void deletePhoto(MediaStoreData photoData) {
        if (photoData.rowId != 0) {
            MediaUtils.deleteImage(FullScreenPhotos.this, photoData.rowId);
        } else {
            String filePath = photoData.path;

            if (AppUtils.isAndroid11OrLater() && DocumentsContract.isDocumentUri(this, Uri.parse(photoData.path))) {
                DocumentFile documentFile = DocumentFile.fromSingleUri(this, Uri.parse(photoData.path));
                if (documentFile.delete()) {
                    photos.remove(photoData);
                    adapter.setPhotos(photos);
                    Toasty.success(getApplicationContext(), getResources().getString(R.string.file_delete_success), Toast.LENGTH_SHORT, true).show();
                }

            } else {
                boolean isBackup = false;
                if (!TextUtils.isEmpty(photoData.extraData) && photoData.extraData.contains(StorageUtils.getStatusesStorageDir(FullScreenPhotos.this).getAbsolutePath())) {
                    isBackup = true;
                }

                if (MediaUtils.deleteFile(FullScreenPhotos.this, filePath, isBackup)) {
                    photoDeleted = true;
                } else {
                    // A failed file delete returns before the list or adapter is touched, so no
                    // success toast appears.
                    return;
                }
            }
        }
        // Below Android 11, or for an entry in the statuses folder, the entry is removed and the
        // pager refreshed at once. A rowId delete of any other entry on Android 11 and later
        // leaves the list alone here; onActivityResult removes selectedPhoto when request 20108 or
        // 20103 returns RESULT_OK.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || (!TextUtils.isEmpty(photoData.extraData) && photoData.extraData.contains(StorageUtils.getStatusesStorageDir(FullScreenPhotos.this).getAbsolutePath()))) {
            photos.remove(photoData);
            adapter.setPhotos(photos);
            Toasty.success(getApplicationContext(), getResources().getString(R.string.file_delete_success), Toast.LENGTH_SHORT, true).show();

        }
    }

    private void showDeleteDialog(Activity activity, MediaStoreData photoData, int position) {


        // Confirms the delete of photoData. Both buttons save the checkbox state, and photoDeleted
        // is set after the delete call.
        new MaterialDialog.Builder(activity)
                .title("Delete Photo")
                .theme(Theme.LIGHT)
                .content("This Photo would be deleted permanently from the device.")
                .positiveText(R.string.delete)
                .checkBoxPromptRes(R.string.update_not_show, false, null)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        deletePhoto(photoData);
                        photoDeleted = true;

                        // Stores the inverse of the checkbox: ticked means false, so
                        // deleteCurrentPhoto then deletes without showing this dialog.
                        PrefUtils.putBoolean(activity, "DELETE_PHOTO_DIALOG_NOT_SHOW", !dialog.isPromptCheckBoxChecked());

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        PrefUtils.putBoolean(activity, "DELETE_PHOTO_DIALOG_NOT_SHOW", !dialog.isPromptCheckBoxChecked());

                    }
                }).show();

    }


    private void showDeleteConfirmDialog(Activity activity) {

        // Shown before Android 11 while PHOTO_DELETE_DIALOG is true. Confirming hands over to
        // deleteCurrentPhoto, which may then show its own dialog.
        new MaterialDialog.Builder(activity).title(R.string.delete)
                .theme(Theme.LIGHT)
                .content(R.string.delete_dialog_warning)
                .positiveText(R.string.delete)
                .checkBoxPromptRes(R.string.update_not_show, false, null)
                .negativeText(R.string.cancel).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                boolean checkBoxPrompt = dialog.isPromptCheckBoxChecked();
                deleteCurrentPhoto();
                // Ticking the checkbox stores false, so later delete taps skip this confirmation.
                PrefUtils.putBoolean(activity, "PHOTO_DELETE_DIALOG", !checkBoxPrompt);
            }
        }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                boolean checkBoxPrompt = dialog.isPromptCheckBoxChecked();
                PrefUtils.putBoolean(activity, "PHOTO_DELETE_DIALOG", !checkBoxPrompt);
            }
        }).show();

    }

    public void sharePhoto() {
        // Returns early when there is no list, no pager or an index past the end, before the path
        // is read.
        if (photos == null || viewPager == null || getCurrentPosition() >= photos.size()) {
            return;
        }

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        String path = photos.get(getCurrentPosition()).path;
        File file = new File(path);
        // From Android 7 a file URI placed in an Intent throws FileUriExposedException by default,
        // so the file is offered through a FileProvider and the receiving app is granted read
        // access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), "com.ixrovel.paid.provider", file));
                RemoteConfigHelper.addBitlyShareText(sharingIntent, getApplication());

                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(sharingIntent, "Share Photo(s)"));
            } catch (Exception e) {
                // getUriForFile throws when the file lies outside the provider's configured paths;
                // that failure, or any other failure here, ends in an error toast and a logged
                // report.
                Toasty.error(getApplicationContext(), "Error in sharing! Photo is protected.", Toast.LENGTH_LONG, true).show();
                CrashReporter.logException(new Throwable("Sharing issue", e));
            }
        } else {
            // Older versions accept a plain file URI built from the path.
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + path));

            RemoteConfigHelper.addBitlyShareText(sharingIntent, getApplication());
            startActivity(Intent.createChooser(sharingIntent, "Share Photo(s)"));
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles three result paths: 9999 adds a returned image path, 345 comes back from the
        // slideshow, and 20108 or 20103 finish the delete of selectedPhoto.
        if (requestCode == LAUNCH_SECOND_ACTIVITY) {
            if (resultCode == RESULT_OK && data != null) {

                String newPath = data.getStringExtra("PATH");
                if (!TextUtils.isEmpty(newPath)) {
                    // The new entry is built from the returned path and the current time, inserted
                    // at index 0, and then shown by moving the pager to that photo's page.
                    MediaStoreData m = new MediaStoreData(0, newPath, 0, "", System.currentTimeMillis(), System.currentTimeMillis(), 0, "", "");
                    if (photos != null)
                        photos.add(0, m);
                    adapter.notifyDataSetChanged();
                    viewPager.setCurrentItem(toPagerPosition(0));
                }
            }
        } else if (requestCode == 345) {
            // The slideshow reports where it stopped with result code 98; the stop_position list
            // index is converted to a pager position before the pager moves there.
            if (resultCode == 98) {
                if (data != null) {
                    int stopPlaybackPosition = data.getIntExtra("stop_position", 0);
                    if (stopPlaybackPosition > -1) {
                        if (viewPager != null) {
                            viewPager.setCurrentItem(toPagerPosition(stopPlaybackPosition));
                        }
                    }
                }
            }
        } else if (requestCode == 20108 || requestCode == 20103) {
            if (resultCode == Activity.RESULT_OK) {
                if (selectedPhoto != null) {
                    photos.remove(selectedPhoto);
                    adapter.setPhotos(photos);
                    Toasty.success(getApplicationContext(), getResources().getString(R.string.file_delete_success), Toast.LENGTH_SHORT, true).show();
                    photoDeleted = true;
                }
            } else {
                // Any other result leaves selectedPhoto in the list and only shows a permission
                // toast.
                Toast.makeText(FullScreenPhotos.this, "Permission Required", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hands the file to the system's set-as chooser in an ACTION_ATTACH_DATA Intent with a file
     * URI, typed as JPEG whatever the file's actual format.
     */
    private void setAsImage() {
        try {

            String selectedImagePath = photos.get(getCurrentPosition()).path;

            // Allows file:// URIs to be handed to other apps
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            if (selectedImagePath == null) {
                return;
            }
            Uri selectedImageUri = Uri.fromFile(new File(selectedImagePath));

            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(selectedImageUri, "image/jpg");
            intent.putExtra("mimeType", "image/jpg");

            startActivityForResult(Intent.createChooser(intent, "Set As"), 200);

            AnalyticsLogger.logSelectItem(getApplicationContext(), "FULL_IMAGE_SCREEN", "SET_AS");

        } catch (Exception e) {
            // Any failure is logged, and no message is shown to the user.
            CrashReporter.logException(new Throwable("Set as issue in full screen "));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
