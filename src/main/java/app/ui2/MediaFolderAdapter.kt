/*
 * Shows media folders as rows with a name, an item count and a cover from the first item. type
 * picks the fallback name for unnamed folders. A click on a row builds a FolderItemClickListener
 * with the folder and its position. In this interface, onItemClick defaults to onFolderClick, so
 * implementers need to provide only onFolderClick.
 */
package app.ui2

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import media.MediaFolder
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.CastsActivity
import remote.control.tv.universal.forall.roku.cast.MediaItem

class MediaFolderAdapter(
    private val context: Context,
    private val type: Int,
    private val folders: List<MediaFolder>,
    val listener: FolderClickListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = folders.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val folder = folders[position]
        val nameView = holder.itemView.findViewById<TextView>(R.id.folder_name)
        val countView = holder.itemView.findViewById<TextView>(R.id.file_count)
        val coverView = holder.itemView.findViewById<RoundedImageView>(R.id.folder_cover)
        // Unnamed folders fall back to the name of the media type
        if (TextUtils.isEmpty(folder.name)) {
            if (type == CastsActivity.CastType.PHOTO.ordinal) {
                nameView!!.text = context.getString(R.string.photo)
            } else {
                nameView!!.text = context.getString(R.string.video)
            }
        } else {
            nameView!!.text = folder.name
        }
        // The count is shown in parentheses, for example a folder with 12 items shows "(12)".
        countView!!.text = "(" + folder.items.size + ")"
        if (folder.items.size > 0) {
            // The first item must be a MediaItem. Its path supplies the folder cover.
            val first = folder.items[0] as MediaItem
            // thumbnail(0.2f) asks Glide to show a copy at a fifth of the size while the full
            // image loads.
            Glide.with(context).load(first.path).thumbnail(0.2f).centerCrop().into(coverView!!)
        } else {
            // An empty folder gets a plain white cover. This also clears any image left from a
            // recycled row.
            coverView!!.setImageResource(R.color.white)
        }
        holder.itemView.setOnClickListener(FolderItemClickListener(this, folder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_media_folder, parent, false)
        return FolderViewHolder(view)
    }

    class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface FolderClickListener {
        fun onFolderClick(folder: MediaFolder)

        /** The same click, under the name the folder item listener calls. */
        fun onItemClick(folder: MediaFolder) = onFolderClick(folder)
    }
}
