package adinit

import android.app.Activity
import app.signature.SignatureGuard

/** One of the app's per-screen signature checks: runs SignatureGuard.verifySignature. */
object AdInitializer {
    @JvmStatic
    fun init(activity: Activity) = SignatureGuard.verifySignature(activity)
}
