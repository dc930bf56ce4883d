package app.lifecycle

import android.app.Application

/** Unregisters [callback] from [app] once the recreation is over. */
class CallbacksUnregisterTask(
    private val app: Application,
    private val callback: Application.ActivityLifecycleCallbacks
) : Runnable {
    override fun run() {
        app.unregisterActivityLifecycleCallbacks(callback)
    }
}
