/*
 * Completion runnable for RemoteTestActivity: both branches call showResult(), but index 0 first
 * clears isLoading.
 */
package app.listeners

import remote.control.tv.universal.forall.roku.activity.RemoteTestActivity

class RemoteTestRunnable(val activity: RemoteTestActivity, val index: Int) : Runnable {

    override fun run() {
        when (index) {
            0 -> {
                activity.isLoading = false
                activity.showResult()
            }

            else -> {
                activity.showResult()
            }
        }
    }
}
