/*
 * Looks up the hidden ActivityThread and Activity members once, when the object is first used.
 * RecreateCallbacks uses the token field, the main-thread field and one of the stop methods to
 * stop an old activity instance by hand. TokenAssignTask must give the callbacks the instance's
 * token before the pause arrives, otherwise queueStop finds no match. CallbacksUnregisterTask
 * removes the callbacks afterwards.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Reflection the activity recreation of [ActivityRecreateTask] needs on API 26/27, where a plain
 * recreate() of a paused activity leaves it without onStop: the ActivityThread members looked up once.
 */
object ActivityRecreateCompat {
    /**
     * The stop is posted here at the front of the queue, so it runs before messages that are
     * already waiting.
     */
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val activityThreadClass: Class<*>? = try {
        // When this lookup fails the class is null, and threadMethod then gives null for each
        // method.
        Class.forName("android.app.ActivityThread")
    } catch (e: Throwable) {
        null
    }

    /** Activity.mMainThread, the activity's ActivityThread. */
    @JvmField
    val mainThreadField: Field = declaredField("mMainThread")

    /** Activity.mToken. */
    @JvmField
    val tokenField: Field = declaredField("mToken")

    /** ActivityThread.performStopActivity(IBinder, boolean, String). */
    @JvmField
    val legacyStopMethod: Method? = threadMethod(
        "performStopActivity", android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java
    )

    /** ActivityThread.performStopActivity(IBinder, boolean). */
    @JvmField
    val stopMethod: Method? = threadMethod(
        "performStopActivity", android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!
    )

    /** ActivityThread.requestRelaunchActivity, only wanted on API 26 and 27. */
    @JvmField
    val relaunchMethod: Method? =
        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) threadMethod(
            "requestRelaunchActivity", android.os.IBinder::class.java, List::class.java, List::class.java,
            Int::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!,
            android.content.res.Configuration::class.java, android.content.res.Configuration::class.java,
            Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!
        ) else null

    /**
     * Unlike threadMethod, a missing field is not caught, so getDeclaredField's exception
     * propagates out of the object's initialization.
     */
    private fun declaredField(name: String): Field =
        Activity::class.java.getDeclaredField(name).apply { isAccessible = true }

    /**
     * A missing class (through the safe call), a missing method or any other lookup error all give
     * null.
     */
    private fun threadMethod(name: String, vararg types: Class<*>): Method? = try {
        activityThreadClass?.getDeclaredMethod(name, *types)?.apply { isAccessible = true }
    } catch (e: Throwable) {
        null
    }

    /**
     * Watches the activity being recreated: if it is destroyed and then paused without having
     * started again, its old instance is stopped by hand (the step the platform skips).
     */
    class RecreateCallbacks(activity: Activity) : Application.ActivityLifecycleCallbacks {
        /** Activity.mToken of the instance being recreated; set by [TokenAssignTask]. */
        @JvmField
        var token: Any? = null
        private var activity: Activity? = activity
        /**
         * The hash is kept because the activity reference is dropped at destroy, and queueStop
         * still needs to recognise the paused instance.
         */
        private val lifecycleHash = activity.hashCode()
        private var started = false
        private var destroyed = false
        private var stopQueued = false

        override fun onActivityStarted(activity: Activity) {
            // Only the watched instance counts, so another screen starting does not block the
            // stop.
            if (this.activity === activity) started = true
        }

        override fun onActivityPaused(activity: Activity) {
            // The stop is queued at most once, only after the watched instance was destroyed
            // without ever starting. The token is cleared afterwards so that a later pause cannot
            // match it.
            if (destroyed && !stopQueued && !started && queueStop(token, activity)) {
                stopQueued = true
                token = null
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // The reference is released here so the callbacks do not keep the destroyed activity
            // alive.
            if (this.activity === activity) {
                this.activity = null
                destroyed = true
            }
        }

        private fun queueStop(currentToken: Any?, paused: Activity): Boolean {
            try {
                val pausedToken = tokenField.get(paused)
                // The paused activity must carry the token that TokenAssignTask handed over and
                // have the same hash as the watched one; otherwise nothing is queued.
                if (pausedToken !== currentToken || paused.hashCode() != lifecycleHash) return false
                val thread = mainThreadField.get(paused) ?: return false
                mainHandler.postAtFrontOfQueue {
                    try {
                        // The three-argument form is preferred and the two-argument form is the
                        // fallback. If neither was found, nothing is invoked, although queueStop
                        // still returns true.
                        if (legacyStopMethod != null) {
                            legacyStopMethod.invoke(thread, pausedToken, false, "AppCompat recreation")
                        } else {
                            stopMethod?.invoke(thread, pausedToken, false)
                        }
                    } catch (e: Throwable) {
                        // A failing invoke is only printed, because it runs later on the main
                        // thread where nobody can catch it.
                        e.printStackTrace()
                    }
                }
                return true
            } catch (e: Throwable) {
                // Any reflection error returns false, so stopQueued stays false and a later pause
                // may try again.
                return false
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
