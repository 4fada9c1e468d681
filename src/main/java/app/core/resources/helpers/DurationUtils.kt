package app.core.resources.helpers

import java.util.Locale

object DurationUtils {
    /** A media duration in milliseconds as "mm:ss", or "h:mm:ss" from one hour on; under a second gives "00:00". */
    fun formatDuration(durationMs: Int): String {
        val seconds = durationMs / 1000
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
        else String.format(Locale.US, "%02d:%02d", minutes, secs)
    }
}
