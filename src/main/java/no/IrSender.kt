package no

import am.DeviceTypes
import android.os.Build
import android.os.Vibrator
import c6.AdChoicesParser

/**
 * Sends IR codes through the phone's IR blaster (ConsumerIrManager, held by [host]). BaseApp sets
 * [host] and [vibrator] at start.
 */
class IrSender private constructor() {

    lateinit var host: AdChoicesParser

    var vibrator: Vibrator? = null

    /** The screen that drives the sender, if any; MainActivity clears [Connection.controller] on exit. */
    var connection: Connection? = null

    class Connection {
        var controller: Any? = null
    }

    /** The phone's model name, shown when a code can't be sent from it. */
    val deviceName: String
        get() = Build.MODEL ?: ""

    /** Sends one IR pattern (on/off times in microseconds) at the carrier frequency, with a short vibration. */
    fun transmit(carrierFrequency: Int, pattern: IntArray) {
        val manager = host.irManager ?: return
        DeviceTypes.vibrate(null, vibrator)
        manager.transmit(carrierFrequency, pattern)
    }

    companion object {
        private val instance = IrSender()

        @JvmStatic
        fun getInstance(): IrSender = instance
    }
}
