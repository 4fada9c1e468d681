package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrovel.music.hamburger.BaseActivity;
import com.ixrovel.music.hamburger.navigation.NavigationAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The program's hub (BaseActivity) as Splash opens it, and a tap on one of its drawer entries. */
public final class Hub {
    private Hub() {
    }

    /** BaseActivity started with storage access granted, its start-up work run. */
    public static BaseActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BaseActivity hub = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return hub;
    }

    /** Opens the Me screen as the user does with the shipped remote config: the drawer's "Me" row. */
    public static void me(BaseActivity hub) {
        drawer(hub, 0);
    }

    /** Taps drawer entry {@code item} (the drawer's own numbering) and returns the activity it starts, if any. */
    public static Intent drawer(BaseActivity hub, int item) {
        RecyclerView list = hub.findViewById(com.ixrovel.paid.R.id.recycler_view_list);
        NavigationAdapter adapter = (NavigationAdapter) list.getAdapter();
        int position = adapter.headerCount + item;
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(hub).getNextStartedActivity();
    }
}
