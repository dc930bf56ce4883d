package coroutines.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * Counts the elements of an emission context that match the collector's context.
 * For the job element, checks that the emitting job, past any scope coroutines,
 * is the collecting job.
 */
class InvariantCheck(@JvmField val collector: SafeFlowCollector<*>) : Function2<Int, CoroutineContext.Element, Int> {
    override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val collectElement = collector.context[key]
        if (key === Job.Key) {
            return checkContext(element as Job, collectElement as Job?, count)
        }
        return if (element !== collectElement) Int.MIN_VALUE else count + 1
    }

    private fun checkContext(
        emitterJob: Job,
        collectJob: Job?,
        count: Int
    ): Int {
        var job: Job? = emitterJob
        // Walk up through scope coroutines until the collecting job is reached
        while (job != null && job !== collectJob) {
            if (!isScopeCoroutine(job)) break
            @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
            job = job.parent
        }
        if (job !== collectJob) {
            error(
                "Flow invariant is violated:\n" +
                    "\t\tEmission from another coroutine is detected.\n" +
                    "\t\tChild of $job, expected child of $collectJob.\n" +
                    "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                    "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            )
        }
        return if (collectJob != null) count + 1 else count
    }

    /** True for kotlinx.coroutines' scope coroutines (coroutineScope, withContext), which pass on their parent's job. */
    private fun isScopeCoroutine(job: Job): Boolean {
        var type: Class<*>? = job.javaClass
        while (type != null) {
            if (type.name == "kotlinx.coroutines.internal.ScopeCoroutine") return true
            type = type.superclass
        }
        return false
    }
}
