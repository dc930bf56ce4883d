package app.ads

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens the privacy policy page from the settings screen. */
object AdDebugConfig {

    /**
     * Shows the policy at [url] in the device's browser. [title] and [toolbarColor] are the page
     * title and bar colour the caller chose; the browser shows its own.
     */
    @JvmStatic
    fun showPolicy(activity: Activity, title: String, url: String, toolbarColor: Int) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
