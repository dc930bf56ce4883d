package ads

import text.ErrorFactory
import strings.StringResolver
import android.support.v4.media.AdEventCallback

class ControllerAdListener(val controller: AdController) : AdEventCallback() {
    override fun U(msg: String) {
        val builder = ErrorFactory.newBuilder("", "")
        builder.append(controller.adKey)
        builder.append(StringResolver.resolve("", ""))
        builder.append(msg)
        val message = builder.toString()
        StringResolver.resolve("", "")
        controller.listener2?.onError()
    }

    override fun V() {
        controller.listener2?.onLoaded()
        val builder = ErrorFactory.newBuilder("", "")
        builder.append(controller.adKey)
        builder.append(StringResolver.resolve("", ""))
        val message = builder.toString()
        StringResolver.resolve("", "")
    }

    override fun T() {
        val builder = ErrorFactory.newBuilder("", "")
        builder.append(controller.adKey)
        builder.append(StringResolver.resolve("", ""))
        val message = builder.toString()
        StringResolver.resolve("", "")
    }

    override fun W(visible: Boolean) {
        val builder = ErrorFactory.newBuilder("", "")
        builder.append(controller.adKey)
        builder.append(StringResolver.resolve("", ""))
        builder.append(visible)
        val message = builder.toString()
        StringResolver.resolve("", "")
        controller.listener2?.onShown()
    }
}
