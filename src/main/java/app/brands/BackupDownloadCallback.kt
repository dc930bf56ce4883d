/*
 * Handles the end of a brand-data load for RemoteTestActivity. On success it saves backupFolder
 * and backupName through PreferenceUtils.putString4 and starts a TaskRunnable on a new thread; on
 * failure it calls onError on the listener.
 */
package app.brands

import android.content.Context
import settings.PreferenceUtils
import app.tasks.TaskRunnable
import model.BrandInfo
import java.io.File
import remote.control.tv.universal.forall.roku.activity.RemoteTestActivity

class BackupDownloadCallback(
    privateContext: RemoteTestActivity,
    val backupFolder: String,
    val backupName: String,
    val uploader: StorageUploader,
    val remoteRef: File,
    val callback: BrandInfo,
    listener: RemoteTestActivity.RemoteListCallback
) : BrandRepository.LoadCallback {
    val context: Context = privateContext
    val uploadListener: StorageUploader.UploadListener = listener

    override fun onDone(isSuccess: Boolean) {
        // This local callback is the upload listener, not the BrandInfo property of the same name,
        // which goes to TaskRunnable as its first argument.
        val callback = this.uploadListener
        if (isSuccess) {
            PreferenceUtils.putString4(
                context,
                this.backupFolder,
                this.backupName
            )
            Thread(
                TaskRunnable(
                    this.callback,
                    this.uploader,
                    this.remoteRef,
                    callback,
                    3
                )
            ).start()
        } else
            callback.onError()
    }
}
