/*
 * Debounced handler for the ask dialog's on button. It lets RateManager decide whether to show a
 * rating prompt, stores a rate result of 0, sets a resolved preference flag, logs an event and
 * dismisses.
 */
package app.dialog

import android.view.View
import app.log.EventLogger
import app.prefs.PrefsCache
import app.rate.DebouncedClickListener
import app.rate.RateManager
import strings.StringResolver

class RemoteOnClickListener(
    val dialog: RemoteAskDialog
) : DebouncedClickListener() {

    override fun onSafeClick(v: View?) {
        RateManager.maybeShowRate(dialog.activity, 6)
        // Saved after the rate check has run, using the same activity.
        RateManager.saveRateResult(0, dialog.activity)

        PrefsCache.putBoolean3(
            dialog.activity,
            StringResolver.decode("", ""), true
        )

        EventLogger.logEvent(
            dialog.context,
            StringResolver.decode("", ""),
            StringResolver.decode("", "")
        )

        dialog.dismiss()
    }
}
