package crypto

import android.content.Context
import android.util.Base64

/**
 * Wraps the purchase report's payload for the report server and unwraps its answer.
 * The report's cipher key is not in these sources and none is written here: the text is only
 * Base64-wrapped (UTF-8). A server that expects the real cipher refuses it, so the report stays
 * pending and is retried by its caller (PayInfoReportJob).
 */
object CipherUtils {

    @JvmStatic
    fun encrypt(context: Context, text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    /** The answer unwrapped; an answer that is not Base64 (e.g. a plain error) is returned as it came. */
    @JvmStatic
    fun decrypt(context: Context, text: String): String = try {
        String(Base64.decode(text, Base64.NO_WRAP), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        text
    }
}
