package verify

import android.content.Context
import app.signature.SignatureGuard

/** One of the app's per-screen signature checks: runs SignatureGuard.verifySignature for the screen. */
object ActivityChecker {
    @JvmStatic
    fun check(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
