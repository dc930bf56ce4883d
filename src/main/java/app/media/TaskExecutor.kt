package app.media

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs the app's short tasks: [execute] on a small background pool, [schedule] on the main thread. */
class TaskExecutor private constructor() : Executor {

    private val pool: Executor = Executors.newFixedThreadPool(4)
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun execute(task: Runnable) {
        pool.execute(task)
    }

    fun submit(task: Runnable) {
        execute(task)
    }

    fun schedule(task: Runnable) {
        mainHandler.post(task)
    }

    companion object {
        @JvmField
        val instance = TaskExecutor()
    }
}
