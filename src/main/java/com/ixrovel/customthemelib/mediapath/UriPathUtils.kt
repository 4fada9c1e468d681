/*
 * Resolves a content Uri to a filesystem path string by reading the _data column from a content
 * provider. getPath looks only at media-document Uris. For an image document it splits the
 * document id at the colon and passes the second part as the _id argument to getDataColumn, which
 * queries the external images table.
 */
package com.ixrovel.customthemelib.mediapath

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.MediaStore

fun isMediaDocument(uri: Uri): Boolean {
    return "com.android.providers.media.documents" == uri.authority
}

fun isGooglePhotosUri(uri: Uri): Boolean {
    return "com.google.android.apps.photos.content" == uri.authority
}

/**
 * Returns the _data value of the first matching row. An empty string comes back when there is no
 * cursor, no row or a null value. uri must be non-null, or the !! throws. The finally block closes
 * the cursor on every path, including the early return.
 */
fun getDataColumn(context: Context, uri: Uri?, selection: String?,
                  selectionArgs: Array<String>): String {

    var cursor: Cursor? = null
    val column = "_data"
    val projection = arrayOf(
        column
    )
    try {
        cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
        if (cursor != null && cursor.moveToFirst()) {
            val column_index = cursor.getColumnIndexOrThrow(column)
            return cursor.getString(column_index) ?: ""
        }
    } finally {
        cursor?.close()
    }
    return ""
}


/**
 * Any Uri that is not a media document returns an empty string. For example, document id image:42
 * splits into image and 42, and 42 becomes the _id selection argument. An image id with no colon
 * has no second element, so indexing it throws.
 */
fun Uri.getPath(baseContext :Context): String? {
    val uri: Uri = this
    if (isMediaDocument(uri))
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            val wholeID = DocumentsContract.getDocumentId(uri)
            // Split at colon, use second item in the array
            val id = wholeID.split(":").toTypedArray()
            val type = id[0]

            if ("image" == type) {
                return getDataColumn(baseContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", arrayOf(id[1]))
            }

            // Media documents of any type other than image return a single space, not an empty
            // string.
            return " "

        }
        else if ("content".equals(uri.scheme, ignoreCase = true))
        {
            return if (isGooglePhotosUri(uri)) uri.lastPathSegment else getDataColumn(baseContext, uri, null, arrayOf())
        }
        else if ("file".equals(scheme, ignoreCase = true))
        {
            return path
        }
    }
    return ""
}
