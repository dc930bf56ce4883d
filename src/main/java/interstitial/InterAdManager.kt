package interstitial

import android.app.Activity
import app.integrity.IntegrityGuard

/** One of the app's per-screen signature checks: runs IntegrityGuard.verifySignature. */
object InterAdManager {
    @JvmStatic
    fun activityCheck(activity: Activity) = IntegrityGuard.verifySignature(activity)
}
