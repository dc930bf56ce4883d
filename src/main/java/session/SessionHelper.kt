package session

import android.content.Context
import app.signature.SignatureGuard

/** A screen's setup step: the app's per-screen signature check, SignatureGuard. */
object SessionHelper {
    @JvmStatic
    fun track(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
