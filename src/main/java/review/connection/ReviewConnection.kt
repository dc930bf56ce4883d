package review.connection

import android.os.Handler
import android.os.HandlerThread
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.atomic.AtomicInteger

/**
 * The open review requests to the Play Store: [pendingSources] (guarded by [lock]) and how many
 * calls share the connection ([connectionCount]); requests run on the connection's own thread.
 */
class ReviewConnection(val logger: ReviewLogger) {

    val lock = Any()

    val pendingSources: MutableSet<TaskCompletionSource<Any>> = HashSet()

    val connectionCount = AtomicInteger()

    private var handler: Handler? = null

    fun getHandler(): Handler = synchronized(lock) {
        handler ?: Handler(HandlerThread("ReviewService", 10).apply { start() }.looper).also { handler = it }
    }
}
