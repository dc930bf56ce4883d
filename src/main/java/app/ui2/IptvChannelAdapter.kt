/*
 * Lists IPTV channels as a name plus either a favicon or a coloured letter tile. When favicon is
 * empty, the tile shows the title's first character on a rounded background picked from
 * ChannelColors. Otherwise Glide loads the favicon into the logo view. Taps go through
 * AdapterClickListener with type 0, which reads items[position] and calls onChannelClick.
 */
package app.ui2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.web.ChannelColors
import app.web.HistoryItem
import com.bumptech.glide.Glide
import java.util.Locale
import remote.control.tv.universal.forall.roku.R

class IptvChannelAdapter(
    val context: Context,
    val listener: OnChannelClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<HistoryItem>()

    /**
     * A null list is ignored and the current items stay; a real list replaces them without
     * notifying the adapter.
     */
    fun setItems(items: List<HistoryItem>?) {
        if (items == null) {
            return
        }
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ChannelViewHolder
        holder.itemView.findViewById<TextView>(R.id.name)!!.text = items[position].title
        val cover = holder.itemView.findViewById<TextView>(R.id.cover)!!
        val logo = holder.itemView.findViewById<ImageView>(R.id.logo)!!
        // A null or empty title gives an empty tile text.
        cover.text = items[position].title?.getOrNull(0)?.toString() ?: ""
        // Both views' visibility is set on every bind because recycled rows may still be in the
        // other state.
        if (TextUtils.isEmpty(items[position].favicon)) {
            logo.visibility = View.INVISIBLE
            cover.visibility = View.VISIBLE
            val text = items[position].title
            val colorsCode = ChannelColors.colors
            // Background colour is chosen by the first letter of the title
            var color = if (text.isNullOrEmpty()) {
                // Colour 0 is fully transparent, so an empty title gets no visible background.
                0
            } else {
                val ch = text.substring(0, 1)
                if (!TextUtils.isEmpty(ch)) {
                    // Example: the title "News" looks up "n" in letters; if it is found at index
                    // 5, the tile uses colorsCode[5], while index 0 or a missing letter (-1) uses
                    // the last colour. Every index in letters must therefore exist in colors.
                    val index: Int = ChannelColors.letters.indexOf(ch.lowercase(Locale.getDefault()))
                    if (index > 0) Color.parseColor(colorsCode[index]) else Color.parseColor(
                        colorsCode[colorsCode.size - 1]
                    )
                } else {
                    Color.parseColor(
                        colorsCode[colorsCode.size - 1]
                    )
                }
            }
            val gradientDrawable = GradientDrawable().apply {
                setColor(color)
                // GradientDrawable takes the corner radius in pixels, not dp.
                cornerRadius = 8f
            }
            cover.setBackgroundDrawable(gradientDrawable)
        } else {
            logo.visibility = View.VISIBLE
            cover.visibility = View.INVISIBLE
            Glide.with(context).load(items[position].favicon).into(logo)
        }
        // Type 0 sends the tap to AdapterClickListener's IptvChannelAdapter branch.
        holder.itemView.setOnClickListener(AdapterClickListener(this, position, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_iptv_channel, parent, false)
        return ChannelViewHolder(v)
    }

    class ChannelViewHolder(v: View) : RecyclerView.ViewHolder(v)

    interface OnChannelClickListener {
        fun onChannelClick(item: HistoryItem)
    }

}
