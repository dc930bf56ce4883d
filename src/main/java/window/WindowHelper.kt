package window

import android.content.Context
import app.signature.SignatureGuard

/** A screen's setup step: the app's per-screen signature check, SignatureGuard. */
object WindowHelper {
    @JvmStatic
    fun setup(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
