/*
 * Sends a number to the FeedbackDialog's listener, if set: group 0 sends 1, group 1 sends 5, any
 * other group sends 9.
 */
package app.dialog

import remote.control.tv.universal.forall.roku.widget.RoundKeyView

internal class PinKeyListener5(private val pinDialog: FeedbackDialog, private val group: Int) : RoundKeyView.OnKeyClickListener {
    override fun onKeyClick() {
        when (group) {
            0 -> pinDialog.listener?.onOptionSelected(1)
            1 -> pinDialog.listener?.onOptionSelected(5)
            else -> pinDialog.listener?.onOptionSelected(9)
        }
    }
}
