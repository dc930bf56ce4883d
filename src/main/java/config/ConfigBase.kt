package config

import android.content.Context

/** Holds the ad a screen shows ([currentAd]) until the screen lets it go. */
open class ConfigBase {
    var currentAd: Any? = null

    /** Lets the held ad go. */
    fun release(context: Context) {
        currentAd = null
    }

    /** The same as [release], when the screen is destroyed. */
    fun destroy(context: Context) = release(context)
}
