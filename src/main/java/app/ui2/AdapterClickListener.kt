/*
 * Routes a row tap to an adapter's listener: the type code picks which adapter `owner` is cast to,
 * and the stored position selects the item when the tap happens.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AdapterClickListener(
    val owner: RecyclerView.Adapter<*>,
    val position: Int,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // IptvChannelAdapter passes type 0 and HotAdapter passes 1; an owner of the other kind
        // throws ClassCastException.
        when (type) {
            0 -> {
                val adapter = owner as IptvChannelAdapter
                adapter.listener.onChannelClick(adapter.items[position])
            }

            else -> {
                val adapter = owner as HotAdapter
                adapter.listener.onHotClick(adapter.items[position])
            }
        }
    }
}
