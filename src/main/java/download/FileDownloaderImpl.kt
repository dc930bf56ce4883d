/*
 * When run, does a blocking HTTP GET of url into file, so it belongs off the main thread. It
 * reports to listener: onStart first, then onError on any failure or onSuccess after a complete
 * copy.
 */
package download

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** Downloads [url] into [file] on the calling thread and tells [listener] how it went. */
class FileDownloaderImpl : Runnable {
    var file: File? = null
    var url: String? = null
    var listener: AppSettings? = null

    override fun run() {
        val target = file
        listener?.onStart()
        try {
            // A null file is reported through onError after onStart, like any other failure. A
            // null or malformed url also lands there, because URL throws.
            if (target == null) throw IOException("No file to download into")
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            try {
                // Only 200 is accepted; a 204 or 404, for example, fails with the code and url
                // before anything is written.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("HTTP " + connection.responseCode + " for " + url)
                }
                connection.inputStream.use { input ->
                    FileOutputStream(target).use { output -> input.copyTo(output) }
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Throwable) {
            listener?.onError(e)
            return
        }
        // This is reached only after both use blocks have closed their streams, so the file is
        // fully written.
        listener?.onSuccess(target)
    }
}
