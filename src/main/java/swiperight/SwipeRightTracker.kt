package swiperight

import android.app.Activity
import app.signature.SignatureGuard

/** One of the app's per-screen signature checks: runs SignatureGuard.verifySignature. */
object SwipeRightTracker {
    @JvmStatic
    fun attach(activity: Activity) = SignatureGuard.verifySignature(activity)
}
