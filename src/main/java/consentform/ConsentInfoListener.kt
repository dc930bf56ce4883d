package consentform

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * After the consent information is updated: loads the consent form when one is available and
 * keeps it on [appInstance]; tells [formCallback] whether a form was loaded.
 */
class ConsentInfoListener(
    private val appInstance: AppInstance,
    private val context: Context,
    private val formCallback: ConsentFormCallback
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        val info = appInstance.consentInformation
        if (info == null || !info.isConsentFormAvailable) {
            formCallback.onFormLoadFailed("no consent form available, status " + (info?.consentStatus ?: 0))
            return
        }
        UserMessagingPlatform.loadConsentForm(
            context,
            { form ->
                appInstance.consentForm = form
                formCallback.onFormLoaded()
            },
            { error -> formCallback.onFormLoadFailed("" + error.errorCode + " " + error.message) }
        )
    }
}
