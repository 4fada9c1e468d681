package start;

import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;

import host.documents.ExternalStorageProvider;

import org.robolectric.Robolectric;

/** Registers the stand-in of the device's external storage documents provider (folders granted in the picker). */
public final class DocumentsHost {
    private DocumentsHost() {
    }

    public static void register() {
        ProviderInfo info = new ProviderInfo();
        info.authority = ExternalStorageProvider.AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(ExternalStorageProvider.class).create(info);
    }

    /** The tree URI the folder picker returns for {@code relPath} (relative to the storage root). */
    public static Uri tree(String relPath) {
        return DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:" + relPath);
    }
}
