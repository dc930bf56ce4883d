package tokens

import android.content.Context
import app.signature.SignatureGuard
import kotlin.random.Random

/** The signature text a screen compares a slice of, under the name its callers use: SignatureGuard. */
object ActivityTokenProvider {
    val random: Random
        get() = SignatureGuard.random

    @JvmStatic
    fun getToken(context: Context): String = SignatureGuard.readSignature(context)

    @JvmStatic
    fun fail(): Nothing = SignatureGuard.fail()
}
