/*
 * Runs one of four UI steps on WifiSearchFragment, chosen by the action code given when the task
 * is built. Action 0 starts an endless sliding animation on the loading bar, mirrored for
 * right-to-left layouts. Action 1 closes the fragment's dialogs. Action 2 clears the empty-list
 * flag, stops the search and refreshes the device list. Any other code reports a network error
 * with a centred toast and records the network state as false. The view and toast calls must run
 * on the main thread.
 */
package app.cast.ui

import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Toast
import remote.control.tv.universal.forall.roku.R
import app.util.CommonUtils
import app.language.MultiLanguageUtil
import strings.StringResolver
import tracking.Analytics
import app.rate.ToastHelper

class DelayedUiTask(val target: WifiSearchFragment, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                target.activity?.let { activity ->
                    // 根據佈局方向決定動畫的起止位置
                    val rtl = MultiLanguageUtil.isRLTMode(activity)
                    // For example, with a 100 px bar and a 400 px container, left-to-right slides
                    // from -100 to 400 and right-to-left from 100 to -400, so the bar starts just
                    // off one edge and runs past the other.
                    val startPoint = if (rtl) target.binding.loadingBar.width else -target.binding.loadingBar.width
                    val endPoint = if (rtl) -target.binding.loadingContainer.width else target.binding.loadingContainer.width
                    TranslateAnimation(startPoint.toFloat(), endPoint.toFloat(), 0f, 0f).apply {
                        // Each pass takes one second and the animation repeats until it is
                        // cleared; the interpolator eases at both ends of each pass.
                        duration = 1000L
                        repeatCount = Animation.INFINITE
                        interpolator = AccelerateDecelerateInterpolator()
                    }.also {
                        // The bar is made visible before the animation starts, so the first pass
                        // is seen.
                        target.binding.loadingBar.visibility = View.VISIBLE
                        target.binding.loadingBar.startAnimation(it)
                    }
                }
            }

            1 -> {
                // Either dialog may be null, and a null one is skipped.
                target.progressDialog?.dismiss()
                target.loadingDialog?.dismiss()
            }

            2 -> {
                // The flag is cleared first, so stopSearch and refreshDeviceList both run with it
                // already false.
                target.isListEmpty = false
                target.stopSearch()
                target.refreshDeviceList()
            }

            else -> {
                // This is logged before the activity check, so it happens even when the fragment
                // is detached.
                Analytics.instance.log(StringResolver.resolve("", ""))
                target.isListEmpty = false
                target.activity?.let {
                    Toast.makeText(
                        target.activity,
                        target.getString(R.string.fb_network_error_toast),
                        Toast.LENGTH_SHORT
                    ).let { toast ->
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        // The toast goes through ToastHelper.patchToastHandler before it is shown.
                        ToastHelper.patchToastHandler(toast)
                        toast.show()
                    }
                }
                // The state is set whether or not a toast could be shown.
                target.lastNetworkState = false
                CommonUtils.logActivity(StringResolver.resolve("", ""))
            }
        }
    }
}

/** Whether the app shows a right-to-left language, as this task names it. */
private fun MultiLanguageUtil.isRLTMode(context: android.content.Context): Boolean = isRtlLanguage(context)

/** Records a message, as this task names it. */
private fun fa.Analytics.log(message: String) = track(message)
