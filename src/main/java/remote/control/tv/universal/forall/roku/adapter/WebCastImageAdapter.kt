/*
 * Shows each WebCastItem as a rounded cover image with its caption hidden. Glide loads the item's
 * info value, center-crops it and rounds its corners by 6 dp.
 */
package remote.control.tv.universal.forall.roku.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.AppHelpers
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import remote.control.tv.universal.forall.roku.R
import web.WebCastItem

class WebCastImageAdapter : BaseQuickAdapter<WebCastItem, BaseViewHolder>(R.layout.item_media) {

    override fun convert(holder: BaseViewHolder, item: WebCastItem) {
        val image = item?.info

        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped,
        // view-sized bitmap. The 6 dp radius is turned into pixels by AppHelpers.dpToPx.
        Glide.with(mContext).load(image)
            .transform(
                CenterCrop(),
                RoundedCorners(AppHelpers.dpToPx(mContext, 6f))
            )
            .into(holder.itemView.findViewById<ImageView>(R.id.cover)!!)

        // INVISIBLE rather than GONE keeps the text view's space in the layout while hiding it.
        holder.itemView.findViewById<TextView>(R.id.text)!!.visibility = View.INVISIBLE
    }
}

/** The adapter's context, under its BaseRecyclerViewAdapterHelper 2 name. */
private val BaseQuickAdapter<*, *>.mContext: android.content.Context
    get() = context
