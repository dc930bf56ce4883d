package remote.control.tv.universal.forall.roku.cast

import app.media.DeviceState

/** How connecting a device for casting ended, as CastConnectListener tells its StateListeners. */
class StateEvent {

    enum class Type {
        CONNECTED,

        /** No answer within the time limit. */
        TIMEOUT,

        /** Refused, cancelled or lost. */
        DISCONNECTED
    }

    @JvmField
    var type: Type? = null

    /** The device being connected. */
    @JvmField
    var deviceState: DeviceState? = null

    @JvmField
    var message: String? = null
}
