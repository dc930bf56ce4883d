package alerts

import android.app.Activity
import app.signature.SignatureGuard

/** One of the app's per-screen signature checks: runs SignatureGuard.verifySignature. */
object SmartAlertDialog {
    @JvmStatic
    fun activityCheck(activity: Activity) = SignatureGuard.verifySignature(activity)
}
