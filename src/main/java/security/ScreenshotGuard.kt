package security

import android.content.Context
import app.integrity.IntegrityGuard

/** One of the app's per-screen signature checks: runs IntegrityGuard.verifySignature for the screen. */
object ScreenshotGuard {
    @JvmStatic
    fun enable(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
