package setup

import android.content.Context
import app.integrity.IntegrityGuard

/** A screen's setup step: the app's per-screen signature check, IntegrityGuard. */
object PrefsInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
