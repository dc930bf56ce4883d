package helpers

import android.content.Context
import app.signature.SignatureGuard

/** A screen's setup step: the app's per-screen signature check, SignatureGuard. */
object ActivityHelper {
    @JvmStatic
    fun setUp(context: Context) {
        SignatureGuard.verifySignature(context)
    }

    @JvmStatic
    fun prepare(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
