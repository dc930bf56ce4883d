/*
 * Feeds an endless banner pager: it reports a huge item count and maps each position back onto the
 * images list, showing one image resource per page.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import remote.control.tv.universal.forall.roku.R

class BannerAdapter(
    val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val images = mutableListOf<Int>()

    /**
     * Int.MAX_VALUE lets the pager scroll as if it never ends.
     */
    override fun getItemCount() = Int.MAX_VALUE

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BannerViewHolder
        // Wraps the position onto the list, e.g. 3 images and position 7 give 7 % 3 = 1, so
        // images[1]; an empty list makes the modulo throw ArithmeticException.
        val res = images[position % images.size]
        holder.itemView.findViewById<AppCompatImageView>(R.id.iv_bg)!!
            .setImageResource(res)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.iap_viewpager_item, parent, false)
        return BannerViewHolder(v)
    }

    class BannerViewHolder(v: View) : RecyclerView.ViewHolder(v)

}
