/*
 * Runs one of several deferred jobs picked by an integer action code, with the three untyped
 * fields holding that job's inputs, so a single Runnable class can be posted to a thread or
 * handler. The jobs are: logging a stack trace, delivering a cached media result, queueing a
 * playback item, finishing a Wi-Fi device connection, routing a chosen remote to a pay screen or
 * the editor, refreshing a stored device's network details, or sending a command over HTTP. Each
 * branch casts first, second and third to the types it expects, so a caller that pairs a code with
 * other argument types gets a ClassCastException from run().
 */
package app.dispatch

import ad.providers.AdRegistry
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.TextPieces
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import vo.CommandCallback
import com.connectsdk.device.ConnectableDevice
import com.vungle.ads.internal.SharedTask
import devicedata.CacheEntry
import app.device2.DeviceProvider
import devicestate.DeviceTypes
import app.cast.ui.WifiSearchFragment
import app.media.MediaItem
import app.media.ResultHandler
import app.media.SimpleMediaItem
import billing2.BillingHelper
import app.rate.PurchaseChecker
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.EditRemoteActivity
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.activity.PayHotBrandActivity
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils
import remote.control.tv.universal.forall.roku.db.AppDatabase
import strings.StringResolver
import app.util.CommonUtils
import app.util.ConfigReader
import app.web.PlaybackController
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL

/**
 * What first, second and third mean depends wholly on action. A null is accepted only where a
 * branch casts to a nullable type: the handler in 10, the entry and device in 14, and the callback
 * in the default branch.
 */
class ActionRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            3 -> {
                // Code 3 turns the throwable's full stack trace into one string and passes it to
                // the log writer with the caller's time text and message.
                val t = first as Throwable
                val currentTime = second as String
                val msg = third as String
                val sw = StringWriter()
                t.printStackTrace(PrintWriter(sw))
                val logText = sw.toString()
                CommonUtils.writeLog(logText, currentTime, msg)
            }
            10 -> {
                val handler = first as ResultHandler<*, *>?
                val result = second as MediaUrlUtils.CacheResult
                val mediaItem = third as MediaItem
                // The handler is optional, and when it is null the result is dropped. Only the
                // item's url is passed on, not the item itself.
                handler?.onResult(result, mediaItem.url)
            }
            11 -> {
                val url = first as String
                val format = second as String
                val type2 = third as Int
                val item = SimpleMediaItem()
                item.url = url
                // A format equal to one resolved string is replaced by another resolved value, and
                // any other format is copied unchanged.
                if (TextUtils.equals(format, StringResolver.resolve("", ""))) {
                    item.format = StringResolver.resolve("", "")
                } else {
                    item.format = format
                }
                item.type = type2
                // The item goes to the shared playback controller singleton, so this branch
                // returns nothing of its own.
                PlaybackController.getInstance().add(item)
            }
            12 -> {
                val fragment = first as WifiSearchFragment
                val device = second as ConnectableDevice
                val code = third as String
                // Code 12 clears the fragment's loading state and then starts connecting to the
                // found device with the given code.
                fragment.hideLoading()
                fragment.launchDeviceConnection(device, code)
            }
            13 -> {
                val fragment = first as WifiSearchFragment
                val cacheEntry = second as CacheEntry
                val activity = third as FragmentActivity
                // The pay path is taken only when all four hold: the fragment is in TV mode, the
                // brand name is non-empty, BillingHelper.isSupported returns false and
                // shouldShowPay returns true. In every other case the editor opens with mode 2 and
                // the activity finishes.
                if (fragment.isTvMode && !TextUtils.isEmpty(cacheEntry.brand.name) && !BillingHelper.isSupported(activity) && PurchaseChecker.shouldShowPay(activity)) {
                    val cmd = ConfigReader.read(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                    // A config value that is neither empty nor equal to one resolved string picks
                    // the brand-specific pay screen carrying the brand name. Any other value picks
                    // the generic pay screen.
                    if (StringResolver.resolve("", "") != cmd && "" != cmd) {
                        val key = PayHotBrandActivity.extraBrand
                        // TextUtils.isEmpty returns true for null, so the check above keeps a null
                        // name from reaching this assertion.
                        val value = cacheEntry.brand.name!!
                        StringResolver.resolve("", "")
                        StringResolver.resolve("", "")
                        // No pay screen opens while any ad is busy, and the request is dropped
                        // rather than queued.
                        if (!AdRegistry.isAnyAdBusy()) {
                            // ignore launches within 500 ms of the previous one
                            val now = System.currentTimeMillis()
                            if (now - PayHotBrandActivity.lastLaunchTime >= 500L) {
                                // The static stamp changes only when a launch happens, so with
                                // posts at 0, 300 and 600 ms the first and third open and the
                                // second is ignored.
                                PayHotBrandActivity.lastLaunchTime = now
                                val intent = Intent(activity, PayHotBrandActivity::class.java)
                                intent.putExtra(key, value)
                                activity.startActivityForResult(intent, PayHotBrandActivity.resultDefault)
                                activity.overridePendingTransition(R.anim.slide_in_bottom_true, R.anim.slide_hold)
                            }
                        }
                    } else {
                        StringResolver.resolve("", "")
                        if (!AdRegistry.isAnyAdBusy()) {
                            val now = System.currentTimeMillis()
                            // The generic screen keeps its own timestamp, so a recent brand-screen
                            // launch does not throttle it.
                            if (now - PayActivity.lastLaunchTime >= 500L) {
                                PayActivity.lastLaunchTime = now
                                val intent = Intent(activity, PayActivity::class.java)
                                intent.putExtra(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                                intent.putExtra(StringResolver.resolve("", ""), true)
                                activity.startActivityForResult(intent, PayHotBrandActivity.resultDefault)
                                activity.overridePendingTransition(R.anim.slide_in_bottom_true, R.anim.slide_hold)
                            }
                        }
                    }
                    StringResolver.resolve("", "")
                    StringResolver.resolve("", "")
                    // These steps run even when the pay screen was skipped for busy ads or
                    // throttling. The entry becomes the device being edited, a SharedTask gets it
                    // on a fresh thread, and the fragment records it, then the method returns
                    // without opening the editor.
                    DeviceTypes.editingDevice = cacheEntry
                    StringResolver.resolve("", "")
                    StringResolver.resolve("", "")
                    val t3 = Thread(SharedTask(13, activity, cacheEntry))
                    t3.start()
                    fragment.deviceInfo = cacheEntry
                    return
                }
                // Finishing after the launch takes the search screen off the back stack.
                EditRemoteActivity.Launcher2.launch(activity, cacheEntry, 2, fragment.isTvMode, fragment.remoteParams?.name)
                activity.finish()
            }
            14 -> {
                val cacheEntry = first as CacheEntry?
                val device = second as ConnectableDevice?
                val context = third as Context
                // Code 14 copies the live device's address, port, id, service names and uuid into
                // the entry only when both are present and PurchaseChecker.getDeviceType gives the
                // entry's stored type. Otherwise nothing changes and pendingEntry is left as it
                // is.
                if (cacheEntry != null && device != null) {
                    val deviceType = PurchaseChecker.getDeviceType(device)
                    if (cacheEntry.deviceType == deviceType) {
                        cacheEntry.ipAddress = device.ipAddress
                        cacheEntry.port = device.port
                        cacheEntry.deviceId = device.id
                        cacheEntry.serviceNames = device.getConnectedServiceNames()
                        cacheEntry.uuid = device.uuid

                        // The text built here goes only to logCommon and is never stored.
                        val sb = StringBuilder()
                        sb.append(StringResolver.resolve("", ""))
                        TextPieces.appendValueAndLabel(sb, cacheEntry.ipAddress, "", "")
                        sb.append(cacheEntry.port)
                        sb.append(StringResolver.resolve("", ""))
                        TextPieces.appendValueAndLabel(sb, cacheEntry.deviceId, "", "")
                        CommonUtils.logCommon(sb.append(cacheEntry.serviceNames).toString())
                        val database = AppDatabase.getInstance(context)
                        // With a null database the update is skipped but pendingEntry is still
                        // cleared, so the entry keeps the new values in memory without being
                        // saved.
                        if (database != null) {
                            database.dao().update(cacheEntry)
                        }
                        DeviceTypes.pendingEntry = null
                    }
                }
            }
            else -> {
                // Any other code sends cmd to the device over HTTP, with the provider's cached
                // token and key as headers, and reports to the optional callback.
                val client = first as DeviceProvider
                val cmd = second as String
                val handler = third as CommandCallback?
                CommonUtils.logCommon(StringResolver.resolve("", "") + cmd)
                try {
                    val urlStr = String.format(StringResolver.resolve("", ""), client.ipAddress, StringResolver.resolve("", ""))
                    val conn = URL(urlStr).openConnection() as HttpURLConnection
                    conn.requestMethod = StringResolver.resolve("", "")
                    // Only the read timeout is set, to 1000 ms, and the connect timeout keeps
                    // HttpURLConnection's default.
                    conn.readTimeout = 1000
                    conn.setDoOutput(true)
                    conn.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                    conn.setRequestProperty(StringResolver.resolve("", ""), client.cachedToken)
                    conn.setRequestProperty(StringResolver.resolve("", ""), client.cachedKey)
                    conn.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                    val body = StringResolver.resolve("", "") + cmd + StringResolver.resolve("", "")
                    val bytes = body.toByteArray()
                    // The length is the UTF-8 byte count from toByteArray, which differs from the
                    // character count when cmd has non-ASCII text.
                    conn.addRequestProperty(StringResolver.resolve("", ""), bytes.size.toString())
                    conn.getOutputStream().write(bytes)
                    conn.getOutputStream().flush()
                    // A response other than 200 ends without calling the callback, so only thrown
                    // exceptions such as a read timeout reach onFailure.
                    if (conn.getResponseCode() == 200) {
                        val br = BufferedReader(InputStreamReader(conn.getInputStream()))
                        val sb = StringBuilder()
                        var line: String?
                        while (br.readLine().also { line = it } != null) {
                            sb.append(line)
                        }
                        val str = sb.toString()
                        // With no callback the response is read and then discarded.
                        val name = handler ?: return
                        // An empty body reports failure with an empty message. A body with both
                        // strings of the first pair reports success, and one with both strings of
                        // the second pair reports failure. A body matching neither pair calls
                        // nothing.
                        if (TextUtils.isEmpty(sb.toString())) {
                            name.onFailure("")
                        } else if (str.contains(StringResolver.resolve("", "")) && str.contains(StringResolver.resolve("", ""))) {
                            name.onSuccess()
                        } else if (str.contains(StringResolver.resolve("", "")) && str.contains(StringResolver.resolve("", ""))) {
                            name.onFailure(StringResolver.resolve("", ""))
                        }
                    }
                } catch (e: Exception) {
                    // The exception message is appended to a resolved prefix, and a null message
                    // appears as the text null.
                    e.printStackTrace()
                    if (handler != null) {
                        handler.onFailure(StringResolver.resolve("", "") + e.message)
                    }
                }
            }
        }
    }
}
