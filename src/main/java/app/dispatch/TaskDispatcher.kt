package app.dispatch

import android.content.Context
import android.os.Handler
import android.util.Log
import android.util.Pair
import android.widget.Toast
import adload.LoadResult
import app.cast.ui.WifiSearchFragment
import app.dialog.ConnectErrorDialog
import app.handlers.PreviewHandler
import app.handlers.RunnableTask
import app.handlers.UrlResolver
import app.media.MediaItem
import app.media.ResultHandler
import app.media.TaskExecutor
import app.rate.ToastHelper
import app.task2.TaskRunnable
import app.tasks.LoadData
import app.tasks.PlaybackSource
import app.web.RequestSender
import app.web.ResponseListener2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.Ac
import com.inmobi.media.N1
import com.inmobi.media.S9
import com.inmobi.media.T1
import com.inmobi.media.i5_2
import com.vungle.ads.internal.load.d_2
import com.vungle.ads.internal.load.e_2
import concurrency.BackgroundExecutors
import consent.ConsentManager
import consent.ConsentState
import executors.ExecutorScheduler
import executors.WrappedExecutor
import http.HttpHeaders
import http.HttpRequest
import http.HttpResponse
import markup.AdMarkup
import render.FrameRenderer
import sizing.SizingConstants
import strings.StringResolver
import track.TrackFormat
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils

/**
 * Deferred action selected by [kind]; the meaning of the three arguments depends on it.
 */
class TaskDispatcher(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val outer = (first as SourceList.EventForwarder).`this$0`
                val pair = second as Pair<Int, PlaybackSource.PeriodId>
                val request = third as LoadData?
                outer.eventListener.onUpstreamDiscarded(pair.first, checkNotNull(pair.second), request)
            }
            1 -> {
                val self = first as FrameRenderer.Callback
                val pair = second as TrackFormat?
                val controller = third as ActivityRecreateCompat?
                val settings = SizingConstants.LEVEL
                val bridge = self.renderer
                bridge.reset()
                bridge.apply(pair, controller)
            }
            2 -> {
                val consent = first as ConsentManager
                val adMarkup = second as AdMarkup
                val state = third as ConsentState
                adMarkup.load()
                val value = state.value
                // This branch always ends with a NullPointerException.
                throw NullPointerException()
            }
            3 -> {
                val crashAdapter = first as WrappedExecutor
                val inner = second as Runnable?
                val reporter = third as ExecutorScheduler.Completer?
                crashAdapter.delegate.execute(TaskRunnable(8, inner, reporter))
            }
            4 -> {
                val task = first as Callable<Task<Object>>
                val executor = second as Executor
                val source = third as TaskCompletionSource<Object>
                val settings = BackgroundExecutors.executor
                try {
                    val nested = task.call() as Task<Object>
                    nested.continueWith(executor, SheetDialogHolder(source, 11))
                } catch (ex: Exception) {
                    source.setException(ex)
                }
            }
            5 -> {
                val ref = first as com.google.firebase.storage.t
                val errorHandler = third as com.google.firebase.storage.q_2.a_2?
                ref.e.h(second, errorHandler)
            }
            6 -> Ac.a(
                first as AdConfig.WebAssetCacheConfig?,
                second as Ac?,
                third as Context?
            )
            7 -> T1.a(
                first as N1?,
                second as T1?,
                third as Handler?
            )
            8 -> i5_2.a(
                first as i5_2?,
                second as S9?,
                third as Context?
            )
            9 -> {
                val resolver = first as UrlResolver
                val input = second as String?
                val context = third as Context?
                val target = UrlResolver.resolve(input, true)
                if (target != null) {
                    PreviewHandler().open(context, target, null, null)
                }
            }
            10 -> com.vungle.ads.internal.downloader.b_2.a(
                first as com.vungle.ads.internal.downloader.b_2?,
                second as com.vungle.ads.internal.downloader.c_2?,
                third as com.vungle.ads.internal.downloader.a_2?
            )
            11 -> d_2.a.a(
                first as d_2?,
                second as LoadResult?,
                third as com.vungle.ads.internal.network.d_2?
            )
            12 -> e_2.b.b(
                first as File?,
                second as File?,
                third as File?
            )
            13 -> {
                val handler = first as ResultHandler?
                val result = second as MediaUrlUtils.CacheResult?
                val download = third as MediaItem?
                val params = MediaUrlUtils.videoExtensions
                handler?.onResult(result, download!!.url)
            }
            14 -> {
                val url = first as String
                val headers = second as Map<String, String>?
                val callback = third as ResponseListener2?
                val downloader = RequestSender.client
                StringResolver.resolve("", "")
                val cookieBuilder = HttpHeaders.Builder()
                if (headers != null && headers.isNotEmpty()) {
                    for (entry in headers.entries) {
                        cookieBuilder.add(entry.key, entry.value)
                    }
                }
                var httpResponse: HttpResponse? = null
                try {
                    val requestBuilder = HttpRequest.HttpRequestBuilder()
                    requestBuilder.url(url)
                    requestBuilder.headers = cookieBuilder.build().newBuilder()
                    requestBuilder.method("GET", null)
                    val response = RequestSender.client.newCall(requestBuilder.build()).execute()
                    Log.i(StringResolver.resolve("", ""), StringResolver.resolve("", "") + response.code)
                    httpResponse = if (!response.isSuccessful()) null else response
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                val reply = httpResponse
                if (reply != null) {
                    val body = reply.body
                    try {
                        val data = body?.string()
                        TaskExecutor.mainThread.post(com.vungle.ads.internal.j_2(5, callback, data))
                        return
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                TaskExecutor.mainThread.post(RunnableTask(callback, 16))
            }
            else -> {
                val fragment = first as WifiSearchFragment
                val reason = second as String?
                val anchor = third as androidx.fragment.app.FragmentActivity
                val settings = WifiSearchFragment.NO_FLAG
                if (!fragment.isAdded) {
                    return
                }
                if (StringResolver.resolve("", "") == reason) {
                    val style = ConnectErrorDialog.STYLE
                    ConnectErrorDialog.Factory.create(anchor).show()
                    return
                }
                if (StringResolver.resolve("", "") == reason) {
                    return
                }
                val message = fragment.getActivity()
                val toast = Toast.makeText(
                    message,
                    fragment.getString(R.string.connection_failed_retry),
                    Toast.LENGTH_SHORT
                )
                toast.setGravity(17, 0, 0)
                ToastHelper.patchToastHandler(toast)
                toast.show()
            }
        }
    }
}
