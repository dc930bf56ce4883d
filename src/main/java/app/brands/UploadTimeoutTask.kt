package app.brands

import android.content.Context
import strings.StringResolver
import app.util.CommonUtils
import da.EventLogger
import java.util.TimerTask

class UploadTimeoutTask(
    val storageTask: com.google.firebase.storage.i_2,
    val context: Context,
    val backupName: String,
    val callback: FileLoader.LoadCallback?
) : TimerTask() {
    override fun run() {
        val instance = com.google.firebase.storage.d_2.a()
        val list = instance.d().d()
        val iterator = list.iterator()

        while (iterator.hasNext()) {
            val task = iterator.next()
            val id = (task.j() as com.google.firebase.storage.c_2.a_2).`this$0`.f().e()
            val idLength = id.length
            if (idLength > 0 && id == this.storageTask.e()) {
                EventLogger.logEvent(
                    this.context,
                    StringResolver.resolve("", ""), StringResolver.resolve(
                        "",
                        ""
                    ) + this.backupName
                )
                task.a()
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
