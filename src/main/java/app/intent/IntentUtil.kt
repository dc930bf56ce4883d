package app.intent

import android.content.Context

/** Screen events, recorded in the app's event log. */
object IntentUtil {
    @JvmStatic
    fun report(context: Context?, name: String) {
        events.IntentUtil.logEvent(context, name)
    }
}
