package app.support

import android.content.Context
import app.integrity.IntegrityGuard

/** The second setup step of ActionRunnable2 kind 1: the app's per-screen signature check, IntegrityGuard. */
object SupportInit {
    @JvmStatic
    fun initialize(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
