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
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import remote.control.tv.universal.forall.roku.activity.WebCastImageActivity
import remote.control.tv.universal.forall.roku.cast.MediaItem
import android.widget.EditText
import app.cast.ui.WifiSearchFragment
import model.CacheEntry
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.BrandListActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity

/**
 * The app's shared background tasks, one per [kind]: 10 reads what a Roku reports about itself
 * (ECP query/device-info) for its session; 5 resolves a media link for a [MediaLinkResolver]; 3 shows
 * the image search answer; 0 shows the brand count of the brand list; 9 opens the remote of a saved TV.
 */
class ActionRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    /** [kind] 3: the answer [argument] of a request of the screen [target]. */
    constructor(argument: String, target: Any?, kind: Int) : this(kind, target, argument as Any?)

    override fun run() {
        when (kind) {
            10 -> readRokuDeviceInfo()
            5 -> resolveMediaLink()
            3 -> showImageResults()
            0 -> showBrandCount()
            9 -> openSavedDevice()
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
     * Kind 0 (main thread): the brand list [target] got its brands; the search box says how many
     * ([argument]: the count text, "%d TV brands" or "1 TV brand") and the list is shown.
     */
    private fun showBrandCount() {
        val activity = target as BrandListActivity
        val countText = argument as String
        activity.findViewById<EditText?>(R.id.input_edit)?.hint = String.format(countText, activity.allBrands.size)
        activity.showBrands(false)
    }

    /** Kind 9 (main thread): the TV [target] found on Wi-Fi was saved; its remote opens from the search screen [argument]. */
    private fun openSavedDevice() {
        val entry = target as CacheEntry
        val searchFragment = argument as WifiSearchFragment
        searchFragment.activity?.let { WifiRemoteActivity.start(it, entry, true, false) }
    }

    /**
     * Kind 3: the answer [argument] of the image search of the screen [target]: every image address in
     * it goes on the screen's list.
     */
    private fun showImageResults() {
        val activity = target as WebCastImageActivity
        val urls = LinkedHashSet<String>()
        try {
            collectImageUrls(JSONTokener(argument as String).nextValue(), urls)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val items = urls.map { address -> MediaItem().also { it.url = address; it.info = address } }
        activity.runOnUiThread { activity.showResults(items) }
    }

    private fun collectImageUrls(value: Any?, urls: MutableSet<String>) {
        when (value) {
            is JSONObject -> value.keys().forEach { collectImageUrls(value.opt(it), urls) }
            is JSONArray -> for (i in 0 until value.length()) collectImageUrls(value.opt(i), urls)
            is String -> if (IMAGE_URL.matches(value)) urls.add(value)
        }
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
        val IMAGE_URL = Regex("(?i)https?://\\S+\\.(jpe?g|png|webp|gif|bmp)(\\?\\S*)?")
    }
}
