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
