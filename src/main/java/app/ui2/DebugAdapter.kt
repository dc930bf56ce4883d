/*
 * Shows a list of debug rows in a RecyclerView, each row a title plus an optional switch, and
 * forwards clicks and switch changes to a per-row DebugItemListener. The adapter holds the
 * caller's list itself, so any change to that list needs a notify call from the caller before the
 * rows update. onCreateViewHolder inflates a fixed-height row, and onBindViewHolder decides for
 * each item whether the row reacts to clicks or to its switch. The two abstract listener bases
 * fill in the half of DebugItemListener that a row type does not use.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver
import java.util.ArrayList

class DebugAdapter(private val context: Context, itemList: ArrayList<DebugAdapter.DebugItem?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Same object as the constructor's itemList, not a copy; a null entry makes onBindViewHolder
     * throw at item!!.
     */
    private val items: MutableList<DebugItem?>

    init {
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        this.items = itemList
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        StringResolver.resolve("", "")
        val debugViewHolder = holder as DebugViewHolder
        val item: DebugItem? = items.get(position)
        (debugViewHolder.itemView.findViewById<View>(R.id.textView) as TextView).setText(item!!.title)
        val switchButton =
            debugViewHolder.itemView.findViewById<View>(R.id.switch_debug) as SwitchCompat
        // The item's checked flag only decides whether the switch is shown; the switch's on/off
        // state comes from listener.isChecked below.
        if (item.checked) {
            switchButton.visibility = View.VISIBLE
        } else {
            switchButton.visibility = View.GONE
        }
        if (switchButton.visibility == View.VISIBLE) {
            // Rows are recycled, so a click listener left over from an earlier switchless item is
            // cleared here.
            debugViewHolder.itemView.setOnClickListener(null)
            // Removing the old listener before setChecked stops the state restore from firing
            // onCheckedChanged on this item or on a previously bound one.
            switchButton.setOnCheckedChangeListener(null)
            switchButton.setChecked(item.listener.isChecked(switchButton))
            switchButton.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                item.listener.onCheckedChanged(buttonView, isChecked)
            })
        } else {
            // Switchless rows react to a click on the whole row instead.
            debugViewHolder.itemView.setOnClickListener(View.OnClickListener { v -> item.listener.onClick(v) })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        StringResolver.resolve("", "")
        // Inflated without a parent, so the layout root's own size is ignored; the params below
        // give full width and a dp_60 height.
        var view = LayoutInflater.from(context).inflate(R.layout.item_debug, null)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(
                R.dimen.dp_60
            )
        )
        return DebugViewHolder(view)
    }

    class DebugViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            StringResolver.resolve("", "")
        }
    }

    data class DebugItem(
        val title: String, val checked: Boolean,
        val listener: DebugItemListener
    ) {
        init {
            StringResolver.resolve("", "")
            StringResolver.resolve("", "")
        }

        /**
         * Joins title, checked and listener with resolved strings between them and closes with
         * ')'.
         */
        override fun toString(): String {
            val sb = StringBuilder()
            sb.append(StringResolver.resolve("", ""))
            sb.append(title)
            sb.append(StringResolver.resolve("", ""))
            sb.append(checked)
            sb.append(StringResolver.resolve("", ""))
            sb.append(listener)
            sb.append(')')
            return sb.toString()
        }
    }

    interface DebugItemListener {
        fun onClick(view: View)

        fun isChecked(switchButton: SwitchCompat): Boolean

        fun onCheckedChanged(view: View, isChecked: Boolean)
    }

    /** The same as [DebugNoOpClickListener], under the name some listeners extend. */
    abstract class NoOpListener : DebugNoOpClickListener()

    /**
     * Base for switch rows: the row click is a fixed no-op, which leaves isChecked and
     * onCheckedChanged to the subclass.
     */
    abstract class DebugNoOpClickListener : DebugItemListener {
        final override fun onClick(view: View) {
            StringResolver.resolve("", "")
        }
    }

    /** The same as [DebugDefaultChoiceListener], under the name some listeners extend. */
    abstract class DefaultChoiceListener : DebugDefaultChoiceListener()

    /**
     * Base for click rows: the switch callbacks are fixed and isChecked always reports false, so
     * only onClick is left to implement.
     */
    abstract class DebugDefaultChoiceListener : DebugItemListener {
        final override fun onCheckedChanged(view: View, isChecked: Boolean) {
            StringResolver.resolve("", "")
        }

        final override fun isChecked(switchButton: SwitchCompat): Boolean {
            StringResolver.resolve("", "")
            return false
        }
    }
}
