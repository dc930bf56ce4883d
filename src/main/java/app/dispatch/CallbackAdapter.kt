package app.dispatch

import android.content.Context
import android.database.Cursor
import android.location.LocationManager
import android.os.Build
import android.util.Log
import android.view.Display
import android.view.View
import androidx.fragment.app.Fragment
import abt.ExperimentException
import anim.RenderMode
import binding.TestBottomBinding
import charsets.Encodings
import strings.StringResolver
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.my.target.c3_2
import com.my.target.t1_2
import configstore.ConfigContainer
import app.connect.DeviceDetails
import connection.ConnectionChecker
import connector.AnalyticsConnector
import connector.ConnectorHandle
import crashanalytics.AnalyticsProxy
import crashanalytics.ConnectorListener
import crashevents.AnalyticsEventLogger
import crashevents.BlockingEventLogger
import crashevents.EventReceiver
import deferred.Deferred
import deferred.Provider
import events.DroppedEvent
import eventstore.EventStore
import feedback.EventLogger
import guard.AppGuard
import id.RemoteConfigClient
import app.cast.ui.FireTvWifiRemoteFragment
import app.cast.ui.RemoteTestFragment
import app.cast.ui.RemoteTestFragment2
import app.cast.ui.TestBottomFragment
import app.cast.ui.WebBrowserFragment
import app.cast.ui.WifiSearchFragment
import loaders.ImageLoadTask
import location.LocationStateListener
import logging.Logger
import mediautil.Consumer
import mediautil.ListenerSet
import mediautil.MediaLog
import vo.NetworkUtils
import options.SizeOptions
import org.json.JSONException
import playback.PlaybackListener
import player.Player
import player.PlayerInfo
import protocol.Message
import protocol.MessageContext
import protocol.MessageHandler
import protocol.RequestMessage
import protocol.ResponseMessage
import remote.control.tv.universal.forall.roku.activity.BrowserActivity
import remote.control.tv.universal.forall.roku.activity.WebCastImageActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity
import remote.control.tv.universal.forall.roku.activity.WifiSearchActivity
import remote.control.tv.universal.forall.roku.widget.RoundKeyView
import reporting.Reporter
import requests.RequestHandler
import responses.ResponseHandler
import results.ResultSource
import signature.SignatureGuard
import sizes.SizeSpec
import com.vungle.ads.internal.platform.DispatchRunnable
import threading.AppExecutors
import tracking.EventTracker
import ui.UiRunnable
import video.FrameReleaseHelper
import app.web.KeyboardWatcher
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Routes callbacks of many listener interfaces to [target]; [kind] picks the
 * behaviour where one callback serves several targets.
 */
