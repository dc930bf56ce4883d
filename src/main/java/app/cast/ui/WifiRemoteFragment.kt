package app.cast.ui

/** The Wi-Fi remote with a touchpad, under the name its key listeners use. */
typealias WifiRemoteFragment = WifiRemoteTouchpadFragment

/** The remote's event prefix, under the names its key listeners use. */
val WifiRemoteFragment.eventPrefix: String get() = reportPrefix
val WifiRemoteFragment.eventLabel: String get() = reportPrefix

/** The flag the remote hands to the premium screen, under the name its key listeners use. */
val WifiRemoteFragment.openedFromPay: Boolean get() = showHint
