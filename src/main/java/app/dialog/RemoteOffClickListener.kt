/*
 * Debounced handler for the ask dialog's off button. It launches FBActivity with the app's retry
 * count, a fixed 9 and the entry's brand, sets a resolved preference flag to true, logs an event,
 * then dismisses.
 */
package app.dialog

import android.view.View
import app.log.EventLogger
import app.prefs.PrefsCache
import app.rate.DebouncedClickListener
import strings.StringResolver
import remote.control.tv.universal.forall.roku.activity.FBActivity
import remote.control.tv.universal.forall.roku.base.BaseApp

class RemoteOffClickListener(
    val dialog: RemoteAskDialog
) : DebouncedClickListener() {

    override fun onSafeClick(v: View?) {
        // A null remote entry passes a null brand.
        FBActivity.Launcher.start(
            dialog.activity,
            BaseApp.retryCount,
            9,
            dialog.remote?.brand
        )

        PrefsCache.putBoolean3(
            dialog.activity,
            StringResolver.decode("", ""), true
        )

        EventLogger.logEvent(
            dialog.context,
            StringResolver.decode("", ""),
            StringResolver.decode("", "")
        )

        // Dismissed last, after the launch, flag and log have all been issued.
        dialog.dismiss()
    }
}
