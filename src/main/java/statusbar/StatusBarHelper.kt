package statusbar

import android.content.Context
import app.integrity.IntegrityGuard

/** A screen's setup step: the app's per-screen signature check, IntegrityGuard. */
object StatusBarHelper {
    @JvmStatic
    fun setup(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
