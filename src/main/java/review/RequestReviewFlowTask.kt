package review

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Asks Google Play for a review flow (play review's ReviewManager.requestReviewFlow) and hands its
 * ReviewInfo, or its failure, to [result]; [source] is the request's own task, whose end closes the
 * request on [service]'s connection.
 */
class RequestReviewFlowTask(
    val service: ReviewService,
    val source: TaskCompletionSource<Any>,
    val result: TaskCompletionSource<Any>
) : Runnable {

    override fun run() {
        try {
            ReviewManagerFactory.create(service.context).requestReviewFlow().addOnCompleteListener { task ->
                service.connection?.connectionCount?.decrementAndGet()
                if (task.isSuccessful) {
                    result.trySetResult(task.result)
                } else {
                    result.trySetException(task.exception ?: ReviewUnavailableException())
                }
            }
        } catch (e: Exception) {
            service.connection?.connectionCount?.decrementAndGet()
            ReviewService.LOGGER.log("requestInAppReview failed: %s", e)
            result.trySetException(e)
        }
    }
}
