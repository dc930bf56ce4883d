/*
 * Runs one of two deferred jobs chosen by kind: kind 2 writes a log entry from three strings, and
 * any other kind pairs with a device over HTTP using a PIN. For pairing, the PIN is stored on the
 * provider and in preferences keyed by the device's IP address. It is then sent Base64-encoded in
 * a request header, with a body built from the phone model. A returned header value, cut at its
 * first ';', becomes the provider's cached token and is persisted per IP. The listener then hears
 * of pairing failure, connection, or an I/O error.
 */
package app.dispatch

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import app.device2.DeviceProvider
import app.prefs.PrefsCache
import app.util.CommonUtils
import com.connectsdk.device.ConnectableDevice
import vo.ConnectListener
import strings.StringResolver
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Deferred action selected by [kind]; the meaning of the three arguments depends on it.
 */
class DeviceConnectTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> CommonUtils.writeLog(first as String, second as String, third as String)
            else -> {
                // Any kind other than 2 expects a DeviceProvider first, an optional PIN second and
                // an optional listener third; a wrong type throws ClassCastException, which the
                // IOException handler below does not catch.
                val provider = first as DeviceProvider
                val pin = second as String?
                val listener = third as ConnectListener?
                val preferences = provider.context
                try {
                    CommonUtils.logCommon(StringResolver.resolve("", ""))
                    // The PIN is cached and persisted before any request is made, so it stays
                    // stored even when the request later fails.
                    provider.cachedKey = pin
                    PrefsCache.putString4(preferences, StringResolver.resolve("", "") + provider.ipAddress, pin)
                    val brand = Build.MODEL + StringResolver.resolve("", "")
                    val api = URL(
                        String.format(
                            StringResolver.resolve("", ""),
                            provider.ipAddress,
                            StringResolver.resolve("", "")
                        )
                    )
                    val connection = api.openConnection() as HttpURLConnection
                    connection.requestMethod = StringResolver.resolve("", "")
                    // A read that exceeds seven seconds throws SocketTimeoutException, an
                    // IOException, so it ends in the catch block below.
                    connection.readTimeout = 7000
                    connection.doOutput = true
                    connection.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                    // Base64 flag 2 is NO_WRAP, so the encoded value has no line breaks inside the
                    // header; an unsupported charset name throws UnsupportedEncodingException,
                    // also caught below.
                    connection.addRequestProperty(
                        StringResolver.resolve("", ""),
                        StringResolver.resolve("", "") + Base64.encodeToString(
                            ((StringResolver.resolve("", "") + pin) as java.lang.String).getBytes(
                                StringResolver.resolve("", "")
                            ),
                            2
                        )
                    )
                    connection.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                    // The phone model string is inserted four times between resolved fragments.
                    val body = StringResolver.resolve("", "") + brand + StringResolver.resolve("", "") + brand +
                        StringResolver.resolve("", "") + brand +
                        StringResolver.resolve("", "") + brand + StringResolver.resolve("", "")
                    val bytes = body.toByteArray()
                    // The length header uses the byte count, which differs from the character
                    // count when the model name contains multi-byte characters.
                    connection.addRequestProperty(
                        StringResolver.resolve("", ""),
                        bytes.size.toString()
                    )
                    connection.outputStream.write(bytes)
                    connection.outputStream.flush()
                    // A 500 response leaves cachedToken as it was, so a token from an earlier
                    // pairing survives; any other status replaces it with the header value or
                    // clears it to null.
                    if (connection.responseCode != 500) {
                        val cookie = connection.getHeaderField(StringResolver.resolve("", ""))
                        if (cookie != null) {
                            // Keep only the part before the first ';'.
                            provider.cachedToken = cookie.substringBefore(';')
                            PrefsCache.putString4(
                                preferences,
                                StringResolver.resolve("", "") + provider.ipAddress,
                                provider.cachedToken
                            )
                        } else {
                            provider.cachedToken = null
                        }
                    }
                    connection.disconnect()
                    provider.lastUpdated = System.currentTimeMillis()
                    // A non-empty PIN with no token reports pairing failure, and any token reports
                    // connection; a null or empty PIN with no token notifies nothing.
                    if (!TextUtils.isEmpty(pin) && provider.cachedToken == null) {
                        StringResolver.resolve("", "")
                        listener?.onPairingFailed()
                    }
                    if (provider.cachedToken != null) {
                        listener?.onConnected(provider.device as ConnectableDevice?)
                        CommonUtils.logCommon(StringResolver.resolve("", ""))
                    }
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    // On this path the connection is not disconnected and lastUpdated keeps its
                    // old value.
                    listener?.onConnectFailed(
                        provider.device as ConnectableDevice?,
                        StringResolver.resolve("", "") + ex.message
                    )
                    CommonUtils.logCommon(StringResolver.resolve("", "") + ex.message)
                }
            }
        }
    }
}
