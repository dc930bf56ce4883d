/*
 * Result handler for a download delivered through AppSettings callbacks, with Firebase Storage as
 * the second source. onSuccess unzips the received file into a folder named fileName under the
 * checked cache directory and reports onDone(true). onError, or any exception while unzipping,
 * logs the problem and calls StorageUploader.uploadFile for the same name and folder, which
 * reports to the same LoadCallback.
 */
package app.brands

import android.content.Context
import strings.StringResolver
import app.util.CommonUtils
import da.EventLogger
import tracker.Analytics
import download.AppSettings
import app.rate.CacheDirUtils
import app.rate.ZipUtils
import java.io.File

class UploadCallback(
    val context: Context,
    val file: File,
    val fileName: String,
    val folder: String,
    val callback: BrandRepository.LoadCallback?,
    val uploader: StorageUploader
) : AppSettings() {
    override fun onError(e: Throwable) {
        val ctx = this.context
        val name = this.fileName
        EventLogger.logEvent(
            ctx,
            StringResolver.resolve("", ""),
            e.message + "_" + name
        )
        CommonUtils.logCommon(StringResolver.resolve("", "") + name + StringResolver.resolve("", "") + e.message)
        Analytics.get(StringResolver.resolve("", "")).log(StringResolver.resolve("", ""))

        // This retry downloads into the file passed to this callback's constructor.
        StorageUploader.uploadFile(ctx, this.file, name, this.folder, this.callback, this.uploader)
    }

    override fun onSuccess(path: File) {
        val ctx = this.context
        val name = this.fileName

        try {
            ZipUtils.unzip(path, File(CacheDirUtils.getCacheDirPathChecked(ctx), name))
            EventLogger.logEvent(ctx, StringResolver.resolve("", ""), name)
            CommonUtils.logCommon(StringResolver.resolve("", "") + name + StringResolver.resolve("", ""))
            if (this.callback != null) this.callback.onDone(true)
            Analytics.get(StringResolver.resolve("", "")).log(StringResolver.resolve("", ""))
        } catch (e2: Exception) {
            CommonUtils.logCommon(StringResolver.resolve("", "") + name + StringResolver.resolve("", "") + e2.message)
            EventLogger.logEvent(ctx, StringResolver.resolve("", ""), e2.message + "_" + name)
            Analytics.get(StringResolver.resolve("", "")).log(StringResolver.resolve("", "") + e2.message)
            // Here the retry downloads into path, the file that just failed to unzip, rather than
            // into file.
            StorageUploader.uploadFile(
                ctx,
                path,
                name,
                this.folder,
                this.callback,
                this.uploader
            )
        }
    }

    override fun onStart() {
    }
}
