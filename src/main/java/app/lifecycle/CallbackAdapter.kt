package app.lifecycle

import app.cast.ui.MediaCastFragment
import app.cast.ui.VolumeResponseListener
import android.webkit.WebView
import app.web.StateHolder
import com.connectsdk.service.command.ServiceCommandError
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.widget.RoundCastKeyView
import strings.StringResolver
import vo.ListCallback

/**
 * Shared callback that dispatches on [kind] to work on the wrapped [target].
 */
class CallbackAdapter(
    val target: Any,
    val kind: Int
) : ListCallback<Any?>, StateHolder.OnStringResult, RoundCastKeyView.KeyClickListener {

    override fun onResult(result: Any?) {
        @Suppress("UNCHECKED_CAST")
        (target as ListCallback<Any?>).onResult(result)
    }

    override fun onKeyClick() {
        when (kind) {
            25 -> {
                val fragment = target as MediaCastFragment
                fragment.refreshControls()

                fragment.muted = !fragment.muted
                val muted = fragment.muted
                val controller = CastController.instance
                val listener = VolumeResponseListener(fragment)
                if (controller.isConnected) {
                    controller.volumeControl?.setMute(muted, listener)
                } else {
                    listener.onError(ServiceCommandError(StringResolver.decode("", "")))
                }
            }
        }
    }

    override fun onResult(s: String) {
        val webView = target as WebView
        webView.loadUrl(StringResolver.decode("", "") + s)
    }
}
