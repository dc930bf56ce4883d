/*
 * Reacts to the VPN dialog on the device-switch screen by clearing the activity's isStarted flag
 * once nothing covers the screen.
 */
package app.listeners

import app.dialog.VpnDialog
import remote.control.tv.universal.forall.roku.activity.CastDeviceSwitchActivity

class CastDeviceSwitchListener(private val activity: CastDeviceSwitchActivity) : VpnDialog.VpnDialogListener {
    override fun onSettingsOpened() {
        CastDeviceSwitchActivity.REQUEST_NONE
        activity.javaClass
    }

    override fun onCheckVpn(dialog: VpnDialog) {
        if (activity.isStarted) {
            val adView = activity.adView
            // A missing ad view counts as not showing.
            var isShowing = if (adView != null) adView.isShowing else false
            // Both the ad view and the dialog must be hidden before isStarted is reset; otherwise
            // it stays true.
            if (!isShowing && !dialog.isShowing) {
                activity.isStarted = false
            }
        }
    }
}
