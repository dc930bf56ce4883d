package com.vungle.ads.internal

import app.cast.ui.CastDeviceListener
import app.cast.ui.WifiSearchFragment
import app.connect.ConnectSdkDeviceSession
import app.feedback.AppUtils
import app.rate.CacheDirUtils
import android.content.Context
import android.util.Log
import com.connectsdk.device.ConnectableDevice
import com.vungle.ads.internal.platform.PlatformTask
import device.state.DeviceConnector
import device.state.DeviceInfo
import java.io.File
import java.io.ObjectOutputStream
import java.net.HttpURLConnection
import java.net.URL
import model.CacheEntry
import remote.control.tv.universal.forall.roku.activity.CastDeviceSwitchActivity
import remote.control.tv.universal.forall.roku.cast.StateEvent
import strings.StringResolver
import vo.ListCallback

/**
 * The app's shared background tasks, one per [type]: 3 shows a failed TV switch once the switching
 * screen has been up a second, 11 connects to the TV again after a wrong PIN (it asks for a new one),
 * 13 keeps the remote being edited in the cache file ActionTask reads back, 15 reads the apps
 * installed on a Roku (ECP query/apps) for its session.
 */
class SharedTask(
    val type: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (type) {
            3 -> {
                val activity = target as CastDeviceSwitchActivity
                CastDeviceSwitchActivity.postRefresh(activity)
                activity.runOnUiThread(PlatformTask(4, (argument as StateEvent?)?.message, activity))
            }
            11 -> {
                val fragment = target as WifiSearchFragment
                val device = argument as ConnectableDevice
                val host = fragment.activity ?: return
                DeviceConnector.getInstance().connect(host, device, false, CastDeviceListener(device, fragment))
            }
            13 -> writeEditedRemote()
            15 -> readRokuApps()
            else -> throw IllegalStateException("SharedTask: no task of kind $type")
        }
    }

    /** Kind 13: writes the remote [argument] to the cache file ActionTask's loading branch reads for the context [target]. */
    private fun writeEditedRemote() {
        val context = target as Context
        val file = File(CacheDirUtils.getCacheDirPathSimple(context), StringResolver.decode("", ""))
        try {
            if (!file.exists()) {
                file.createNewFile()
            }
            ObjectOutputStream(context.openFileOutput(file.name, Context.MODE_PRIVATE)).use { it.writeObject(argument as CacheEntry) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Kind 15: lists the apps of the Roku of the session [target], keeps them there and hands them to [argument]. */
    private fun readRokuApps() {
        val session = target as ConnectSdkDeviceSession
        @Suppress("UNCHECKED_CAST")
        val callback = argument as ListCallback<List<DeviceInfo>>
        var connection: HttpURLConnection? = null
        try {
            val ip = session.ipAddress
            connection = URL("http://$ip:8060/query/apps").openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val xml = connection.inputStream.bufferedReader().use { it.readText() }
                val apps = AppUtils.parseXmlItems(ip, xml)
                session.queue.clear()
                session.queue.addAll(apps)
                @Suppress("UNCHECKED_CAST")
                callback.onResult(session.queue as List<DeviceInfo>)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "roku apps: " + e.message)
        } finally {
            connection?.disconnect()
        }
        callback.onResult(null)
    }

    private companion object {
        const val TAG = "SharedTask"
    }
}
