package start;

import android.content.pm.ProviderInfo;

import host.media.MediaStoreProvider;

import org.robolectric.Robolectric;

/**
 * Registers the host's media provider stand-in for the "media" authority, as the device has it. Each test has a new
 * storage root (a device keeps one), so FileProvider's cache of the roots it saw is emptied here too.
 */
public final class MediaStoreHost {
    private MediaStoreHost() {
    }

    public static MediaStoreProvider register() {
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        info.exported = true;
        return Robolectric.buildContentProvider(MediaStoreProvider.class).create(info).get();
    }
}
