/*
 * Receives close, failure, start, impression and visibility events from the ad wrappers.
 */
package ads

interface AdEventListener {
    fun onAdClose()
    fun onAdFailed()
    fun onAdStarted()
    fun onAdImpression()
    fun onAdVisibilityChanged(visible: Boolean)
}
