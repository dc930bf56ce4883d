/*
 * Refreshes the IPTV web channel screen's cast icon through updateCastIcon() whenever the dismiss
 * callback fires.
 */
package app.listeners

import app.media.DismissListener
import remote.control.tv.universal.forall.roku.activity.IPTVWebChannelActivity

class IPTVWebChannelDismissListener(private val activity: IPTVWebChannelActivity) : DismissListener {
    override fun onDismiss() {
        IPTVWebChannelActivity.ZERO
        activity.updateCastIcon()
    }
}
