package com.vungle.ads.internal

import app.connect.ConnectSdkDeviceSession
import app.feedback.AppUtils
import android.util.Log
import device.state.DeviceInfo
import java.net.HttpURLConnection
import java.net.URL
import vo.ListCallback

/**
 * The app's shared background tasks, one per [type]: 15 reads the apps installed on a Roku
 * (ECP query/apps) for its session.
 */
class j_2(
    val type: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (type) {
            15 -> readRokuApps()
            else -> throw IllegalStateException("j_2: no task of kind $type")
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
        const val TAG = "j_2"
    }
}
