/*
 * Shows a list of audio entries as rows with a title, a formatted duration, a format label and a
 * rounded cover image. setItems replaces the whole list and redraws every row. Each bound row gets
 * two click handlers, one for the row and one for its play button. Both handlers pass the item and
 * its position to the same MediaAdapter.MediaClickListener.onItemClick.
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
import cover.MediaCoverModel
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import media.AudioItem
import media.DurationUtils
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.MediaItem

class AudioAdapter(private val context: Context, val listener: MediaAdapter.MediaClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only setItems changes this list, and it always replaces the list's contents. getItem and
     * getItemCount read from it.
     */
    val items: ArrayList<MediaItem> = ArrayList()

    /**
     * addAll copies the caller's elements into this list, so later changes to the caller's own
     * list do not reach the adapter until setItems runs again.
     */
    fun setItems(list: List<MediaItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    // Returns null when the position is outside the list
    fun getItem(position: Int): MediaItem? {
        if (items.isNotEmpty() && position >= 0 && position < items.size) {
            return items[position]
        }
        return null
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every item must be an AudioItem. A different MediaItem fails the cast, and a null from
        // getItem fails at audio!! on the next lines.
        val audio = getItem(position) as AudioItem?
        holder.itemView.findViewById<TextView>(com.connectsdk.R.id.title)!!.text = audio?.title
        val durationView = holder.itemView.findViewById<TextView>(R.id.duration)
        durationView!!.text = DurationUtils.formatDuration(audio!!.length)
        holder.itemView.findViewById<TextView>(R.id.format)!!.text = audio.format
        // The cover is loaded from a MediaCoverModel built on the file path. ic_audio_default
        // shows until the load finishes. The image is cropped before a 6dp corner radius is
        // applied, so the rounding fits the cropped frame.
        Glide.with(context).load(MediaCoverModel(audio.path))
            .placeholder(R.drawable.ic_audio_default)
            .transform(CenterCrop(), RoundedCorners(AppHelpers.dpToPx(context, 6.0f)))
            .into(holder.itemView.findViewById<ImageView>(R.id.cover)!!)
        // The position is captured at bind time, so the handlers report the index the row had when
        // it was last bound.
        holder.itemView.setOnClickListener(AudioItemClickListener(this, audio, position))
        holder.itemView.findViewById<ImageView>(R.id.play)!!
            .setOnClickListener(AudioPlayClickListener(this, audio, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.recent_frag_audio_item, parent, false)
        return AudioViewHolder(view)
    }

    class AudioViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
