/*
 * Boolean callback for a MirrorFragment: a true result hides both panels of its screen binding,
 * then posts the app context to the event hub.
 */
package app.cast.ui

import app.binding.ScreenBinding
import events.EventHub
import rate.ViewUtils

class ClearOnResult(val owner: MirrorFragment) : (Boolean) -> Unit {
    override fun invoke(allowed: Boolean) {
        // A false result leaves the screen untouched.
        if (allowed) {
            val fragment = owner
            ViewUtils.hide((fragment.binding as ScreenBinding).primaryPanel)
            ViewUtils.hide((fragment.binding as ScreenBinding).secondaryPanel)
            EventHub.instance.post(androidx.activity.AppHelpers.appContext)
        }
    }
}
