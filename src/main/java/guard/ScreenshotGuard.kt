package guard

import android.content.Context
import app.signature.SignatureGuard

/** A screen's setup step: the app's per-screen signature check, SignatureGuard. */
object ScreenshotGuard {
    @JvmStatic
    fun enable(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
