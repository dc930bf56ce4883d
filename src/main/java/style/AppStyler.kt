package style

import android.content.Context
import app.signature.SignatureGuard

/** One of the app's per-screen signature checks: runs SignatureGuard.verifySignature for the screen. */
object AppStyler {
    @JvmStatic
    fun apply(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
