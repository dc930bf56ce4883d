package analytics

import android.app.Activity
import app.integrity.IntegrityGuard

/** One of the app's per-screen signature checks: runs IntegrityGuard.verifySignature. */
object AnalyticsHelper {
    @JvmStatic
    fun track(activity: Activity) = IntegrityGuard.verifySignature(activity)
}
