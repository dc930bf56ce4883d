/*
 * Shows a bottom-anchored numeric keypad dialog that reports each key press to an optional
 * SelectionListener as a number. Factory.create inflates the layout, makes the dialog
 * non-cancelable and wires each key to one of four listener classes, whose group argument picks
 * the number they send. The delete and OK keys are shown and wired only when showDelete is true.
 * Dismissing the dialog, including through the close button, calls the listener's onDismiss.
 */
package app.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.widget.RoundKeyView

internal class PinDialog2(activity: FragmentActivity, private val showDelete: Boolean, val listener: FeedbackDialog.SelectionListener?) : Dialog(activity) {
    override fun onStart() {
        super.onStart()
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setWindowAnimations(R.style.dialog_bottom_in)
        }
    }

    override fun dismiss() {
        super.dismiss()
        listener?.onDismiss()
    }

    companion object {
        private const val style = 0
    }

    object Factory {
        fun create(activity: FragmentActivity, showDelete: Boolean, listener: FeedbackDialog.SelectionListener?): PinDialog2 {
            val dialog = PinDialog2(activity, showDelete, listener)
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.dialog_num_wifi)
            dialog.findViewById<View>(R.id.close_img_bg)!!.setOnClickListener(DismissClickListener6(dialog))
            // Each pairing of listener class and group sends the key's own digit: PinKeyListener1
            // with group 0 sends 1, PinKeyListener4 with group 0 sends 2, and num_0 uses
            // PinKeyListener4 with group 2, which sends 0.
            dialog.findViewById<RoundKeyView>(R.id.num_1)!!.setOnKeyClickListener(PinKeyListener1(dialog, 0))
            dialog.findViewById<RoundKeyView>(R.id.num_2)!!.setOnKeyClickListener(PinKeyListener4(dialog, 0))
            dialog.findViewById<RoundKeyView>(R.id.num_3)!!.setOnKeyClickListener(PinKeyListener1(dialog, 1))
            dialog.findViewById<RoundKeyView>(R.id.num_4)!!.setOnKeyClickListener(PinKeyListener2(dialog, 1))
            dialog.findViewById<RoundKeyView>(R.id.num_5)!!.setOnKeyClickListener(PinKeyListener3(dialog, 1))
            dialog.findViewById<RoundKeyView>(R.id.num_6)!!.setOnKeyClickListener(PinKeyListener4(dialog, 1))
            dialog.findViewById<RoundKeyView>(R.id.num_7)!!.setOnKeyClickListener(PinKeyListener1(dialog, 2))
            dialog.findViewById<RoundKeyView>(R.id.num_8)!!.setOnKeyClickListener(PinKeyListener2(dialog, 2))
            dialog.findViewById<RoundKeyView>(R.id.num_9)!!.setOnKeyClickListener(PinKeyListener3(dialog, 2))
            dialog.findViewById<RoundKeyView>(R.id.num_0)!!.setOnKeyClickListener(PinKeyListener4(dialog, 2))
            // Without showDelete, the delete and OK keys keep their layout visibility and get no
            // listener; with it, delete sends 10 and OK sends 11.
            if (dialog.showDelete) {
                dialog.findViewById<RoundKeyView>(R.id.num_del)!!.setVisibility(View.VISIBLE)
                dialog.findViewById<RoundKeyView>(R.id.num_ok)!!.setVisibility(View.VISIBLE)
                dialog.findViewById<RoundKeyView>(R.id.num_del)!!.setOnKeyClickListener(PinKeyListener2(dialog, 0))
                dialog.findViewById<RoundKeyView>(R.id.num_ok)!!.setOnKeyClickListener(PinKeyListener3(dialog, 0))
            }
            return dialog
        }
    }
}
