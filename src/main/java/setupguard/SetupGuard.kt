package setupguard

import android.app.Activity
import app.signature.SignatureGuard

/** One of the app's per-screen signature checks: runs SignatureGuard.verifySignature. */
object SetupGuard {
    @JvmStatic
    fun check(activity: Activity) = SignatureGuard.verifySignature(activity)
}
