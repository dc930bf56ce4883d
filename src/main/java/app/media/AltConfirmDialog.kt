/*
 * A plain dialog that carries a confirm callback and keeps its host activity as a context for that
 * callback's users.
 */
package app.media

import android.app.Dialog
import android.content.Context
import androidx.fragment.app.FragmentActivity

class AltConfirmDialog(
    activity: FragmentActivity,
    val listener: AltOnConfirmListener
) : Dialog(activity) {

    companion object {
        const val NONE = 0
    }

    val hostContext: Context = activity

    fun interface AltOnConfirmListener {
        fun onConfirm()
    }
}
