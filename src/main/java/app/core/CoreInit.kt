package app.core

import android.content.Context
import app.signature.SignatureGuard

/** A screen's setup step (ActionRunnable2 kind 1, Fire TV keyboard): the app's per-screen signature check, SignatureGuard. */
object CoreInit {
    @JvmStatic
    fun initialize(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
