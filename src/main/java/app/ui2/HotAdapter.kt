/*
 * Lists hot entries as a title with an icon. Each bind wires the row to AdapterClickListener with
 * type 1. That listener casts back to this adapter and passes items[position] to
 * OnHotClickListener.onHotClick.
 */
package app.ui2

import android.content.Context
import app.web.MediaRouteCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import remote.control.tv.universal.forall.roku.R

class HotAdapter(
    val context: Context,
    val listener: OnHotClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<MediaRouteCallback>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as HotViewHolder
        holder.itemView.findViewById<TextView>(R.id.name)!!.text = items[position].title
        // The icon view is found by the connectsdk library's resource ID, so the row layout must
        // use that ID.
        holder.itemView.findViewById<ImageView>(com.connectsdk.R.id.icon)!!
            .setImageResource(items[position].iconRes)
        // Type 1 sends the tap to AdapterClickListener's HotAdapter branch. The position is read
        // from items only when tapped, so the list must still hold that index then.
        holder.itemView.setOnClickListener(AdapterClickListener(this, position, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_web_hot, parent, false)
        return HotViewHolder(v)
    }

    class HotViewHolder(v: View) : RecyclerView.ViewHolder(v)

    interface OnHotClickListener {
        fun onHotClick(item: MediaRouteCallback)
    }

}
