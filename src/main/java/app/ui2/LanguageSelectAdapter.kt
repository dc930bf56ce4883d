/*
 * Binds each LanguageItem to an item_language row: its flag resource, its name, and a check mark
 * visible when the item's own selected flag is set. A tap hands this adapter and the tapped item,
 * not its position, to BannerItemClickListener.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import entity.LanguageItem
import remote.control.tv.universal.forall.roku.R

/** The language list of the first-run language screen; a tap is passed to [listener]. */
class LanguageSelectAdapter(
    val activity: BaseActivity<*>,
    val items: List<LanguageItem>,
    val listener: Listener?
) : RecyclerView.Adapter<LanguageSelectAdapter.Holder>() {

    interface Listener {
        fun onItemClick(item: LanguageItem)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val flag: ImageView = view.findViewById<ImageView>(R.id.iv_flag)!!
        val name: TextView = view.findViewById<TextView>(R.id.tv_name)!!
        val check: ImageView = view.findViewById<ImageView>(R.id.iv_check)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.flag.setImageResource(item.flagRes)
        holder.name.text = item.name
        // The chosen row lives in the items' selected flags, so moving the choice means changing
        // those flags and rebinding the rows.
        holder.check.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener(BannerItemClickListener(this, item))
    }

    override fun getItemCount(): Int = items.size
}
