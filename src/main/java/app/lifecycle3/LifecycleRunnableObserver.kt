/*
 * Tracks one observer against a lifecycle threshold. When the event that reaches minState arrives,
 * it adds the observer to the dispatcher's observers and runs the dispatcher's runnable. When the
 * lifecycle drops back below minState, it removes the observer and runs the runnable again.
 * ON_DESTROY hands removal to the dispatcher.
 */
package app.lifecycle3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleRunnableObserver(
    val dispatcher: LoadOptions,
    val minState: Lifecycle.State,
    val observer: ConsentChecker
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val runOnDispatch =
            dispatcher
        val minState = this.minState
        val observer = this.observer
        // Event that brings the lifecycle up to minState
        val action = when (minState.ordinal) {
            // Ordinals follow Lifecycle.State: CREATED is 2, STARTED 3 and RESUMED 4. DESTROYED
            // and INITIALIZED give null, so the first branch never matches for them.
            2 -> Lifecycle.Event.ON_CREATE
            3 -> Lifecycle.Event.ON_START
            4 -> Lifecycle.Event.ON_RESUME
            else -> null
        }
        val worker = runOnDispatch.runnable
        val runningObservers = runOnDispatch.observers
        if (event == action) {
            runningObservers.add(observer)
            worker.run()
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            runOnDispatch.removeObserver(observer)
        } else if (event == Lifecycle.Event.downFrom(minState)) {
            // With minState STARTED, downFrom gives ON_STOP. With CREATED, it gives ON_DESTROY,
            // which the branch above catches first.
            runningObservers.remove(observer)
            worker.run()
        }
    }
}
