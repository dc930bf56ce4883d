package app.cast.ui

import androidx.viewbinding.ViewBinding
import da.EventLogger
import strings.StringResolver

/**
 * A Wi-Fi remote screen whose keys are reported under one page tag ([eventPrefix]); the key
 * listeners (RoundKeyClickListener, RoundKeyListener, FeedbackClickHandler, SupportClickHandler)
 * send text through it. The tag goes by several names at the callers.
 */
abstract class WifiRemoteFragment : BaseRemoteFragment<ViewBinding>() {

    /** The page tag the key reports start with. */
    val eventPrefix: String = StringResolver.resolve("", "")

    val eventLabel: String get() = eventPrefix
    val deviceInfo: String get() = eventPrefix
    val deviceName: String get() = eventPrefix
    val source: String get() = eventPrefix

    /** Records the event [name] of this page. */
    fun logEvent(name: String) {
        EventLogger.logEvent(activity, name, eventPrefix)
    }

    /** Records a tap, the same as [logEvent]. */
    fun trackClick(name: String) = logEvent(name)
}
