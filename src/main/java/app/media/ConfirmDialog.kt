/*
 * A plain dialog holding a confirm callback and keeping its host activity as a context for that
 * callback's users.
 */
package app.media

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentActivity

class ConfirmDialog(
    activity: FragmentActivity,
    val listener: OnConfirmListener
) : Dialog(activity) {

    companion object {
        const val NONE = 0
    }

    val hostContext: Context = activity

    fun interface OnConfirmListener {
        fun onConfirm()
    }
}
