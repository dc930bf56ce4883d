package adnative

import config.ConfigBase

/** Holds the native ad shown on the main screen until MainActivity lets it go on leaving. */
class NativeAdCache : ConfigBase() {
    companion object {
        val instance: NativeAdCache by lazy { NativeAdCache() }
    }
}
