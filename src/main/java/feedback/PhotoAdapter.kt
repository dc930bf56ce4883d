/*
 * Feeds the feedback form's photo grid from uriList. Positions below its size show a photo with a
 * delete badge, and the position after the last photo shows the add tile. Images load through
 * config, every tap goes to listener with an index, and the adapter itself never changes uriList.
 */
package feedback

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import remote.control.tv.universal.forall.roku.R

/**
 * The photos attached to the feedback form, then one "add" cell while fewer than [MAX_PHOTOS] are
 * attached. Taps go to [listener].
 */
class PhotoAdapter(
    val context: Context,
    val isDark: Boolean,
    val isRtl: Boolean,
    val uriList: ArrayList<Uri>,
    val config: FeedbackConfig,
    val listener: Listener
) : RecyclerView.Adapter<PhotoAdapter.Holder>() {

    interface Listener {
        fun onAddClick()
        fun onItemClick(index: Int)
        fun onDeleteClick(index: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.iv_photo)!!
        val delete: ImageView = view.findViewById<ImageView>(R.id.iv_delete)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.fb_item_photo, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position < uriList.size) {
            config.loadImage(holder.image, uriList[position])
            holder.delete.visibility = View.VISIBLE
            // Listeners read bindingAdapterPosition at click time instead of capturing position,
            // so indexes stay correct after inserts or removals without a full rebind.
            holder.image.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition) }
            holder.delete.setOnClickListener { listener.onDeleteClick(holder.bindingAdapterPosition) }
        } else {
            // The add tile reuses the photo views: the delete badge is hidden and its listener
            // cleared, so a recycled holder cannot fire onDeleteClick.
            holder.image.setImageResource(if (isDark) R.drawable.fb_add_photo_dark else R.drawable.fb_add_photo_light)
            holder.delete.visibility = View.GONE
            holder.image.setOnClickListener { listener.onAddClick() }
            holder.delete.setOnClickListener(null)
        }
    }

    /**
     * An extra add cell appears while under MAX_PHOTOS; for example, 19 photos give 20 items, and
     * 20 photos give 20 items with no add cell.
     */
    override fun getItemCount(): Int = if (uriList.size < MAX_PHOTOS) uriList.size + 1 else uriList.size

    companion object {
        const val MAX_PHOTOS = 20
    }
}
