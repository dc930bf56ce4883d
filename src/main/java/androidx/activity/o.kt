package androidx.activity

import android.content.Context
import android.content.res.Resources
import android.telephony.TelephonyManager
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The app's shared helpers (a shrinker put them together under this name): the application
 * context, screen and density helpers, region code, message formatting and coroutine starters.
 */
object o {

    /** The application context; BaseApp sets it first thing. */
    lateinit var k: Context

    /** Set by the settings screen in onResume. */
    @JvmField
    var j: String? = null

    /** Set once the app has posted its notification; MainActivity logs it and clears it. */
    @JvmField
    var a_5: Boolean = false

    /** A random source seeded with [seed]. */
    @JvmStatic
    fun g(seed: Long): random.AbstractRandom = object : random.AbstractRandom() {
        private val impl = java.util.Random(seed)
        override fun getImplementation(): java.util.Random = impl
    }

    /** The application context. */
    @JvmStatic
    fun J(): Context = k

    /** Upper-case country code: SIM country, else network country, else the locale's. */
    @JvmStatic
    fun K(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        var code: String? = manager?.simCountryIso
        if (code.isNullOrEmpty()) code = manager?.networkCountryIso
        if (code.isNullOrEmpty()) code = Locale.getDefault().country
        return code.orEmpty().uppercase(Locale.ROOT)
    }

    /** dp to whole pixels. */
    @JvmStatic
    fun C(context: Context?, dp: Float): Int =
        (dp * resources(context).displayMetrics.density + 0.5f).toInt()

    /** Screen width in pixels. */
    @JvmStatic
    fun m0(context: Context?): Int = resources(context).displayMetrics.widthPixels

    /** Screen height in pixels. */
    @JvmStatic
    fun l0(context: Context?): Int = resources(context).displayMetrics.heightPixels

    private fun resources(context: Context?): Resources = context?.resources ?: Resources.getSystem()

    /** Fills each `%s` of the template with the next argument; arguments left over go in [ ]. */
    @JvmStatic
    fun W(template: String?, vararg args: Any?): String {
        val text = template.toString()
        val sb = StringBuilder(text.length + 16 * args.size)
        var start = 0
        var i = 0
        while (i < args.size) {
            val at = text.indexOf("%s", start)
            if (at == -1) break
            sb.append(text, start, at).append(args[i++])
            start = at + 2
        }
        sb.append(text, start, text.length)
        if (i < args.size) {
            sb.append(" [").append(args[i++])
            while (i < args.size) sb.append(", ").append(args[i++])
            sb.append(']')
        }
        return sb.toString()
    }

    /** The given list as a mutable list (the same object). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun y(list: Any?): MutableList<Any?> = list as MutableList<Any?>

    /** Lower-cases (English rules) and trims a tag name. */
    @JvmStatic
    fun c0(name: String?): String = name.orEmpty().lowercase(Locale.ENGLISH).trim()

    /** Adds [exception] to [cause] as suppressed. */
    @JvmStatic
    fun i(cause: Throwable, exception: Throwable) {
        if (cause !== exception) cause.addSuppressed(exception)
    }

    /** Launches [block] in [scope]; bit 1 of [mask] means [context] is left at its default. */
    @JvmStatic
    fun V(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job {
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        return scope.launch(ctx, block = block)
    }

    /** Starts [block] in [scope] and hands back its deferred result. */
    @JvmStatic
    fun <T> k(scope: CoroutineScope, block: suspend CoroutineScope.() -> T): Deferred<T> =
        scope.async(block = block)
}
