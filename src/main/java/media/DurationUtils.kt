package media

import app.media.MediaUtils

/** Formats a duration in milliseconds as m:ss or h:mm:ss (MediaUtils.formatTime). */
object DurationUtils {
    @JvmStatic
    fun formatDuration(duration: Long): String = MediaUtils.formatTime(duration)
}
