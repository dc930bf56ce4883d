/*
 * Runs one of two deferred UI jobs chosen by kind: kind 13 passes a media cache result and the
 * item's URL to a result handler. Any other kind reacts to a connection failure on a Wi-Fi search
 * fragment: it stops if the fragment is detached, shows an error dialog for one reason, ignores
 * another, and otherwise shows a short centered retry toast.
 */
package app.dispatch

import android.content.Context
import android.widget.Toast
import app.cast.ui.WifiSearchFragment
import app.dialog.ConnectErrorDialog
import app.media.MediaItem
import app.media.ResultHandler
import app.rate.ToastHelper
import strings.StringResolver
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils

/**
 * Deferred action selected by [kind]; the meaning of the three arguments depends on it.
 */
class TaskDispatcher(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            13 -> {
                val handler = first as ResultHandler<*, *>?
                val result = second as MediaUrlUtils.CacheResult?
                val download = third as MediaItem?
                val params = MediaUrlUtils.videoExtensions
                // With a null handler the arguments are not evaluated; otherwise a null download
                // throws NullPointerException.
                handler?.onResult(result, download!!.url)
            }
            else -> {
                val fragment = first as WifiSearchFragment
                val reason = second as String?
                val anchor = third as androidx.fragment.app.FragmentActivity
                val settings = WifiSearchFragment.NO_FLAG
                // Returning early avoids getString and getActivity on a fragment no longer
                // attached.
                if (!fragment.isAdded) {
                    return
                }
                // With the resolved string on the left, a null reason compares unequal and reaches
                // the toast.
                if (StringResolver.resolve("", "") == reason) {
                    val style = ConnectErrorDialog.NONE
                    ConnectErrorDialog.Factory.create(anchor).show()
                    return
                }
                if (StringResolver.resolve("", "") == reason) {
                    return
                }
                val message = fragment.getActivity()
                val toast = Toast.makeText(
                    message,
                    fragment.getString(R.string.connection_failed_retry),
                    Toast.LENGTH_SHORT
                )
                // Gravity 17 is Gravity.CENTER, combining vertical and horizontal centering.
                toast.setGravity(17, 0, 0)
                ToastHelper.patchToastHandler(toast)
                toast.show()
            }
        }
    }
}
