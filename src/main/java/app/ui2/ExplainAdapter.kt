/*
 * Shows two fixed explanation pages in a RecyclerView, each with an image, a title and a
 * description. Every bind fills that page's views from resources. It then schedules a DispatchTask
 * for the holder on the main thread half a second later.
 */
package app.ui2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.DispatchTask
import remote.control.tv.universal.forall.roku.R

class ExplainAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only ExplainViewHolder instances.
        holder as ExplainViewHolder
        val context = context
        val description = holder.description
        val title = holder.title
        val logo = holder.logo
        // Position 0 gets the first page's content; every other position, which here means only 1,
        // gets the second.
        if (position == 0) {
            logo.setImageResource(R.drawable.ic_explain_1)
            title.text = context.getString(R.string.all_in_one_remote_gpt)
            description.text = context.getString(R.string.explain_des_1_gpt)
        } else {
            logo.setImageResource(R.drawable.ic_explain_2)
            title.text = context.getString(R.string.explain_title_2_gpt)
            description.text = context.getString(R.string.explain_des_2_gpt)
        }
        // A new task is posted on every bind, rebinds included, carrying the holder and the value
        // 3.
        Handler(Looper.getMainLooper()).postDelayed(DispatchTask(holder, 3), 500)

    }

    override fun getItemCount(): Int {
        // The count is fixed because both pages come from resources, not from data.
        return 2
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(parent.context)
        val inflate = from.inflate(R.layout.adapter_explain, parent, false)
        return ExplainViewHolder(inflate)
    }

    /**
     * Views are looked up once per holder, and the non-null assertions throw at creation if the
     * layout lacks any of these ids.
     */
    class ExplainViewHolder(inflate: View) : RecyclerView.ViewHolder(inflate) {
        val logo: AppCompatImageView = inflate.findViewById(R.id.iv_image)!!
        val title: TextView = inflate.findViewById(R.id.tv_title)!!
        val description: TextView = inflate.findViewById(R.id.tv_des)!!
        val scrollView: ScrollView = inflate.findViewById(R.id.scrollview)!!
    }
}
