package appinfo

/** Which build of the app this is (IapReporter labels reports by it; 0 is the store build). */
object BuildInfo {
    @JvmField
    var variant: Int = 0

    /** The same number, as the bridge reports it. */
    val value: Int
        get() = variant
}
