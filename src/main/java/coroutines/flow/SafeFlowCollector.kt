package coroutines.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/** A flow collector bound to the context it collects in; [InvariantCheck] compares emissions with [context]. */
class SafeFlowCollector<T>(@JvmField val collector: FlowCollector<T>, @JvmField val context: CoroutineContext)
