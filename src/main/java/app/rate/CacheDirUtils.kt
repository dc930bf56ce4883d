/*
 * Resolves a directory under the cache dir of the device-protected context, creating it if absent,
 * and returns its absolute path. Three entry points do this same work and differ only in the
 * declared parameter type. readFileText reads a whole file into a UTF-8 string and returns an
 * empty string when the read throws an Exception. Callback hands back one CacheEntry.
 */
package app.rate

import android.content.Context
import android.content.ContextWrapper

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

import model.CacheEntry
import remote.control.tv.universal.forall.roku.provider.MyFileProvider
import strings.StringResolver

object CacheDirUtils {
    @JvmStatic
    fun getCacheDirPath(context: ContextWrapper): String {
        StringResolver.decode("", "")
        var deviceProtectedContext =
            MyFileProvider.getDeviceProtectedContext(context)
        val file =
            File(deviceProtectedContext.cacheDir.absolutePath + StringResolver.decode("", ""))
        // mkdirs results are not checked, so the path is returned even if the directory could not
        // be created, and callers must cope with a missing directory.
        if (!file.exists()) {
            file.mkdirs()
            // If the first mkdirs left no directory, it is retried exactly once; nothing further
            // is attempted.
            if (!file.isDirectory) {
                file.mkdirs()
            }
        }
        return file.absolutePath
    }

    /**
     * This gives the same result as getCacheDirPath but accepts any Context rather than only a
     * ContextWrapper.
     */
    @JvmStatic
    fun getCacheDirPathChecked(context: Context): String {
        val deviceProtectedContext =
            MyFileProvider.getDeviceProtectedContext(context)
        val file = File(deviceProtectedContext.cacheDir.absolutePath + StringResolver.decode("", ""))
        if (!file.exists()) {
            file.mkdirs()
            if (!file.isDirectory) {
                file.mkdirs()
            }
        }
        return file.absolutePath
    }

    @JvmStatic
    fun getCacheDirPathSimple(context: Context): String {
        val deviceProtectedContext =
            MyFileProvider.getDeviceProtectedContext(context)
        val file = File(deviceProtectedContext.cacheDir.absolutePath + StringResolver.decode("", ""))
        if (!file.exists()) {
            file.mkdirs()
            if (!file.isDirectory) {
                file.mkdirs()
            }
        }
        return file.absolutePath
    }

    @JvmStatic
    fun readFileText(filePath: String): String {
        StringResolver.decode("", "")
        // The text stays empty and is returned as is if opening or reading throws an Exception.
        var text = ""
        var inputStream: BufferedInputStream? = null
        try {
            val file = File(filePath)
            inputStream =
                BufferedInputStream(FileInputStream(file))
            // The buffer is sized from file.length() converted to Int and filled by a single read
            // call. Any bytes that call does not fill stay zero in the decoded text.
            val bytes = ByteArray(file.length().toInt())
            inputStream.read(bytes)
            text = String(bytes, Charsets.UTF_8)
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            inputStream?.let {
                try {
                    it.close()
                } catch (closeError: IOException) {
                    closeError.printStackTrace()
                }
            }
        } catch (t: Throwable) {
            // Throwables that are not Exceptions also close the stream, but they are rethrown to
            // the caller.
            inputStream?.let {
                try {
                    it.close()
                } catch (closeError: IOException) {
                    closeError.printStackTrace()
                }
            }
            throw t
        }
        return text
    }

    interface Callback {
        fun onResult(entry: CacheEntry)
    }
}
