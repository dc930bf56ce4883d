/*
 * Debug-menu choice with no state of its own; its click calls
 * NotificationHelper.showNotification() with no view or context.
 */
package app.listeners

import android.view.View
import strings.StringResolver
import app.rate.NotificationHelper
import app.ui2.DebugAdapter

class MoreClickListener : DebugAdapter.DefaultChoiceListener() {

    override fun onClick(v: View) {
        val methodName = StringResolver.decode("", "")

        NotificationHelper.showNotification()
    }
}
