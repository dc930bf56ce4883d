package androidx.activity

import android.content.Context
import android.content.res.Resources
import android.telephony.TelephonyManager
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * The app's shared helpers: the application context, screen and density helpers, region code and
 * a coroutine starter.
 */
object AppHelpers {

    /** The application context; BaseApp sets it first thing. */
    @JvmStatic
    lateinit var appContext: Context

    /** Set by the settings screen in onResume. */
    @JvmField
    var settingsScreenTag: String? = null

    /** Set once the app has posted its notification; MainActivity logs it and clears it. */
    @JvmField
    var notificationPosted: Boolean = false

    /** A random source seeded with [seed]. */
    @JvmStatic
    fun seededRandom(seed: Long): random.AbstractRandom = object : random.AbstractRandom() {
        private val impl = java.util.Random(seed)
        override fun getImplementation(): java.util.Random = impl
    }

    /** Upper-case country code: SIM country, else network country, else the locale's. */
    @JvmStatic
    fun regionCode(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        var code: String? = manager?.simCountryIso
        if (code.isNullOrEmpty()) code = manager?.networkCountryIso
        if (code.isNullOrEmpty()) code = Locale.getDefault().country
        return code.orEmpty().uppercase(Locale.ROOT)
    }

    /** dp to whole pixels. */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Float): Int =
        (dp * resources(context).displayMetrics.density + 0.5f).toInt()

    /** Screen width in pixels. */
    @JvmStatic
    fun screenWidth(context: Context?): Int = resources(context).displayMetrics.widthPixels

    /** Screen height in pixels. */
    @JvmStatic
    fun screenHeight(context: Context?): Int = resources(context).displayMetrics.heightPixels

    private fun resources(context: Context?): Resources = context?.resources ?: Resources.getSystem()

    /** The given list as a mutable list (the same object). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun asMutableList(list: Any?): MutableList<Any?> = list as MutableList<Any?>

    /** Lower-cases (English rules) and trims a tag name. */
    @JvmStatic
    fun normalizeTagName(name: String?): String = name.orEmpty().lowercase(Locale.ENGLISH).trim()

    /** Starts [block] in [scope] and hands back its deferred result. */
    @JvmStatic
    fun <T> startAsync(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> =
        scope.async(block = block)
}
