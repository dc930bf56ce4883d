package app.dispatch

import android.content.Context

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.my.target.common.MyTargetActivity
import com.my.target.n2_2
import com.my.target.y1_2

import adload.AdError
import adload.AdLoader
import adload.AdResponse
import adload.StandardAdResponse
import ads.InterstitialManager
import analytics.EventLog
import arch.Mapper
import codec.CodecInfo
import codec.CodecUtil
import collections.ListUtils
import config.RemoteConfigHolder
import configdata.ConfigSnapshot
import crash.CrashUtils
import db.AppDatabase
import devices.Device
import devices.DeviceGroup
import devices.DeviceSelectListener
import devices.DeviceSettings
import listeners.ListenerRegistry
import logging.AdLog
import media.PlaybackInfo
import media.PlayerController
import model.Remote
import persistence.MetricsStore
import persistence.TaskPairContinuation
import playback.PlayerEventListener
import prefs.Preferences
import remoteads.AdSetup
import scan.DeviceScanner
import scheduling.WorkInitializer
import sorting.Comparators
import sqlite.SqlDatabase
import support.FeedbackSender
import sync.CriticalSectionGuard
import strings.StringResolver
import tracking.TrackingSetup
import ui.UiTask
import util.ActivityChecks

import app.cast.ui.DeviceScanFragment
import app.cast.ui.ExitFeedbackDialog
import app.cast.ui.FeedbackDialog
import app.cast.ui.RemoteOptionDialog
import app.cast.ui.RemoteTestDialog
import app.cast.ui.SetupDialog

import java.util.ArrayList

import remote.control.tv.universal.forall.roku.activity.ControlActivity
import remote.control.tv.universal.forall.roku.activity.EditRemoteActivity
import remote.control.tv.universal.forall.roku.base.BaseApp
import remote.control.tv.universal.forall.roku.cast.CastDevice
import remote.control.tv.universal.forall.roku.cast.DeviceRegistry
import remote.control.tv.universal.forall.roku.activity.IPTVWebChannelActivity
import remote.control.tv.universal.forall.roku.widget.RoundKeyView

