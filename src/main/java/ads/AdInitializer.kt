package ads

import android.content.Context
import app.signature.SignatureGuard

/** A screen's setup step: the app's per-screen signature check, SignatureGuard. */
object AdInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
