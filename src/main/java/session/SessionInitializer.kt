package session

import android.content.Context
import app.integrity.IntegrityGuard

/** A screen's setup step (RemoteTestFragment, WifiRemoteTouchpadFragment): the app's per-screen signature check, IntegrityGuard. */
object SessionInitializer {

    @JvmStatic
    fun initialize(context: Context) {
        IntegrityGuard.verifySignature(context)
    }
}
