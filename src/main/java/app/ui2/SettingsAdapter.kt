/*
 * Shows settings rows of two kinds, chosen by SettingItem.type: 0 is a tappable row with a title
 * and an optional subtitle, and 1 is a title-only section header. getItemViewType passes the type
 * through, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder
 * back using the same type. Every tappable row reports to the single SettingsActionListener, and
 * showMultiChoiceDialog wires a MultiChoiceListener into an AlertDialog so that choices are saved
 * to preferences.
 */
package app.ui2

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver
import java.util.ArrayList

class SettingsAdapter(
    context: Context, items: ArrayList<SettingsAdapter.SettingItem?>,
    val listener: SettingsAdapter.SettingsActionListener
) :
    RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder>() {
    val context: Context
    /**
     * Same object as the constructor's list; a null entry makes getItemViewType and
     * onBindViewHolder throw.
     */
    private val items: MutableList<SettingItem?>?

    init {
        StringResolver.resolve("", "")
        this.context = context
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
        this.items = items
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun getItemViewType(position: Int): Int {
        return items!!.get(position)!!.type
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        StringResolver.resolve("", "")
        val item = items!!.get(position)
        val type = item!!.type
        // The type drives the cast, so type 0 must have come with a DefaultViewHolder; a type
        // other than 0 or 1 gets the subtitle layout but is left unbound.
        if (type == 0) {
            val defaultHolder = holder as DefaultViewHolder
            val titleView = defaultHolder.itemView.findViewById<View?>(R.id.title_tv) as TextView
            val iconView = defaultHolder.itemView.findViewById<View?>(R.id.icon_iv) as ImageView
            val subtitleView =
                defaultHolder.itemView.findViewById<View?>(R.id.info_tv) as TextView
            titleView.setText(item.title)
            // Resource 0 clears any icon left on a recycled row.
            iconView.setImageResource(0)
            // Null and empty subtitles both hide the info line.
            if (TextUtils.isEmpty(item.subtitle)) {
                subtitleView.visibility = View.GONE
            } else {
                subtitleView.visibility = View.VISIBLE
                subtitleView.setText(item.subtitle)
            }

            // The listener receives no position or item, so all default rows trigger the same
            // action.
            defaultHolder.itemView.setOnClickListener(View.OnClickListener { listener.onAction() })
        } else if (type == 1) {
            val sectionHolder = holder as SubtitleViewHolder
            val titleView = sectionHolder.itemView.findViewById<View?>(R.id.title_tv) as TextView
            titleView.setText(item.title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): SettingsViewHolder {
        StringResolver.resolve("", "")
        // Any view type other than 0 inflates the subtitle layout. Both kinds are inflated without
        // a parent and given full width and a dp_57 height.
        return if (i == 0) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_setting_default, null)
            val layoutParams: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelOffset(R.dimen.dp_57)
            )
            view.setLayoutParams(layoutParams)
            DefaultViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_setting_subtitle, null)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(
                    R.dimen.dp_57
                )
            )
            SubtitleViewHolder(view)
        }
    }

    open class SettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        init {
            StringResolver.resolve("", "")
        }
    }

    class DefaultViewHolder(itemView: View) : SettingsViewHolder(itemView) {
        init {
            StringResolver.resolve("", "")
        }
    }

    class SubtitleViewHolder(itemView: View) : SettingsViewHolder(itemView) {
        init {
            StringResolver.resolve("", "")
        }
    }

    class SettingItem {
        /**
         * Defaults to 0, so an item with no type set is a tappable row.
         */
        var type: Int = 0
        var title: String? = null
        var subtitle: String? = null
    }

    interface SettingsActionListener {
        fun onAction()
    }

    companion object {
        /**
         * The same checkedItems array gives the dialog its initial ticks and receives each toggle
         * from MultiChoiceListener; items are the labels shown and values the strings saved,
         * matched by index.
         */
        @JvmStatic
        fun showMultiChoiceDialog(
            context: Context,
            key: String,
            items: Array<String?>,
            checkedItems: BooleanArray,
            values: Array<String>,
            listener: SettingsActionListener
        ) {
            val builder = AlertDialog.Builder(context)
            val choiceListener: DialogInterface.OnMultiChoiceClickListener =
                MultiChoiceListener(checkedItems, values, key, context, listener)
            builder.setMultiChoiceItems(items, checkedItems, choiceListener)
            builder.create().show()
        }
    }
}
