package da

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The application context for the analytics module, and the scope its start-up work runs in. */
object AppContext {
    @JvmField
    var appContext: Context? = null

    /** Background scope of the analytics module (BaseApp starts StartupTask in it). */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun requireContext(): Context =
        appContext ?: throw IllegalStateException("AppContext.appContext is not set; BaseApp.onCreate sets it")
}
