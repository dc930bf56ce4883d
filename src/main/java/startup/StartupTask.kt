package startup

import android.content.Context
import app.signature.SignatureGuard

/** A screen's setup step: the app's per-screen signature check, SignatureGuard. */
object StartupTask {
    @JvmStatic
    fun run(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
