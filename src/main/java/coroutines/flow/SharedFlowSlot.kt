package coroutines.flow

public abstract class SharedFlowSlot<F> {
    /**
     * Returns true if this slot was allocated for [owner].
     */
    abstract fun allocateLocked(owner: F): Boolean

    /**
     * Lets the slot go from [owner].
     */
    abstract fun freeLocked(owner: F)
}
