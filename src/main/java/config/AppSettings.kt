package config

/**
 * Where the user came into the remote set-up flow from. The guide, explain, language and
 * notification screens set it before opening the brand list (1, 4, 7, 8); RemoteTestActivity moves
 * it on when it picks the test page (1 to 2 or 3, 4 to 5 or 6); the brand list, the test pages,
 * the Wi-Fi notice, the IR check and the remote editor read it to pick the ad slot they report.
 */
object AppSettings {
    @JvmField
    var entryType: Int = 0
}
