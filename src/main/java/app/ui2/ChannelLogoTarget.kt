/*
 * Receives the Glide result for one channel tile and shows either the loaded logo or a fallback.
 * Success, or a failure that carries an error drawable, hides the color strip and the name and
 * puts the drawable in the logo view. A failure with no drawable instead picks one of four
 * color/drawable pairs from the adapter's shared colorIndex, shows the strip, advances the index
 * and shows the channel's friendly name when it has one. Failed tiles therefore rotate through the
 * styles in the order their loads fail, not in list order.
 */
package app.ui2

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import compat.ResourceCompat
import imagetarget.ImageTarget
import device.state.DeviceInfo
import remote.control.tv.universal.forall.roku.R

internal class ChannelLogoTarget(private val imageView: ImageView,
                                 private val appName: AppCompatTextView,
                                 private val logoView: ImageView,
                                 private val adapter:ChannelAdapter,private val holder:RecyclerView.ViewHolder,private val channel:DeviceInfo) : ImageTarget<Drawable>() {

    /**
     * Hiding the strip and name matters because a recycled row may still show them from an earlier
     * failed load.
     */
    override fun onResourceReady(resource: Drawable) {
        imageView.visibility = View.GONE
        appName.visibility= View.GONE
        logoView.setImageDrawable(resource)
    }

    /**
     * An error drawable, when Glide supplies one, is handled like a success, and colorIndex does
     * not move.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (errorDrawable != null) {
            imageView.visibility = View.GONE
            appName.visibility= View.GONE
            logoView.setImageDrawable(errorDrawable)
            return
        }


        // Looks these views up again from the holder's row view, which is the row the adapter
        // bound.
        val imageView = holder.itemView.findViewById<ImageView>(R.id.top_color_view)!!
        val appName = holder.itemView.findViewById<AppCompatTextView>(R.id.appname)!!
        val logoView = holder.itemView.findViewById<ImageView>(com.connectsdk.R.id.icon)!!
        // Cycle through four placeholder styles for channels without a logo
        when (adapter.colorIndex % 4) {
            0 -> {
                imageView.setBackgroundColor(
                    ResourceCompat.getColor(
                        adapter.context,
                        R.color.channel_color_green
                    )
                )
                logoView.setImageResource(R.drawable.bg_channel_def_a)
            }
            1 -> {
                imageView.setBackgroundColor(
                    ResourceCompat.getColor(
                        adapter.context,
                        R.color.channel_color_blue
                    )
                )
                logoView.setImageResource(R.drawable.bg_channel_def_b)
            }
            2 -> {
                imageView.setBackgroundColor(
                    ResourceCompat.getColor(
                        adapter.context,
                        R.color.channel_color_blue_dark
                    )
                )
                logoView.setImageResource(R.drawable.bg_channel_def_c)
            }
            else -> {
                imageView.setBackgroundColor(
                    ResourceCompat.getColor(
                        adapter.context,
                        R.color.channel_color_red
                    )
                )
                logoView.setImageResource(R.drawable.bg_channel_def_d)
            }
        }
        imageView.visibility = View.VISIBLE
        // Example: with colorIndex at 6, 6 % 4 = 2 picks channel_color_blue_dark and
        // bg_channel_def_c, and the index becomes 7, so the next failure uses the red style.
        adapter.colorIndex++

        if (!TextUtils.isEmpty(channel.friendlyName)) {
            appName.text = channel.friendlyName
            appName.visibility= View.VISIBLE
        }
    }

}
