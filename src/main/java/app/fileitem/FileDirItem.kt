package app.fileitem

import android.content.Context
import android.net.Uri
import android.graphics.BitmapFactory
import android.graphics.Point
import android.provider.MediaStore
import android.text.format.DateFormat
import android.text.format.Formatter
import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import com.ixrovel.themelibrary.PrefUtils
import app.resources.NaturalComparator
import app.resources.SdkChecks
import java.io.File
import java.util.Locale

class FileDirItem(val path: String, val name: String = "", var isDirectory: Boolean = false, var children: Int = 0, var size: Long = 0L, val modified: Long = 0L) : Comparable<FileDirItem> {
    companion object {
        /**
         * The mask is shared by all instances, so setSortMode must be called before sorting. The
         * default of 0 uses the fallback comparison on nameWithoutExtension.
         */
        private var sorting = 0

        fun setSortMode(mode: Int) {
            sorting = mode
        }
    }

    /**
     * This comes from the text after the last '/' in path, so it does not depend on name, which
     * defaults to empty.
     */
    val baseName get() = path.getFilenameFromPath()

    /**
     * For "photo.tar.gz" this gives "photo.tar". A base name with no dot comes back whole.
     */
    val nameWithoutExtension get() = if (isDirectory) name else baseName.substringBeforeLast('.')

    /**
     * Counts files recursively, not folders: each non-directory counts as 1 and a directory adds
     * up its contents. Entries whose names start with '.' are skipped unless countHidden is set,
     * and skipping one also skips its whole subtree. An OTG path that cannot be resolved gives 0.
     */
    fun countItems(context: Context, countHidden: Boolean) = if (context.isPathOnOTG(path)) {
        context.getDocumentFile(path)?.getFileCount(countHidden) ?: 0
    } else {
        File(path).getFileCount(countHidden)
    }

    /**
     * Gives the recursive sum of file lengths with the same hidden-entry filter. For a content URI
     * it uses available(), and any exception gives 0.
     */
    fun calculateSize(context: Context, countHidden: Boolean): Long {
        return when {
            context.isPathOnOTG(path) -> context.getDocumentFile(path)?.getItemSize(countHidden) ?: 0
            SdkChecks.isContentUriSupported() && path.startsWith("content://") -> {
                try {
                    context.contentResolver.openInputStream(Uri.parse(path))?.use { it.available().toLong() } ?: 0
                } catch (e: Exception) {
                    0
                }
            }
            else -> File(path).getProperSize(countHidden)
        }
    }

    fun getImageSize(context: Context) = context.getImageResolution(path)

    fun getMimeType(context: Context) = context.getMimeTypeOf(path)

    fun getFormattedSize(context: Context) = context.getFormattedSizeOf(path)

    fun getFormattedDate(context: Context): String = context.getFormattedDateOf(path)

    /**
     * For content URIs the media store holds seconds, which are multiplied by 1000 to match the
     * millisecond values of the other two branches.
     */
    fun getLastModified(context: Context): Long {
        return when {
            context.isPathOnOTG(path) -> context.getDocumentFile(path)?.lastModified() ?: 0L
            SdkChecks.isContentUriSupported() && path.startsWith("content://") -> {
                context.getMediaStoreLastModified(path)
            }
            else -> File(path).lastModified()
        }
    }

    /**
     * Counts only direct children, not whole subtrees. A missing OTG document gives 0.
     */
    fun getChildCount(context: Context, countHidden: Boolean): Int {
        return when {
            context.isPathOnOTG(path) -> {
                context.getDocumentFile(path)?.let { df ->
                    df.listFiles().filter { countHidden || !it.name!!.startsWith(".") }.size
                } ?: 0
            }
            else -> File(path).getDirectChildrenCount(countHidden)
        }
    }

    /**
     * Gives null when the path is not a directory. Hidden entries are never counted. Examples: 1
     * becomes "1 item" and 3 becomes "3 items".
     */
    fun getChildrenString(context: Context): String? {
        val count = context.getDirectChildrenCountOf(path)
        return count?.formatItemCount()
    }

    /**
     * The first matching bit wins: name (1) before size (4) before date (2). For example, 0x405
     * sorts by name in descending order. The directory checks return before the descending flip,
     * so folders stay first either way. Two directories, or two files, are ordered by the mode.
     */
    override fun compareTo(other: FileDirItem): Int {
        var result: Int
        when {
            // directories always come before files, regardless of the sort direction
            isDirectory && !other.isDirectory -> return -1
            !isDirectory && other.isDirectory -> return 1
            // 0x1: sort by name, 0x8000: compare numbers in names by value
            sorting and 1 != 0 -> result = when {
                sorting and 0x8000 != 0 -> NaturalComparator().compareStrings(name.lowercase(Locale.getDefault()), other.name.lowercase(Locale.getDefault()))
                else -> name.lowercase(Locale.getDefault()).compareTo(other.name.lowercase(Locale.getDefault()))
            }
            // 0x4: sort by size
            sorting and 4 != 0 -> result = when {
                size == other.size -> 0
                size > other.size -> 1
                else -> -1
            }
            // 0x2: sort by modification date
            sorting and 2 != 0 -> result = when {
                modified == other.modified -> 0
                modified > other.modified -> 1
                else -> -1
            }
            else -> result = nameWithoutExtension.lowercase(Locale.getDefault()).compareTo(other.nameWithoutExtension.lowercase(Locale.getDefault()))
        }

        // 0x400: descending order
        if (sorting and 0x400 != 0) {
            result *= -1
        }

        return result
    }

