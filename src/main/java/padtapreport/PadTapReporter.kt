package padtapreport

import android.app.Activity
import app.integrity.IntegrityGuard

/** One of the app's per-screen signature checks: runs IntegrityGuard.verifySignature. */
object PadTapReporter {
    @JvmStatic
    fun attach(activity: Activity) = IntegrityGuard.verifySignature(activity)
}
