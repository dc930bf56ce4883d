package window

import android.content.Context
import app.signature.SignatureGuard

/** A screen's setup step: the app's per-screen signature check, SignatureGuard. */
object WindowSetup {
    @JvmStatic
    fun apply(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
