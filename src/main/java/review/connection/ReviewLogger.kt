/*
 * Writes tag-prefixed lines to Android's log under the PlayCore tag.
 */
package review.connection

import android.util.Log
import java.util.Locale

/** Play Core's log lines ("PlayCore" tag), each prefixed with [tag]. */
class ReviewLogger(val tag: String) {

    fun log(message: String, vararg args: Any?) {
        // Skips formatting entirely unless INFO is loggable for PlayCore.
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, message, args))
        }
    }

    companion object {
        @JvmStatic
        fun format(tag: String, message: String, args: Array<out Any?>): String {
            // With no args, String.format is skipped and a literal % stays.
            val text = if (args.isEmpty()) message else String.format(Locale.US, message, *args)
            return "$tag : $text"
        }
    }
}
