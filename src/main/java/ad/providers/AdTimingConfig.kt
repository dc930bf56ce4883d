package ad.providers

import strings.StringResolver

/**
 * Banner timing read once from remote config and cached (BannerAdLoader fills the values):
 * how long after a close a banner may load again, and how long a shown banner stays. -1 = not read yet.
 */
object AdTimingConfig {
    @JvmField
    val closeIntervalKey: String = StringResolver.resolve("", "")

    @JvmField
    val showIntervalKey: String = StringResolver.resolve("", "")

    @JvmField
    var closeInterval: Long = -1L

    @JvmField
    var showInterval: Long = -1L
}
