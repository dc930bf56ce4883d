package util

import android.content.Context
import app.signature.SignatureGuard

/** A screen's setup step: the app's per-screen signature check, SignatureGuard. */
object WindowUtil {
    @JvmStatic
    fun applyTo(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
