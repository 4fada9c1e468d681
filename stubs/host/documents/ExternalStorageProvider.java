/*
 * Serves document rows, child lists, file reads, MIME types and the delete call for files under
 * the external storage directory, mapping ids of the form primary:relative/path to files. The
 * device's provider is a DocumentsProvider that enforces the caller's tree grants. This plain
 * ContentProvider checks no permissions or granted trees, so any id under primary: resolves.
 */
package host.documents;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Stand-in for the device's external storage documents provider (authority com.android.externalstorage.documents),
 * which serves the folders a user grants through the system's folder picker (ACTION_OPEN_DOCUMENT_TREE), e.g. the
 * messaging app's status folder. Under Robolectric no such provider runs (and a DocumentsProvider cannot be queried
 * through Robolectric's content resolver), so this plain provider answers the document URIs
 * (.../tree/ID/document/ID and .../children) for the files under Environment.getExternalStorageDirectory(), with the
 * real provider's document ids ("primary:" + the path relative to the storage root): document rows, child lists,
 * file reads and the delete call.
 */
public class ExternalStorageProvider extends ContentProvider {

    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String PRIMARY = "primary:";
    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE,
            Document.COLUMN_DISPLAY_NAME, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS, Document.COLUMN_SIZE};

    @Override
    public boolean onCreate() {
        return true;
    }

    private static File fileOf(String documentId) throws FileNotFoundException {
        if (documentId == null || !documentId.startsWith(PRIMARY)) throw new FileNotFoundException(documentId);
        String rel = documentId.substring(PRIMARY.length());
        File root = Environment.getExternalStorageDirectory();
        return rel.isEmpty() ? root : new File(root, rel);
    }

    private static String idOf(File file) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = file.getAbsolutePath();
        return PRIMARY + (path.equals(root) ? "" : path.substring(root.length() + 1));
    }

    /** The document a URI names: the one after "document/", else the tree's own. */
    private static String documentOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        int at = segments.indexOf("document");
        if (at >= 0 && at + 1 < segments.size()) return segments.get(at + 1);
        return DocumentsContract.getTreeDocumentId(uri);
    }

    private static String mimeOf(File file) {
        if (file.isDirectory()) return Document.MIME_TYPE_DIR;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return mime != null ? mime : "application/octet-stream";
    }

    private static void addRow(MatrixCursor cursor, File file) {
        int flags = Document.FLAG_SUPPORTS_DELETE | (file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, idOf(file)).add(Document.COLUMN_MIME_TYPE, mimeOf(file))
                .add(Document.COLUMN_DISPLAY_NAME, file.getName()).add(Document.COLUMN_LAST_MODIFIED, file.lastModified())
                .add(Document.COLUMN_FLAGS, flags).add(Document.COLUMN_SIZE, file.isDirectory() ? 0 : file.length());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        try {
            File file = fileOf(documentOf(uri));
            if ("children".equals(uri.getLastPathSegment())) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) addRow(cursor, child);
                }
            } else if (file.exists()) {
                addRow(cursor, file);
            }
        } catch (FileNotFoundException ignored) {
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(documentOf(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        Uri uri = extras == null ? null : extras.getParcelable("uri");
        if ("android:deleteDocument".equals(method) && uri != null) {
            try {
                if (!fileOf(documentOf(uri)).delete()) throw new IllegalStateException("cannot delete " + uri);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    @Override
    public String getType(Uri uri) {
        try {
            return mimeOf(fileOf(documentOf(uri)));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Insert, delete and update do nothing here and return null or 0, whereas a DocumentsProvider
     * throws UnsupportedOperationException for all three.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
