package links

import android.content.Context
import events.IntentUtil as Events

/** The photo screen's events, kept in the app's event log (events.IntentUtil.logEvent). */
object IntentUtil {
    @JvmStatic
    fun openLink(context: Context?, name: String) = Events.logEvent(context, name)
}
