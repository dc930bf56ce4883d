package da

import app.prefs.PrefsCache
import kotlinx.coroutines.CoroutineScope
import java.util.UUID
import kotlin.coroutines.Continuation

/**
 * Start-up work of the analytics module, launched by BaseApp in [AppContext.scope] in the main
 * process only: keeps the user id saved under "key_user_id" (makes one on the first start).
 */
class StartupTask(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = AppContext.requireContext()
        var id = UserIdHolder.oldUserId
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString()
            PrefsCache.putString4(context, KEY_USER_ID, id)
        }
        UserIdHolder.userId = id
    }

    companion object {
        const val KEY_USER_ID = "key_user_id"
    }
}
