package app.dispatch

import adloading.BannerLoader
import ads.AdSection
import ads.BannerSection
import ads.LoadError
import ads.NativeSection
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import api.HostApi
import callbacks.Callback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.my.target.c3_2
import com.my.target.d2_2
import com.my.target.d8_2
import com.my.target.n2_2
import com.my.target.t1_2
import com.my.target.x2_2
import database.Database
import debug.DebugLogger
import dialogs.OptionsDialog
import encodingerror.EncodingFailure
import eventbridge.BundleForwarder
import events.BundleListener
import app.feedback.AppUtils
import functions.Mapper
import app.cast.ui.MediaCastFragment
import app.cast.ui.ResponseLogger
import app.cast.ui.SelectionFragment
import logging.TransportLog
import mediautil.ListenerNotifier
import mediautil.ValueConsumer
import messaging.MessageChannel
import messaging.Reply
import nativeloading.NativeLoader
import paths.PathsApi
import paths.PathsImpl
import pipeline.Pipeline
import playback.EventFlags
import playback.MediaInfo
import playback.PlayerApi
import app.prefs.PrefsCache
import remote.control.tv.universal.forall.roku.activity.DebugActivity
import remote.control.tv.universal.forall.roku.activity.PayHotBrandActivity
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.widget.RoundCastKeyView
import remote.control.tv.universal.forall.roku.widget.RoundKeyView
import sessionevents.SessionEventDispatcher
import sessions.SessionEncoding
import sessions.SessionRecord
import strings.StringResolver
import subtitles.CueBatch
import sync.SyncGuard
import tasks.TaskRunner
import textencoding.CharsetTable
import transform.PayloadMapper
import transport.TransportBackend
import transportmodel.ServerResponse
import app.util.CommonUtils
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.io.StringWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

