package app.ads3

/** Hears that the ad of a bottom dialog was shown or could not be, so the dialog opens fully. */
interface AdsCallback {
    fun onDone()
}
