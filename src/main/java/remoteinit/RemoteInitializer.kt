package remoteinit

import android.content.Context
import app.signature.SignatureGuard

/** A screen's setup step: the app's per-screen signature check, SignatureGuard. */
object RemoteInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
