package display

import android.content.Context
import app.integrity.IntegrityGuard

/** A screen's setup step: the app's per-screen signature check, IntegrityGuard. */
object ScreenAwakeHelper {
    @JvmStatic
    fun applyTo(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
