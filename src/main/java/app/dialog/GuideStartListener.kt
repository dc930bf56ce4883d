/*
 * Debounced handler for the guide's start button. It logs an event chosen by onboarding and remote
 * type, notifies the callback, then dismisses.
 */
package app.dialog

import android.view.View
import da.EventLogger
import app.rate.DebouncedClickListener
import strings.StringResolver

class GuideStartListener(val guideDialog: GuideDialog) : DebouncedClickListener() {
    override fun onSafeClick(v: View?) {
        EventLogger.logEvent(
            guideDialog.context,
            if (guideDialog.isOnboarding)
                StringResolver.decode("BEdrYwpuPHImbAx5SGUDbipvNWM9aVNr", "aJcB7AaE")
            else
                StringResolver.decode("AlBrYwpuPHImbAx5SGUDbipvNWM9aVNr", "K9sGnPab"),
            if (guideDialog.isIrRemote)
                StringResolver.decode("MFIQVDNfGGUhbzdl", "6GgNRwhF")
            else
                StringResolver.decode("HWlrRgxfHFYWUh1tV3Rl", "BUUv0yh4")
        )

        // The callback runs before dismiss, so it is invoked while the dialog is still open.
        guideDialog.callback.onStartClicked()

        guideDialog.dismiss()
    }
}
