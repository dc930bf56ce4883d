package app.tracking

import android.app.Activity
import app.integrity.IntegrityGuard

/** One of the app's per-screen signature checks: runs IntegrityGuard.verifySignature. */
object TrackerInitializer {
    @JvmStatic
    fun init(activity: Activity) = IntegrityGuard.verifySignature(activity)
}
