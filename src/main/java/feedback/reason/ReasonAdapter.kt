/*
 * Shows a list of ReasonType entries in a RecyclerView, inflating the right-to-left or
 * left-to-right row layout according to isRtl. Each row has two overlapping text views, and the
 * item's selected flag decides which of them is visible. Every bind attaches a fresh click
 * listener built from the item, the adapter and the holder. setItemWidth stores a maximum width
 * and rebinds all rows so that it takes effect.
 */
package feedback.reason

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.alpha.activity.RefreshCallback
import androidx.recyclerview.widget.RecyclerView
import callbacks.Callback
import java.util.ArrayList
import remote.control.tv.universal.forall.roku.R
import results.UnitResult

class ReasonAdapter(
    val isRtl: Boolean,
    var reasons: ArrayList<ReasonType>,
    onSelectChange: RefreshCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val onSelected: Callback = onSelectChange

    /**
     * Zero means no width is known yet, and binding then leaves maxWidth untouched.
     */
    private var itemWidth = 0

    /** The widest a reason may be drawn, known once the list is laid out. */
    fun setItemWidth(width: Int) {
        itemWidth = width
        notifyDataSetChanged()
    }

    inner class ReasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectTv = itemView.findViewById<TextView>(R.id.select_tv)!!
        val unselectTv = itemView.findViewById<TextView>(R.id.unselect_tv)!!
    }

    override fun getItemCount(): Int = reasons.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates ReasonViewHolder, so this cast holds for every row.
        holder as ReasonViewHolder
        val item = reasons[position]
        // Both texts are cleared on every bind, so a recycled row keeps no earlier text.
        holder.selectTv.text = null
        holder.unselectTv.text = null
        if (itemWidth > 0) {
            holder.selectTv.maxWidth = itemWidth
            holder.unselectTv.maxWidth = itemWidth
        }

        if (item.selected) {
            holder.selectTv.visibility = View.VISIBLE
            // INVISIBLE keeps the hidden view's space, so the row size stays the same between
            // states.
            holder.unselectTv.visibility = View.INVISIBLE
        } else {
            holder.selectTv.visibility = View.INVISIBLE
            holder.unselectTv.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener(ReasonClickListener(item, this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            if (isRtl) R.layout.fb_item_rcv_reason_type_rtl else R.layout.fb_item_rcv_reason_type,
            parent,
            false
        )
        return ReasonViewHolder(itemView)
    }
}
