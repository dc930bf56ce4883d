/*
 * One Runnable carries a numeric kind and two untyped slots, and run switches on the kind to cast
 * the slots for one of several unrelated jobs. These jobs run a task for a future completer, run a
 * task under a permit-limited executor, forward to ad library callbacks, update remote and cast
 * screens, resolve media, and tag web history. Each caller must pair a kind with the exact target
 * and argument types its branch casts to, or run throws ClassCastException. Any kind without its
 * own branch, including 23, runs the final layout branch.
 */
package app.tasks2

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.util.Pair
import android.view.View
import app.binding.RecyclerPanelBinding
import app.cast.ui.CastMediaFragment
import app.cast.ui.MediaCastFragment
import app.cast.ui.RokuWifiRemoteFragment
import app.connect.DeviceDetails
import app.dispatch.ActionRunnable
import app.media.MediaEntry
import app.media.MediaLoadCallback
import app.media.SimpleMediaItem
import app.media.TaskExecutor
import app.web.BrowserWebViewClient
import app.web.WebHistory
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.Gb
import com.inmobi.media.J1
import com.inmobi.media.Kb
import com.inmobi.media.L7
import com.inmobi.media.O7
import com.inmobi.media.i1
import com.inmobi.media.ja_2
import com.inmobi.media.k3_2
import com.inmobi.media.ma_2
import com.inmobi.media.x8_2
import com.inmobi.media.y5_2
import gc.FutureCompleter
import kotlin.jvm.internal.Ref
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils
import java.util.Vector

class PooledTaskRunnable(
    val taskKind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    /**
     * Each branch reads target and argument only through the casts for its kind, so the slots mean
     * nothing outside that pairing.
     */
    override fun run() {
        when (taskKind) {

            // If the task throws an Exception, the completer's future is failed first and the
            // exception is then rethrown to the running thread; Errors skip the failure step.
            14 -> {
                val task = argument as Runnable
                val source = target as gc.TaskFuture.Completer

                try {
                    task.run()
                } catch (e: Exception) {
                    (source as FutureCompleter).future.fail(e)
                    throw e
                }
            }

            // The finally block returns the permit and starts the next queued task even when this
            // task throws, so a failure neither holds a permit nor stalls the queue.
            15 -> {
                val guard = target as gc.LimitedExecutor
                val task = argument as Runnable

                val sem = guard.permits

                try {
                    task.run()
                } finally {
                    sem.release()
                    guard.startNext()
                }
            }

            // Kinds 16 to 22 only pass the slots to static ad library methods; kind 20 expects an
            // Int target and a Context argument.
            16 -> Gb.a(target as Gb?, argument)
            17 -> Kb.b(target as Kb?, argument as InMobiAdRequestStatus?)
            18 -> i1.b(target as i1?, argument as AdMetaInfo?)
            19 -> ja_2.a(target as ja_2?, argument as ma_2?)
            20 -> k3_2.a(target as Int?, argument as Context?)
            21 -> x8_2.a(target as L7?, argument as O7?)
            22 -> y5_2.a(target as y5_2?, argument as J1?)

            // Missing details change nothing, and the update applies only while the current
            // control fragment is a RokuWifiRemoteFragment. For example, hasDisplay true sets
            // started to true and shows the extra controls.
            24 -> {
                val info = target as DeviceDetails?
                val activity = argument as WifiRemoteActivity
                if (info != null) {
                    val controlFragment = activity.currentControlFragment
                    if (controlFragment is RokuWifiRemoteFragment) {
                        activity.started = info.hasDisplay
                        controlFragment.setExtraControlsVisible(info.hasDisplay)
                    }
                }
            }

            // Resolves the entry, then posts an ActionRunnable of kind 10 with the callback,
            // result and original entry to the main thread executor. A failure is only printed, so
            // the callback is never invoked.
            25 -> {
                val item = target as MediaEntry
                val callback = argument as MediaLoadCallback
                try {
                    val item1 = MediaUrlUtils.cacheBilibilibi(item)
                    TaskExecutor.mainThread.execute(
                        ActionRunnable(
                            callback,
                            item1,
                            item,
                            10
                        )
                    )
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }

            // Every element must be a SimpleMediaItem. Each one takes the WebView's current title
            // before the whole vector is added to WebHistory.
            26 -> {
                val t = target as BrowserWebViewClient
                val map: Vector<*> = argument as Vector<*>
                val iterator2 = map.iterator()
                while (iterator2.hasNext()) {
                    val mediaItem = iterator2.next() as SimpleMediaItem
                    mediaItem.title = t.webView.title
                }
                WebHistory.get().addAll(map)
            }

            // An inactive fragment returns early. Otherwise the items go to mediaLoader when it
            // exists, that loader is set again as the recycler adapter, and the empty state is
            // refreshed.
            27 -> {
                val fragment = target as CastMediaFragment
                val items = argument as ArrayList<*>
                if (!fragment.isActive()) {
                    return
                }
                val adapter = fragment.mediaLoader
                if (adapter != null) {
                    adapter.setItems(items)
                }
                val recyclerView = (fragment.binding as RecyclerPanelBinding).recyclerView
                recyclerView.adapter = fragment.mediaLoader
                fragment.updateEmptyState()
            }

            // Casting starts only when CastController reports nothing playing. Passing null to
            // removeCallbacksAndMessages then clears every pending callback and message on
            // mainHandler.
            28 -> {
                val fragment = target as MediaCastFragment
                val mediaHolder = argument as Ref.ObjectRef<*>
                if (!fragment.isActive()) {
                    return
                }
                if (!CastController.isPlaying()) {
                    fragment.castMedia(mediaHolder.element as MediaEntry)
                    fragment.mainHandler.removeCallbacksAndMessages(null)
                }
            }
            else -> {
                // For all other kinds, while the fragment is active, selectedIndex becomes the
                // view's height in pixels. requestLayout applies that height, and the view is made
                // visible.
                val fragment: MediaCastFragment = target as MediaCastFragment
                val view = argument as View
                if (fragment.isActive()) {
                    val params = view.layoutParams
                    if (params != null) {
                        params.height = fragment.selectedIndex
                    }
                    view.requestLayout()
                    view.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Builds a kind 14 runnable; note the swap, with the completer stored as target and the task
     * as argument.
     */
    constructor(task: Runnable, source: gc.TaskFuture.Completer) : this(14, source, task)
}
