/*
 * Shows a two-outcome dialog that reports confirm or cancel to an optional ConfirmListener before
 * closing. onStart gives it a transparent background and stretches it to full width.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import remote.control.tv.universal.forall.roku.R

class ConfirmDialog(activity: FragmentActivity) : Dialog(activity) {

    private val context: Context = activity

    var listener: ConfirmListener? = null

    /**
     * Notifies the listener first and then closes; with no listener set, it only closes.
     */
    fun confirm() {
        listener?.onConfirm();
        super.dismiss()
    }

    /**
     * Notifies onCancel and then closes through the parent dismiss. Because of this, the plain
     * dismiss override never reaches the listener.
     */
    override fun cancel() {
        listener?.onCancel()
        super.dismiss()
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onStart() {
        super.onStart()

        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = params
        }
    }

    companion object {
        const val UNSET = 0
    }

    interface ConfirmListener {
        fun onConfirm();
        fun onCancel();
    }

}
