package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Reads the current value of the app's remotely configured switches. */
object AppStateHolder {
    /** The holder itself, for callers that reach it as `instance`. */
    @JvmField
    val instance: AppStateHolder = this

    fun get(key: AppStateKey): String = FirebaseRemoteConfig.getInstance().getString(key.key)
}
