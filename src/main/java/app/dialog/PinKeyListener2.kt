/*
 * Sends a keypad number to the PIN dialog's listener, if set: group 0 sends 10, group 1 sends 4,
 * any other group sends 8.
 */
package app.dialog

import remote.control.tv.universal.forall.roku.widget.RoundKeyView

internal class PinKeyListener2(private val pinDialog: PinDialog2, private val group: Int) : RoundKeyView.OnKeyClickListener {
    override fun onKeyClick() {
        when (group) {
            0 -> pinDialog.listener?.onOptionSelected(10)
            1 -> pinDialog.listener?.onOptionSelected(4)
            else -> pinDialog.listener?.onOptionSelected(8)
        }
    }
}
