/*
 * Lists search items as rows showing each item's title and query. A row tap goes to
 * ItemClickListener and the more icon to Route; each gets this adapter, the row position and 1.
 * The listener interface receives item, edit and delete events. popupWindow is kept here so
 * IptvActionClickListener can dismiss it after a click.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.handlers.Route
import app.web.SearchItem
import feedback.reason.ItemClickListener
import remote.control.tv.universal.forall.roku.R

class IptvAdapter(val context: Context, val listener: IptvActionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<SearchItem>()
    var popupWindow: PopupWindow? = null


    /**
     * items[position] is read without a bounds check, so items must not shrink without notifying
     * the adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as IptvViewHolder).itemView.findViewById<TextView>(R.id.name)!!.text =
            items[position].title

        holder.itemView.findViewById<TextView>(R.id.url)!!.text = items[position].query
        // Listeners are attached again on each bind so that a recycled row carries its current
        // position.
        holder.itemView.setOnClickListener(ItemClickListener(this, position, 1))

        holder.itemView.findViewById<AppCompatImageView>(R.id.more)!!
            .setOnClickListener(Route(this, position, 1))
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(context)
        val inflate = from.inflate(
            R.layout.item_iptv, parent,
            false
        )
        return IptvViewHolder(inflate)
    }

    class IptvViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface IptvActionListener {
        fun onItemClick(item: SearchItem)
        fun onEdit(item: SearchItem)
        fun onDelete(item: SearchItem)

        /** The delete dialog removed [item]: the same as [onDelete]. */
        fun onItemDeleted(item: SearchItem) = onDelete(item)
    }
}
