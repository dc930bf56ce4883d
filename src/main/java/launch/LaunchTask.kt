package launch

import android.content.Context
import app.integrity.IntegrityGuard

/** A screen's setup step: the app's per-screen signature check, IntegrityGuard. */
object LaunchTask {
    @JvmStatic
    fun run(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
