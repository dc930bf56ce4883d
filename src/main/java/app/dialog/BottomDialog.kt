/*
 * Bottom-anchored dialog tied to a fragment activity. It only styles its window on start, and it
 * gives callers a listener slot with a single confirm hook.
 */
package app.dialog

import android.content.Context
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import remote.control.tv.universal.forall.roku.R

class BottomDialog(activity: FragmentActivity) : Dialog(activity) {

    var listener: app.dialog.BottomDialog.Listener? = null
    private val context: Context = activity

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onStart() {
        super.onStart()

        // The attribute edits take effect only when they are assigned back at the end of the
        // block. If the dialog has no window, all styling is skipped.
        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            val attributes = window.attributes
            attributes.gravity = Gravity.BOTTOM
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.setWindowAnimations(R.style.dialog_bottom_in)
            window.attributes = attributes
        }
    }

    interface Listener {
        fun onConfirm()
    }
}
