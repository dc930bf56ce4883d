/*
 * Binds each ConnectableDevice to a device-switch row, showing its friendly name, a type label, a
 * logo and a selected or unselected look. The label and the logo both come from substring tests on
 * connectedServiceNames. The logo tests run in a fixed order, so the first match wins. A row with
 * no service names gets a fixed label and the default device image instead.
 */
package remote.control.tv.universal.forall.roku.adapter

import android.support.v4.media.session.TextPieces
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.connectsdk.device.ConnectableDevice
import devices.DeviceTypes
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver
import textutils.StringSearch

class CastDeviceSwitchAdapter : BaseQuickAdapter<ConnectableDevice, BaseViewHolder>(R.layout.item_device_switch) {
    override fun convert(holder: BaseViewHolder, item: ConnectableDevice) {
        item?.let { connectableDevice ->
            holder.setText(R.id.tv_device_name, connectableDevice.friendlyName)
            val string = connectableDevice.connectedServiceNames
            if (!TextUtils.isEmpty(string)) {
                holder.itemView.findViewById<TextView>(R.id.tv_type)!!.text =
                    if (StringSearch.contains(string, StringResolver.decode("", ""), false)) {
                        string
                    } else {
                        TextPieces.builderStartingWith(string).append(StringResolver.decode("", "")).append(connectableDevice.ipAddress).append(')').toString()
                    }
                val serviceNames = connectableDevice.connectedServiceNames!!
                holder.setImageResource(
                    R.id.iv_logo, when {
                        StringSearch.contains(serviceNames, StringResolver.decode("", ""), false) -> R.drawable.ic_img_chromecast
                        StringSearch.contains(serviceNames, StringResolver.decode("", ""), false) -> R.drawable.ic_amazon
                        StringSearch.contains(serviceNames, StringResolver.decode("", ""), false) -> R.drawable.ic_roku
                        StringSearch.contains(serviceNames, StringResolver.decode("", ""), false) -> R.drawable.ic_search_logo
                        StringSearch.contains(serviceNames, StringResolver.decode("", ""), false) -> R.drawable.ic_img_webos
                        StringSearch.contains(serviceNames, StringResolver.decode("", ""), false) -> {
                            // In this branch the logo comes from the device's make as DeviceTypes
                            // reports it, checked as Amazon, Samsung, Sony, Roku, then LG. A
                            // device matching several makes takes the first one.
                            when {
                                DeviceTypes.isAmazon(connectableDevice) -> R.drawable.ic_amazon
                                DeviceTypes.isSamsung(connectableDevice) -> R.drawable.ic_samsung
                                DeviceTypes.isSony(connectableDevice) -> R.drawable.ic_sony
                                DeviceTypes.isRoku(connectableDevice) -> R.drawable.ic_roku
                                DeviceTypes.isLg(connectableDevice) -> R.drawable.ic_lg
                                else -> R.drawable.ic_search_logo
                            }
                        }
                        else -> R.drawable.ic_search_logo
                    }
                )
                // isSelect gives the highlighted background and the select icon.
                if (connectableDevice.isSelect) {
                    holder.itemView.setBackgroundResource(R.drawable.shape_bg_cast_select_device)
                    holder.setImageResource(R.id.iv_select, R.drawable.ic_cast_device_select)
                } else {
                    // Both the background and the icon are set again here because RecyclerView
                    // reuses row views, so a row once shown as selected would otherwise keep that
                    // look.
                    holder.itemView.setBackgroundColor(mContext.resources.getColor(R.color.transparent))
                    holder.setImageResource(R.id.iv_select, R.drawable.ic_privacy_enter)
                }
            } else {
                // With empty or null service names, the row gets a fixed label and the default
                // image.
                holder.setText(R.id.tv_type, StringResolver.decode("", ""))
                holder.setImageResource(R.id.iv_logo, R.drawable.ic_img_device_default)
            }
        }
    }
}

/** The adapter's context, under its BaseRecyclerViewAdapterHelper 2 name. */
private val BaseQuickAdapter<*, *>.mContext: android.content.Context
    get() = context
