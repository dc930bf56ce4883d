package coroutines.flow

import kotlin.coroutines.CoroutineContext
import rk.d1_2
import wk.s_2

/**
 * Counts the elements of an emission context that match the collector's context.
 * For the job element, checks that the emitting job, past any scope coroutines,
 * is the collecting job.
 */
class InvariantCheck(@JvmField val collector: SafeFlowCollector<*>) : Function2<Int, CoroutineContext.Element, Int> {
    override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val collectElement = collector.context[key]
        if (key === d1_2.b_2.a) {
            return checkContext(element as d1_2, collectElement as d1_2?, count)
        }
        return if (element !== collectElement) Int.MIN_VALUE else count + 1
    }

    private fun checkContext(
        emitterJob: d1_2,
        collectJob: d1_2?,
        count: Int
    ): Int {
        var job: d1_2? = emitterJob
        // Walk up through scope coroutines until the collecting job is reached
        while (job != null && job !== collectJob) {
            if (job !is s_2) break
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
}
