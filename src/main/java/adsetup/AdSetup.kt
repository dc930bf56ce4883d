package adsetup

import android.content.Context
import keys.StringKeys

/** Gets the ads SDK ready before a load (StringKeys.init starts Mobile Ads once). */
object AdSetup {

    @JvmStatic
    fun prepare(context: Context) {
        StringKeys.init(context)
    }
}
