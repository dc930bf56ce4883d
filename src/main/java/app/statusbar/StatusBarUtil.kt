package app.statusbar

import android.content.Context
import app.signature.SignatureGuard

/** A screen's set-up check: the app's signature check (SignatureGuard). */
object StatusBarUtil {
    @JvmStatic
    fun apply(context: Context) {
        SignatureGuard.verifySignature(context)
    }
}
