/*
 * Lists discovered ConnectableDevices in a RecyclerView and reports a tapped device through
 * DeviceSelectListener. updateDevices replaces the contents of the adapter's own list.
 * onBindViewHolder derives each row's background, label, icon, help link and divider from the
 * device's IP address and connected service names. The label and icon choices test the service
 * names for resolved strings with case-sensitive StringSearch.contains, in a fixed order, and a
 * help row can open FireTvHintDialog with the activity passed in.
 */
package app.ui2

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.media.FireTvHintDialog
import app.rate.DebouncedClickListener
import com.connectsdk.device.ConnectableDevice
import devices.DeviceTypes
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver
import text.StringSearch

class DeviceAdapter(
    context: FragmentActivity,
    private val deviceSelectListener: DeviceSelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context
    /**
     * Starts empty in init and is filled by copying in updateDevices, so later changes to the
     * caller's list do not show here.
     */
    private var devices: ArrayList<ConnectableDevice?>? = null

    init {
        StringResolver.resolve("", "")
        this.context = context
        StringResolver.resolve("", "")
        devices = ArrayList<ConnectableDevice?>()
    }


    /**
     * A null argument throws at devices!!. When rows existed, the clear is announced before the
     * add so the view drops them first; an empty argument leaves an empty list.
     */
    fun updateDevices(devices: MutableList<out ConnectableDevice?>?) {
        StringResolver.resolve("", "")
        if (this.devices!!.size > 0) {
            this.devices!!.clear()
            this.notifyDataSetChanged()
        }
        this.devices!!.addAll(devices!!)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return devices!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        StringResolver.resolve("", "")
        val device: ConnectableDevice? = devices!!.get(position)
        val linearLayout =
            holder.itemView.findViewById<View?>(R.id.ll_parent) as LinearLayout

        // Devices without an IP address get a transparent background; all others use
        // guide_bg_color.
        if (TextUtils.isEmpty(device!!.ipAddress)) {
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent))
        } else {
            linearLayout.setBackgroundColor(
                context.getResources()!!.getColor(R.color.guide_bg_color)
            )
        }


        (holder.itemView.findViewById<View?>(R.id.device_name_txt) as AppCompatTextView).text =
            device.getFriendlyName()

        // Set anew on every bind, so a recycled row reports the device now at its position.
        holder.itemView.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                deviceSelectListener.onDeviceSelected(device)
            }
        })

        val connectedServiceNames = device.getConnectedServiceNames()
        val ll_firetv_help =
            holder.itemView.findViewById<View?>(R.id.ll_firetv_help) as LinearLayout
        // When the device reports no service names, only the help row is touched, and it is
        // hidden.
        if (!TextUtils.isEmpty(connectedServiceNames)) {
            val tv_type = holder.itemView.findViewById<View?>(R.id.tv_type) as TextView

            // If the names contain the resolved string they are shown as they are; otherwise the
            // IP address is added in parentheses, so names N with address A show as N(A).
            tv_type.setText(
                if (StringSearch.contains(
                        connectedServiceNames!!,
                        StringResolver.resolve("", ""), ignoreCase = false
                    )
                ) connectedServiceNames else connectedServiceNames + "(" + device.getIpAddress() + ")"
            )



            val iv_device = holder.itemView.findViewById<View?>(R.id.iv_device) as ImageView
            val serviceNames = device.getConnectedServiceNames()!!
            val i: Int
            // The first matching test wins, so service names that match several resolved strings
            // get the earliest icon in this chain.
            if (StringSearch.contains(
                    serviceNames,
                    StringResolver.resolve("", ""), ignoreCase = false
                )
            ) {
                i = R.drawable.ic_img_chromecast
            } else if (StringSearch.contains(
                    serviceNames,
                    StringResolver.resolve("", ""), ignoreCase = false
                )
            ) {
                i = R.drawable.ic_amazon
            } else if (StringSearch.contains(
                    serviceNames,
                    StringResolver.resolve("", ""), ignoreCase = false
                )
            ) {
                i = R.drawable.ic_roku
            } else if (StringSearch.contains(
                    serviceNames,
                    StringResolver.resolve("", ""), ignoreCase = false
                )
            ) {
                i = R.drawable.ic_search_logo
            } else if (StringSearch.contains(
                    serviceNames,
                    StringResolver.resolve("", ""), ignoreCase = false
                )
            ) {
                i = R.drawable.ic_img_webos
            } else if (StringSearch.contains(
                    serviceNames,
                    StringResolver.resolve("", ""), ignoreCase = false
                )
            ) {
                // For this match the icon comes from the device's make, checked as Amazon,
                // Samsung, Sony, Roku, then LG, with the search logo as the fallback.
                if (DeviceTypes.isAmazon(device)) {
                    i = R.drawable.ic_amazon
                } else if (DeviceTypes.isSamsung(device)) {
                    i = R.drawable.ic_samsung
                } else if (DeviceTypes.isSony(device)) {
                    i = R.drawable.ic_sony
                } else if (DeviceTypes.isRoku(device)) {
                    i = R.drawable.ic_roku
                } else if (DeviceTypes.isLg(device)) {
                    i = R.drawable.ic_lg
                } else {
                    i = R.drawable.ic_search_logo
                }
            } else {
                i = R.drawable.ic_search_logo
            }

            iv_device.setImageResource(i)

            // The Fire TV help row shows only when the service names contain this resolved string.
            if (StringSearch.contains(
                    connectedServiceNames,
                    StringResolver.resolve("", ""), ignoreCase = false
                )
            ) {
                ll_firetv_help.visibility = View.VISIBLE
            } else {
                ll_firetv_help.visibility = View.GONE
            }
        } else {
            ll_firetv_help.visibility = View.GONE
        }

        // The click is attached even when the row is hidden; a gone view receives no touches.
        ll_firetv_help.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View?) {
                FireTvHintDialog.FireTvHintDialogFactory.create(context).show()
            }
        })

        val divider = holder.itemView.findViewById<View?>(R.id.divider) as View
        val view_null = holder.itemView.findViewById<View?>(R.id.view_null) as View
        // The last row hides its divider and shows the view_null spacer; with 4 devices, only
        // position 3 does this.
        if (position == (itemCount - 1)) {
            divider.visibility = View.GONE
            view_null.visibility = View.VISIBLE
        } else {
            divider.visibility = View.VISIBLE
            view_null.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        StringResolver.resolve("", "")
        // Inflated with no parent, so the row's size comes from the params set just below: full
        // width and content height.
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_device, null)
        StringResolver.resolve("", "")
        inflate.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        return DeviceViewHolder(inflate)
    }


    /**
     * Inner, so each holder keeps a reference to the adapter; binding finds views by id rather
     * than through holder fields.
     */
    inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        init {
            StringResolver.resolve("", "")
        }
    }

    interface DeviceSelectListener {
        fun onDeviceSelected(connectableDevice: ConnectableDevice?)
    }
}
