package app.cast.ui

/** The Wi-Fi remote with a touchpad, under the name its key listeners use. */
typealias WifiRemoteFragment = WifiRemoteTouchpadFragment
