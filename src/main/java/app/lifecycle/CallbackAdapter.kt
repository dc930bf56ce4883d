package app.lifecycle

import android.content.ClipData
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.webkit.WebView
import androidx.activity.o
import app.adapter.OptionAdapter
import app.binding.ViewPagerBinding
import app.bridge.BridgeApi
import app.cast.ui.ActionTask
import app.cast.ui.CastMediaFragment
import app.cast.ui.CastUpdateTask
import app.cast.ui.MediaCastFragment
import app.cast.ui.PhotoCastFragment
import app.cast.ui.RemoteTestFragment
import app.cast.ui.VolumeResponseListener
import app.dialog.ActionDialog
import app.listeners.ActionRunnable2
import app.listeners.DispatchTask
import app.media.AudioPrefs
import app.media.CastMediaPrefs
import app.media.DeviceListListener
import app.media.MediaGroup
import app.prefs.PrefUtils
import app.remote.RemoteManager
import app.scan.DeviceScanCallback
import app.security.AppSignature
import app.security.PackageSignature
import tasks.DelayedTask
import app.text.StringBuilders
import strings.StringResolver
import app.text.StringKeys
import app.ui.ActionView
import app.util.CommonUtils
import app.util.ListCallbackHelper
import app.util.ListUtils
import app.util.MediaCastFragmentHelper
import app.util.OrderHelper
import app.util.ResultLists
import app.web.StateHolder
import arch.Mapper
import com.connectsdk.service.command.ServiceCommandError
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.storage.q_2
import com.google.firebase.storage.r_2
import com.google.firebase.storage.t
import com.my.target.b3_2
import com.my.target.c1
import com.my.target.d3_2
import com.my.target.u0_2
import com.my.target.z0_2
import contentcompat.ContentPayload
import contentcompat.ViewContent
import crashlog.Logger
import crashnative.NativeComponent
import crashnative.NativeComponentProxy
import crashproxy.DeferredTrailProxy
import crashreport.ReportResult
import crashtrail.DisabledTrailSource
import crashtrail.TrailHandler
import crashtrail.TrailSource
import deferred.DeferredValue
import deferred.ValueProvider
import eventstore.EventStore
import eventstore.StoreAction
import extractor.BinarySeeker
import extractor.StreamMetadata
import inputcompat.CommitContentListener
import inputcompat.ContentInfoHolder
import mediautil.ListenerRegistry
import mediautil.MathUtils
import messaging.MessageChannel
import messaging.Reply
import playback.PlaybackHost
import playback.PlaybackInfo
import remote.control.tv.universal.forall.roku.base.BaseApp
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.MediaListUtils
import remote.control.tv.universal.forall.roku.cast.RemoteMediaItem
import remote.control.tv.universal.forall.roku.fragment.AudioFragment
import remote.control.tv.universal.forall.roku.widget.RoundCastKeyView
import remote.control.tv.universal.forall.roku.widget.RoundKeyView
import remote.control.tv.universal.forall.roku.widget.SideBarLayout
import syncguard.SyncGuard
import java.util.Arrays

/**
 * Shared callback that dispatches on [kind] to work on the wrapped [target].
 */
