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
/* only the dropped kind 6 used it, and app/task2/SwitchTaskRunnable.java is kept out of the build:
import app.task2.SwitchTaskRunnable
*/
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
import gc.`g_2$a`
import kotlin.jvm.internal.w_2
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils
import java.util.Vector

class PooledTaskRunnable(
    val taskKind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (taskKind) {
            /* kinds 0-13 dropped: nothing in the app constructs them (ExoPlayer internals v1/o1/r1/x1/y1/e2/a2/j2, androidx font callback j0.f,
             * firebase components fc/bd/zc, g.q_2): their classes are not in this build. Kept as text here:
            0 -> {
                val executor = target as g.q_2.a_2
                val task = argument as Runnable
                try {
                    task.run()
                } finally {
                    executor.a()
                }
            }

            1 -> {
                (target as j0.f.e_2).d(argument as Typeface?)
            }

            2 -> {
                val player = target as v1.c0_2
                val result = argument as v1.h0_2.d_2

                player.C -= result.c
                val pendingOps = player.C
                var applyRelativeStartPosition = true
                if (result.d) {
                    player.D = result.e
                    player.E = true
                }
                if (result.f) {
                    player.F = result.g
                }

                if (pendingOps == 0) {
                    val newTimeline = result.b.a
                    if (!player.a0.a.p() && newTimeline.p()) {
                        player.b0 = -1
                        player.c0 = 0L
                    }
                    if (!newTimeline.p()) {
                        val timelines = (newTimeline as v1.d1_2).m.asList()
                        r1.a_2.e(timelines.size == player.o_2.size)
                        for (index in timelines.indices) {
                            (player.o_2[index] as v1.c0_2.d_2).b = timelines[index] as o1.i0_2
                        }
                    }

                    // Sentinel for an unset start position
                    var newRelativeStartPositionUs = -9223372036854775807L

                    if (player.E) {
                        if (result.b.b == player.a0.b && result.b.d == player.a0.r) {
                            applyRelativeStartPosition = false
                        }

                        if (applyRelativeStartPosition) {
                            if (!newTimeline.p() && !result.b.b.b()) {
                                val playbackInfo = result.b
                                val periodId = playbackInfo.b
                                val startPosition = playbackInfo.d
                                val period = player.n
                                newTimeline.g(periodId.a, period)
                                newRelativeStartPositionUs = startPosition + period.e
                            } else {
                                newRelativeStartPositionUs = result.b.d
                            }
                        }
                    } else {
                        newRelativeStartPositionUs = -9223372036854775807L
                        applyRelativeStartPosition = false
                    }

                    player.E = false
                    player.K(
                        result.b,
                        1,
                        player.F,
                        applyRelativeStartPosition,
                        player.D,
                        newRelativeStartPositionUs,
                        -1
                    )
                }
            }

            3 -> {
                val message = argument as v1.b1_2
                try {
                    v1.h0_2.c(message)
                } catch (e: v1.l_2) {
                    r1.n_2.d(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e
                    )
                    throw RuntimeException(e)
                }
            }

            4 -> {
                val listener = target as v1.z0_2.a_2
                val eventData = argument as Pair<*, *>

                listener.`this$0`.h.z(
                    eventData.first as Int?,
                    eventData.second as e2.p_2.b_2?
                )
            }

            5 -> {
                val callback = target as x1.j_2.a_2
                val result = argument as x1.k_2.a_2?

                callback.b.d(result)
            }

            6 -> {
                val request = target as x1.k_2.d_2
                val result = argument as x1.k_2.a_2?

                val sink = (request as x1.u_2.b_2).`this$0`.H0
                val handler3 = sink.a

                if (handler3 != null) {
                    handler3.post(SwitchTaskRunnable(2, sink, result))
                }
            }

            7 -> {
                val session = target as y1.b_2.d_2
                val format = argument as o1.q_2?

                val client = session.`this$0`
                if (client.p == 0 || session.c) {
                    return
                }
                val looper = client.t!!
                session.b = client.f(looper, session.a, format, false)
                client.n.add(session)
            }

            8 -> {
                val sink = target as y1.f.a_2
                (argument as y1.f).z(sink.a, sink.b)
            }

            9 -> {
                val task = target as a2.b_2.b_3
                val result = argument as Uri?

                task.i = false
                task.b(result)
            }

            10 -> {
                val callback = target as j2.m_2.a_2
                val e = argument as Exception?

                callback.b.n(e)
            }
            11 -> {
                ArrayList<Any?>(0)
                throw NullPointerException()
            }
            12 -> {
                val result = target as fc.r_2
                val provider = argument as bd.b_2

                synchronized(result) {
                    if (result.b == null) {
                        result.a.add(provider)
                    } else {
                        result.b.add(provider.get())
                    }
                }
            }

            13 -> {
                val entry = target as Map.Entry<*, *>
                val event = argument as zc.a_2?
                (entry.key as zc.b_2).a(event)
            }
            end of kinds 0-13 */

            14 -> {
                val task = argument as Runnable
                val source = target as gc.g_2.b_2

                try {
                    task.run()
                } catch (e: Exception) {
                    (source as `g_2$a`).`this$0`.p(e)
                    throw e
                }
            }

            15 -> {
                val guard = target as gc.m_2
                val task = argument as Runnable

                val sem = guard.b

                try {
                    task.run()
                } finally {
                    sem.release()
                    guard.a()
                }
            }

            16 -> Gb.a(target as Gb?, argument)
            17 -> Kb.b(target as Kb?, argument as InMobiAdRequestStatus?)
            18 -> i1.b(target as i1?, argument as AdMetaInfo?)
            19 -> ja_2.a(target as ja_2?, argument as ma_2?)
            20 -> k3_2.a(target as Int?, argument as Context?)
            21 -> x8_2.a(target as L7?, argument as O7?)
            22 -> y5_2.a(target as y5_2?, argument as J1?)
            /* kind 23 (Vungle SDK internals: com.vungle.ads.internal.util.g_2, hk.p_2) dropped: nothing constructs it
            23 -> com.vungle.ads.internal.util.g_2.b(
                target as String?,
                argument as hk.p_2?
            )
            end of kind 23 */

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

            28 -> {
                val fragment = target as MediaCastFragment
                val mediaHolder = argument as w_2<*>
                if (!fragment.isActive()) {
                    return
                }
                if (!CastController.isPlaying()) {
                    fragment.castMedia(mediaHolder.a as MediaEntry)
                    fragment.mainHandler.removeCallbacksAndMessages(null)
                }
            }
            else -> {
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

    constructor(task: Runnable, source: gc.g_2.b_2) : this(14, source, task)
}
