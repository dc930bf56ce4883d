package app.listeners

import app.connect.ConnectSdkDeviceSession
import app.connect.DeviceDetails
import app.feedback.AppUtils
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import vo.ListCallback
import app.media.SimpleMediaItem
import app.web.MediaLinkResolver

/**
 * The app's shared background tasks, one per [kind]: 10 reads what a Roku reports about itself
 * (ECP query/device-info) for its session; 5 resolves a media link for a [MediaLinkResolver].
 */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            10 -> readRokuDeviceInfo()
            5 -> resolveMediaLink()
            else -> throw IllegalStateException("ActionRunnable: no task of kind $kind")
        }
    }

    /** Kind 10: parses the device-info of the Roku of the session [target], keeps it there and hands it to [argument]. */
    private fun readRokuDeviceInfo() {
        val session = target as ConnectSdkDeviceSession
        @Suppress("UNCHECKED_CAST")
        val callback = argument as ListCallback<DeviceDetails>?
        var details: DeviceDetails? = null
        var connection: HttpURLConnection? = null
        try {
            connection = URL("http://" + session.ipAddress + ":8060/query/device-info").openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val xml = connection.inputStream.bufferedReader().use { it.readText() }
                details = AppUtils.parseXmlEntry(xml)
                session.info = details
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "roku device-info: " + e.message)
        } finally {
            connection?.disconnect()
        }
        callback?.onResult(details)
    }

    /**
     * Kind 5: follows the redirects of the link of the media [argument] so that the TV gets the final
     * address, then hands the media to the resolver [target]'s callback on the main thread.
     */
    private fun resolveMediaLink() {
        val resolver = target as MediaLinkResolver
        val media = argument as SimpleMediaItem
        var connection: HttpURLConnection? = null
        try {
            connection = URL(media.url).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = true
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            media.headers?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            connection.responseCode
            media.url = connection.url.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            connection?.disconnect()
        }
        resolver.activity.runOnUiThread { resolver.callback?.onResolved(media) }
    }

    private companion object {
        const val TAG = "ActionRunnable"
    }
}