    override fun toString(): String {
        return "FileDirItem(path=$path, name=$name, isDirectory=$isDirectory, children=$children, size=$size, modified=$modified)"
    }
}

// File helpers of the items (the file-manager extension functions they come from, in plain form).

private fun String.getFilenameFromPath() = substring(lastIndexOf('/') + 1)

/** A path on the USB (OTG) drive the user picked, which is reached through its document tree. */
private fun Context.isPathOnOTG(path: String): Boolean {
    val otgPath = PrefUtils.getString(this, "OTG_PATH", "") ?: ""
    return otgPath.isNotEmpty() && path.startsWith(otgPath)
}

private fun Context.getDocumentFile(path: String): DocumentFile? {
    val otgPath = PrefUtils.getString(this, "OTG_PATH", "") ?: ""
    val treeUri = PrefUtils.getString(this, "OTG_TREE_URI", "") ?: ""
    if (treeUri.isEmpty()) return null
    var document = DocumentFile.fromTreeUri(this, Uri.parse(treeUri))
    // Example: with otgPath "/mnt/otg", the path "/mnt/otg/a/b" splits into "a" and "b", and each
    // findFile goes one level down. A missing segment gives null, which carries through to the
    // end.
    path.removePrefix(otgPath).split('/').filter { it.isNotEmpty() }.forEach { part ->
        document = document?.findFile(part)
    }
    return document
}

private fun DocumentFile.getFileCount(countHidden: Boolean): Int =
    if (isDirectory) listFiles().filter { countHidden || it.name?.startsWith(".") != true }.sumOf { it.getFileCount(countHidden) } else 1

private fun DocumentFile.getItemSize(countHidden: Boolean): Long =
    if (isDirectory) listFiles().filter { countHidden || it.name?.startsWith(".") != true }.sumOf { it.getItemSize(countHidden) } else length()

private fun File.getFileCount(countHidden: Boolean): Int =
    if (isDirectory) (listFiles() ?: emptyArray()).filter { countHidden || !it.name.startsWith(".") }.sumOf { it.getFileCount(countHidden) } else 1

private fun File.getProperSize(countHidden: Boolean): Long =
    if (isDirectory) (listFiles() ?: emptyArray()).filter { countHidden || !it.name.startsWith(".") }.sumOf { it.getProperSize(countHidden) } else length()

private fun File.getDirectChildrenCount(countHidden: Boolean): Int =
    (listFiles() ?: emptyArray()).count { countHidden || !it.name.startsWith(".") }

private fun Context.getDirectChildrenCountOf(path: String): Int? {
    val file = File(path)
    return if (file.isDirectory) file.getDirectChildrenCount(false) else null
}

private fun Int.formatItemCount() = if (this == 1) "1 item" else "$this items"

/** Width and height of a picture, read from its header only. */
private fun Context.getImageResolution(path: String): Point? {
    // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels. When either
    // dimension is not positive, the result is null.
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    if (path.startsWith("content://")) {
        contentResolver.openInputStream(Uri.parse(path))?.use { BitmapFactory.decodeStream(it, null, options) }
    } else {
        BitmapFactory.decodeFile(path, options)
    }
    return if (options.outWidth > 0 && options.outHeight > 0) Point(options.outWidth, options.outHeight) else null
}

private fun Context.getMimeTypeOf(path: String): String {
    if (path.startsWith("content://")) return contentResolver.getType(Uri.parse(path)) ?: ""
    // Lowercasing lets "JPG" match. With no dot the extension is "", the lookup finds nothing, and
    // the result is "".
    val extension = path.substringAfterLast('.', "").lowercase(Locale.getDefault())
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
}

private fun Context.getFormattedSizeOf(path: String): String = Formatter.formatFileSize(this, File(path).length())

private fun Context.getFormattedDateOf(path: String): String {
    val modified = File(path).lastModified()
    // Gives the date and then the time in the device's locale formats, joined by a single space.
    return DateFormat.getDateFormat(this).format(modified) + " " + DateFormat.getTimeFormat(this).format(modified)
}

/** The modification time the media store holds for a content:// URI, in milliseconds. */
private fun Context.getMediaStoreLastModified(path: String): Long {
    return try {
        contentResolver.query(Uri.parse(path), arrayOf(MediaStore.MediaColumns.DATE_MODIFIED), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) * 1000 else 0L
        } ?: 0L
    } catch (e: Exception) {
        0L
    }
}
