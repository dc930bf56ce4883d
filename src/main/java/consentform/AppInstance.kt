package consentform

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation

/**
 * The app's one consent session: the UMP consent information and the loaded form, and the
 * callback told what becomes of them. [register] shows a loaded form on the given activity.
 */
class AppInstance private constructor() {
    @JvmField
    var consentInformation: ConsentInformation? = null

    @JvmField
    var consentForm: ConsentForm? = null

    @JvmField
    var formCallback: ConsentFormCallback? = null

    /** Shows the loaded consent form, if any, on [activity]; the callback hears it open and close. */
    fun register(activity: Activity) {
        val form = consentForm ?: return
        if (consentDialog != null || activity.isFinishing) return
        consentDialog = form
        val callback = formCallback
        callback?.onFormOpened()
        form.show(activity) { error ->
            consentDialog = null
            callback?.onFormDismissed(error?.errorCode ?: 0)
        }
    }

    companion object {
        /** The form on screen, or null. */
        @JvmField
        var consentDialog: ConsentForm? = null

        private val instance = AppInstance()

        @JvmStatic
        fun getInstance(): AppInstance = instance
    }
}
