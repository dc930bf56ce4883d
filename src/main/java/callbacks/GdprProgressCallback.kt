package callbacks

/** The progress shown while GDPR consent reloads from the settings screen (GdprConsentHelper). */
interface GdprProgressCallback {
    fun showProgress()

    /** Hides the progress; [success] tells whether the consent form loaded. */
    fun hideProgress(success: Boolean)
}
