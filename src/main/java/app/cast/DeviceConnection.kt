package app.cast

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.connect.DeviceDetails
import app.connect.RemoteKey
import app.device.PinnedTrustManager
import app.prefs.PrefsCache
import android.util.Log
import com.connectsdk.device.ConnectableDevice
import device.state.DeviceInfo
import java.net.URL
import java.security.SecureRandom
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import org.json.JSONArray
import org.json.JSONObject
import session.DeviceSession
import vo.CommandCallback
import vo.ConnectListener
import vo.ListCallback

/**
 * The session of a Vizio SmartCast TV: its REST API over HTTPS (port 7345, older sets 9000, with
 * the TV's own certificate). The TV pairs by showing a PIN; the auth token it then hands out is
 * kept per IP address, with the certificate the TV paired with, and sent with every key press.
 */
class DeviceConnection(context: Context, connectableDevice: ConnectableDevice?) :
    DeviceSession(context, connectableDevice) {

    @JvmField
    val ipAddress: String? = connectableDevice?.ipAddress

    @JvmField
    var port = PORTS[0]

    @JvmField
    var authToken: String? = null

    /** The token of a pairing started on the TV, and its challenge type. */
    @JvmField
    var pairingToken = 0L

    @JvmField
    var challengeType = 1L

    @JvmField
    var verified = false

    /** SHA-256 of the TV's certificate: the one saved at pairing, or empty to take the next seen. */
    @JvmField
    var certPin: String? = null

    override fun connect(listener: ConnectListener?, wakeUp: Boolean) {
        this.listener = listener
        listener?.onConnecting()
        authToken = PrefsCache.getString2(context, TOKEN_KEY + ipAddress, "")
        certPin = PrefsCache.getString2(context, CERT_KEY + ipAddress, "")
        Thread {
            if (!TextUtils.isEmpty(authToken) && checkToken()) {
                verified = true
                Log.d(TAG, "vizio connected $ipAddress:$port")
                this.listener?.onConnected(device)
            } else {
                startPairing()
            }
        }.start()
    }

    /** Whether the saved token still opens the TV, trying each port. */
    private fun checkToken(): Boolean {
        for (p in PORTS) {
            port = p
            if (request("GET", "/state/device/power_mode", null) != null) return true
        }
        return false
    }

    /** Asks the TV to show a PIN; the user's answer comes to [submitPairingKey]. */
    private fun startPairing() {
        authToken = ""
        certPin = ""
        val body = JSONObject().put("DEVICE_ID", deviceId()).put("DEVICE_NAME", Build.MODEL)
        for (p in PORTS) {
            port = p
            val item = request("PUT", "/pairing/start", body)?.optJSONObject("ITEM") ?: continue
            pairingToken = item.optLong("PAIRING_REQ_TOKEN")
            challengeType = item.optLong("CHALLENGE_TYPE", 1L)
            listener?.onPairingRequired(device, false)
            return
        }
        listener?.onConnectFailed(device, "vizio: no answer from $ipAddress")
    }

    override fun submitPairingKey(key: String?) {
        if (TextUtils.isEmpty(key)) return
        val body = JSONObject()
            .put("DEVICE_ID", deviceId())
            .put("CHALLENGE_TYPE", challengeType)
            .put("RESPONSE_VALUE", key!!.trim())
            .put("PAIRING_REQ_TOKEN", pairingToken)
        Thread {
            val token = request("PUT", "/pairing/pair", body)?.optJSONObject("ITEM")?.optString("AUTH_TOKEN")
            if (TextUtils.isEmpty(token)) {
                listener?.onPairingFailed()
            } else {
                authToken = token
                verified = true
                PrefsCache.putString4(context, TOKEN_KEY + ipAddress, token)
                PrefsCache.putString4(context, CERT_KEY + ipAddress, certPin)
                listener?.onConnected(device)
            }
        }.start()
    }

    override val isConnected: Boolean
        get() = verified && !TextUtils.isEmpty(authToken)

    override fun sendCommand(command: String, callback: CommandCallback?) {
        val key = KEYS[command]
        if (key == null) {
            callback?.onFailure("vizio: no key $command")
            return
        }
        if (!isConnected) {
            callback?.onFailure("vizio: not connected")
            return
        }
        val press = JSONObject().put("CODESET", key[0]).put("CODE", key[1]).put("ACTION", "KEYPRESS")
        val body = JSONObject().put("KEYLIST", JSONArray().put(press))
        Thread {
            if (request("PUT", "/key_command/", body) != null) {
                callback?.onSuccess()
            } else {
                callback?.onFailure("vizio: key $command not sent")
            }
        }.start()
    }

    /** SmartCast has no text input: typing is refused. */
    override fun sendText(text: String?, callback: CommandCallback?) {
        callback?.onFailure("vizio: no text input")
    }

    /** SmartCast has no text input, so there is nothing to delete. */
    override fun delete() {
    }

    /** SmartCast does not list its apps. */
    override fun fetchAppList(callback: ListCallback<List<DeviceInfo>>) {
        callback.onResult(null)
    }

    /** No apps are listed, so none can be started. */
    override fun launchApp(app: DeviceInfo?) {
    }

    override fun fetchRunningApp(callback: ListCallback<DeviceDetails>?) {
        callback?.onResult(null)
    }

    override fun getCapabilities(): HashMap<String, Boolean> {
        val capabilities = HashMap<String, Boolean>()
        if (isConnected) {
            for (name in KEYS.keys) capabilities[name] = true
        }
        return capabilities
    }

    override fun close() {
        verified = false
        pairingToken = 0L
        listener = null
    }

    private fun deviceId(): String = "remote-" + Build.MODEL.replace(' ', '-')

    /** Sends one API request; the answer when the TV reports success, else null. */
    private fun request(method: String, path: String, body: JSONObject?): JSONObject? {
        var connection: HttpsURLConnection? = null
        return try {
            connection = URL("https://$ipAddress:$port$path").openConnection() as HttpsURLConnection
            val ssl = SSLContext.getInstance("TLS")
            ssl.init(null, arrayOf<TrustManager>(PinnedTrustManager({ certPin }) { certPin = it }), SecureRandom())
            connection.sslSocketFactory = ssl.socketFactory
            connection.hostnameVerifier = javax.net.ssl.HostnameVerifier { host, _ -> host == ipAddress }
            connection.requestMethod = method
            connection.connectTimeout = 4000
            connection.readTimeout = 6000
            authToken?.let { if (it.isNotEmpty()) connection.setRequestProperty("AUTH", it) }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            if (connection.responseCode != 200) return null
            val answer = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            val result = answer.optJSONObject("STATUS")?.optString("RESULT")
            if ("SUCCESS".equals(result, ignoreCase = true)) answer else null
        } catch (e: Exception) {
            Log.d(TAG, "vizio $path: " + e.message)
            null
        } finally {
            connection?.disconnect()
        }
    }

    companion object {
        const val TAG = "DeviceConnection"

        const val TOKEN_KEY = "vizio_auth_"

        const val CERT_KEY = "vizio_cert_"

        @JvmField
        val PORTS = intArrayOf(7345, 9000)

        /** The remote keys (named as RemoteKey's codes) and their SmartCast key (code set, code). */
        @JvmField
        val KEYS: Map<String, IntArray> = mapOf(
            RemoteKey.KEY_00.code to intArrayOf(11, 2),
            RemoteKey.KEY_01.code to intArrayOf(4, 0),
            RemoteKey.KEY_02.code to intArrayOf(4, 6),
            RemoteKey.KEY_03.code to intArrayOf(4, 15),
            RemoteKey.KEY_04.code to intArrayOf(3, 3),
            RemoteKey.KEY_05.code to intArrayOf(3, 0),
            RemoteKey.KEY_06.code to intArrayOf(3, 1),
            RemoteKey.KEY_07.code to intArrayOf(3, 5),
            RemoteKey.KEY_08.code to intArrayOf(3, 2),
            RemoteKey.KEY_09.code to intArrayOf(5, 4),
            RemoteKey.KEY_10.code to intArrayOf(5, 0),
            RemoteKey.KEY_11.code to intArrayOf(5, 1),
            RemoteKey.KEY_14.code to intArrayOf(2, 1),
            RemoteKey.KEY_15.code to intArrayOf(2, 3),
            RemoteKey.KEY_16.code to intArrayOf(2, 0)
        )
    }
}
