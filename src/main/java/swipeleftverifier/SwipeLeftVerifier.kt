package swipeleftverifier

/** The same reading under the names FireTvWifiRemoteFragment uses (readText, random, fail). */
typealias SwipeLeftVerifier = swipedownverifier.SwipeDownVerifier
