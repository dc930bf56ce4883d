/*
 * A CancellationException that carries the aborting FlowCollector in owner. Its stack trace stays
 * empty, which makes throwing it cheap.
 */
package coroutines.flow

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class AbortFlowException(@JvmField @Transient val owner: FlowCollector<*>) : CancellationException("Flow was aborted, no more elements needed") {
    // The stack trace is left empty
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
