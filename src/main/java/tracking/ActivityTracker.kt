package tracking

import android.content.Context
import app.integrity.IntegrityGuard

/** A screen's setup step: the app's per-screen signature check, IntegrityGuard. */
object ActivityTracker {
    @JvmStatic
    fun attach(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
