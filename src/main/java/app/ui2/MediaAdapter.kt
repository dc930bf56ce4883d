/*
 * Shows media entries as rounded cover thumbnails. Only entries of mediaType 1 get a duration
 * label. setItems replaces the whole list and redraws everything. A row click passes the item and
 * its bind-time position to MediaClickListener.onItemClick. AudioAdapter shares this interface.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.AppHelpers
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import media.DurationUtils
import app.media.MediaUtils
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.MediaItem

class MediaAdapter(private val context: Context, val listener: MediaClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced only through setItems, which copies the given elements in.
     */
    val items: ArrayList<MediaItem> = ArrayList()

    fun setItems(list: ArrayList<MediaItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val media = items[position]
        // The cover is loaded straight from the media path. It is cropped to the view first and
        // then given 6dp rounded corners, so the corners fall on the cropped frame.
        Glide.with(context).load(media.path)
            .transform(CenterCrop(), RoundedCorners(AppHelpers.dpToPx(context, 6.0f)))
            .into(holder.itemView.findViewById<ImageView>(R.id.cover)!!)
        val durationView = holder.itemView.findViewById<TextView>(com.connectsdk.R.id.text)
        // Only media of type 1 shows its duration
        if (media.mediaType == 1) {
            durationView!!.visibility = View.VISIBLE
            durationView.text = MediaUtils.formatTime(media.durationMs)
        } else {
            // The view is hidden explicitly here because a recycled row may still be visible from
            // a type-1 item.
            durationView!!.visibility = View.GONE
        }
        holder.itemView.setOnClickListener(MediaItemClickListener(this, media, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_media, parent, false)
        return MediaViewHolder(view)
    }

    class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Declared as a fun interface, so callers can pass a lambda taking the item and its position.
     */
    fun interface MediaClickListener {
        fun onItemClick(item: MediaItem, position: Int)
    }
}
