package purchase

import android.content.Context
import app.rate.PurchaseChecker

/** Whether premium was bought (PurchaseChecker), under the name the touchpad screen uses. */
object PurchaseState {
    @JvmStatic
    fun isPremium(context: Context?): Boolean = PurchaseChecker.check(context)
}