class CallbackAdapter(val target: Any, val kind: Int)
    : ListenerSet.Event, FrameReleaseHelper.DisplayHelper.Listener, Consumer, ResultSource.ResultListener,
    EventStore.Function, Deferred.DeferredHandler, Continuation<Any?, Any?>, com.google.firebase.storage.t.a_2,
    com.my.target.j0_2.b_2, MessageHandler, c3_2.a_2,
    BaseQuickAdapter.RequestLoadMoreListener, LocationStateListener,
    RoundKeyView.OnKeyClickListener, KeyboardWatcher.VisibilityCallback {

    override fun accept(obj: Any) {
        val self = target as SizeOptions.SizeOptionsBuilder
        self.add(obj as SizeSpec)
    }

    override fun onLoadMoreRequested() {
        val self = target as WebCastImageActivity
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        StringResolver.decode("", "")
        val page = self.page
        if (page != 0) {
            AppExecutors.background.execute(ImageLoadTask(self, page, 2))
        }
    }

    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            8 -> {
                val self = target as CountDownLatch
                self.countDown()
                return null
            }

            9 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as TaskCompletionSource<Any?>
                if (task.isSuccessful) {
                    self.trySetResult(task.result)
                } else if (task.exception != null) {
                    self.trySetException(task.exception!!)
                }
                return null
            }

            else -> {
                val self = target as RemoteConfigClient
                val activated: Boolean
                if (task.isSuccessful) {
                    val d1 = self.activatedConfigs
                    synchronized(d1) {
                        d1.cachedContainer = Tasks.forResult(null)
                    }
                    d1.storage.clear()
                    if (task.result != null) {
                        val experiments = (task.result as ConfigContainer).abtExperiments
                        val experimentClient = self.experimentClient
                        if (experimentClient != null) {
                            try {
                                experimentClient.replaceAll(RemoteConfigClient.toExperimentList(experiments))
                            } catch (e: JSONException) {
                                Log.e("FirebaseRemoteConfig",
                                    "Could not parse ABT experiments from the JSON response.", e)
                            } catch (e: ExperimentException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e)
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
                    }
                    activated = true
                } else {
                    activated = false
                }
                return activated
            }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {
        val self = target as WebBrowserFragment
        if (!visible) {
            val i = self.activity as BrowserActivity
            i.setSearchMode(false)
            val webView = self.webView
            if (webView == null || webView.url == null) {
                val i2 = self.activity as BrowserActivity
                i2.showHomePage()
            }
        }
    }

    override fun apply(obj: Any): Any? {
        val self = target as EventStore
        val cursor = obj as Cursor
        while (cursor.moveToNext()) {
            val _id = cursor.getInt(0)
            val packageName = cursor.getString(1)
            self.recordDropped(_id, DroppedEvent.Reason.MESSAGE_TOO_OLD, packageName)
        }
        return null
    }

    override fun onAnalyticsAvailable(event: Provider) {
        val self = target as AnalyticsProxy
        val logger = Logger.DEFAULT
        logger.d("AnalyticsConnector now available.")
        val obj = event.get() as AnalyticsConnector
        val localResult = AnalyticsEventLogger(obj)
        val listener = ConnectorListener()

        var analyticsConnector: ConnectorHandle? = obj.registerListener("", listener)
        if (analyticsConnector == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            analyticsConnector = obj.registerListener("crash", listener)
            if (analyticsConnector != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        }
        if (analyticsConnector != null) {
            logger.d("Registered Firebase Analytics listener.")
            val analyticsDeferredProxy = EventReceiver()
            val crashlyticsDeferredProxy = BlockingEventLogger(localResult, TimeUnit.MILLISECONDS)
            synchronized(self) {
                for (it in self.pendingHandlers) {
                    analyticsDeferredProxy.register(it)
                }
                listener.eventReceiver = analyticsDeferredProxy
                listener.eventRecorder = crashlyticsDeferredProxy
                self.eventReceiver = analyticsDeferredProxy
                self.eventRecorder = crashlyticsDeferredProxy
            }
        } else {
            logger.w("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    override fun c() {
        val self = target as com.my.target.w0_2
        self.p()
    }

    override fun c(view: View, position: Int) {
        val self = target as com.my.target.b0_2
        if (view.isEnabled) {
            val listener = self.s
            if (listener != null) {
                val targetListener = listener as t1_2.d_2
                targetListener.a(position)
            }
        }
    }

    override fun updateRefreshRate(currentDisplay: Display?) {
        val self = target as FrameReleaseHelper
        if (currentDisplay != null) {
            val defaultDisplayRefreshRateHz = (1E09 / currentDisplay.refreshRate).toLong()
            self.vsyncDurationNs = defaultDisplayRefreshRateHz
            self.vsyncOffsetNs = defaultDisplayRefreshRateHz * 80 / 100
        } else {
            MediaLog.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            self.vsyncDurationNs = -9223372036854775807L
            self.vsyncOffsetNs = -9223372036854775807L
        }
    }

    override fun updateLocationState(shouldCheck: Boolean) {
        val searchActivity = target as WifiSearchActivity
        val fmt2 = searchActivity.currentFragment
        if (fmt2 is WifiSearchFragment) {
            if (shouldCheck) {
                val fragment: Fragment = fmt2
                if (Build.VERSION.SDK_INT >= 27) {
                    val activity: Context = fragment.activity!!
                    val systemService = activity.getSystemService(StringResolver.decode("", "")) as LocationManager
                    systemService.isProviderEnabled(StringResolver.decode("", ""))
                    systemService.isProviderEnabled(StringResolver.decode("", ""))
                }
            }
        }
    }

    override fun invoke(p1: Any): Unit {
        when (kind) {
            0 -> {
                val self = target as PlayerImpl.InternalListener
                p1 as Player.Listener
                p1.onParametersChanged(self.outer.parameters)
                return
            }
            1 -> {
                val self = target as PlayerInfo
                p1 as Player.Listener
                p1.onInfoChanged(self)
                return
            }
            else -> {
                p1 as PlaybackListener
                p1.onPlayerEvent()
            }
        }
    }

    override fun handleEvent(p1: Message, p2: MessageContext) {
        when (kind) {
            12 -> {
                val self = target as RequestHandler
                self.handle(p1 as RequestMessage, p2)
            }
            else -> {
                val self = target as ResponseHandler
                self.handle(p1 as ResponseMessage, p2)
            }
        }
    }

    override fun onResultReceived(id: Any) {
        val self = target as WifiRemoteActivity
        val device = id as DeviceDetails
        Thread(com.vungle.ads.internal.platform.a_2(7, device, self)).start()
        self.runOnUiThread(UiRunnable(24, device, self))
    }

    override fun onKeyClick() {
        val f = target
        when (kind) {
            21 -> {
                f as RemoteTestFragment
                val activity = f.activity
                if (activity != null) {
                    AppGuard.install(activity)
                    // Compares part of the app signature with the expected value; a mismatch ends the app.
                    try {
                        val s = SignatureGuard.getSignature(activity).substring(1489, 1520)
                        val charset = Encodings.charset
                        val bytes = s.toByteArray(charset)
                        val bytes1 = "".toByteArray(charset)
                        if (System.currentTimeMillis() % 2 == 0L) {
                            val last = SignatureGuard.random.nextInt(0, bytes.size / 2)
                            var i1 = 0
                            var result = 0
                            while (true) {
                                if (i1 > last) {
                                    result = 134217728
                                    break
                                }
                                if (bytes[i1] != bytes1[i1]) {
                                    result = 16
                                    break
                                }
                                i1++
                            }
                            if ((result xor 0x8000000) != 0) {
                                SignatureGuard.fail()
                            }
                        } else if (!Arrays.equals(bytes1, bytes)) {
                            SignatureGuard.fail()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        SignatureGuard.fail()
                    }
                }
                f.verified = true
                f.showRemote()
            }
            19 -> {
                f as FireTvWifiRemoteFragment
                val activity = f.activity
                if (activity != null) {
                    Reporter.getInstance()
                        .report(StringResolver.decode("", ""), true,
                            StringResolver.decode("", ""), FireTvWifiRemoteFragment.FeedbackCallback())
                    f.onFeedbackSent()
                    val s = StringResolver.decode("", "")
                    val s1 = android.support.v4.media.session.c_2.n(StringBuilder(), f.deviceInfo, "",
                        "", activity, s, "", "", "", "", "",
                        "")
                    if (NetworkUtils.isConnected(activity)) {
                        EventLogger.send(activity, StringResolver.decode("", ""), s1)
                    }
                }
            }
            20 -> {
                f as TestBottomFragment
                val d1 = f.remoteActivity
                val s: String
                val s1: String
                if (d1 != null && d1.isWifiTest) {
                    s = ""
                    s1 = ""
                } else {
                    s = ""
                    s1 = ""
                }
                EventTracker.track(d1, StringResolver.decode(s, s1))
                f.resetButtons()
                if (!ConnectionChecker.isConnected(f.remoteActivity)) {
                    f.showWaitingView()
                    (f.binding as TestBottomBinding).animationView.visibility = View.VISIBLE
                    try {
                        if (Build.VERSION.SDK_INT == 23) {
                            (f.binding as TestBottomBinding).animationView.setRenderMode(RenderMode.SOFTWARE)
                        }
                        (f.binding as TestBottomBinding).animationView.setLooping(true)
                        (f.binding as TestBottomBinding).animationView.setAnimation(StringResolver.decode("", ""))
                        (f.binding as TestBottomBinding).animationView.play()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val d2 = f.remoteActivity
                    if (d2 != null) {
                        val handler = d2.handler
                        handler?.postDelayed(DispatchRunnable(f, 12), 1000L)
                    }
                } else {
                    val index = f.stepIndex
                    val list = f.remoteActivity?.testSteps
                    if (index < list!!.size - 1) {
                        val next = ++f.stepIndex
                        f.stepAdapter?.selectStep(next)
                    } else {
                        f.showResult()
                    }
                }
            }
            else -> {
                f as RemoteTestFragment2
                val options = f.options
                if (options.size > 1) {
                    f.selectOption(options[1])
                }
            }
        }
    }

    override fun h(keySpec: Any, dataSourceKey: com.google.firebase.storage.q_2.a_2) {
        val self = target as com.google.firebase.storage.q_2
        val listener = keySpec as OnCanceledListener
        com.google.firebase.storage.r_2.c.b(self)
        listener.onCanceled()
    }
}
