/*
 * Holds the display data for one folder tile: id, name, icon, colours, click count and size.
 * equals and hashCode are written out over all eight properties.
 */
package app.fileitem

import android.graphics.drawable.Drawable

data class FolderItem(
        val id: Int,
        val folderName: String,
        val folderIcon: Int,
        val backgroundColor: Drawable?,
        val textColor: Int,
        var ClickCount: Long,
        var size: Long = 0L,
        var sizeString: String = "",
)
{
        /**
         * Two items are equal only if every property matches. backgroundColor is compared with the
         * Drawable's own equals, and two null backgrounds count as a match.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is FolderItem) return false
                return id == other.id &&
                        folderName == other.folderName &&
                        folderIcon == other.folderIcon &&
                        backgroundColor == other.backgroundColor &&
                        textColor == other.textColor &&
                        ClickCount == other.ClickCount &&
                        size == other.size &&
                        sizeString == other.sizeString
        }

        /**
         * Uses the 31-multiplier chain, with 0 for a null background. ClickCount, size and
         * sizeString are vars, so changing them after the item is stored in a hashed collection
         * changes its hash.
         */
        override fun hashCode(): Int {
                var result = id
                result = 31 * result + folderName.hashCode()
                result = 31 * result + folderIcon
                result = 31 * result + (backgroundColor?.hashCode() ?: 0)
                result = 31 * result + textColor
                result = 31 * result + ClickCount.hashCode()
                result = 31 * result + size.hashCode()
                result = 31 * result + sizeString.hashCode()
                return result
        }
}
