package uk

/** kotlinx FlowCollector, as AbortFlowException names it. */
typealias c_2<T> = kotlinx.coroutines.flow.FlowCollector<T>
