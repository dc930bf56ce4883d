package app.tasks

import app.brands.StorageUploader
import app.device2.DeviceField
import app.device2.DeviceProvider
import app.rate.CacheDirUtils
import app.rate.FilterUtils
import app.strings.StringTable
import android.util.Log
import keys.StringKeys
import ltd.inston.decode.Decoder
import model.BrandInfo
import model.CacheEntry
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import vo.CommandCallback

/**
 * The app's shared background tasks, one per [kind], each run on its own Thread:
 * 3 loads a brand's IR remotes from its codes folder, 4 types one character on a Roku, 5 sends an
 * IRCC code to a Sony TV.
 */
class TaskRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            3 -> loadBrandRemotes()
            4 -> typeRokuCharacter()
            5 -> sendSonyCode()
            else -> throw IllegalStateException("TaskRunnable: no task of kind $kind")
        }
    }

    /**
     * Kind 3: reads the remotes of the brand [first] from its codes folder [third] (a folder a remote,
     * in it a file a key holding the key's IR code), keeps them for the brand in [second] (with whether
     * the keyed test finds its key among them) and hands them to the listener [fourth].
     */
    private fun loadBrandRemotes() {
        val brand = first as BrandInfo
        val uploader = second as StorageUploader
        val listener = fourth as StorageUploader.UploadListener
        val remotes = ArrayList<CacheEntry>()
        for (remoteFolder in (third as File).listFiles().orEmpty().sorted()) {
            val remote = CacheEntry()
            remote.name = remoteFolder.name
            remote.brand = brand
            for (keyFile in remoteFolder.listFiles().orEmpty().sorted()) {
                val key = CacheEntry.CacheEntryItem()
                key.name = untwist(CacheDirUtils.readFileText(keyFile.absolutePath))
                remote.items.add(key)
            }
            remotes.add(remote)
        }
        val withKeyValues = remotes.any { it.items.any { key -> FilterUtils.containsKeyword(key.name, StringTable.keyword) } }
        uploader.tasks[brand.name] = remotes
        uploader.callbacks[brand.name] = withKeyValues
        listener.onLoaded(remotes, withKeyValues)
    }

    /** The content of a code file as the native decoder turns it back (the files ship twisted). */
    private fun untwist(content: String): String? {
        var text: String? = null
        try {
            if (Decoder.isLoaded) {
                text = Decoder.stringTwistNative(content, StringKeys.twistKey)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return text
    }

    /** Kind 4: POSTs the ECP key press of the character [first] to the url [second], for the text [fourth]. */
    private fun typeRokuCharacter() {
        val keyText = first as String
        val url = second as String
        val callback = third as CommandCallback?
        val text = fourth as String?
        val code = post(url, ByteArray(0), emptyMap())
        Log.d(TAG, "roku text " + keyText + " of " + text + ": " + code)
        answer(callback, code)
    }

    /** Kind 5: sends the IRCC code of [third] (the key named [second]) to the Sony TV [first], logged in by its cookie. */
    private fun sendSonyCode() {
        val provider = first as DeviceProvider
        val command = second as String
        val field = third as DeviceField
        val callback = fourth as CommandCallback?
        val body = "<?xml version=\"1.0\"?>" +
            "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
            "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" +
            "<u:X_SendIRCC xmlns:u=\"urn:schemas-sony-com:service:IRCC:1\"><IRCCCode>" + field.code +
            "</IRCCCode></u:X_SendIRCC></s:Body></s:Envelope>"
        val headers = mapOf(
            "Content-Type" to "text/xml; charset=UTF-8",
            "SOAPACTION" to "\"urn:schemas-sony-com:service:IRCC:1#X_SendIRCC\"",
            "Cookie" to (provider.cachedToken ?: "")
        )
        val code = post("http://" + provider.ipAddress + "/sony/IRCC", body.toByteArray(), headers)
        Log.d(TAG, "sony key " + command + ": " + code)
        answer(callback, code)
    }

    /** The HTTP status of a POST of [body] to [url], or -1 when it could not be sent. */
    private fun post(url: String, body: ByteArray, headers: Map<String, String>): Int {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.doOutput = true
            for ((name, value) in headers) connection.setRequestProperty(name, value)
            connection.outputStream.use { it.write(body) }
            connection.responseCode
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        } finally {
            connection?.disconnect()
        }
    }

    private fun answer(callback: CommandCallback?, code: Int) {
        if (callback == null) return
        if (code == HttpURLConnection.HTTP_OK) callback.onSuccess() else callback.onFailure("HTTP $code")
    }

    private companion object {
        const val TAG = "TaskRunnable"
    }
}
