package review

import android.content.Context
import android.content.pm.PackageManager
import review.connection.ReviewConnection
import review.connection.ReviewLogger

/**
 * The app's handle on Google Play's in-app review service (RateManager's in-app review request):
 * [connection] is the bookkeeping of the requests to the Play Store, null when the Play Store app
 * is not on the device.
 */
class ReviewService(val context: Context) {

    val packageName: String = context.packageName

    val connection: ReviewConnection? =
        if (isPlayStoreInstalled(context)) ReviewConnection(LOGGER) else null

    companion object {
        private const val PLAY_STORE_PACKAGE = "com.android.vending"

        @JvmField
        val LOGGER = ReviewLogger("ReviewService")

        private fun isPlayStoreInstalled(context: Context): Boolean =
            try {
                context.packageManager.getApplicationInfo(PLAY_STORE_PACKAGE, 0).enabled
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
    }
}