// Shared callback: [tag] selects the behaviour, [target] is the object it acts on.
class TaggedCallback : ListenerRegistry.Event<Any?>, CodecUtil.ScoreProvider<CodecInfo>,
    Mapper<SqlDatabase, Any?>, CriticalSectionGuard.Section<Any?>,
    Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    com.google.firebase.storage.t.a_2<Any?, com.google.firebase.storage.q_2.a_2>,
    com.my.target.l_2.e_2.a_2, com.my.target.r0_2.a_2,
    com.my.target.z0_2.b_2, com.my.target.j_2.a_2, com.my.target.j0_2.b_2,
    AdLoader.Callback, DeviceScanner.Listener, DeviceSelectListener, RoundKeyView.KeyListener {

    constructor(target: Any, tag: Int) { this.tag = tag; this.target = target }

    val tag: Int
    val target: Any

    override fun a() {
        when (tag) {
            10 -> { val loader = target as com.my.target.l_2; loader.e = true }
            else -> { val activity = target as MyTargetActivity; activity.finish() }
        }
    }

    override fun apply(o2: SqlDatabase): Any? {
        val database = target as AppDatabase
        database.assertNotMainThread()
        val db = database.openHelper.writableDatabase
        database.invalidationTracker.syncTriggers(db)
        if (db.isWriteAheadLoggingEnabled()) { db.beginTransactionNonExclusive() } else { db.beginTransaction() }
        return null
    }

    override fun onKeyClick() {
        when (tag) {
            21 -> { val dialog = target as SetupDialog
                val activity = dialog.getActivity()
                if (activity != null) {
                    TrackingSetup.start(activity)
                    AdSetup.start(activity)
                }
                dialog.pending = false
                dialog.dismissDialog() }
            20 -> { val dialog = target as RemoteTestDialog
                val index = dialog.selectedIndex
                if (index >= 0) {
                    val remotes = dialog.testActivity?.remotes
                    if (index < remotes!!.size) {
                        val host = dialog.testActivity
                        if (host != null) {
                            EventLog.log(StringResolver.decode("", ""))
                            val remote = dialog.testActivity!!.remotes[dialog.selectedIndex]
                            val testMode = dialog.testActivity!!.testMode
                            EditRemoteActivity.start(host, remote, 0, testMode, null)
                        }
                        dialog.dismissDialog()
                        InterstitialManager.getInstance().show(dialog.getActivity())
                    }
                } }
            19 -> { val dialog = target as FeedbackDialog
                dialog.trackEvent(StringResolver.decode("", ""))
                val activity = dialog.getActivity()
                if (activity != null) {
                    val key = StringResolver.decode("", "")
                    val message = android.support.v4.media.session.c_2.n(StringBuilder(), dialog.details, "", "", activity, key, "", "", "", "", "", "")
                    if (ActivityChecks.isUsable(activity)) {
                        FeedbackSender.send(activity, StringResolver.decode("", ""), message)
                    }
                } }
            18 -> { val dialog = target as ExitFeedbackDialog
                dialog.trackEvent(StringResolver.decode("", ""))
                val activity = dialog.getActivity()
                if (activity != null) {
                    if (dialog.finishOnClose) {
                        activity.finish()
                    } else {
                        val key = StringResolver.decode("", "")
                        val message = android.support.v4.media.session.c_2.n(StringBuilder(), dialog.details, "", "", activity, key, "", "", "", "", "", "")
                        if (ActivityChecks.isUsable(activity)) {
                            FeedbackSender.send(activity, StringResolver.decode("", ""), message)
                        }
                    }
                } }
            else -> { val dialog = target as RemoteOptionDialog
                val options = dialog.options
                if (options.size > 2) {
                    dialog.select(options[2] as Remote.Option)
                } }
        }
    }

    override fun onResolved(device: Device) {
        val activity = target as IPTVWebChannelActivity
        ControlActivity.start(activity, device, true)
    }

    override fun onDevicesFound(list: ArrayList<*>?) {
        val fragment = target as DeviceScanFragment
        val activity = fragment.getActivity()
        if (activity != null) {
            val selectionKey = DeviceSettings.SELECTION_KEY
            val saved = Preferences.getString(BaseApp.instance.getApplicationContext(), selectionKey, null)
            val first = if (saved != null) Integer.parseInt(saved.split(StringResolver.decode("", ""))[0]) else 0
            val savedAgain = Preferences.getString(BaseApp.instance.getApplicationContext(), selectionKey, null)
            DeviceRegistry.update(first, if (savedAgain != null) Integer.parseInt(savedAgain.split(StringResolver.decode("", ""))[1]) else 1, list)
            if (list != null && list.size != 0) {
                val list1 = androidx.activity.o.y(list)
                ListUtils.sortWith(list1, Comparators(8))
                val group = DeviceGroup()
                for (device in list) {
                    group.devices.add(device as CastDevice)
                }
                fragment.items.add(group)
                fragment.items.addAll(list1)
                activity.runOnUiThread(com.vungle.ads.internal.j_2(
                    7, fragment, list))
            } else {
                activity.runOnUiThread(UiTask(fragment, 13))
            }
        } }

    override fun execute(): Any? {
        when (tag) {
            4 -> { val store = target as MetricsStore; return store.loadMetrics() }
            else -> { val initializer = target as WorkInitializer
                for (context in initializer.store.loadActiveContexts()) {
                    initializer.scheduler.schedule(context, 1)
                }
                return null }
        }
    }

    override fun onAdResult(response: AdResponse?, error: AdError?) {
        val engine = target as n2_2
        val standardResponse = response as StandardAdResponse?
        if (standardResponse != null) {
            engine.b(standardResponse)
            return
        }
        AdLog.debug(null, "StandardAdMasterEngine: No new ad")
        if (engine.h && engine.i > 0) {
            engine.a.removeCallbacks(engine.d)
            engine.a.postDelayed(engine.d, engine.i.toLong())
        }
    }

    override fun h(listenerObject: Any?, snapshot: com.google.firebase.storage.q_2.a_2) {
        val storageTask = target as com.google.firebase.storage.q_2<*>
        val listener = listenerObject as OnSuccessListener<Any?>
        com.google.firebase.storage.r_2.c.b(storageTask)
        listener.onSuccess(snapshot)
    }

    override fun isMatch(codecInfo: CodecInfo): Int {
        val format = target as media.TrackFormat
        val sampleMimeType = format.sampleMimeType
        val mimeType = codecInfo.mimeType
        val matches = (mimeType == sampleMimeType || mimeType == CodecUtil.getAlternativeMimeType(format)) &&
            codecInfo.isFormatSupported(format, false)
        return if (matches) 1 else 0
    }

    override fun invoke(listener: Any?) {
        when (tag) {
            0 -> { val info = target as PlaybackInfo; (listener as PlayerController.Listener).onChanged(info) }
            else -> { (listener as PlayerEventListener).onEvent() }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val source = target as TaskCompletionSource<Any?>
        val executorService = CrashUtils.executor
        if (task.isSuccessful) {
            source.trySetResult(task.result)
        } else if (task.exception != null) {
            source.trySetException(task.exception!!)
        }
        return null
    }

    override fun a(context: Context) {
        val presenter = target as y1_2
        val j = presenter.j
        if (j != null) {
            j.h()
        }
        presenter.k()
        val view = presenter.d
        (presenter.c as com.my.target.h_2.a_2).a(presenter.a, view.context)
    }

    override fun then(o2: Any?): Task<Any?> {
        val holder = target as RemoteConfigHolder
        val fetched: Task<ConfigSnapshot> = holder.fetchedCache.get()
        val activated: Task<ConfigSnapshot> = holder.activatedCache.get()
        val all = Tasks.whenAllComplete(fetched, activated)
        val continuation = TaskPairContinuation(holder, fetched, activated, 2)

        return all.continueWithTask(holder.executor, continuation) as Task<Any?>

    }

    override fun a(z: Boolean) {
        val view = target as com.my.target.z0_2
        view.f()
    }

}
