package app.listeners

import app.binding.DetailBinding
import app.binding.TopBannerBinding
import app.cast.ui.CastMediaFragment
import app.cast.ui.HomeFragment
import app.cast.ui.RemoteTestFragment
import app.device2.DeviceProvider
import app.media.TaskExecutor
import app.web.PlaybackController
import java.util.Vector
import java.util.concurrent.Executor

// Names DispatchTask reads for members that stand under other names.
internal val DetailBinding.keyPanel: TopBannerBinding get() = topPanel
internal val TopBannerBinding.panelBackground get() = rootView
internal val TopBannerBinding.keyButton get() = leftIcon
internal val remote.control.tv.universal.forall.roku.cast.MediaItem.id: String? get() = path
internal val TaskExecutor.Companion.main: Executor get() = Executor { TaskExecutor.instance.schedule(it) }
internal fun PlaybackController.setItems(items: Vector<*>?) { if (items != null) addItems(items) }
internal fun HomeFragment.refreshState() = refreshList()
internal fun CastMediaFragment.refreshList() = updateEmptyState()
internal fun CastMediaFragment.refreshStatus() = updateCastIcon()
internal fun RemoteTestFragment.animateVideoContent() = showKeyPanel()
internal val DeviceProvider.host: String? get() = ipAddress
internal fun app.cast.ui.TestBottomFragment.refreshWifiIcon() = showWifiPanel()
