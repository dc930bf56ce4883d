package da

/** The analytics user id: the one saved before this start (oldUserId) and the one in use (userId). */
object UserIdHolder {
    @JvmField
    var oldUserId: String = ""

    @JvmField
    var userId: String = ""
}
