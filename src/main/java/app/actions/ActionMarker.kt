package app.actions

import android.content.Context
import da.EventLogger

/** Marks that the user took the action [name]: it goes into the app's event log. */
object ActionMarker {
    @JvmStatic
    fun mark(context: Context?, name: String) {
        EventLogger.logEvent(context, name, "")
    }
}
