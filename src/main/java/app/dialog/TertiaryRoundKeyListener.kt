/*
 * Turns a round key press into a FeedbackDialog option: action code 0 reports option 4, and every
 * other code reports 8.
 */
package app.dialog

import remote.control.tv.universal.forall.roku.widget.RoundKeyView

class TertiaryRoundKeyListener(val owner: FeedbackDialog, val actionCode: Int) : RoundKeyView.OnKeyClickListener {
    override fun onKeyClick() {
        val listener = owner.listener
        when (actionCode) {
            0 -> {
                listener?.onOptionSelected(4)
            }
            else -> {
                listener?.onOptionSelected(8)
            }
        }
    }
}
