package guard

import android.content.Context
import app.signature.SignatureGuard

/** A screen's setup step: the app's per-screen signature check, SignatureGuard. */
object ActivityGuard {
    @JvmStatic
    fun check(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
