package strings

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import ads.AdEventListener
import java.util.concurrent.Executor
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import ads.NativeAdBase
import app.region.RegionConfig

/**
 * Stand-in for the app's hidden strings: every name the code calls for them points here, and each
 * hands back its first argument unchanged. Nothing is decoded.
 */
object StringResolver {
    @JvmStatic
    fun resolve(value: String?, key: String?): String = value ?: ""

    @JvmStatic
    fun decode(value: String?, key: String?): String = resolve(value, key)

    @JvmStatic
    fun get(value: String?, key: String?): String = resolve(value, key)

    @JvmStatic
    fun enc(value: String?, key: String?): String = resolve(value, key)

    @JvmStatic
    fun o(value: String?, key: String?): String = resolve(value, key)

    @JvmStatic
    fun autoId(value: String?, key: String?): String = resolve(value, key)

    @JvmStatic
    fun dcd(value: String?, key: String?): String = resolve(value, key)

    @JvmStatic
    fun unit(value: String?, key: String?): String = resolve(value, key)

    // ---- other members of the original merged class (not string methods) ----

    /** The listener told when a full-screen ad starts (set by the language screen). */
    @JvmField
    var adListener: AdEventListener? = null

    /**
     * Whether a crash in [activity]'s start should go to the crash screen: only while the
     * activity is still alive (one already finishing or destroyed just ends).
     */
    @JvmStatic
    fun shouldReportCrash(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    /** Runs [task] off the main thread: on [executor] when given, else on a new thread. */
    @JvmStatic
    fun runTask(executor: Executor?, task: () -> Unit) {
        if (executor != null) executor.execute { task() } else Thread { task() }.start()
    }

    /** Same as [runTask]. */
    @JvmStatic
    fun runInBackground(executor: Executor?, task: () -> Unit) = runTask(executor, task)

    /** Writes the event parameters in [bundle] to the log (nothing leaves the device). */
    @JvmStatic
    fun logBundle(context: Context?, bundle: Bundle) {
        val text = StringBuilder()
        for (key in bundle.keySet()) {
            @Suppress("DEPRECATION")
            text.append(key).append('=').append(bundle.get(key)).append(' ')
        }
        Log.d("StringResolver", text.toString())
    }

    /**
     * The language screen's native ad: [ad] goes into the banner slot [left] or the card slot
     * [right] as the region's ad style asks (as the screen shows those slots), and the loading
     * card [loading] makes way for it.
     */
    @JvmStatic
    fun showNativeAd(activity: FragmentActivity, ad: NativeAdBase, right: LinearLayout, left: LinearLayout, loading: View) {
        ad.show(activity, if (RegionConfig.isBannerStyle()) left else right)
        loading.visibility = View.GONE
    }
}
