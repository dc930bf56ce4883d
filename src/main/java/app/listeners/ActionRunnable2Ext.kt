package app.listeners

import android.view.View
import android.widget.Space
import app.binding.MainPanelBinding
import app.cast.ui.RemoteTestFragment
import app.cast.ui.RemoteTestFragment2
import app.media.ConnectionState
import app.media.DeviceState
import app.web.PlaybackController
import com.connectsdk.device.ConnectableDevice
import model.CacheEntry
import remote.control.tv.universal.forall.roku.cast.CastController

// Names ActionRunnable2 reads for members that stand under other names.
internal fun CastController.getDeviceName(): String = deviceName
internal fun CastController.getServiceNames(): String? = serviceNames
internal fun CastController.selectDevice(device: ConnectableDevice?) = setConnectedDevice(device)
internal var DeviceState.status: ConnectionState
    get() = state
    set(value) { state = value }
internal fun PlaybackController.getSize(): Int = count
internal fun RemoteTestFragment.Companion.normalizeName(text: String?): String? = RemoteTestFragment2.normalizeName(text)
// IR keys carry no icon of their own: the key shows its name.
internal val CacheEntry.CacheEntryItem.iconRes: Int get() = 0
// The pay screen's layout has twelve spacers; the thirteenth that kind 2 also sizes is absent (gone).
internal val MainPanelBinding.spaceThirteen: View
    get() = Space(root.context).apply { visibility = View.GONE }
