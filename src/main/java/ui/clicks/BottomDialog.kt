/*
 * Shows an AlertDialog pinned to the bottom centre of the screen, sized to its content over a
 * transparent background, and holds a three-method Callback that the code showing the dialog can
 * read. The window is adjusted in onStart, so the layout is applied each time the dialog is shown.
 */
package ui.clicks

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import remote.control.tv.universal.forall.roku.R

class BottomDialog(
    context: Context,
    listener: Callback
) : AlertDialog(context, 0) {

    /**
     * The dialog itself never calls this callback; other code reads this field.
     */
    val listener: Callback = listener

    override fun onStart() {
        super.onStart()

        // getWindow can return null, and then the dialog keeps its default window settings.
        val windowObj = getWindow() ?: return

        windowObj.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        windowObj.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        windowObj.setBackgroundDrawable(
            ContextCompat.getDrawable(getContext(), R.color.fb_transparent)
        )
    }

    interface Callback {
        fun onAccept()
        fun onDecline()
        fun onDismiss()
    }
}
