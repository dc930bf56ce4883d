package app.handlers

import android.os.Handler
import android.os.Looper
import java.util.WeakHashMap

/**
 * Runs its registered tasks every [intervalMs] on the main thread while it has any
 * ([RunnableTask] kind 2 is the tick). The tasks are held weakly.
 */
class PeriodicTaskRunner(val intervalMs: Long) {
    val tasks: MutableMap<Runnable, Boolean> = WeakHashMap()
    val tickRunnable: Runnable = RunnableTask(this, 2)

    companion object {
        @JvmField
        val handler = Handler(Looper.getMainLooper())
    }
}
