/*
 * Shows a fixed list of location names, marking the row at selectedPosition as selected. A row
 * click records that position and passes the location string to OnLocationClickListener.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import remote.control.tv.universal.forall.roku.R
import app.rate.DebouncedClickListener

class LocationAdapter(
    private val context: Context,
    private val items: List<String>,
    private val listener: OnLocationClickListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, so the first location is shown as selected until a click changes it. The list
     * must not be empty for that to refer to a row.
     */
    var selectedPosition: Int = 0

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val nameView = holder.itemView.findViewById<AppCompatTextView>(R.id.name)!!
        nameView.text = items[position]
        // The selected state is set on every bind, both true and false, so a recycled row drops
        // any earlier selection.
        nameView.isSelected = selectedPosition == position
        holder.itemView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                // selectedPosition changes without a notify call, so the views' selected state
                // changes only when rows are bound again.
                selectedPosition = position
                listener.onLocationClick(items[selectedPosition])
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with no parent, so the layout parameters are set by hand: wrap_content width
        // and a height of the dp_44 dimension in pixels.
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_location, null)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            context.resources.getDimensionPixelOffset(R.dimen.dp_44)
        )
        return LocationViewHolder(view)
    }

    inner class LocationViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnLocationClickListener {
        fun onLocationClick(location: String)
    }
}
