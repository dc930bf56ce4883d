package app.checks

import android.app.Activity
import app.integrity.IntegrityGuard

/** One of the app's per-screen signature checks: runs IntegrityGuard.verifySignature. */
object StartupCheck {
    @JvmStatic
    fun run(activity: Activity) = IntegrityGuard.verifySignature(activity)
}
