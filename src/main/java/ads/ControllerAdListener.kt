/*
 * Adapts AdEventCallback events from the banner to an AdController's listener2. Failures map to
 * onError and loads to onLoaded, while showing maps to onShown only when visible is true; closing
 * reaches no callback. Each event also builds a message from adKey and the event data through
 * ErrorFactory.
 */
package ads

import text.ErrorFactory
import strings.StringResolver
import android.support.v4.media.AdEventCallback

class ControllerAdListener(val controller: AdController) : AdEventCallback() {
    override fun onAdFailed(msg: String) {
        val builder = ErrorFactory.newBuilder("", "")
        builder.append(controller.adKey)
        builder.append(StringResolver.resolve("", ""))
        builder.append(msg)
        val message = builder.toString()
        StringResolver.resolve("", "")
        // listener2 is null after destroyAd, and in that case the event is dropped.
        controller.listener2?.onError()
    }

    override fun onAdLoaded() {
        controller.listener2?.onLoaded()
        val builder = ErrorFactory.newBuilder("", "")
        builder.append(controller.adKey)
        builder.append(StringResolver.resolve("", ""))
        val message = builder.toString()
        StringResolver.resolve("", "")
    }

    override fun onAdClosed() {
        val builder = ErrorFactory.newBuilder("", "")
        builder.append(controller.adKey)
        builder.append(StringResolver.resolve("", ""))
        val message = builder.toString()
        StringResolver.resolve("", "")
    }

    override fun onAdShowing(visible: Boolean) {
        val builder = ErrorFactory.newBuilder("", "")
        builder.append(controller.adKey)
        builder.append(StringResolver.resolve("", ""))
        builder.append(visible)
        val message = builder.toString()
        StringResolver.resolve("", "")
        if (visible) controller.listener2?.onShown()
    }
}
