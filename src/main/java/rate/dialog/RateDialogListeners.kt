package rate.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import app.rate.RateManager
import ratecallback.RateResultCallback
import rateconfig.RateConfig

/**
 * Back key on the rate dialog: after a star was clicked it counts as a rating of 0, as an outer
 * tap does (RateDismissClickListener).
 */
class RateCancelListener(private val callback: RateManager.RateCallback) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        if (callback.clicked) {
            RateManager.saveRateResult(0, callback.activity)
            RateManager.fallbackPending = false
        }
    }
}

/** The rate dialog closed: no rate dialog is showing any more. */
class RateDismissListener(private val callback: RateManager.RateCallback) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        RateManager.rateShown = false
    }
}

/** The rate dialog's button: the chosen stars are applied (callback told, dialog closed). */
class RateSubmitClickListener(
    private val dialog: BaseRateDialog,
    private val config: RateConfig,
    private val activity: Activity,
    private val callback: RateResultCallback
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.applyRating(activity, config, callback)
    }
}

/** Back key on the fallback rate dialog, handled as on the rate dialog. */
class FallbackCancelListener(private val callback: RateManager.RateCallback) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        if (callback.clicked) {
            RateManager.saveRateResult(0, callback.activity)
            RateManager.fallbackPending = false
        }
    }
}

/** The fallback rate dialog's button: closes it. */
class FallbackClickListener(private val dialog: BaseRateDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dialog?.dismiss()
    }
}

/** The fallback rate dialog closed: no rate dialog is showing any more. */
class FallbackDismissListener(private val callback: RateManager.RateCallback) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        RateManager.rateShown = false
    }
}
