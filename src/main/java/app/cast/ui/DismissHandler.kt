/*
 * Refreshes the host's cast icon each time the dialog it listens to is dismissed.
 */
package app.cast.ui

import app.media.DismissListener

class DismissHandler(val host: CastMediaFragment) : DismissListener {
    override fun onDismiss() {
        val defaultNumber = CastMediaFragment.DEFAULT_INDEX
        host.updateCastIcon()
    }
}
