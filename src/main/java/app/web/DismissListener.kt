/*
 * Runs one of two dismiss actions chosen by kind. With kind 0, target is treated as a
 * DialogController, and its VideoSelectSheet handler drops all queued callbacks and messages. With
 * any other kind, target is treated as a MediaCastFragment, and the shared CastBannerAd is shown
 * if it has loaded. A kind that disagrees with target's type makes the cast throw
 * ClassCastException.
 */
package app.web

import android.content.DialogInterface
import app.cast.ui.MediaCastFragment
import ad.providers.CastBannerAd

class DismissListener(val target: Any, val kind: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                val controller = target as DialogController
                val listener = controller.listener
                if (listener != null) {
                    val sheet = listener as VideoSelectSheet
                    sheet.handler?.removeCallbacksAndMessages(null)
                }
            }
            else -> {
                val fragment = target as MediaCastFragment
                // The shared ad instance is created on first use.
                if (CastBannerAd.instance == null) {
                    CastBannerAd.instance = CastBannerAd()
                }
                val sharedInstance = CastBannerAd.instance!!
                if (sharedInstance.isLoaded()) {
                    val activity = fragment.activity
                    if (activity != null) {
                        if (CastBannerAd.instance == null) {
                            CastBannerAd.instance = CastBannerAd()
                        }
                        CastBannerAd.instance!!.showAd(activity)
                    }
                }
            }
        }
    }
}
