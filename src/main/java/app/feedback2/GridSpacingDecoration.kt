/*
 * Adds spacing to a three-column grid. Each item past the first column gets a gap on one
 * horizontal side, mirrored for right-to-left layouts, and each item after the first row gets a
 * top gap.
 */
package app.feedback2

import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.alpha.activity.FeedbackActivity
import androidx.recyclerview.widget.RecyclerView
import remote.control.tv.universal.forall.roku.R

class GridSpacingDecoration(private val activity: FeedbackActivity) : RecyclerView.ItemDecoration() {
    private val spacing = activity.resources.getDimension(R.dimen.dp_10).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The column comes from position modulo 3, so there are exactly three columns; for
        // example, position 4 is column 1 and, being at least 3, it also gets a top gap.
        val col = position % 3
        val gap = spacing
        if (col > 0) {
            if (activity.isRtl()) {
                outRect.left = gap
            } else {
                outRect.right = gap
            }
        }
        if (position >= 3) {
            outRect.top = gap
        }
    }

}
