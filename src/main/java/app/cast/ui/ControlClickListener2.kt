/*
 * Opens ControlActivity when the mini controller is clicked. It passes an int taken from the
 * current cast media's type and logs one event for each recognised type.
 */
package app.cast.ui

import android.content.Intent
import android.view.View
import app.rate.DebouncedClickListener
import stats.IntentUtil
import strings.StringResolver
import remote.control.tv.universal.forall.roku.activity.ControlActivity
import remote.control.tv.universal.forall.roku.cast.CastController

class ControlClickListener2(val fragment: MiniControllerFragment) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        val media = CastController.currentMedia
        // Types 1, 2 and 3 each map to the same value. A null media or any other type gives -1 and
        // logs nothing.
        val jump = when (media?.mediaType) {
            1 -> {
                IntentUtil.logEvent(fragment.activity, StringResolver.decode("", ""))
                1
            }
            2 -> {
                IntentUtil.logEvent(fragment.activity, StringResolver.decode("", ""))
                2
            }
            3 -> {
                IntentUtil.logEvent(fragment.activity, StringResolver.decode("", ""))
                3
            }
            else -> -1
        }
        // Nothing starts when the fragment has no activity. The second extra is always 1, whatever
        // the media type.
        fragment.activity?.let {
            val intent = Intent(it, ControlActivity::class.java)
            intent.putExtra(StringResolver.decode("", ""), jump)
            intent.putExtra(StringResolver.decode("", ""), 1)
            it.startActivity(intent)
        }
    }
}
