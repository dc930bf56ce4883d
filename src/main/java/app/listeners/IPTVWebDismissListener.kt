/*
 * On dismiss, asks the IPTV web screen to refresh its cast icon by calling updateCastIcon().
 */
package app.listeners

import app.media.DismissListener
import remote.control.tv.universal.forall.roku.activity.IPTVWebActivity

class IPTVWebDismissListener(private val activity: IPTVWebActivity) :
    DismissListener {
    override fun onDismiss() {
        IPTVWebActivity.ZERO_CODE
        activity.updateCastIcon()
    }
}
