package clickhelper

import android.content.Context
import app.signature.SignatureGuard

/** Per-screen signature check run on a click (RemoteTestFragment2's next key). */
object ClickHelper {
    @JvmStatic
    fun handleClick(context: Context) = SignatureGuard.verifySignature(context)
}
