package coroutines.flow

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
    fun freeSlot(slot: S) {
        synchronized(this) {
            nCollectors--
            if (nCollectors == 0) minIndex = 0
            @Suppress("UNCHECKED_CAST")
            (slot as SharedFlowSlot<Any?>).freeLocked(this)
        }
    }
}
