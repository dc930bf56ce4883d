package monitor

import android.content.Context
import app.integrity.IntegrityGuard

/** A screen's setup step: the app's per-screen signature check, IntegrityGuard. */
object ActivityMonitor {
    @JvmStatic
    fun check(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
