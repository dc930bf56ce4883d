/*
 * Shows the cast queue, one row per MediaItem in items. Each row has a title, a formatted
 * duration, a cover loaded by Glide, a drag handle and a clear button. The row whose URL matches
 * the stream URL of the controller's current media is marked selected. That mark decides the
 * placeholder used when an audio cover fails to load. Drag, delete and row taps go to helper
 * listeners built around this adapter.
 */
package app.ui2

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.cover.AudioCover
import app.media.MediaUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.MediaItem
import remote.control.tv.universal.forall.roku.cast.RepeatSheetDialog
import java.io.File

class QueueAdapter(
    val context: Context,
    val playlist: RepeatSheetDialog,
    val listener: OnQueueActionListener
) : RecyclerView.Adapter<QueueAdapter.QueueViewHolder>() {

    val items = ArrayList<MediaItem>()
    /**
     * Null until set by the owner; this adapter never assigns it.
     */
    var touchHelper: androidx.recyclerview.widget.ItemTouchHelper? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: QueueViewHolder, position: Int) {
        val item: MediaItem = items[position]
        val mediaIndex: Int = item.index

        // index picks how the cover is loaded: 1 as a local file Uri, 2 through an audio cover
        // wrapper, 3 as the raw URL string, and any other value as an empty string.
        val mediaSource: Any? =
            if (1 == mediaIndex) Uri.fromFile(File(item.url))
            else if (2 == mediaIndex) AudioCover(item.url)
            else if (3 == mediaIndex) item.url
            else ""

        val currentMediaItem: app.media.MediaItem? = CastController.instance.currentMedia

        holder.itemView.findViewById<TextView>(com.connectsdk.R.id.title)!!.setText(item.title)
        holder.itemView.findViewById<TextView>(com.connectsdk.R.id.time)!!.setText(MediaUtils.formatTime(item.getDuration()))

        // TextUtils.equals also treats two nulls as equal, so the comparison does not throw when
        // there is no current media.
        val isSelected = TextUtils.equals(currentMediaItem?.getStreamUrl(), item.url)
        holder.itemView.setSelected(isSelected)

        val dragIcon = holder.itemView.findViewById<AppCompatImageView>(R.id.drag)
        val clearIcon = holder.itemView.findViewById<AppCompatImageView>(R.id.clear)
        val coverImage = holder.itemView.findViewById<ImageView>(R.id.cover)

        // The drag and delete listeners are built with only the adapter, so the holder and item
        // stored as view tags link an event to its row.
        dragIcon!!.setTag(holder)

        val placeholderRes = if (isSelected) R.drawable.ic_audio_default_selected else R.drawable.ic_audio_default
        val itemType: Int = item.getMediaType()

        // Image-type or file-based items get a framed background; others get a transparent one.
        if (itemType == 1 || mediaIndex == 1) {
            coverImage!!.setBackgroundResource(R.drawable.shape_bg_image)
        } else {
            coverImage!!.setBackgroundColor(context.getResources().getColor(R.color.transparent))
        }

        // Only audio items, by type 2 or index 2, get a fallback image on error, and it follows
        // the selected state. Everything else passes 0.
        val errorRes = if (item.getMediaType() == 2 || mediaIndex == 2) placeholderRes else 0

        Glide.with(context)
            .load(mediaSource)
            .error(errorRes)
            .transform(CenterCrop(), RoundedCorners(androidx.activity.AppHelpers.dpToPx(context, 6.0f)))
            .into(coverImage!!)

        dragIcon.setOnTouchListener(DragTouchListener(this))

        clearIcon!!.setTag(item)
        clearIcon.setOnClickListener(DeleteClickListener(this))

        // The row listener captures the position at bind time, so it refers to that position until
        // the row is rebound.
        holder.itemView.setOnClickListener(OptionClickListener(this, position, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueueViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.queue_item, parent, false)
        return QueueViewHolder(view)
    }

    class QueueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnQueueActionListener {
        fun onItemAction(position: Int, playlist: RepeatSheetDialog)
    }
}
