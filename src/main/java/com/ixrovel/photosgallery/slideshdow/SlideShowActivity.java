/*
 * Takes the photo list from PhotoDataHolder once in onCreate, clamps the start index, and then
 * advances with a main-thread Handler that reposts nextSlide every 3 seconds, wrapping to the
 * first photo after the last. The timer is posted in onResume and removed in onPause, and a tap
 * flips paused so resuming does not restart it. Back and an empty list both finish through
 * finishWithPosition, which returns the current index as "stop_position".
 */
package com.ixrovel.photosgallery.slideshdow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.ixrovel.photosgallery.R;
import com.ixrovel.photosgallery.mediadatastore.MediaStoreData;
import com.ixrovel.photosgallery.utils.PhotoDataHolder;

import java.util.List;

/**
 * Shows the photos handed over in PhotoDataHolder one after another, starting at "start_from",
 * a few seconds each. A tap pauses or resumes. Leaving returns result 98 with "stop_position",
 * the photo shown last, so the viewer can go on from there.
 */
public class SlideShowActivity extends AppCompatActivity {

    public static final int RESULT_STOPPED = 98;
    private static final long SLIDE_DURATION_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<MediaStoreData> photos;
    private ImageView imageView;
    private int position;
    private boolean paused = false;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            if (photos == null || photos.isEmpty()) return;
            // The modulo wraps around: with 5 photos, position 4 goes to 0.
            position = (position + 1) % photos.size();
            showCurrent();
            // Reposting itself keeps the cycle going until removeCallbacks takes the pending run
            // away.
            handler.postDelayed(this, SLIDE_DURATION_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_slide_show);
        imageView = findViewById(R.id.slide_image);

        photos = PhotoDataHolder.takePhotos();
        position = getIntent().getIntExtra("start_from", 0);
        if (photos == null || photos.isEmpty()) {
            finishWithPosition();
            return;
        }
        // An out-of-range start_from, for example 7 with 5 photos, falls back to the first photo
        // instead of making showCurrent throw.
        if (position < 0 || position >= photos.size()) position = 0;
        showCurrent();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paused = !paused;
                // Removing first leaves at most one pending run, and resuming waits a full
                // interval before the next photo.
                handler.removeCallbacks(nextSlide);
                if (!paused) handler.postDelayed(nextSlide, SLIDE_DURATION_MS);
            }
        });
    }

    private void showCurrent() {
        MediaStoreData data = photos.get(position);
        Glide.with(this).load(data.uri != null ? data.uri : data.path).into(imageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!paused && photos != null && !photos.isEmpty()) {
            // Removing before posting keeps a second pending run from making slides advance twice
            // per interval.
            handler.removeCallbacks(nextSlide);
            handler.postDelayed(nextSlide, SLIDE_DURATION_MS);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing advances while the screen is hidden; onResume posts the timer again unless the
        // user paused.
        handler.removeCallbacks(nextSlide);
    }

    @Override
    public void onBackPressed() {
        finishWithPosition();
    }

    private void finishWithPosition() {
        Intent result = new Intent();
        result.putExtra("stop_position", position);
        setResult(RESULT_STOPPED, result);
        finish();
    }
}
