package app.startup

import app.media.TaskExecutor
import app.web.StateHolder
import remote.control.tv.universal.forall.roku.base.BaseApp

/** Reads the raw resource [resId] as text off the main thread and hands it to [callback] on the main thread. */
class ResourceRunnable(
    val owner: Any?,
    val resId: Int,
    val callback: StateHolder.OnStringResult,
    val kind: Int
) : Runnable {

    override fun run() {
        val app = BaseApp.instance ?: return
        val text = try {
            app.resources.openRawResource(resId).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        TaskExecutor.instance.schedule { callback.onResult(text) }
    }
}
