/*
 * Turns a round key press into a FeedbackDialog option. Action code 0 reports option 2, code 1
 * reports 6, and any other code reports DEFAULT_MODE.
 */
package app.dialog

import remote.control.tv.universal.forall.roku.widget.RoundKeyView

class PrimaryRoundKeyListener(val owner: FeedbackDialog, val actionCode: Int) : RoundKeyView.OnKeyClickListener {
    override fun onKeyClick() {
        val listener = owner.listener
        when (actionCode) {
            0 -> {
                listener?.onOptionSelected(2)
            }
            1 -> {
                listener?.onOptionSelected(6)
            }
            else -> {
                listener?.onOptionSelected(FeedbackDialog.DEFAULT_MODE)
            }
        }
    }
}
