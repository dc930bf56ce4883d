/*
 * Handles ad lifecycle events. When an ad starts, it forwards the start to the shared
 * StringResolver listener and sets the NotificationHelper shown flag. When an ad closes, it clears
 * that flag and cancels the notification.
 */
package app.ads2

import ads.AdEventListener
import app.rate.NotificationHelper
import core.StringResolver

class AdCallback : AdEventListener {

    override fun onAdImpression() {}

    override fun onAdStarted() {
        if (StringResolver.adListener != null) {
            StringResolver.adListener?.onAdStarted()
        }
        NotificationHelper.notificationShown = true
    }

    override fun onAdClose() {
        NotificationHelper.notificationShown = false
        NotificationHelper.cancelNotification()
    }

    override fun onAdFailed() {

    }

    override fun onAdVisibilityChanged(isVisible: Boolean) {

    }
}
