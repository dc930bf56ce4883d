package app.dispatch

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import android.util.Pair
import adload.LoadResult
import app.device2.DeviceProvider
import app.handlers.AdCallback
import app.handlers.AdRequestSource
import app.prefs.PrefsCache
import app.tasks.LoadData
import app.tasks.PlaybackSource
import app.util.CommonUtils
import com.connectsdk.device.ConnectableDevice
import com.inmobi.media.C9
import com.inmobi.media.S5
import com.my.target.j0_2
import com.vungle.ads.internal.load.d_2
import vo.ConnectListener
import strings.StringResolver
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Deferred action selected by [kind]; the meaning of the three arguments depends on it.
 */
class DeviceConnectTask(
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
                outer.eventListener.onFormatChanged(pair.first, pair.second, request)
            }
            1 -> {
                val outer = (first as SourceList.EventForwarder).`this$0`
                val pair = second as Pair<Int, PlaybackSource.PeriodId>
                val error = third as Exception?
                outer.eventListener.onSessionError(pair.first, pair.second, error)
            }
            2 -> CommonUtils.writeLog(first as String, second as String, third as String)
            3 -> C9.a(
                first as C9?,
                second as S5?,
                third as JSONObject?
            )
            4 -> {
                val watcher = first as j0_2
                val data = second as AdRequestSource?
                val callback = third as AdCallback?
                val listener = watcher.d
                if (listener != null) {
                    listener.f(data, callback)
                    watcher.d = null
                }
            }
            5 -> d_2.a.b(
                first as d_2?,
                second as Throwable?,
                third as LoadResult?
            )
            else -> {
                val provider = first as DeviceProvider
                val pin = second as String?
                val listener = third as ConnectListener?
                val preferences = provider.context
                try {
                    CommonUtils.logCommon(StringResolver.resolve("", ""))
                    provider.cachedKey = pin
                    PrefsCache.putString4(preferences, StringResolver.resolve("", "") + provider.ipAddress, pin)
                    val brand = Build.MODEL + StringResolver.resolve("", "")
                    val api = URL(
                        String.format(
                            StringResolver.resolve("", ""),
                            provider.ipAddress,
                            StringResolver.resolve("", "")
                        )
                    )
                    val connection = api.openConnection() as HttpURLConnection
                    connection.requestMethod = StringResolver.resolve("", "")
                    connection.readTimeout = 7000
                    connection.doOutput = true
                    connection.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                    connection.addRequestProperty(
                        StringResolver.resolve("", ""),
                        StringResolver.resolve("", "") + Base64.encodeToString(
                            ((StringResolver.resolve("", "") + pin) as java.lang.String).getBytes(
                                StringResolver.resolve("", "")
                            ),
                            2
                        )
                    )
                    connection.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                    val body = StringResolver.resolve("", "") + brand + StringResolver.resolve("", "") + brand +
                        StringResolver.resolve("", "") + brand +
                        StringResolver.resolve("", "") + brand + StringResolver.resolve("", "")
                    val bytes = body.toByteArray()
                    connection.addRequestProperty(
                        StringResolver.resolve("", ""),
                        bytes.size.toString()
                    )
                    connection.outputStream.write(bytes)
                    connection.outputStream.flush()
                    if (connection.responseCode != 500) {
                        val cookie = connection.getHeaderField(StringResolver.resolve("", ""))
                        if (cookie != null) {
                            // Keep only the part before the first ';'.
                            provider.cachedToken = cookie.substring(0, cookie.indexOf(';'))
                            PrefsCache.putString4(
                                preferences,
                                StringResolver.resolve("", "") + provider.ipAddress,
                                provider.cachedToken
                            )
                        } else {
                            provider.cachedToken = null
                        }
                    }
                    connection.disconnect()
                    provider.lastUpdated = System.currentTimeMillis()
                    if (!TextUtils.isEmpty(pin) && provider.cachedToken == null) {
                        StringResolver.resolve("", "")
                        listener?.onPinRejected()
                    }
                    if (provider.cachedToken != null) {
                        listener?.onConnected(provider.device as ConnectableDevice?)
                        CommonUtils.logCommon(StringResolver.resolve("", ""))
                    }
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    listener?.onConnectionError(
                        provider.device as ConnectableDevice?,
                        StringResolver.resolve("", "") + ex.message
                    )
                    CommonUtils.logCommon(StringResolver.resolve("", "") + ex.message)
                }
            }
        }
    }
}
