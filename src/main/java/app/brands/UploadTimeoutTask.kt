/*
 * Timeout guard for a storage download, run once on a Timer thread. It scans the active download
 * tasks of the default FirebaseStorage instance and cancels any whose storage path equals the
 * watched reference's path. Each cancellation is logged and reported as onDone(false).
 */
package app.brands

import android.content.Context
import strings.StringResolver
import app.util.CommonUtils
import da.EventLogger
import java.util.TimerTask

class UploadTimeoutTask(
    val storageTask: com.google.firebase.storage.StorageReference,
    val context: Context,
    val backupName: String,
    val callback: BrandRepository.LoadCallback?
) : TimerTask() {
    override fun run() {
        val instance = com.google.firebase.storage.FirebaseStorage.getInstance()
        val list = instance.getReference().getActiveDownloadTasks()
        val iterator = list.iterator()

        // If the download has already completed it is no longer active, so nothing matches and the
        // callback is not called; each matching task triggers its own onDone(false).
        while (iterator.hasNext()) {
            val task = iterator.next()
            val id = task.getSnapshot().getStorage().getPath()
            val idLength = id.length
            if (idLength > 0 && id == this.storageTask.getPath()) {
                EventLogger.logEvent(
                    this.context,
                    StringResolver.resolve("", ""), StringResolver.resolve(
                        "",
                        ""
                    ) + this.backupName
                )
                task.cancel()
                CommonUtils.logCommon(
                    StringResolver.resolve(
                        "",
                        ""
                    ) + this.backupName + StringResolver.resolve("", "") + System.currentTimeMillis()
                )

                if (this.callback != null) this.callback.onDone(false)
            }
        }
    }
}
