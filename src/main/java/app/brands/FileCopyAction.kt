/*
 * Success step for a storage download: it unzips the downloaded file into a folder named fileName
 * under the checked cache directory, logs the result and reports onDone(true). If anything in that
 * step throws, it reports onDone(false) instead.
 */
package app.brands

import android.content.Context
import strings.StringResolver
import app.util.CommonUtils
import da.EventLogger
import app.rate.CacheDirUtils
import app.rate.ZipUtils
import java.io.File

class FileCopyAction(
    private val context: Context,
    private val file: File,
    private val fileName: String,
    private val callback: BrandRepository.LoadCallback?
) : Function1<Any?, Unit> {
    override fun invoke(path: Any?) {
        // The argument must be a FileDownloadTask.TaskSnapshot; any other value throws
        // ClassCastException here, outside the try, so the callback is not told.
        val snapshot = path as com.google.firebase.storage.FileDownloadTask.TaskSnapshot

        try {
            ZipUtils.unzip(this.file, File(CacheDirUtils.getCacheDirPathChecked(this.context), this.fileName))
            EventLogger.logEvent(this.context, StringResolver.resolve("", ""), this.fileName)
            CommonUtils.logCommon(StringResolver.resolve("", "") + this.fileName + StringResolver.resolve("", ""))

            this.callback?.onDone(true)
        } catch (e2: Exception) {
            e2.printStackTrace()

            this.callback?.onDone(false)

            CommonUtils.logCommon(StringResolver.resolve("", "") + this.fileName + StringResolver.resolve("", "") + e2.message)
            EventLogger.logEvent(this.context, StringResolver.resolve("", ""), StringResolver.resolve("", "") + this.fileName)
        }
    }
}
