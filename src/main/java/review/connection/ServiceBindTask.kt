/*
 * Runs a queued review request only if its source task has not ended yet.
 */
package review.connection

import com.google.android.gms.tasks.TaskCompletionSource

/** Runs [request] on [connection]'s thread unless [source] has already ended. */
class ServiceBindTask(
    val connection: ReviewConnection,
    val source: TaskCompletionSource<Any>,
    val request: Runnable
) : Runnable {

    override fun run() {
        // Even a skipped request decrements connectionCount, as a run request does in
        // RequestReviewFlowTask.
        if (source.task.isComplete) {
            connection.connectionCount.decrementAndGet()
            return
        }
        connection.logger.log("Running review request on the service connection.")
        request.run()
    }
}
