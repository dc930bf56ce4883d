package app.prepare

import android.content.Context
import app.signature.SignatureGuard

/** One of the app's per-screen signature checks: runs SignatureGuard.verifySignature for the screen. */
object ActivityPreparer {
    @JvmStatic
    fun prepare(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
