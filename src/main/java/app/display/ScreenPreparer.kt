package app.display

import android.content.Context
import app.integrity.IntegrityGuard

/** One of the app's per-screen signature checks: runs IntegrityGuard.verifySignature for the screen. */
object ScreenPreparer {
    @JvmStatic
    fun prepare(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
