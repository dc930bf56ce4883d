/*
 * Holds one CoreApp per process, created by initializeApp; getInstance throws until initializeApp
 * has run.
 */
package ub

import android.content.Context

/** The app core, made once per process by [initializeApp]; [getInstance] fails before that. */
class CoreApp private constructor(val applicationContext: Context) {

    companion object {
        @Volatile
        private var instance: CoreApp? = null

        @JvmStatic
        fun getInstance(): CoreApp =
            instance ?: throw IllegalStateException("CoreApp is not initialized in this process; call CoreApp.initializeApp(Context) first")

        @JvmStatic
        @Synchronized
        fun initializeApp(context: Context): CoreApp {
            // Later calls return the first instance, so a different context passed then is
            // ignored.
            instance?.let { return it }
            // Keeps the application context, not an activity, falling back to context itself if
            // that is null.
            val app = CoreApp(context.applicationContext ?: context)
            instance = app
            return app
        }
    }
}
