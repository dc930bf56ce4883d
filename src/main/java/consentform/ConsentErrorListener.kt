package consentform

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/** The consent information update failed: [formCallback] hears it as a form that could not load. */
class ConsentErrorListener(
    private val context: Context,
    private val formCallback: ConsentFormCallback
) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        formCallback.onFormLoadFailed("" + formError.errorCode + " " + formError.message)
    }
}
