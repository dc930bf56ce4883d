/*
 * Binds each name in names to an item_language row with the flag at the same index and a check
 * mark shown only on the row at selectedPosition; a tap hands this adapter and the row's position
 * to LanguageItemClickListener. The row count comes from names alone, so flags may be shorter, and
 * a row past its end is bound without setting an image.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import remote.control.tv.universal.forall.roku.R

/** The language list of the language screen: [names] with their [flags]; the chosen row is [selectedPosition]. */
class LanguageAdapter(
    val context: Context,
    val names: List<String>,
    val flags: IntArray,
    var selectedPosition: Int,
    val listener: Listener?
) : RecyclerView.Adapter<LanguageAdapter.Holder>() {

    interface Listener {
        fun onLanguageSelected(position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes binding fail at once if item_language lacks any of these three ids.
         */
        val flag: ImageView = view.findViewById<ImageView>(R.id.iv_flag)!!
        val name: TextView = view.findViewById<TextView>(R.id.tv_name)!!
        val check: ImageView = view.findViewById<ImageView>(R.id.iv_check)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        if (position < flags.size) holder.flag.setImageResource(flags[position])
        holder.name.text = names[position]
        // INVISIBLE rather than GONE keeps the check's space, so names line up on every row.
        holder.check.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener(LanguageItemClickListener(this, position))
    }

    override fun getItemCount(): Int = names.size
}
