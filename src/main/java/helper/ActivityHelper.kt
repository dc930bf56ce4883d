package helper

import android.content.Context
import app.signature.SignatureGuard

/** One of the app's per-screen signature checks: runs SignatureGuard.verifySignature for the screen. */
object ActivityHelper {
    @JvmStatic
    fun setup(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
