package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spacing: Int, private val verticalSpacing: Int, private val spanCount: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val gridLayoutManager = parent.layoutManager as GridLayoutManager?
        val spanCount = gridLayoutManager!!.spanCount // grid column count

        val column = parent.getChildAdapterPosition(view) % spanCount // item column index
        outRect.left = column * spacing / this.spanCount
        outRect.right = (spanCount - column - 1) * spacing / this.spanCount

        val row = parent.getChildAdapterPosition(view) / this.spanCount // item row index
        if (row == 0) {
            // No top spacing for the first row
            outRect.top = 0
            outRect.bottom = verticalSpacing / 2
        } else {
            // Apply vertical spacing for rows other than the first row
            outRect.top = verticalSpacing / 2
            outRect.bottom = outRect.top
        }
    }

}
