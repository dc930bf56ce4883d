/*
 * Shows a bottom-anchored, full-width dialog sized to its content, sliding in with the
 * dialog_bottom_in animation. It holds two nullable text fields set from outside and a text
 * watcher built with this dialog; dismissing it notifies the optional DismissListener after the
 * window closes.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import remote.control.tv.universal.forall.roku.R

internal class InputDialog(private val context: Context, private val listener: DismissListener?) : Dialog(context) {
    val textWatcher = SubmitEnableTextWatcher(this)
    var inputField: EditText? = null
    var confirmField: EditText? = null
    val keyHandler = SearchEditorActionListener()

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

    /**
     * Called from dismiss once the dialog has closed.
     */
    interface DismissListener {
        fun onDismiss()
    }

    companion object {
        private const val style = 0
    }
}
