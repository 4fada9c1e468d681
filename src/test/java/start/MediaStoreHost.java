package start;

import android.content.pm.ProviderInfo;

import host.media.MediaStoreProvider;

import org.robolectric.Robolectric;

/** Registers the host's media provider stand-in for the "media" authority, as the device has it. */
public final class MediaStoreHost {
    private MediaStoreHost() {
    }

    public static MediaStoreProvider register() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        info.exported = true;
        return Robolectric.buildContentProvider(MediaStoreProvider.class).create(info).get();
    }
}
