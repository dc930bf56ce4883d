package permissions

import android.content.Context
import app.integrity.IntegrityGuard

/** A screen's setup step: the app's per-screen signature check, IntegrityGuard. */
object PermissionHelper {
    @JvmStatic
    fun check(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
