/*
 * Lets the user drag rows of the repeat sheet's list up or down to reorder the play queue; swiping
 * does nothing. Each move swaps neighbours step by step in both PlayQueue.items and the sheet
 * adapter's list, so the two lists must hold the same order and size. When the drag ends, a
 * DelayedTask is posted on the sheet's RecyclerView.
 */
package app.media

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import tasks.DelayedTask
import remote.control.tv.universal.forall.roku.cast.RepeatSheetDialog
import java.util.Collections

class ReorderCallback(
    private val castFragment: RepeatSheetDialog
) : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        val fromPos = viewHolder.adapterPosition
        val targetPos = target.adapterPosition
        val fragment = castFragment

        // Adjacent swaps carry the item one slot at a time. Moving 1 to 3 swaps (1,2) and then
        // (2,3), shifting the items in between up by one.
        if (fromPos < targetPos) {
            for (i in fromPos until targetPos) {
                Collections.swap(PlayQueue.items, i, i + 1)
                Collections.swap(fragment.adapter?.items, i, i + 1)
            }
        } else {
            // Moving upward mirrors this. For example, 3 to 1 swaps (3,2) and then (2,1).
            for (i in fromPos downTo targetPos + 1) {
                Collections.swap(PlayQueue.items, i, i - 1)
                Collections.swap(fragment.adapter?.items, i, i - 1)
            }
        }
        // If the single-move notification throws, the whole list is refreshed instead.
        try {
            recyclerView.adapter!!.notifyItemMoved(fromPos, targetPos)
        } catch (e: Exception) {
            e.printStackTrace()
            recyclerView.adapter!!.notifyDataSetChanged()
        }
        // Returning true tells ItemTouchHelper that the move was applied.
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // 0 is ItemTouchHelper.ACTION_STATE_IDLE, which is reached when the dragged row is
        // released.
        if (actionState == 0) {
            castFragment.recyclerView?.post(DelayedTask(castFragment, 14))
        }
    }
}