// One object serves many callback interfaces; caseId selects the behaviour a shared method runs.
class CallbackDispatcher(
    val target: Any,
    val caseId: Int
) : ListenerNotifier.Event,
    ListenerNotifier.IterationEvent,
    ValueConsumer,
    Pipeline.Stage,
    Mapper,
    SyncGuard.Section,
    BundleListener,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    PayloadMapper,
    com.google.firebase.storage.t.a_2,
    MessageChannel.MessageHandler,
    MessageChannel.Callback,
    com.my.target.j0_2.b_2,
    com.my.target.k_2.a_2,
    com.my.target.r0_2.a_2,
    com.my.target.z0_2.b_2,
    t1_2.b_2,
    c3_2.a_2,
    OptionsDialog.Listener,
    RoundCastKeyView.OnCastKeyClickListener,
    RoundKeyView.OnKeyClickListener {

    override fun a() {
        val cardsView = target as d8_2
        val cardsListener = cardsView.H0
        if (cardsListener != null) {
            val visibleCardNumbers = cardsView.visibleCardNumbers
            val context = cardsView.context
            (cardsListener as com.my.target.c1.a_2).a.b(context, visibleCardNumbers)
        }
    }

    override fun accept(o: Any?) {
        val error = target as Exception
        (o as SessionEventDispatcher.Listener).onError(error)
    }

    override fun apply(o: Any?): Any? {
        when (caseId) {
            7 -> {
                val sql = target as String
                (o as Database).execSql(sql)
                return null
            }

            8 -> {
                val backend = target as TransportBackend
                val request = o as TransportBackend.Request
                val url = request.url
                val tag = TransportLog.tag("CctTransportBackend")
                if (Log.isLoggable(tag, 4)) {
                    Log.i(tag, String.format("Making request to: %s", url))
                }

                val httpUrlConnection = request.url.openConnection() as HttpURLConnection

                httpUrlConnection.setConnectTimeout(30000)
                httpUrlConnection.setReadTimeout(backend.readTimeout)
                httpUrlConnection.setDoOutput(true)
                httpUrlConnection.setInstanceFollowRedirects(false)
                httpUrlConnection.setRequestMethod("POST")
                httpUrlConnection.setRequestProperty(
                    "User-Agent",
                    String.format("datatransport/%s android/", "3.1.9")
                )
                httpUrlConnection.setRequestProperty("Content-Encoding", "gzip")
                httpUrlConnection.setRequestProperty("Content-Type", "application/json")
                httpUrlConnection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                if (apiKey != null) {
                    httpUrlConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }

                try {
                    httpUrlConnection.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { stream ->
                            backend.encoder.encode(
                                request.body,
                                BufferedWriter(
                                    OutputStreamWriter(
                                        stream
                                    )
                                )
                            )
                        }
                    }
                } catch (e: ConnectException) {
                    TransportLog.error(
                        "CctTransportBackend",
                        "Couldn't open connection, returning with 500",
                        e
                    )
                    return TransportBackend.Response(500, null, 0L)
                } catch (e: UnknownHostException) {
                    TransportLog.error(
                        "CctTransportBackend",
                        "Couldn't open connection, returning with 500",
                        e
                    )
                    return TransportBackend.Response(500, null, 0L)
                } catch (e: EncodingFailure) {
                    TransportLog.error(
                        "CctTransportBackend",
                        "Couldn't encode request, returning with 400",
                        e
                    )
                    return TransportBackend.Response(400, null, 0L)
                } catch (e: IOException) {
                    TransportLog.error(
                        "CctTransportBackend",
                        "Couldn't encode request, returning with 400",
                        e
                    )
                    return TransportBackend.Response(400, null, 0L)
                }

                val responseCode = httpUrlConnection.getResponseCode()

                val statusTag = TransportLog.tag("CctTransportBackend")
                if (Log.isLoggable(statusTag, 4)) {
                    Log.i(statusTag, String.format("Status Code: %d", responseCode))
                }
                TransportLog.debug(
                    "CctTransportBackend",
                    "Content-Type: %s",
                    httpUrlConnection.getHeaderField("Content-Type")
                )
                TransportLog.debug(
                    "CctTransportBackend",
                    "Content-Encoding: %s",
                    httpUrlConnection.getHeaderField("Content-Encoding")
                )
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val headerField = httpUrlConnection.getHeaderField("Location")
                    return TransportBackend.Response(responseCode, URL(headerField), 0L)
                }
                if (responseCode != 200) {
                    return TransportBackend.Response(responseCode, null, 0L)
                }
                httpUrlConnection.getInputStream().use { inputStream ->
                    val stream = if ("gzip" == httpUrlConnection.getHeaderField("Content-Encoding")) {
                        GZIPInputStream(inputStream)
                    } else {
                        inputStream
                    }
                    stream.use {
                        val waitMillis = ServerResponse.parse(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                        return TransportBackend.Response(responseCode, null, waitMillis)
                    }
                }
            }

            else -> {
                val event = o as SessionRecord
                val encoder = SessionEncoding.encoder
                val stringWriter = StringWriter()
                try {
                    encoder.encode(event, stringWriter)
                } catch (e: IOException) {
                    // ignored
                }
                val str = stringWriter.toString()
                Log.d("EventGDTLogger", "Session Event: " + str)
                val bytes: ByteArray = str.toByteArray(CharsetTable.eventCharset)
                return bytes
            }
        }
    }

    override fun onConfirmed() {
        when (caseId) {
            27 -> {
                val fragment = target as MediaCastFragment
                val castController = CastController
                val state = castController.sessionState
                state.enabled = true
                state.active = true
                CommonUtils.logActivity(StringResolver.resolve("", ""))
                castController.stop(ResponseLogger())
                if (!fragment.isLocalMedia) {
                    castController.closeSession()
                }
                val activity = fragment.activity
                activity?.finish()
            }

            else -> {
                val fragment = target as SelectionFragment
                val entries = fragment.entries
                if (entries.size > 0) {
                    fragment.select(entries[0])
                }
            }
        }
    }

    override fun onMessage(message: Any?, reply: Reply) {
        when (caseId) {
            16 -> {
                val api = target as HostApi
                StringResolver.resolve("", "")
                val args = message as List<Any?>
                val argument = args[0] as String
                var list: List<Any?>
                try {
                    list = AppUtils.singletonListOf(api.handle(argument))
                } catch (e: Throwable) {
                    list = CommonUtils.wrapError(e)
                }
                reply.send(list)
            }

            else -> {
                val host = target as PathsApi.Host
                var list = ArrayList<Any?>()
                try {
                    list.add(0, (host as PathsImpl).context.cacheDir.path)
                } catch (e: Throwable) {
                    list = PathsApi.toErrorList(e)
                }
                reply.send(list)
            }
        }
    }

    override fun onOptionSelected(position: Int) {
        val activity = target as DebugActivity
        try {
            var s = ""
            when (position) {
                0 -> s = StringResolver.resolve("", "")
                1 -> s = StringResolver.resolve("", "")
                2 -> s = StringResolver.resolve("", "")
                3 -> s = StringResolver.resolve("", "")
                4 -> s = StringResolver.resolve("", "")
            }
            StringResolver.resolve("", "")
            PrefsCache.putString(activity, StringResolver.resolve("", ""), s)
            PayHotBrandActivity.start(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onValue(o: Any?) {
        val callback = target as Callback
        callback.invoke()
    }

    override fun execute(): Any? {
        (target as TaskRunner).storage.clean()
        return null
    }

    override fun onLoadComplete(section: AdSection?, error: LoadError?) {
        when (caseId) {
            17 -> (target as BannerLoader).onSectionLoaded(section as BannerSection?, error)
            else -> (target as NativeLoader).onSectionLoaded(section as NativeSection?, error)
        }
    }

    override fun onBundleEvent(bundle: Bundle?) {
        (target as BundleForwarder).listener.onBundleEvent(bundle)
    }

    override fun h(o: Any?, snapshot: com.google.firebase.storage.q_2.a_2?) {
        val task = target as com.google.firebase.storage.q_2<*>
        val listener = o as OnCompleteListener<Any?>
        com.google.firebase.storage.r_2.c.b(task)
        listener.onComplete(task as Task<Any?>)
    }

    override fun invoke(o: Any?) {
        when (caseId) {
            0 -> {
                val snapshot = target as PlayerSnapshot
                (o as PlayerApi.Listener).onParametersChanged(snapshot.parameters)
            }

            1 -> {
                val mediaInfo = target as MediaInfo
                (o as PlayerApi.Listener).onMediaInfoChanged(mediaInfo)
            }

            3 -> {
                val cues = target as List<Nothing>
                (o as PlayerApi.Listener).onCues(cues)
            }

            else -> {
                val cueBatch = target as CueBatch
                (o as PlayerApi.Listener).onCueBatch(cueBatch)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val source = target as TaskCompletionSource<Any?>
        if (!task.isSuccessful) {
            if (task.exception != null) {
                source.setException(task.exception!!)
            }
        } else {
            source.setResult(task.result)
        }
        return null
    }

    override fun a(z: Boolean) {
        when (caseId) {
            18 -> {
                val tracker = target as com.my.target.e_2
                val helpViewRef = tracker.i
                val helpView: com.my.target.k_2? =
                    if (helpViewRef == null) null else helpViewRef.get() as com.my.target.k_2?
                if (helpView == null) {
                    DebugLogger.log("ViewabilityTracker", "help view is null")
                } else {
                    val parent = helpView.parent
                    val rootViewRef = tracker.h
                    val view: View? = if (rootViewRef == null) null else rootViewRef.get() as View?
                    if (parent != null && parent === view) {
                        DebugLogger.log("ViewabilityTracker", "onViewVisibilityChanged = $z")
                        val visibilityTarget = tracker.e
                        val watcher = tracker.b
                        if (z) {
                            tracker.c()
                            if (tracker.f) {
                                watcher.start(visibilityTarget)
                            }
                            return
                        }
                        watcher.stop(visibilityTarget)
                        tracker.b(false, 0.0f, view)
                        return
                    }
                    DebugLogger.log(
                        "ViewabilityTracker",
                        "onStateChanged viewParent is null or not equals to rootView"
                    )
                    helpView.setStateChangedListener(null)
                    tracker.i.clear()
                }
                tracker.i = null
            }

            21 -> {
                (target as CountDownLatch).countDown()
            }

            else -> {
                // visibility changes need no handling for this listener
            }
        }
    }

    override fun then(o: Any?): Task<Any?> {
        val fetchResponse = target as com.google.firebase.remoteconfig.internal.b_2.a_2
        return Tasks.forResult<Any?>(fetchResponse)
    }

    override fun onIterationFinished(o: Any?, flags: EventFlags) {
        (o as PlayerApi.Listener).onEventsDispatched()
    }

    override fun c() {
        val controller = (target as x2_2.e_2).`this$0`
        val n = controller.n
        if (n != null && controller.i != null) {
            if (n.parent != null) {
                (controller.n.parent as ViewGroup).removeView(controller.n)
                controller.n.removeAllViews()
                controller.n.setOnCloseListener(null)
                controller.n = null
                controller.b(controller.i)
                controller.c("default")
            }
            val closeListener = controller.k
            if (closeListener != null) {
                val adListener = (closeListener as d2_2.d_2).a.l
                if (adListener != null) {
                    val presenter = (adListener as n2_2.a_2).a
                    val state = presenter.c
                    state.f = false
                    if (state.c && state.a && (state.g || state.e) && state.b) {
                        presenter.f()
                    }
                }
            }
        }
    }
}
