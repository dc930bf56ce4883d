/*
 * Sends a Wake-on-LAN broadcast for a DeviceProvider and reports the outcome to an optional
 * ConnectListener. Whatever the type value, run strips the provider's fallbackToken with a
 * resolved pattern and needs exactly twelve characters to remain. With twelve, it broadcasts a
 * 102-byte packet to UDP port 9, reports success if flag is set and starts a DeviceConnectTask
 * thread. Any other length, or an exception while sending, is reported through onConnectFailed and
 * logged.
 */
package app.wakeonlan.net

import android.support.v4.media.session.TextPieces
import android.text.TextUtils
import app.device2.DeviceProvider
import app.dispatch.DeviceConnectTask
import app.feedback.AppUtils
import app.util.CommonUtils
import com.connectsdk.device.ConnectableDevice
import vo.ConnectListener
import strings.StringResolver
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.util.Arrays

/** Runs one of several deferred actions, chosen by [type]. */
class WakeOnLanTask(val target: Any?, val argument: Any?, val flag: Boolean, val type: Int) :
    Runnable {

    /**
     * Reorders flag and argument, then forwards to the primary constructor.
     */
    constructor(target: Any?, flag: Boolean, argument: Any?, type: Int) : this(target, argument, flag, type)

    override fun run() {
        when (this.type) {
            else -> {
                // The cast throws ClassCastException if target is not a DeviceProvider; argument
                // may be null, which skips every listener callback.
                val app = this.target as DeviceProvider
                val listener = this.argument as ConnectListener?
                if (TextUtils.isEmpty(app.fallbackToken)) {
                    app.fallbackToken = ""
                }
                val builder = StringBuilder()
                builder.append(StringResolver.resolve("", ""))
                TextPieces.appendValueAndLabel(builder, app.fallbackToken, "", "")
                CommonUtils.logCommon(
                    builder.append(app.ipAddress).append(StringResolver.resolve("", "")).toString()
                )
                // Characters matching the resolved pattern are removed; the remaining count
                // decides below whether a packet is sent at all.
                val charArray =
                    app.fallbackToken.replace(Regex(StringResolver.resolve("", "")), "").toCharArray()
                val wrap = Charset.forName(StringResolver.resolve("", "")).encode(CharBuffer.wrap(charArray))
                var copyOfRange = Arrays.copyOfRange(wrap.array(), wrap.position(), wrap.limit())
                Arrays.fill(wrap.array(), (0.toByte()))
                // Twelve characters go to AppUtils.hexToBytes, and the packet uses its first six
                // bytes.
                if (charArray.size == 12) {
                    // The wake packet: six 0xFF bytes, then the six address bytes sixteen times
                    val address = AppUtils.hexToBytes(String(charArray))
                    // Packet length is 6 + 96 = 102; byte 6 + k is address[k % 6], so byte 13 (k =
                    // 7) is address[1].
                    copyOfRange = ByteArray(6) { -1 } + ByteArray(96) { address[it % 6] }
                    val datagramPacket =
                        DatagramPacket(copyOfRange, copyOfRange.size, InetSocketAddress(StringResolver.resolve("", ""), 9))
                    var datagramSocket: DatagramSocket? = null
                    try {
                        datagramSocket = DatagramSocket()
                        datagramSocket.setBroadcast(true)
                        datagramSocket.send(datagramPacket)
                        CommonUtils.logCommon(
                            StringResolver.resolve(
                                "",
                                ""
                            ) + app.fallbackToken + StringResolver.resolve(
                                "",
                                ""
                            ) + app.ipAddress + StringResolver.resolve("", "")
                        )
                        // Success is reported only when flag is true; the follow-up
                        // DeviceConnectTask is started either way once the send returns.
                        if (listener != null && this.flag) {
                            listener.onConnected(app.device as ConnectableDevice)
                        }
                        Thread(DeviceConnectTask(app, "", listener, 6)).start()
                    } catch (e: Exception) {
                        // Any exception from creating the socket, enabling broadcast or sending
                        // lands here, and then no DeviceConnectTask is started.
                        e.printStackTrace()
                        if (listener != null) {
                            listener.onConnectFailed(app.device as ConnectableDevice, StringResolver.resolve("", "") + e.message)
                        }
                        CommonUtils.logCommon(
                            StringResolver.resolve(
                                "",
                                ""
                            ) + app.fallbackToken + StringResolver.resolve(
                                "",
                                ""
                            ) + app.ipAddress + StringResolver.resolve(
                                "",
                                ""
                            ) + e.message
                        )
                    } finally {
                        // The socket is null when its constructor threw, so close runs only for a
                        // socket that was opened.
                        if (datagramSocket != null) {
                            datagramSocket.close()
                        }
                    }
                } else {
                    // Any length other than twelve sends nothing and reports failure with the
                    // provider's fallbackToken appended to the message.
                    if (listener != null) {
                        val value = StringResolver.resolve("", "") + app.fallbackToken
                        listener.onConnectFailed(app.device as ConnectableDevice, value)
                    }
                    val builder2 = StringBuilder()
                    builder2.append(StringResolver.resolve("", ""))
                    TextPieces.appendValueAndLabel(builder2, app.fallbackToken, "", "")
                    CommonUtils.logCommon(
                        builder2.append(app.ipAddress)
                            .append(StringResolver.resolve("", ""))
                            .toString()
                    )
                }
            }
        }
    }

}
