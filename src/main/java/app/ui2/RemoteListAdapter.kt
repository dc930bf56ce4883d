/*
 * Shows saved remotes as square cards in a two-column grid and routes their taps. Each bind sets
 * the name, a connection-type icon and a cover chosen from the entry's color and model. It also
 * sets a brand logo, taken from a bundled resource or loaded from a URL or a Firebase Storage
 * path. Card taps reach listener through ItemOpenListener, and the more button opens a popup
 * through MoreClickListener, which stores it in popupWindow.
 */
package app.ui2

import android.content.Context
import text.StringUtils
import util.IntentUtil
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.brands.BrandRepository
import com.google.firebase.storage.FirebaseStorage
import model.CacheEntry
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver

class RemoteListAdapter(
    val context: Context,
    val listener: RemoteEventListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives card taps and the edit and delete choices made in the more popup.
     */
    interface RemoteEventListener {
        fun onItemClick(item: CacheEntry)
        fun onEdit(item: CacheEntry)
        fun onDelete(item: CacheEntry)
    }

    /**
     * Holds the popup opened most recently from a card's more button, or null before any has been
     * opened.
     */
    var popupWindow: PopupWindow? = null

    /**
     * This is the backing list that getItemCount and onBindViewHolder read directly.
     */
    val items = ArrayList<CacheEntry>()


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RemoteViewHolder


        // A position outside items returns before any view is touched.
        val itemPair = if (position in 0..<itemCount) items[position] else null
        val item = itemPair ?: return
        val ivMore = holder.itemView.findViewById<ImageView>(R.id.more)!!
        val ivLogo = holder.itemView.findViewById<ImageView>(R.id.logo)!!

        // Handlers are attached again on each bind so that a recycled card acts on its current
        // entry.
        ivMore.setOnClickListener(MoreClickListener(this, ivMore, item))
        holder.itemView.findViewById<ConstraintLayout>(R.id.content_layout)!!
            .setOnClickListener(ItemOpenListener(this, position, item))

        val tvName = holder.itemView.findViewById<TextView>(R.id.name)!!
        tvName.text = item.name

        val typeIv = holder.itemView.findViewById<ImageView>(R.id.type)!!
        val coverIv = holder.itemView.findViewById<ImageView>(R.id.cover)!!

        // Type 1 shows the Wi-Fi icon; any other value shows the IR icon.
        if (item.type == 1) {
            typeIv.setImageResource(R.drawable.ic_home_remote_wifi)
        } else {
            typeIv.setImageResource(R.drawable.ic_home_remote_ir)
        }
        // The cover drawable is picked from the remote's color and model
        item.channelInfo?.let {
            StringResolver.decode("", "")
            StringResolver.decode("", "")
            val model = it.model
            val color = it.color
            // Color picks the palette (0 blu, 1 pur, 2 pin, 3 yel) and model 0–2 picks the shape.
            // Any other color or model falls back to ic_tv_model1_blu. For example, color 2 with
            // model 1 gives ic_tv_model2_pin, and color 2 with model 5 gives ic_tv_model1_blu.
            val ic = when {
                color == 0 -> {
                    when (model) {
                        0 -> R.drawable.ic_tv_model1_blu
                        1 -> R.drawable.ic_tv_model2_blu
                        2 -> R.drawable.ic_tv_model3_blu
                        else -> R.drawable.ic_tv_model1_blu
                    }
                }

                color == 2 -> {
                    when (model) {
                        0 -> R.drawable.ic_tv_model1_pin
                        1 -> R.drawable.ic_tv_model2_pin
                        2 -> R.drawable.ic_tv_model3_pin
                        else -> R.drawable.ic_tv_model1_blu
                    }
                }

                color == 1 -> {
                    when (model) {
                        0 -> R.drawable.ic_tv_model1_pur
                        1 -> R.drawable.ic_tv_model2_pur
                        2 -> R.drawable.ic_tv_model3_pur
                        else -> R.drawable.ic_tv_model1_blu
                    }
                }

                color == 3 -> {
                    when (model) {
                        0 -> R.drawable.ic_tv_model1_yel
                        1 -> R.drawable.ic_tv_model2_yel
                        2 -> R.drawable.ic_tv_model3_yel
                        else -> R.drawable.ic_tv_model1_blu
                    }
                }

                else -> R.drawable.ic_tv_model1_blu
            }
            coverIv.setImageResource(ic)
        } ?: run {
            // An entry with no channelInfo also gets the default blue cover.
            coverIv.setImageResource(R.drawable.ic_tv_model1_blu)
        }

        // A bundled brand icon is preferred; otherwise the icon is loaded remotely
        val brandInfo = item.brand
        // A missing brand or an empty key yields 0, which sends the logo to the remote-loading
        // branch below.
        val brandLogoRes = if (brandInfo != null && !TextUtils.isEmpty(brandInfo.key)) {
            // The repository singleton is created here on first use if nothing has set it yet.
            if (BrandRepository.Companion.instance == null) {
                BrandRepository.Companion.instance = BrandRepository()
            }
            BrandRepository.Companion.instance!!.getBrandIconRes(brandInfo.key!!)
        } else {
            0
        }

        if (brandLogoRes > 0) {
            ivLogo.setImageResource(brandLogoRes)
        } else {
            val ctx = context
            val iconUrl = brandInfo?.iconUrl
            // Two prefixes are tested, and a URL matching either is loaded directly with the
            // loading drawable as placeholder.
            val isLocalRes = iconUrl != null && StringUtils.startsWith(
                iconUrl,
                StringResolver.decode("", ""),
                false
            )
            if (isLocalRes || (iconUrl != null && StringUtils.startsWith(
                    iconUrl,
                    StringResolver.decode("", ""),
                    false
                ))
            ) {
                IntentUtil.loadImage(ctx, iconUrl!!)
                    .placeholder(R.drawable.ic_logo_brand_loading)
                    .into(ivLogo)
            } else if (!TextUtils.isEmpty(iconUrl)) {
                // Any other non-empty value is treated as a path under the Firebase Storage root
                // reference; an exception while building the load leaves the loading drawable in
                // place.
                try {
                    IntentUtil.loadStorageImage(ctx, FirebaseStorage.getInstance().reference.child(iconUrl!!))
                        .placeholder(R.drawable.ic_logo_brand_loading)
                        .into(ivLogo)
                } catch (e: Exception) {
                    ivLogo.setImageResource(R.drawable.ic_logo_brand_loading)
                }
            } else {
                // A null or empty URL shows the loading drawable.
                ivLogo.setImageResource(R.drawable.ic_logo_brand_loading)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {

        val ctx = context
        // The view is inflated without a parent, so the root's layout params are set by hand
        // below.
        val view = LayoutInflater.from(ctx).inflate(R.layout.item_tv_remote, null)

        val screen = androidx.activity.AppHelpers.screenWidth(ctx)
        val margin = ctx.resources.getDimensionPixelOffset(R.dimen.dp_6)
        // Cards are square, each side being half of the screen width minus two dp_6 margins; for
        // example, (1080 − 2 × 18) / 2 = 522 px.
        val w = ((screen - (margin * 2)) / 2f)

        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            width = w.toInt()
            height = w.toInt()
        }

        view.layoutParams = params

        return RemoteViewHolder(view)

    }

    inner class RemoteViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    }

    /**
     * These are the popup's edit and delete callbacks, implemented by MoreActionHandler and
     * invoked by EditClickListener.
     */
    interface MoreActionListener {
        fun onEdit(entry: CacheEntry)
        fun onDelete(entry: CacheEntry)
    }
}
