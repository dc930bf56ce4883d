/*
 * Shows a list of devices or channels as tiles, loading each logo with Glide into a
 * ChannelLogoTarget. On success the target shows the logo. On failure it shows one of four colored
 * placeholder styles. colorIndex is shared between the adapter and every target and picks that
 * style. A tile click goes to ChannelClickListener.onItemClick with the bound DeviceInfo.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import device.state.DeviceInfo
import remote.control.tv.universal.forall.roku.R

class ChannelAdapter(val context: Context, val listener: ChannelClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Written by ChannelLogoTarget, which reads it modulo 4 to pick a placeholder style and then
     * increments it after each failed load with no error drawable. setItems never resets it.
     */
    var colorIndex: Int = 0
    private val items: ArrayList<DeviceInfo> = ArrayList()


    /**
     * When the old list is not empty, the adapter clears it and notifies before adding the new
     * items. This gives two full redraws. An empty or equal new list still ends with the adapter
     * showing exactly tvChannels.
     */
    fun setItems(tvChannels: List<DeviceInfo>) {
        if (items.isNotEmpty()) {
            items.clear()
            notifyDataSetChanged()
        }
        items.addAll(tvChannels)
        notifyDataSetChanged()
    }

    override fun getItemCount()= items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Get the data model based on position
        val channel = items[position]
        val imageView = holder.itemView.findViewById<ImageView>(R.id.top_color_view)!!
        val appName = holder.itemView.findViewById<AppCompatTextView>(R.id.appname)!!
        val logoView = holder.itemView.findViewById<ImageView>(com.connectsdk.R.id.icon)!!
        // The logo is loaded from channel.modelName. The target receives the adapter and holder so
        // it can reach colorIndex, the context and the row's views on failure.
        Glide.with(context).load(channel.modelName)
            .into(ChannelLogoTarget(imageView,appName,logoView,this
                ,holder
                ,channel))
        holder.itemView.setOnClickListener(ChannelItemClickListener(this,channel))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated with no parent, so it is not attached here. RecyclerView attaches
        // it later.
        val binding:View =View.inflate(context, R.layout.item_channel,null)
        return ChannelViewHolder(binding)
    }

    class ChannelViewHolder(binding: View) :
        RecyclerView.ViewHolder(binding)

    interface ChannelClickListener {
        fun onItemClick(channel: DeviceInfo)
    }
}
