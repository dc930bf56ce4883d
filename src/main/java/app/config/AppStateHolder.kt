package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Reads the current value of the app's remotely configured switches. */
object AppStateHolder {
    fun get(key: AppStateKey): String = FirebaseRemoteConfig.getInstance().getString(key.key)
}
