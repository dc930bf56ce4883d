package swipeup

import android.app.Activity
import app.signature.SignatureGuard

/** One of the app's per-screen signature checks: runs SignatureGuard.verifySignature. */
object SwipeUpTracker {
    @JvmStatic
    fun attach(activity: Activity) = SignatureGuard.verifySignature(activity)
}
