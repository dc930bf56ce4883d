package sessiontokens

import android.content.Context
import app.integrity.IntegrityGuard
import kotlin.random.Random

/** The signature text a screen compares a slice of, under the name its callers use: IntegrityGuard. */
object SessionTokenProvider {
    val random: Random
        get() = IntegrityGuard.timeKey

    @JvmStatic
    fun getToken(context: Context): String = IntegrityGuard.readSignature(context)

    @JvmStatic
    fun fail(): Nothing = IntegrityGuard.haltProcess()
}
