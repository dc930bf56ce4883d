package androidx.emoji2.text

import app.ads3.ConnectHandler
import app.cast.ui.HomeFragment
import app.connect.RemoteKey
import app.crash.CrashReporter
import app.device2.DeviceProvider
import app.handlers.RunnableTask
import android.util.Log
import androidx.fragment.app.FragmentActivity
import java.net.HttpURLConnection
import java.net.URL
import model.CacheEntry
import org.json.JSONObject
import remote.control.tv.universal.forall.roku.db.AppDatabase
import vo.CommandCallback

/**
 * The app's shared background tasks, one per [kind], each run on its own Thread:
 * 14 deletes a saved remote and reloads Home's list, 15 presses a Roku key, 16 asks a Sony TV for
 * the MAC address that wakes it.
 */
class BackgroundTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            14 -> deleteRemote()
            15 -> pressRokuKey()
            16 -> fetchSonyMacAddress()
            else -> throw IllegalStateException("BackgroundTask: no task of kind $kind")
        }
    }

    /** Kind 14: deletes the saved remote [second] (confirmed on the Home fragment [first], in [third]), then loads Home's list again. */
    private fun deleteRemote() {
        val fragment = first as HomeFragment
        val activity = third as FragmentActivity
        try {
            AppDatabase.getInstance(activity)?.dao()?.delete(second as CacheEntry)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReporter.getInstance().recordException(e)
        }
        RunnableTask(fragment, 19).run()
    }

    /** Kind 15: POSTs the ECP key press [first] to the url [second] and answers the [third] callback. */
    private fun pressRokuKey() {
        val key = first as RemoteKey
        val url = second as String
        val callback = third as CommandCallback?
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.doOutput = true
            connection.outputStream.use { it.write(ByteArray(0)) }
            val code = connection.responseCode
            Log.d(TAG, "roku key " + key.code + ": " + code)
            if (code == HttpURLConnection.HTTP_OK) {
                callback?.onSuccess()
            } else {
                callback?.onFailure("HTTP $code")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onFailure(e.message)
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * Kind 16: reads the wake-on-LAN MAC address of the Sony TV [first] (its system service,
     * no login needed) and hands it, or null, to the [second] handler.
     */
    private fun fetchSonyMacAddress() {
        val provider = first as DeviceProvider
        val handler = second as ConnectHandler
        var mac: String? = null
        var connection: HttpURLConnection? = null
        try {
            connection = URL("http://" + provider.ipAddress + "/sony/system").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.connectTimeout = 5000
            connection.readTimeout = 7000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            val body = "{\"method\":\"getSystemSupportedFunction\",\"id\":1,\"params\":[],\"version\":\"1.0\"}"
            connection.outputStream.use { it.write(body.toByteArray()) }
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val text = connection.inputStream.bufferedReader().use { it.readText() }
                val functions = JSONObject(text).getJSONArray("result").getJSONArray(0)
                for (i in 0 until functions.length()) {
                    val function = functions.getJSONObject(i)
                    if ("WOL" == function.optString("option")) {
                        mac = function.optString("value")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "sony mac: " + e.message)
        } finally {
            connection?.disconnect()
        }
        handler.onMacAddress(mac)
    }

    private companion object {
        const val TAG = "BackgroundTask"
    }
}
