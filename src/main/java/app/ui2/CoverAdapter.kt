/*
 * Shows a grid of cover images in which the row at selectedIndex shows a border. Each row also
 * shows one brand logo shared by all rows. The logo comes from the brand icon resource found for
 * coverKey when that resource id is positive. Otherwise it is loaded from logoUrl, either as a
 * direct URL or as a Firebase Storage path, with a loading placeholder as fallback. Taps go
 * through CoverClickListener, which updates selectedIndex and notifies the listener.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.brands.BrandRepository
import com.bumptech.glide.Glide
import strings.StringResolver
import com.google.firebase.storage.FirebaseStorage
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.EditRemoteActivity

class CoverAdapter(
    val context: Context,
    val coverKey: String?,
    val logoUrl: String?,
    val coverResIds: IntArray,
    listener: OnCoverSelectedListener?
) : RecyclerView.Adapter<CoverAdapter.CoverViewHolder>() {

    val listener: OnCoverSelectedListener? = listener
    /**
     * Position whose border is visible. It starts at the first cover and is changed by
     * CoverClickListener.
     */
    var selectedIndex = 0
    var highlightColor = R.color.color_blue

    override fun getItemCount(): Int {
        return this.coverResIds.size
    }

    override fun onBindViewHolder(holder: CoverViewHolder, position: Int) {
        // Each bind attaches a listener bound to this row's position.
        holder.itemView.setOnClickListener(CoverClickListener(this, position))

        val coverImage = holder.itemView.findViewById<ImageView?>(R.id.cover)
        coverImage!!.setImageResource(this.coverResIds[position])

        val borderView = holder.itemView.findViewById<View?>(R.id.selected_view)
        if (this.selectedIndex == position) {
            borderView!!.setVisibility(View.VISIBLE)
        } else {
            borderView!!.setVisibility(View.INVISIBLE)
        }

        // A null or empty coverKey skips the repository and yields 0, which falls through to
        // logoUrl.
        val brandIconRes = if (this.coverKey.isNullOrEmpty()) {
            0
        } else {
            // Creates the shared repository on first use when no instance exists yet.
            if (BrandRepository.instance == null) {
                BrandRepository.instance = BrandRepository()
            }
            val repository = BrandRepository.instance!!
            repository.getBrandIconRes(this.coverKey)
        }

        val logoView = holder.itemView.findViewById<ImageView?>(R.id.logo)
        // Only a positive resource id counts as a found icon; 0 or less falls back to logoUrl.
        if (brandIconRes > 0) {
            logoView!!.setImageResource(brandIconRes)
        } else {
            if (logoUrl != null) {
                // Values with either resolved prefix are loaded directly. Other non-empty values
                // are resolved as child paths of the default Firebase Storage bucket.
                if (logoUrl.startsWith(StringResolver.decode("", ""), false)
                    || logoUrl.startsWith(StringResolver.decode("", ""), false)) {
                    Glide.with(context).load(logoUrl).placeholder(R.drawable.ic_logo_brand_loading).into(logoView!!)
                } else if (!logoUrl.isEmpty()) {
                    // Failure while creating the reference or starting the load is printed and
                    // replaced by the placeholder.
                    try {
                        val storageRef = FirebaseStorage.getInstance().reference.child(logoUrl)
                        Glide.with(context).load(storageRef).placeholder(R.drawable.ic_logo_brand_loading).into(logoView!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        logoView!!.setImageResource(R.drawable.ic_logo_brand_loading)
                    }
                } else {
                    logoView!!.setImageResource(R.drawable.ic_logo_brand_loading)
                }
            } else {
                logoView!!.setImageResource(R.drawable.ic_logo_brand_loading)
            }
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): CoverViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_cover, null as ViewGroup?)
        val screenWidth = androidx.activity.AppHelpers.screenWidth(context)
        val margin = context.getResources().getDimensionPixelOffset(R.dimen.dp_14) * 2
        val spacing = context.getResources().getDimensionPixelOffset(R.dimen.dp_8) * 2
        // Three square items per row. Example: a 1080 px screen with 84 px of margins and 48 px of
        // spacing gives (1080 - 84 - 48) / 3 = 316 px per side.
        val itemSize = ((screenWidth - margin - spacing) / 3.0f).toInt()
        view!!.setLayoutParams(android.view.ViewGroup.LayoutParams(itemSize, itemSize))
        return CoverViewHolder(view)
    }

    interface OnCoverSelectedListener {
        fun onSelected(index: Int)
    }

    class CoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
