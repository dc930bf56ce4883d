package app.cast.ui

import android.os.Build
import androidx.fragment.app.FragmentActivity

/**
 * Posted by WifiRemoteTouchpadFragment.updateLayout (kind 0): in multi-window mode the d-pad, the
 * volume and channel keys and the touch pad shrink by the fragment's scrollFraction.
 */
class PostedLayoutRunnable(
    private val kind: Int,
    private val fragment: WifiRemoteTouchpadFragment,
    private val activity: FragmentActivity
) : Runnable {

    override fun run() {
        if (kind != 0 || !fragment.isAdded) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !activity.isInMultiWindowMode) return
        val scale = fragment.scrollFraction
        fragment.binding.apply {
            for (view in listOf(padView, touchPad, volLayout, chLayout)) {
                view.layoutParams.height = (view.height * scale).toInt()
                view.requestLayout()
            }
        }
    }
}
