package ads

/** A callback with no arguments and no result. */
typealias Callback = () -> Unit
