/*
 * Shows browsing history entries as rows with a cover image, title and address. setItems replaces
 * the list. Each bind loads the cover with Glide and attaches two listeners that hand the row's
 * item to HistoryAdapterListener. The clear icon calls onDelete and the whole row calls onOpen.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.web.VideoInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils

class HistoryAdapter(
    val context: Context,
    val listener: HistoryAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<VideoInfo>()

    /**
     * Replaces the contents without notifying the adapter, so the screen changes only after the
     * caller triggers a refresh.
     */
    fun setItems(items: List<VideoInfo>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as HistoryViewHolder
        // An out-of-range position gives null, and the recycled view then keeps whatever it showed
        // before.
        val item = if (items.isNotEmpty() && position >= 0 && position < items.size) {
            items[position]
        } else {
            null
        }
        if (item != null) {
            // The cover comes from the URL formatted by MediaUrlUtils, with 24-pixel rounded
            // corners; a failed load shows the default logo.
            Glide.with(context)
                .load(MediaUrlUtils.formatWithHost(item.url)).apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(24)
                    )
                ).error(R.drawable.ic_logo_def).into(
                    holder.itemView.findViewById<ImageView>(R.id.cover)!!
                )

            holder.itemView.findViewById<TextView>(R.id.name)!!.text = item.title
            holder.itemView.findViewById<TextView>(R.id.address)!!.text = item.url
            holder.itemView.findViewById<ImageView>(R.id.iv_clear)!!
                .setOnClickListener(HistoryDeleteClickListener(this, item, position))
            // Both listeners capture this bind's item, so a tap reports the item the row showed
            // when it was bound.
            holder.itemView.setOnClickListener(HistoryItemClickListener(this, item, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_web_history, parent, false)
        return HistoryViewHolder(v)
    }

    class HistoryViewHolder(v: View) : RecyclerView.ViewHolder(v)

    interface HistoryAdapterListener {
        fun onOpen(item: VideoInfo)

        fun onDelete(item: VideoInfo)
    }
}
