package consentform

/** What becomes of the UMP consent form that ConsentManager asks for. */
interface ConsentFormCallback {
    fun onFormLoaded()

    fun onFormLoadFailed(errMsg: String)

    /** [opType]: 0 when the form closed normally, else the UMP FormError code. */
    fun onFormDismissed(opType: Int)

    fun onFormOpened()
}
