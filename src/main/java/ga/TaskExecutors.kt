package ga

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Background thread of the log-file module. */
object TaskExecutors {
    @JvmField
    val executor: Executor = Executors.newSingleThreadExecutor { r -> Thread(r, "log-writer").apply { isDaemon = true } }
}
