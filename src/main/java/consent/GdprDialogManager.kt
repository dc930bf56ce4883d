package consent

import android.app.Activity
import consentform.AppInstance

/** Shows the loaded GDPR consent form (MainActivity, once [app.consent.ConsentManager] is ready). */
class GdprDialogManager private constructor() {
    fun show(activity: Activity) = AppInstance.getInstance().register(activity)

    companion object {
        private val instance = GdprDialogManager()

        @JvmStatic
        fun getInstance(): GdprDialogManager = instance
    }
}
