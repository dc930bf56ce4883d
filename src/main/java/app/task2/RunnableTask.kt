package app.task2

import java.io.IOException
import app.common.SizingConstants
import app.entries.InstallationEntry
import app.installations.InstallationsException
import app.installations.InstallationsTask
import app.locking.ProcessLock
import remote.control.tv.universal.forall.roku.activity.BrandListActivity

class RunnableTask(
    private val kind: Int,
    private val payload: Any?,
    private val flag: Boolean
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val holder = payload as TaskEvents.TaskHolder
                // static read; the value is not used
                SizingConstants.value
                holder.listener.notifyChanged(flag)
            }
            1 -> {
                val installations = payload as InstallationsTask
                val forceRefresh = flag

                val entry = synchronized(InstallationsTask.LOCK) {
                    val appInfo = installations.appInfo
                    appInfo.validate()

                    val lock = ProcessLock.acquire(appInfo.context)
                    try {
                        installations.persistence.readEntry()
                    } finally {
                        lock?.release()
                    }
                }

                val updatedEntry: InstallationEntry = try {
                    when {
                        entry.status() == 5 || entry.status() == 3 ->
                            installations.refreshEntry(entry)

                        forceRefresh || installations.validator.isValid(entry) ->
                            installations.generate(entry)

                        else -> return
                    }
                } catch (e: InstallationsException) {
                    installations.fail(e)
                    return
                }
                installations.storeEntry(updatedEntry)
                installations.notifyStateChanged(entry, updatedEntry)

                if (updatedEntry.status() == 4) {
                    installations.onAuthToken(updatedEntry.authToken)
                }

                if (updatedEntry.status() == 5) {
                    installations.fail(InstallationsException())
                } else if (updatedEntry.responseCode == 2 || updatedEntry.responseCode == 1) {
                    installations.fail(
                        IOException(
                            "Installation ID could not be validated with the Firebase servers " +
                                    "(maybe it was deleted). Firebase Installations will need to create a new " +
                                    "Installation ID and auth token. Please retry your last request."
                        )
                    )
                } else {
                    installations.onSuccess(updatedEntry)
                }
            }
            else -> {
                val activity = payload as BrandListActivity
                activity.isRefreshing = false
                activity.refreshList(flag)
            }
        }
    }
}
