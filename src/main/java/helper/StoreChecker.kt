package helper

import android.content.Context
import app.rate.MarketOpener

/** Whether the Play Store is on the device (MarketOpener). */
object StoreChecker {

    @JvmStatic
    fun getInstance(): StoreChecker = this

    fun isStoreInstalled(context: Context): Boolean = MarketOpener.isStoreInstalled(context)
}
