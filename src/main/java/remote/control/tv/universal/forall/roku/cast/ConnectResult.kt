package remote.control.tv.universal.forall.roku.cast

/** How connecting a cast device ended. */
typealias ConnectResult = StateEvent
