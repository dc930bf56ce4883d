package crash

import android.content.Context
import app.integrity.IntegrityGuard

/** A screen's setup step: the app's per-screen signature check, IntegrityGuard. */
object CrashReporterInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
