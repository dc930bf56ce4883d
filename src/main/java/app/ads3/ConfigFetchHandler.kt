package app.ads3

import android.content.Context
import android.util.Log
import app.ads.config.AdCallbacksHolder
import app.adloading.AdLoader2
import app.ads.AdController
import hi.AdDebugConfig
import app.errors.ServerException
import app.handlers.AdCallback
import app.handlers.AdRequest2
import app.handlers.AdRequestSource
import app.mapping.Mapper
import app.media.EventFlags
import app.media.PlaybackSession
import app.mediautil.ListenerList
import app.persist.Store
import app.records.Record
import app.scheduler.TaskRunner
import app.sync.Guard
import app.work.Pipeline
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.b_2
import com.google.firebase.remoteconfig.internal.c_2
import com.google.firebase.remoteconfig.internal.d_2
import com.my.target.j0_2
import com.my.target.u1_2
import eventstore.MultiCallback
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Date

// Shared callback object; [tag] selects the action where one interface has several variants.
@Suppress("UNCHECKED_CAST")
class ConfigFetchHandler(
    val tag: Int,
    val primary: Any?,
    val secondary: Any?
) : ListenerList.Event, ListenerList.FinishedEvent, Mapper, Guard.Section, Continuation<Any?, Any?>, j0_2.b_2,
    NativeAd.OnNativeAdLoadedListener, Pipeline.Step {

    override fun then(task: Task<Any?>): Any? {
        when (tag) {
            7 -> {
                val p = primary as b_2
                val s = secondary as Map<String, String>
                return p.b(0L, task, s)
            }

            else -> {
                val p = primary as d_2
                val s = secondary as Task<*>
                var urlConnection: HttpURLConnection? = null
                var code: Int? = null
                try {
                    if (!s.isSuccessful) {
                        throw IOException(s.exception)
                    }
                    p.i(true)
                    urlConnection = s.result as HttpURLConnection?
                    code = urlConnection!!.responseCode
                    if (code == HttpURLConnection.HTTP_OK) {
                        synchronized(p) {
                            p.c = 8
                        }
                        p.o.e(0, c_2.f)
                        p.k(urlConnection).c()
                    }
                } catch (e: IOException) {
                    Log.d(
                        "FirebaseRemoteConfig",
                        "Exception connecting to real-time RC backend. Retrying the connection...",
                        e
                    )
                } finally {
                    d_2.b(urlConnection)
                    p.i(false)

                    // A missing or retryable status records the time; any other non-OK status is reported.
                    val isRetryable = code == null || d_2.d(code)
                    if (isRetryable) {
                        p.l(Date(p.n.currentTimeMillis()))
                    }

                    if (!isRetryable && code != HttpURLConnection.HTTP_OK) {
                        val message = String.format(
                            "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                            code
                        )
                        val errorMessage =
                            if (code == 403) d_2.f(urlConnection!!.errorStream) else message
                        p.g(ServerException(code!!, errorMessage, 0))
                    } else {
                        p.h()
                    }
                }
                return Tasks.forResult(null)
            }
        }
    }

    override fun apply(p1: Any?): Any? {
        val p = primary as Store.Writer
        val b: Record = p1 as Record
        b.bind(null)

        throw NullPointerException()
    }

    override fun deliverResult(instance: Any?, flags: EventFlags) {
        val p = primary as PlaybackEventCollector
        val s = secondary as PlaybackSession
        val listener: PlaybackEventListener = instance as PlaybackEventListener
        listener.onEvents(s, PlaybackEventListener.Events(flags, p.eventTimes))
    }

    override fun invoke(p1: Any?) {
        val p = p1 as PlaybackEventListener
        when (tag) {
            0 -> p.onSessionOpened()
            1 -> p.onSessionClosed()
            3 -> p.onSessionReset()
            else -> p.onSessionReleased()
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val p = primary as Context?
        val s = secondary as AdController
        val msg = s.logTag() + " " + "onAdLoaded "
        if (AdDebugConfig.enabled) {
            Log.e("ad_log", msg)
        }
        if (p != null) AdCallbacksHolder.log?.invoke(p, msg)
        s.isLoading = false
        s.nativeAd = nativeAd
        s.listener?.V()
        nativeAd.setOnPaidEventListener(
            MultiCallback(
                s,
                p,
                nativeAd,
                5
            )
        )

    }

    override fun f(
        adRequestSource: AdRequestSource,
        adCallback: AdCallback
    ) {
        val primary = primary as AdLoader2
        val secondary = secondary as u1_2.a_2

        primary.load(adRequestSource as AdRequest2, adCallback, secondary)
    }

    override fun execute(): Any? {
        val p = primary as TaskRunner
        val s = secondary as Iterable<*>
        p.store.record(s)
        return null
    }

}
