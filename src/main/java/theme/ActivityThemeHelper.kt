package theme

import android.content.Context
import app.integrity.IntegrityGuard

/** A screen's setup step: the app's per-screen signature check, IntegrityGuard. */
object ActivityThemeHelper {
    @JvmStatic
    fun applyTo(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
