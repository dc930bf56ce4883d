package review.connection

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/** Takes [source] off [connection]'s open requests once its task ends. */
class PendingSourceRemover(
    val connection: ReviewConnection,
    val source: TaskCompletionSource<Any>
) : OnCompleteListener<Any> {

    override fun onComplete(task: Task<Any>) {
        synchronized(connection.lock) {
            connection.pendingSources.remove(source)
        }
    }
}
