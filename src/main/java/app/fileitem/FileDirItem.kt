package app.fileitem

import android.content.Context
import android.net.Uri
import app.resources.NaturalComparator
import app.resources.SdkChecks
import com.simplemobiletools.commons.extensions.a
import com.simplemobiletools.commons.extensions.b
import com.simplemobiletools.commons.extensions.c
import com.simplemobiletools.commons.extensions.d
import com.simplemobiletools.commons.extensions.e
import com.simplemobiletools.commons.extensions.i
import com.simplemobiletools.commons.extensions.j
import com.simplemobiletools.commons.extensions.n
import com.simplemobiletools.commons.extensions.s
import com.simplemobiletools.commons.extensions.u
import com.simplemobiletools.commons.extensions.w
import java.io.File
import java.util.Locale

/**
 * Ordering follows the shared companion sort mode, so every item in one sort is compared under the
 * same mode.
 */
class FileDirItem(val path: String, val name: String = "", var isDirectory: Boolean = false, var children: Int = 0, var size: Long = 0L, val modified: Long = 0L) : Comparable<FileDirItem> {
    companion object {
        /**
         * A bit mask read by compareTo. Changing it between sorts reorders every item.
         */
        private var sorting = 0

        fun setSortMode(mode: Int) {
            sorting = mode
        }
    }

    val baseName get() = path.j()

    val nameWithoutExtension get() = if (isDirectory) name else path.substringAfterLast('.', "")

    fun countItems(context: Context, countHidden: Boolean) = if (context.u(path)) {
        context.b(path)?.c(countHidden) ?: 0
    } else {
        File(path).d(countHidden)
    }

    fun calculateSize(context: Context, countHidden: Boolean): Long {
        return when {
            context.u(path) -> context.b(path)?.d(countHidden) ?: 0
            SdkChecks.isContentUriSupported() && path.startsWith("content://") -> {
                try {
                    // The size is whatever available() reports for the newly opened stream. A null
                    // stream or any exception gives 0.
                    context.contentResolver.openInputStream(Uri.parse(path))?.available()?.toLong() ?: 0
                } catch (e: Exception) {
                    0
                }
            }
            else -> File(path).e(countHidden)
        }
    }

    fun getImageSize(context: Context) = context.s(path)

    fun getMimeType(context: Context) = context.w(path)

    fun getFormattedSize(context: Context) = context.d(path)

    fun getFormattedDate(context: Context): String = context.e(path)

    fun getLastModified(context: Context): Long {
        return when {
            context.u(path) -> context.e(path)?.lastModified() ?: 0L
            SdkChecks.isContentUriSupported() && path.startsWith("content://") -> {
                context.n(path)
            }
            else -> File(path).lastModified()
        }
    }

    fun getChildCount(context: Context, countHidden: Boolean): Int {
        return when {
            context.u(path) -> {
                context.b(path)?.let { df ->
                    df.listFiles().filter { countHidden || !it.name!!.startsWith(".") }.size
                } ?: 0
            }
            else -> File(path).a(countHidden)
        }
    }

    fun getChildrenString(context: Context): String? {
        val count = context.i(path)
        return count?.b()
    }

    /**
     * The sort bits are tested in the order 1, 4, 2, so name takes precedence. For example, 0x405
     * sorts by name descending and ignores the size bit.
     */
    override fun compareTo(other: FileDirItem): Int {
        var result: Int
        when {
            // directories always come before files, regardless of the sort direction
            isDirectory && !other.isDirectory -> return -1
            // Returning here skips the 0x400 negation, so directories stay first in descending
            // order too.
            !isDirectory && other.isDirectory -> return 1
            // 0x1: sort by name, 0x8000: compare numbers in names by value
            sorting and 1 != 0 -> result = when {
                // Names are lowercased with the device locale, so letter case never decides the
                // order, but the result can vary by locale.
                sorting and 0x8000 != 0 -> NaturalComparator().compareStrings(name.lowercase(Locale.getDefault()), other.name.lowercase(Locale.getDefault()))
                else -> name.lowercase(Locale.getDefault()).compareTo(other.name.lowercase(Locale.getDefault()))
            }
            // 0x4: sort by size
            sorting and 4 != 0 -> result = when {
                // Comparing with branches keeps the result at -1, 0 or 1. A Long subtraction
                // narrowed to Int could overflow.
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
            // Negating 0 keeps equal items equal.
            result *= -1
        }

        return result
    }

    override fun toString(): String {
        return "FileDirItem(path=$path, name=$name, isDirectory=$isDirectory, children=$children, size=$size, modified=$modified)"
    }
}
