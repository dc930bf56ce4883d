package app.listeners

import app.binding.DetailBinding
import app.binding.TopBannerBinding
import app.cast.ui.CastMediaFragment
import app.cast.ui.HomeFragment
import app.cast.ui.RemoteTestFragment
import app.device2.DeviceProvider
import remote.control.tv.universal.forall.roku.widget.MenuView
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
// Kinds 9, 10 and 12 (nothing constructs them yet): the screens' own refresh of the same views.
internal fun HomeFragment.refreshState() = refreshList()
internal fun CastMediaFragment.refreshList() = updateEmptyState()
internal fun CastMediaFragment.refreshStatus() = updateCastIcon()
// Kind 13 (RequestTask found the item of the test step): the step's index and arrows shown again.
internal fun RemoteTestFragment.animateVideoContent() = updateNavigation()
internal val DeviceProvider.host: String? get() = ipAddress
internal fun app.cast.ui.TestBottomFragment.refreshWifiIcon() = showWifiPanel()

// DispatchTask kind 0 (RemoteControlActivity's keys): the widgets' members under the names it uses.
// MenuView's sectionN/tint flags are set from its keyXxxDisable attributes: true means that key is disabled.
internal fun remote.control.tv.universal.forall.roku.widget.RoundKeyView.setIcon(resId: Int, visible: Boolean) = applyImage(resId, visible)
internal fun remote.control.tv.universal.forall.roku.widget.ChannelView.setIcons(upIconResId: Int, downIconResId: Int, hasUpIcon: Boolean, hasDownIcon: Boolean) =
    updateIcons(upIconResId, downIconResId, hasUpIcon, hasDownIcon)
internal var MenuView.upDisabled: Boolean
    get() = section2Enabled
    set(value) { section2Enabled = value }
internal var MenuView.downDisabled: Boolean
    get() = section0Enabled
    set(value) { section0Enabled = value }
internal var MenuView.leftDisabled: Boolean
    get() = section1Enabled
    set(value) { section1Enabled = value }
internal var MenuView.rightDisabled: Boolean
    get() = section3Enabled
    set(value) { section3Enabled = value }
internal var MenuView.centerDisabled: Boolean
    get() = tintEnabled
    set(value) { tintEnabled = value }
internal val MenuView.centerText: String? get() = label
internal val MenuView.centerIcon: android.graphics.Bitmap? get() = homeIcon
internal var MenuView.shownIcon: android.graphics.Bitmap?
    get() = tintedHomeIcon
    set(value) { tintedHomeIcon = value }
internal val MenuView.textColor: Int get() = labelColor
internal var MenuView.shownTextColor: Int
    get() = labelColorResolved
    set(value) { labelColorResolved = value }
internal val MenuView.textPaint: android.text.TextPaint get() = labelPaint
// BaseApp.instance is set in BaseApp.onCreate; read before that it has no context.
internal fun remote.control.tv.universal.forall.roku.base.BaseApp?.getApplicationContext(): android.content.Context? = this?.applicationContext
