package app.tasks2

import app.media.TaskExecutor
import app.web.PlaybackController
import remote.control.tv.universal.forall.roku.cast.CastController
import java.util.Vector
import java.util.concurrent.Executor

// Names PooledTaskRunnable reads for members that stand under other names.
internal val TaskExecutor.Companion.mainThread: Executor get() = Executor { TaskExecutor.instance.schedule(it) }
internal fun PlaybackController.addAll(items: Vector<*>) = addItems(items)
internal fun CastController.isPlaying(): Boolean = isPlaying
// Kind 24: whether the TV reports a display (DeviceDetails.flag09).
internal val app.connect.DeviceDetails.hasDisplay get() = flag09
// Kind 29: the height the fragment keeps for the view it shows again.
internal val app.cast.ui.MediaCastFragment.selectedIndex get() = viewHeight
@Suppress("UNCHECKED_CAST")
internal fun app.ui2.MediaAdapter.setItems(items: ArrayList<*>) = setItems(items as ArrayList<remote.control.tv.universal.forall.roku.cast.MediaItem>)
