package app.integrity

import android.content.Context
import app.signature.SignatureGuard

/** The app's signature reading for a screen's inline check: SignatureGuard's signature, random and fail. */
object IntegrityCheck {
    @JvmField
    val random = SignatureGuard.random

    @JvmStatic
    fun readData(context: Context): String = SignatureGuard.readSignature(context)

    @JvmStatic
    fun fail(): Nothing = SignatureGuard.fail()
}
