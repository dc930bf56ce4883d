package util

import android.content.Context
import app.rate.MarketOpener

/** Whether Google Play can be used on this device (its store app is installed). */
class AccessHelper private constructor() {

    fun isGooglePlayAvailable(context: Context): Boolean = MarketOpener.isStoreInstalled(context)

    companion object {
        private val instance = AccessHelper()

        @JvmStatic
        fun getInstance(): AccessHelper = instance
    }
}
