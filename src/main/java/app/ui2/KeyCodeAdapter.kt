/*
 * Lists key entries as a three-column grid of labels. Each label is the entry name with four
 * resolved substrings removed and uppercased. Rows get a touch listener on their label and a
 * debounced click listener that hands the entry to the listener.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import model.CacheEntry
import strings.StringResolver
import app.touch.KeyTouchListener
import remote.control.tv.universal.forall.roku.R
import java.util.Locale

class KeyCodeAdapter(
    val context: Context,
    val keyCodes: List<CacheEntry.CacheEntryItem>,
    val listener: OnKeyCodeListener?
) : RecyclerView.Adapter<KeyCodeAdapter.KeyCodeViewHolder>() {

    override fun getItemCount(): Int {
        return this.keyCodes.size
    }

    override fun onBindViewHolder(holder: KeyCodeViewHolder, position: Int) {
        val item = this.keyCodes[position]

        val textView = holder.itemView.findViewById<AppCompatTextView>(R.id.key_name)
        // A touch listener is attached to each row along with its label view, separately from the
        // click listener set below.
        holder.itemView.setOnTouchListener(KeyTouchListener(textView, 3))

        val raw = item.name
        // Four case-insensitive removals run in sequence, so each one works on the result of the
        // previous.
        val cleaned = raw.replace(StringResolver.decode("", ""), "", true)
        val cleaned2 = cleaned.replace(StringResolver.decode("", ""), "", true)
        val cleaned3 = cleaned2.replace(StringResolver.decode("", ""), "", true)
        val cleaned4 = cleaned3.replace(StringResolver.decode("", ""), "", true)

        // Uppercasing uses the device's default locale, so the label can differ between locales.
        val text = cleaned4.uppercase(Locale.getDefault())
        androidx.appcompat.widget.TextHelpers.setTextChecked("", "", text, textView, text)

        holder.itemView.setOnClickListener(KeyCodeClickListener(this, item))
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): KeyCodeViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_more_keycode, null as ViewGroup?)
        val screenWidth = androidx.activity.AppHelpers.screenWidth(context)
        val margin = context.getResources().getDimensionPixelOffset(R.dimen.dp_57) * 2
        // Example: on a 1080 px screen with 2 × 171 px margins, each cell is (1080 - 342) / 3 =
        // 246 px wide, with a fixed height from dp_54.
        val itemWidth = ((screenWidth - margin) / 3.0f).toInt()
        val itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_54)
        view.setLayoutParams(android.view.ViewGroup.LayoutParams(itemWidth, itemHeight))
        return KeyCodeViewHolder(view)
    }

    interface OnKeyCodeListener {
        fun onKeyCodeSelected(item: CacheEntry.CacheEntryItem)
        fun onDismiss()
    }

    inner class KeyCodeViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
