/*
 * Shows a brand list in a RecyclerView, with an optional header row at position 0 that hosts a
 * nested three-column grid driven by headAdapter. The noHeader flag removes that row and shifts
 * every brand index down by one, so getItemCount, getItemViewType, getBrandAt and binding must all
 * read it the same way. Brand rows show a section letter when their first letter differs from the
 * previous row's. Non-ASCII-letter initials are grouped under '#'. Each row also shows a cleaned
 * name and a logo loaded from a direct URL or a Firebase Storage path. Taps are debounced and
 * passed to the listener.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.BrandInfo
import app.image.IntentUtil
import app.rate.DebouncedClickListener
import strings.StringResolver
import app.ui.GridSpacingItemDecoration
import com.google.firebase.storage.FirebaseStorage
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.BrandListActivity

class BrandListAdapter(
    val context: Context,
    val headAdapter: BrandAdapter?,
    listener: OnBrandClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val listener: OnBrandClickListener? = listener
    /**
     * Holds only brands; the header is not an element here, so adapter positions are offset by one
     * while the header is shown.
     */
    val brands = ArrayList<BrandInfo?>()
    var noHeader = false
    /** [noHeader], under the name the brand list sets it by (true while a search is shown). */
    var loadingMore: Boolean
        get() = noHeader
        set(value) {
            noHeader = value
        }

    /**
     * Replaces the contents by copying the given elements into brands, so later changes to the
     * passed list are not seen until this is called again.
     */
    fun setBrands(list: List<BrandInfo?>) {
        if (brands.isNotEmpty()) {
            brands.clear()
            notifyDataSetChanged()
        }
        brands.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Example: 5 brands give 6 rows with the header and 5 without.
     */
    override fun getItemCount(): Int {
        return if (noHeader)
            brands.size
        else
            1 + brands.size
    }

    /**
     * View type 0 is the header grid and 1 is a brand row; with noHeader set, every position is a
     * brand row.
     */
    override fun getItemViewType(position: Int): Int {
        if (!noHeader && position == 0) return 0
        return 1
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {

            // Inflated without a parent, so the nested grid is configured here once per header
            // holder rather than on every bind.
            val inflate = LayoutInflater.from(context).inflate(R.layout.item_brand_head, null as ViewGroup?)

            val recyclerView = inflate.findViewById<RecyclerView>(R.id.head_recyclerview)!!

            recyclerView.setLayoutManager(GridLayoutManager(context, 3))

            val resources = context.getResources()
            recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    resources.getDimensionPixelOffset(R.dimen.dp_12),
                    resources.getDimensionPixelOffset(R.dimen.dp_14),
                    3
                )
            )

            recyclerView.setAdapter(headAdapter)

            return HeaderViewHolder(inflate)
        }

        val inflate = LayoutInflater.from(context).inflate(R.layout.item_brand_name, null as ViewGroup?)
        // Example: if the available width is 900 px, each third is 300 px and the logo is set to
        // 228 px wide.
        val available = (androidx.activity.AppHelpers.screenWidth(context)
                - context.getResources().getDimensionPixelOffset(R.dimen.dp_60))
        // Logo takes 76% of a third of the available width
        val logoWidth = (available / 3.0f * 76 / 100).toInt()

        // With no parent at inflation, the row gets explicit MATCH_PARENT width and WRAP_CONTENT
        // height.
        inflate.setLayoutParams(ViewGroup.LayoutParams(-1, -2))

        val logo = inflate.findViewById<ImageView>(R.id.logo)!!
        // The existing params object is changed in place, and the new width takes effect when the
        // row is first laid out.
        val layoutParams = logo.getLayoutParams()
        layoutParams.width = logoWidth

        return BrandViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header rows are skipped because the nested grid binds itself through headAdapter.
        if (noHeader || position != 0) {

            // A position with no brand, such as one outside the list, leaves the row unbound.
            val brand = getBrandAt(position) ?: return

            val letterView = holder.itemView.findViewById<AppCompatTextView>(R.id.letter)!!

            // While no header is shown, section letters are always hidden (GONE).
            if (noHeader) {
                letterView.setVisibility(8)
            } else {
                val brandName = brand.name
                val currentLetter = brandName?.get(0)?.uppercaseChar()

                if (position == 0) {
                    letterView.setVisibility(0)
                    letterView.setText(
                        if (currentLetter?.toString() == null) null
                        else currentLetter.toString()
                    )
                } else {
                    val infoName = getBrandAt(position - 1)?.name
                    val prevLetter = infoName?.get(0)?.uppercaseChar()

                    // Initials that are not ASCII letters, including a null one, are mapped to
                    // '#', so every digit or symbol name falls into one section.
                    var currentCheck = currentLetter
                    if (!isAsciiLetter(currentLetter)) currentCheck = '#'

                    var prevCheck = prevLetter
                    if (!isAsciiLetter(prevLetter)) prevCheck = '#'

                    // Example: at position 1 the previous slot is the header, so prevCheck is '#'
                    // and a first brand "Acer" shows "A". A following "apple" compares
                    // case-insensitively as "A" and hides its letter.
                    if (currentCheck?.toString().equals(prevCheck?.toString(), true)) {
                        letterView.setVisibility(8)
                    } else {
                        letterView.setVisibility(0)
                        letterView.setText(currentCheck.toString())
                    }
                }
            }

            val nameView: TextView = holder.itemView.findViewById<AppCompatTextView>(R.id.name)!!
            val name = brand.name
            // Each occurrence of a resolved substring in the name is replaced with a space,
            // matching case exactly.
            nameView.setText(
                if (name == null) null
                else name.replace(StringResolver.decode("", ""), " ", false)
            )

            val logoView = holder.itemView.findViewById<ImageView>(R.id.logo)!!
            val logoUrl = brand.logo

            // Logos starting with either resolved prefix are loaded as URLs. Any other non-empty
            // value is treated as a path inside the default Firebase Storage bucket.
            if (logoUrl != null && (logoUrl.startsWith(StringResolver.decode("", ""), false)
                        || logoUrl.startsWith(StringResolver.decode("", ""), false))) {
                IntentUtil.loadUrl(context, logoUrl)
                    .placeholder(R.drawable.ic_logo_brand_loading)
                    .into(logoView)
            } else if (!logoUrl.isNullOrEmpty()) {
                // If building the storage reference or starting the load throws, the loading
                // placeholder is shown instead.
                try {
                    val firebaseRef = FirebaseStorage.getInstance().reference.child(logoUrl)
                    IntentUtil.loadReference(context, firebaseRef)
                        .placeholder(R.drawable.ic_logo_brand_loading)
                        .into(logoView)
                } catch (e: Exception) {
                    logoView.setImageResource(R.drawable.ic_logo_brand_loading)
                }
            } else {
                logoView.setImageResource(R.drawable.ic_logo_brand_loading)
            }

            // A new debounced listener is set on each bind, so it captures the brand currently
            // shown in this row.
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onSafeClick(v: View?) {
                    listener?.onBrandSelected(brand)
                }
            })
        }
    }

    /**
     * Maps an adapter position to a brand, returning null for the header slot or any out-of-range
     * position. Example: with the header, position 1 gives brands[0] and position 0 gives null.
     */
    fun getBrandAt(pos: Int): BrandInfo? {
        return if (noHeader) {
            if (pos in 0..<brands.size) brands[pos] else null
        } else {
            if (pos in 1..brands.size) brands[pos - 1] else null
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class BrandViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface OnBrandClickListener {
        fun onBrandSelected(brand: BrandInfo)
    }

    companion object {
        @JvmStatic
        fun isAsciiLetter(c: Char?): Boolean {
            // Accepts only a–z and A–Z (c < 'z' + 1 is c <= 'z'). Null and accented letters give
            // false.
            return (c != null && 'a' <= c && c < 'z' + 1)
                    || (c != null && 'A' <= c && c < 'Z' + 1)
        }
    }
}
