/*
 * Pairs a connectable device with a mutable connection state that starts DISCONNECTED.
 */
package app.media

import com.connectsdk.device.ConnectableDevice

data class DeviceState(
    val device: ConnectableDevice,
    var state: ConnectionState = ConnectionState.DISCONNECTED
)
