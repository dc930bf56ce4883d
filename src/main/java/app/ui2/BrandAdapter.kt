/*
 * Shows brands as a grid of logo cells and reports a tapped brand to the listener.
 * onCreateViewHolder sizes each cell to a third of the screen width less a fixed margin.
 * onBindViewHolder fills the cell's logo and click handler from items, which brands exposes under
 * a second name.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.rate.DebouncedClickListener
import model.BrandInfo
import remote.control.tv.universal.forall.roku.R

class BrandAdapter(
    val context: Context,
    val listener: BrandListAdapter.OnBrandClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    val items = ArrayList<BrandInfo>()
    /** [items], under the name the brand list uses. */
    val brands: ArrayList<BrandInfo> get() = items


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position outside items returns before anything is bound.
        val model = if (position in 0..<itemCount) items[position] else null ?: return
        // A non-positive iconRes means there is no bundled logo, so the loading drawable is shown
        // instead.
        if (model.iconRes > 0) {
            holder.itemView.findViewById<ImageView>(R.id.logo_img)!!.setImageResource(model.iconRes)
        }
        else {
                holder.itemView.findViewById<ImageView>(R.id.logo_img)!!.setImageResource(R.drawable.ic_logo_brand_loading)
        }
        // The listener is set again on every bind so that a recycled cell reports its current
        // brand.
        holder.itemView.setOnClickListener(object : DebouncedClickListener(){
            override fun onSafeClick(v: View) {
                listener.onBrandSelected(model)
            }

        })

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = context
        // The view is inflated without a parent, so the computed width is applied through explicit
        // layout params.
        val rootView = LayoutInflater.from(context).inflate(R.layout.item_brand_header, null)
        // Example: a 1080 px screen with dp_76 resolving to 228 px gives (1080 − 228) / 3 = 284 px
        // per cell.
        val width = (androidx.activity.AppHelpers.screenWidth(context) - context.resources.getDimensionPixelOffset(R.dimen.dp_76))/ 3.0F
        val layoutParams = ViewGroup.LayoutParams(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        rootView.layoutParams = layoutParams
        return BrandViewHolder(rootView)
    }

    inner class BrandViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    }
}
