/*
 * Renders media thumbnails and marks the one now playing. Each bind loads the item's image with
 * Glide. It then compares the item's URL with PlaylistManager's current item to show or hide the
 * state badge. Last, it attaches a DeviceClickListener that sends the item and its position to the
 * MediaClickListener.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.cast.ui.DevicePickListener
import app.media.PlaylistManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.MediaItem

class ImagePageAdapter(
    val context: Context,
    val devices: List<MediaItem>,
    val listener: MediaAdapter.MediaClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = devices.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ImagePageViewHolder
        val item = devices[position]
        // Uses info as the image source and falls back to the item's URL when info is null.
        val url = item.info ?: item.url
        val requestBuilder = Glide.with(context).load(url)
            .thumbnail(0.1F)
        // Crops to fill the view first, then rounds the corners by 6 dp converted to pixels.
        requestBuilder.transform(
            CenterCrop(),
            RoundedCorners(androidx.activity.AppHelpers.dpToPx(context, 6f))
        ).into(
            holder.itemView.findViewById<ImageView>(R.id.cover)!!
        )
        val selectImage = holder.itemView.findViewById<ImageView>(R.id.state)
        val currentVideo = PlaylistManager.instance.current
        // INVISIBLE rather than GONE keeps the badge's space, so the item layout does not change
        // size as playback moves.
        selectImage!!.visibility = if (currentVideo != null && currentVideo.url == item.url) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        holder.itemView.setOnClickListener(DeviceClickListener(this, item, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.image_page_item, parent, false)
        return ImagePageViewHolder(v)
    }

    class ImagePageViewHolder(v: View) : RecyclerView.ViewHolder(v)

}
