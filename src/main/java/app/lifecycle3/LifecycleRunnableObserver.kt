package app.lifecycle3

import androidx.lifecycle.h_2
import androidx.lifecycle.l_2
import androidx.lifecycle.n_2

class LifecycleRunnableObserver(
    val dispatcher: LoadOptions,
    val minState: h_2.b_2,
    val observer: ConsentChecker
) : l_2 {
    override fun b(source: n_2, event: h_2.a_2) {
        val runOnDispatch =
            dispatcher
        val minState = this.minState
        val observer = this.observer
        // Event that brings the lifecycle up to minState
        val action = when (minState.ordinal) {
            2 -> h_2.a_2.ON_CREATE
            3 -> h_2.a_2.ON_START
            4 -> h_2.a_2.ON_RESUME
            else -> null
        }
        val worker = runOnDispatch.runnable
        val runningObservers = runOnDispatch.observers
        if (event == action) {
            runningObservers.add(observer)
            worker.run()
        } else if (event == h_2.a_2.ON_DESTROY) {
            runOnDispatch.removeObserver(observer)
        } else if (event == h_2.a_2.a_3.a(minState)) {
            runningObservers.remove(observer)
            worker.run()
        }
    }
}
