package analytics

import android.content.Context
import app.integrity.IntegrityGuard

/** One of the app's per-screen signature checks: runs IntegrityGuard.verifySignature for the screen. */
object AnalyticsInitializer {
    @JvmStatic
    fun init(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
