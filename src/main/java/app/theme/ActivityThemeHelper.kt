package app.theme

import android.content.Context
import app.integrity.IntegrityGuard

/** A screen's set-up check, the second of the pair: the app's integrity check (IntegrityGuard). */
object ActivityThemeHelper {
    @JvmStatic
    fun apply(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
