package app.media

/** Why a device is being connected for casting: picked in the device list, or switched to from another one. */
enum class ConnectionState {
    DISCONNECTED,
    SELECTED,
    SWITCH
}
