package app.lifecycle3

import java.util.concurrent.CopyOnWriteArrayList

/** The observers [LifecycleRunnableObserver] adds while their lifecycle is at its state; [runnable] runs on each change. */
class LoadOptions(@JvmField val runnable: Runnable) {
    @JvmField
    val observers = CopyOnWriteArrayList<ConsentChecker>()

    fun removeObserver(observer: ConsentChecker) {
        observers.remove(observer)
        runnable.run()
    }
}
