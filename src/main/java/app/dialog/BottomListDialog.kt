/*
 * Shows a bottom-anchored, full-width list dialog whose window height grows with the row count,
 * three items to a row, capped at three quarters of the screen height. The size is worked out in
 * onStart each time the dialog starts, and dismissing it notifies the optional listener after the
 * window closes.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.activity.AppHelpers
import androidx.recyclerview.widget.RecyclerView
import model.CacheEntry
import app.ui2.KeyCodeAdapter
import remote.control.tv.universal.forall.roku.R

internal class BottomListDialog(val hostContext: Context, private val items: List<CacheEntry.CacheEntryItem>, private val listener: KeyCodeAdapter.OnKeyCodeListener?) : Dialog(hostContext) {
    var recyclerView: RecyclerView? = null
    override fun onStart() {
        super.onStart()
        window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                val maxHeight = (AppHelpers.screenHeight(hostContext) * 0.75f).toInt()
                // Rounds up: 7 items give 7 / 3 = 2 remainder 1, so 3 rows; 6 items give 2; an
                // empty list gives 0 rows, leaving only the dp_120 part.
                val rows = if (items.size % 3 == 0) items.size / 3 else items.size / 3 + 1
                val contentHeight = hostContext.resources.getDimensionPixelOffset(R.dimen.dp_120) +
                        rows * hostContext.resources.getDimensionPixelOffset(R.dimen.dp_54) +
                        rows * hostContext.resources.getDimensionPixelOffset(R.dimen.dp_19)
                // Content taller than the limit is cut off and gets bottom padding in the list
                height = if (maxHeight >= contentHeight) {
                    contentHeight
                } else {
                    // Bottom padding with clipToPadding off lets the last row scroll clear of the
                    // edge; if recyclerView is still null, both calls are skipped.
                    recyclerView?.clipToPadding = false
                    recyclerView?.setPadding(0, 0, 0, hostContext.resources.getDimensionPixelOffset(R.dimen.dp_20))
                    maxHeight
                }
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
}