class CallbackAdapter(
    val target: Any,
    val kind: Int
) : CommitContentListener, ListenerRegistry.Event, BinarySeeker.TimeConverter, Mapper, SyncGuard.Section,
    EventStore.Transform, TrailSource,
    DeferredValue.Handler, Continuation<Any?, Any?>, t.a_2<Any?, q_2.a_2>, MessageChannel.Handler,
    u0_2.a_2, z0_2.b_2,
    d3_2.b_2.a_2, ActionView.Callback, SideBarLayout.SideBarCallback, OptionAdapter.Listener,
    DeviceScanCallback, StateHolder.OnStringResult, RoundKeyView.OnKeyClickListener, DeviceListListener,
    RoundCastKeyView.KeyClickListener {

    override fun apply(o2: Any?): Any? {
        val map = target as MutableMap<Long, MutableSet<Any?>>
        val cursor = o2 as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            val set = map.getOrPut(id) { hashSetOf() }
            set.add(EventStore.MetadataEntry(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    override fun invoke(o2: Any?) {
        val info = target as PlaybackInfo
        (o2 as PlaybackHost.Listener).onPlaybackInfo(info)
    }

    override fun a(z: Boolean) {
        val view = target as b3_2
        if (z) {
            (view.f as c1.a_2).a
        }
    }

    override fun onAction() {
        when (kind) {
            21 -> {
                val dialog = target as ActionDialog
                dialog.dismiss()
            }
            23 -> {
                val fragment = target as PhotoCastFragment

                (fragment.binding as ViewPagerBinding).recyclerView.q0()
                (fragment.binding as ViewPagerBinding).recyclerView.adapter?.notifyDataSetChanged()

                val controller = CastController.instance
                val currentCmd = controller.target
                if (currentCmd is RemoteMediaItem) {
                    currentCmd.listener = null
                } else if (currentCmd != null && currentCmd.wrapped() is RemoteMediaItem) {
                    (currentCmd.wrapped() as RemoteMediaItem).listener = null
                }

                controller.state.stopped = true
                controller.clearQueue()
                controller.setListener(null)
                controller.release()

                try {
                    fragment.activity?.onBackPressed()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            25 -> {
                val fragment = target as MediaCastFragment
                fragment.refreshControls()

                fragment.muted = !fragment.muted
                val muted = fragment.muted
                val controller = CastController.instance
                val listener = VolumeResponseListener(fragment)
                if (controller.isConnected()) {
                    controller.volumeControl.setMute(muted, listener)
                } else {
                    listener.onError(ServiceCommandError(StringResolver.decode("", "")))
                }
            }
            else -> {
                val fragment = target as RemoteTestFragment
                val activity = fragment.activity

                if (activity != null) {
                    try {
                        val s = AppSignature.read(activity).substring(1145, 1176).toByteArray(StringKeys.charset)
                        val s2 = "".toByteArray(StringKeys.charset)
                        if (System.currentTimeMillis() % 2L == 0L) {
                            val limit = AppSignature.random.nextInt(0, s.size / 2)
                            for (index in 0..limit) {
                                if (s[index] != s2[index]) {
                                    AppSignature.fail()
                                    throw NullPointerException()
                                }
                            }
                        } else if (!Arrays.equals(s2, s)) {
                            AppSignature.fail()
                            throw NullPointerException()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AppSignature.fail()
                        throw NullPointerException()
                    }

                    try {
                        val s1 = PackageSignature.read(activity).substring(365, 396).toByteArray(StringKeys.charset)
                        val s22 = "".toByteArray(StringKeys.charset)
                        if (System.currentTimeMillis() % 2L == 0L) {
                            val limit = PackageSignature.random.nextInt(0, s1.size / 2)
                            for (index in 0..limit) {
                                if (s1[index] != s22[index]) {
                                    PackageSignature.fail()
                                    throw NullPointerException()
                                }
                            }
                        } else if (!Arrays.equals(s22, s1)) {
                            PackageSignature.fail()
                            throw NullPointerException()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        PackageSignature.fail()
                        throw NullPointerException()
                    }
                }

                val selectedApp = fragment.selectedApp
                val info = fragment.testActivity
                val s: String
                val s1: String
                if (info != null && info.isTesting) {
                    s = ""
                    s1 = ""
                } else {
                    s = ""
                    s1 = ""
                }

                MediaCastFragmentHelper.report(info, StringResolver.decode(s, s1))
                if (selectedApp != null) {
                    CommonUtils.logEvent(StringResolver.decode("", "") + selectedApp.name)
                }

                val manager = RemoteManager.getInstance()
                Thread(ActionTask(3, manager, selectedApp)).start()
                fragment.bottomFragment?.refresh()
            }
        }
    }

    override fun onMessage(o2: Any?, reply: Reply) {
        val task = target as BridgeApi
        val list = o2 as List<*>
        val first = list[0] as String
        val second = list[1] as String

        val result: List<*> = try {
            task.call(first, second)
            ResultLists.of(null)
        } catch (e: Throwable) {
            CommonUtils.wrapError(e)
        }

        reply.send(result)
    }

    override fun onDevicesFound(o2: Any?) {
        (target as DeviceScanCallback).onDevicesFound(o2 as List<*>)
    }

    override fun onListLoaded(list: ArrayList<*>?) {
        when (kind) {
            22 -> {
                val fragment = target as AudioFragment
                fragment.isLoaded = true

                val activity = fragment.activity
                if (activity != null) {
                    val savedInfo = PrefUtils.getString(BaseApp.instance.applicationContext, AudioPrefs.KEY, null)
                    val init = if (savedInfo != null) Integer.parseInt(savedInfo.split(StringResolver.decode("", "").toRegex())[0]) else 0

                    val savedInfo2 = PrefUtils.getString(BaseApp.instance.applicationContext, AudioPrefs.KEY, null)
                    val init2 = if (savedInfo2 != null) {
                        Integer.parseInt(savedInfo2.split(StringResolver.decode("", "").toRegex())[1])
                    } else 1

                    MediaListUtils.arrange(init, init2, list)

                    if (list != null && list.size != 0) {
                        val calculatedList = o.y(list)
                        ListUtils.sortWith(calculatedList, ListCallbackHelper(9))
                        CommonUtils.logMessage(StringResolver.decode("", "") + list.size)

                        for (item in list) {
                            val strItem = StringBuilders.of("", "")
                                .append(StringResolver.decode("", "")).append((item as RemoteMediaItem).title).toString()
                        }

                        fragment.adapter?.let { adapter ->
                            val currentList = adapter.items
                            currentList.clear()
                            currentList.addAll(list)
                        }

                        activity.runOnUiThread(ActionRunnable2(fragment, 10))
                    } else {
                        activity.runOnUiThread(DelayedTask(fragment, 17))
                    }
                }
            }
            else -> {
                val fragment = target as CastMediaFragment
                fragment.isLoaded = true

                val activity = fragment.activity
                if (activity != null) {
                    val savedInfo = PrefUtils.getString(BaseApp.instance.applicationContext, CastMediaPrefs.KEY, null)
                    val init = if (savedInfo != null) Integer.parseInt(savedInfo.split(StringResolver.decode("", "").toRegex())[0]) else 0

                    val savedInfo2 = PrefUtils.getString(BaseApp.instance.applicationContext, CastMediaPrefs.KEY, null)
                    val init2 = if (savedInfo2 == null) 1 else {
                        Integer.parseInt(savedInfo2.split(StringResolver.decode("", "").toRegex())[1])
                    }

                    MediaListUtils.arrange(init, init2, list)

                    if (list != null && list.size != 0) {
                        val calculatedList = o.y(list)
                        ListUtils.sortWith(calculatedList, OrderHelper(7))

                        val groupHeader = MediaGroup()
                        for (item in list) {
                            groupHeader.items.add(item as RemoteMediaItem)
                        }

                        val folders = fragment.folders
                        folders.add(groupHeader)
                        folders.addAll(calculatedList)

                        activity.runOnUiThread(CastUpdateTask(fragment, list, 1))
                    } else {
                        activity.runOnUiThread(DispatchTask(fragment, 10))
                    }
                }
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val z: Boolean
        if (task.isSuccessful) {
            val result = task.result as ReportResult
            val logger = Logger.DEFAULT
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + result.sessionId())
            val file = result.reportFile()
            if (file.delete()) {
                logger.debug("Deleted report file: " + file.path)
            } else {
                logger.warn("Crashlytics could not delete report file: " + file.path, null)
            }
            z = true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.exception)
            z = false
        }
        return z
    }

    override fun registerHandler(handler: TrailHandler) {
        val crashLyticsNative = target as DeferredTrailProxy
        synchronized(crashLyticsNative) {
            val info = crashLyticsNative.source
            if (info is DisabledTrailSource) {
                crashLyticsNative.pendingHandlers.add(handler)
            }
            info.registerHandler(handler)
        }
    }

    override fun onStringResult(s: String) {
        val webView = target as WebView
        webView.loadUrl(StringResolver.decode("", "") + s)
    }

    override fun h(o2: Any?, snapshot: q_2.a_2) {
        val task = target as q_2
        val listener = o2 as OnFailureListener
        r_2.c.b(task)
        listener.onFailure(snapshot.getError())
    }

    override fun onCommitContent(j: ContentInfoHolder, flags: Int, bundle: Bundle?): Boolean {
        val v = target as View
        var bundlePut = bundle

        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                j.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }

            val info = j.impl.unwrap() as InputContentInfo
            val extras = if (bundle == null) Bundle() else Bundle(bundle)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
            bundlePut = extras
        }

        val item = j.impl
        val res = ClipData(j.impl.description, ClipData.Item(item.getContentUri()))

        val builder: ContentPayload.Builder = if (Build.VERSION.SDK_INT >= 31) {
            ContentPayload.Api31Builder(res, 2)
        } else {
            ContentPayload.CompatBuilder(res, 2)
        }

        builder.setLinkUri(item.getLinkUri())
        builder.setExtras(bundlePut)

        return ViewContent.receive(v, builder.build()) == null
    }

    override fun handle(provider: ValueProvider) {
        val crashLytics = target as NativeComponentProxy
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        crashLytics.component.set(provider.get() as NativeComponent)
    }

    override fun execute(): Any? {
        return (target as StoreAction).perform()
    }

    override fun toTargetTime(l: Long): Long {
        val decoder = target as StreamMetadata
        return MathUtils.clamp((decoder.sampleRate * l) / 1000000, 0L, decoder.totalSamples - 1)
    }
}
