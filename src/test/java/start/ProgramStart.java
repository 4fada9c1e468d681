package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Starts the program under Robolectric as a device would: the Application, the launcher activity, then each screen
 * that the one before opens, and on a screen with bottom tabs each tab's page (or the screen the tab opens). Prints
 * each screen and writes a PNG of it to -Dscreens (default target/screens).
 * -Dmedia=DIR: files copied to the device's external storage first (served by the media store stand-in).
 * -Dgrant=false: start without storage permission. Not part of the test run: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ProgramStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        String media = System.getProperty("media", "");
        // the device's public folders (Pictures, Movies ...) are on its external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        if (!media.isEmpty()) copyMedia(Paths.get(media), Environment.getExternalStorageDirectory().toPath());
        MediaStoreHost.register();
        if (!"false".equals(System.getProperty("grant"))) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        File out = new File(System.getProperty("screens", "target/screens"));
        out.mkdirs();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int step = 1; intent != null && step <= 5; step++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            settle();
            File png = new File(out, step + "-" + cls.getSimpleName() + ".png");
            picture(activity, png);
            System.out.println("[start] screen " + step + ": " + cls.getName() + " -> " + png);
            tabs(activity, out, step);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("[start] then asks for " + intent);
                intent = null;
            }
        }
    }

    /** Lists load on background threads and post back to the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** A screen with bottom tabs: each tab's page in turn (or the screen it opens), then the first tab again. */
    private static void tabs(Activity activity, File out, int step) throws Exception {
        View nav = activity.findViewById(com.ixrovel.paid.R.id.bottom_nav);
        if (!(nav instanceof BottomNavigationView)) return;
        Menu menu = ((BottomNavigationView) nav).getMenu();
        for (int t = 1; t <= menu.size(); t++) {
            int id = menu.getItem(t % menu.size()).getItemId();
            String title = String.valueOf(menu.getItem(t % menu.size()).getTitle());
            nav.findViewById(id).performClick();
            settle();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            if (opened != null && opened.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(opened.getComponent().getClassName());
                Activity screen = Robolectric.buildActivity(cls, opened).setup().get();
                settle();
                File png = new File(out, step + "-tab-" + title + "-" + cls.getSimpleName() + ".png");
                picture(screen, png);
                System.out.println("[start] tab " + title + ": opens " + cls.getName() + " -> " + png);
            } else {
                File png = new File(out, step + "-tab-" + title + ".png");
                picture(activity, png);
                System.out.println("[start] tab " + title + " -> " + png);
            }
        }
    }

    private static void copyMedia(Path from, Path to) throws Exception {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        System.out.println("[start] media from " + from + " on the device's storage at " + to);
    }

    private static void picture(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The first draw starts the views' animations (lists fade their rows in); a drawing made outside the
        // window's own frames keeps their first frame (rows unseen), so they are ended and the screen drawn again.
        root.draw(new Canvas(bitmap));
        endAnimations(root);
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    private static void endAnimations(View v) {
        if (v.getAnimation() != null) v.clearAnimation();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) endAnimations(((ViewGroup) v).getChildAt(i));
        }
    }
}
