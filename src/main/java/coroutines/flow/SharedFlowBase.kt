package coroutines.flow

import uk.n_2
import uk.o

public abstract class SharedFlowBase<S : SharedFlowSlot<*>> {
    /**
     * State of slots.
     */
    @JvmField
    var slots: Array<S?>? = null

    /**
     * Current number of slots.
     */
    @JvmField
    var nCollectors = 0

    /**
     * Reset to zero once no slots remain.
     */
    @JvmField
    var minIndex = 0

    /**
     * Frees the specified [slot].
     */
    fun freeSlot(slot: o) {
        synchronized(this) {
            nCollectors--
            if (nCollectors == 0) minIndex = 0
            slot.b(this as n_2)
        }
    }
}
