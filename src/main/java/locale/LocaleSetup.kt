package locale

import android.content.Context
import app.integrity.IntegrityGuard

/** One of the app's per-screen signature checks: runs IntegrityGuard.verifySignature for the screen. */
object LocaleSetup {
    @JvmStatic
    fun apply(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
