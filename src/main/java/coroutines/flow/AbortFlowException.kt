package coroutines.flow

import java.util.concurrent.CancellationException
import uk.c_2

class AbortFlowException(@JvmField @Transient val owner: c_2<*>) : CancellationException("Flow was aborted, no more elements needed") {
    // The stack trace is left empty
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
