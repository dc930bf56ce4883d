package feedback.reason

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A tap on a feedback reason: it is selected or unselected, and the form is told. */
class ReasonClickListener(
    private val item: ReasonType,
    private val adapter: ReasonAdapter,
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        item.selected = !item.selected
        adapter.notifyItemChanged(holder.bindingAdapterPosition)
        adapter.onSelected()
    }
}
