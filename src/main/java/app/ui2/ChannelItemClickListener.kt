package app.ui2

import android.view.View
import device.state.DeviceInfo
import app.rate.DebouncedClickListener

internal class ChannelItemClickListener(
    private val adapter: ChannelAdapter,
    private val channel: DeviceInfo
    ) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        adapter.listener.onItemClick(channel)
    }
}
