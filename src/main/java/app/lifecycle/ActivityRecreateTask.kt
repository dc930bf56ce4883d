/*
 * Recreates an activity or registers it with the shared AppInstance, running as a Runnable so
 * callers can post either action to a thread or handler. For recreation, API 28+ uses the plain
 * platform call. Older versions first try a reflective path through ActivityRecreateCompat: a
 * lifecycle callback is registered, a TokenAssignTask is posted to the main handler, the recreate
 * is attempted, and a CallbacksUnregisterTask is then posted. Any failure in that path falls
 * through to a plain recreate.
 */
package app.lifecycle

import android.app.Activity
import android.os.Build
import consentform.AppInstance

/**
 * Task that handles activity recreation or instance binding.
 * [kind] 0 = recreate activity, any other value = register activity instance.
 */
class ActivityRecreateTask(val activity: Activity, val kind: Int) : Runnable {

    /**
     * Only kind 0 recreates; every other value, including negative ones, registers the activity.
     */
    override fun run() {
        when (kind) {
            0 -> recreateActivity()
            else -> registerActivityInstance()
        }
    }

    private fun recreateActivity() {
        // A finishing activity is left alone, so no recreate and no callbacks are set up.
        if (activity.isFinishing) return

        val sdkVersion = Build.VERSION.SDK_INT
        val isApi28Plus = sdkVersion >= 28

        if (isApi28Plus) {
            activity.recreate()
            return
        }

        val isApi26or27 = sdkVersion == Build.VERSION_CODES.O || sdkVersion == 27
        val method = ActivityRecreateCompat.relaunchMethod
        val hasFallbackOptions = ActivityRecreateCompat.legacyStopMethod != null || ActivityRecreateCompat.stopMethod != null

        // The reflective path is skipped only on API 26/27 with no relaunch method, or when
        // neither stop method was found.
        if (!isApi26or27 || method != null) {
            if (hasFallbackOptions) {
                try {
                    val token = ActivityRecreateCompat.tokenField[activity]
                    // Both the token and the main-thread object must be non-null; otherwise
                    // control drops to the plain recreate below.
                    val activeReference = if (token != null) ActivityRecreateCompat.mainThreadField[activity] else null
                    if (token != null && activeReference != null) {
                        val app = activity.application
                        val callback = ActivityRecreateCompat.RecreateCallbacks(activity)

                        // The callback is registered before the recreate so it is already in place
                        // when the recreate runs.
                        app.registerActivityLifecycleCallbacks(callback)
                        ActivityRecreateCompat.mainHandler.post(TokenAssignTask(callback, token))

                        var recreated = false
                        var exception: Throwable? = null

                        if (isApi26or27) {
                            try {
                                // On API 26/27 the relaunch method is invoked on the main-thread
                                // object with the token and nine arguments, in place of
                                // recreate().
                                method!!.invoke(activeReference, token, null, null, 0, false, null, null, false, false)
                                recreated = true
                            } catch (e: Throwable) {
                                exception = e
                            }
                        } else {
                            try {
                                activity.recreate()
                                recreated = true
                            } catch (e: Throwable) {
                                exception = e
                            }
                        }

                        // On failure the cleanup is still posted, then the error is rethrown; the
                        // outer catch absorbs it and the plain recreate runs.
                        if (!recreated) {
                            ActivityRecreateCompat.mainHandler.post(CallbacksUnregisterTask(app, callback))
                            throw exception!!
                        }

                        ActivityRecreateCompat.mainHandler.post(CallbacksUnregisterTask(app, callback))
                        return
                    }
                } catch (e: Throwable) {
                    // fallback catch
                }
            }
        }

        // Plain recreate when the compat path is unavailable or fails
        activity.recreate()
    }

    private fun registerActivityInstance() {
        // A destroyed activity is never registered.
        if (!activity.isDestroyed) {
            AppInstance.getInstance().register(activity)
        }
    }
}
