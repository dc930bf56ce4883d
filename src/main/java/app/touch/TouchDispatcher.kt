/*
 * Touch listener that logs an analytics event each time a finger lifts, leaving the touch itself
 * unhandled.
 */
package app.touch

import android.view.MotionEvent
import android.view.View
import intents.IntentUtil
import remote.control.tv.universal.forall.roku.activity.BrandListActivity
import strings.StringResolver

class TouchDispatcher(private val target: Any, private val kind: Int) : View.OnTouchListener {
    /**
     * Every kind takes the same branch; target must be a BrandListActivity, or the cast throws
     * ClassCastException.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = when (kind) {
        else -> {
            val activity = target as BrandListActivity
            // Action 1 is ACTION_UP; the logged text is chosen by the activity's isWifi and
            // fromHome flags.
            if (event != null && event.getAction() == 1) {
                val text = if (activity.isWifi) {
                    if (activity.fromHome) StringResolver.resolve("", "") else StringResolver.resolve("", "")
                } else {
                    if (activity.fromHome) StringResolver.resolve("", "") else StringResolver.resolve("", "")
                }
                IntentUtil.logEvent(activity, text)
            }
            // Returning false leaves the touch unconsumed, so the view still handles it.
            false
        }
    }
}
