package remote.control.tv.universal.forall.roku.cast

/** The cast connection flow that tells its StateListeners how connecting ended. */
typealias ConnectionManager = CastConnectListener
