/*
 * Bottom-anchored yes/no dialog about a remote entry, whose two image buttons are wired in the
 * constructor. The off button launches FBActivity for the entry's brand. The on button may trigger
 * a rating prompt. Both buttons set a preference flag, log an event and dismiss. Each show also
 * sends a tracking call.
 */
package app.dialog

import android.app.Activity
import app.intent.IntentUtil
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import model.CacheEntry
import strings.StringResolver
import remote.control.tv.universal.forall.roku.R

class RemoteAskDialog(
    val activity: Activity, val remote: CacheEntry?
) : Dialog(activity) {

    init {
        setContentView(R.layout.dialog_remote_control_ask)
        // Touches outside do not close it, but back still does because the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false)

        findViewById<AppCompatImageView>(R.id.iv_off)!!.setOnClickListener(
            RemoteOffClickListener(
                this
            )
        )

        findViewById<AppCompatImageView>(R.id.iv_on)!!.setOnClickListener(
            RemoteOnClickListener(
                this
            )
        )
    }

    override fun onStart() {
        super.onStart()

        // Bottom-anchored and full width; the height is left as the layout defines it.
        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            val attributes = window.attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = attributes
        }
    }

    override fun show() {
        // Tracking happens after super.show, on every call.
        super.show()

        IntentUtil.track(
            context,
            StringResolver.decode("", "")
        )
    }
}
