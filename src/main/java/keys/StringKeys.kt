package keys

import android.content.Context
import com.google.android.gms.ads.MobileAds
import strings.StringResolver

/** Shared key helpers. */
object StringKeys {
    /** Longest parameter value the analytics events take. */
    private const val MAX_VALUE_LENGTH = 100

    /** The key the brand list files are twisted with (handed to Decoder.stringTwistNative). */
    @JvmStatic
    val twistKey: String
        get() = StringResolver.resolve("", "")

    /**
     * The event value for a screen path ("a,b,c", oldest first): the path itself, or, when it is
     * longer than an event value may be, its newest screens that fit.
     */
    @JvmStatic
    fun lookup(path: String): String {
        if (path.length <= MAX_VALUE_LENGTH) return path
        val tail = path.substring(path.length - MAX_VALUE_LENGTH)
        val cut = tail.indexOf(',')
        return if (cut >= 0) tail.substring(cut + 1) else tail
    }

    /** Starts the Mobile Ads SDK once before the first ad request; later calls do nothing. */
    @JvmStatic
    fun init(context: Context) {
        if (adsStarted) return
        adsStarted = true
        MobileAds.initialize(context.applicationContext, null)
    }

    private var adsStarted = false
}
