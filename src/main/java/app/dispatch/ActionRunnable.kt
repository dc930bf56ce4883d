package app.dispatch

import ad.providers.AdRegistry
import ads.AdInfo
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.support.v4.media.a_2
import android.support.v4.media.session.c_2
import android.text.TextUtils
import android.util.Base64
import android.util.Base64OutputStream
import androidx.fragment.app.FragmentActivity
import vo.CommandCallback
import collections.ItemCollection
import com.connectsdk.device.ConnectableDevice
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.storage.q_2
import com.google.firebase.storage.t
import com.inmobi.media.eb_2
import com.inmobi.media.jb_2
import com.vungle.ads.internal.j_2
import model.CacheEntry
import app.device2.DeviceProvider
import am.DeviceTypes
import app.cast.ui.WifiSearchFragment
import app.handlers.FingerprintCollector
import handlers.JsonHelper
import handlers.ResultCache
import handlers.TokenRequester
import app.media.MediaItem
import app.media.ResultHandler
import app.media.SimpleMediaItem
import org.json.JSONException
import org.json.JSONObject
import app.tasks2.PooledTaskRunnable
import app.rate.BillingHelper
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.EditRemoteActivity
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.activity.PayHotBrandActivity
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils
import remote.control.tv.universal.forall.roku.db.AppDatabase
import requests.TimedRequest
import results.ResultData
import scheduling.TaskCallbacks
import scheduling.TaskScheduler
import strings.StringResolver
import sync.SyncManager
import sync.SyncTask
import tasks.TaskUtils
import transfer.SyncClient
import app.util.CommonUtils
import app.util.ConfigReader
import web.WebManager
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.DeflaterOutputStream

class ActionRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val queue = first as DialogUtils
                val builder = second as ItemCollection.Builder
                val item = third as TaskUtils.Item
                queue.listener.onUpdate(builder.build(), item)
            }
            1 -> {
                first as SyncManager
                val client = second as SyncClient
                val task = third as SyncTask
                client.start()
                task.payload
                throw NullPointerException()
            }
            2 -> {
                first as SyncManager
                throw NullPointerException()
            }
            3 -> {
                val t = first as Throwable
                val currentTime = second as String
                val msg = third as String
                val sw = StringWriter()
                t.printStackTrace(PrintWriter(sw))
                val logText = sw.toString()
                CommonUtils.writeLog(logText, currentTime, msg)
            }
            4 -> {
                val scheduler = first as TaskScheduler
                val runnable = second as Runnable
                val callbacks = third as TaskCallbacks.Listener
                scheduler.executor.execute(PooledTaskRunnable(runnable, callbacks))
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val biConsumer = first as BiConsumer<String, ResultData>
                val key = second as String
                val data = third as ResultData
                biConsumer.accept(key, data)
            }
            6 -> {
                (first as t).e.h(second, third as q_2.a_2)
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                eb_2.c(first as String, second as Map<String, String>, third as jb_2)
            }
            8 -> {
                val cache = first as ResultCache
                val req = second as TimedRequest
                val now = SystemClock.uptimeMillis()
                synchronized(cache) {
                    cache.entry = ResultCache.Entry(HashMap(), SystemClock.uptimeMillis() - now)
                }
            }
            9 -> {
                val bidder = first as String
                val ad = second as AdInfo
                val context = third as Context
                val nav = ad.navigationType
                val storeType = ad.storeType
                val title = ad.title
                val label = ad.label
                val domain = ad.domain
                val ageRestrictions = ad.ageRestrictions
                val disclaimer = ad.disclaimer
                val description = ad.description
                var currentJson: String? = null
                try {
                    val jsonObj = JSONObject()
                    jsonObj.put("instance_id", FingerprintCollector.instance.provider.getInstanceId(context))
                    jsonObj.put("network", bidder)
                    jsonObj.put("navigationType", nav)
                    JsonHelper.putOptional(jsonObj, "storeType", storeType)
                    JsonHelper.putOptional(jsonObj, "title", title)
                    JsonHelper.putOptional(jsonObj, "", label)
                    JsonHelper.putOptional(jsonObj, "domain", domain)
                    JsonHelper.putOptional(jsonObj, "ageRestrictions", ageRestrictions)
                    JsonHelper.putOptional(jsonObj, "disclaimer", disclaimer)
                    val disclaimerInfo = ad.disclaimerInfo
                    if (disclaimerInfo != null) {
                        val disclaimerObj = JSONObject()
                        disclaimerObj.put("disclaimerType", disclaimerInfo.type)
                        disclaimerObj.put("disclaimerText", disclaimerInfo.text)
                        jsonObj.put("disclaimerInfo", disclaimerObj)
                    }
                    val rating = ad.rating
                    if (rating > 0.0f) {
                        jsonObj.put("rating", rating.toString())
                    }
                    val votes = ad.votes
                    if (votes > 0) {
                        jsonObj.put("votes", votes.toString())
                    }
                    JsonHelper.putOptional(jsonObj, "description", description)
                    if (ad.hasVideo) {
                        jsonObj.put("hasVideo", "true")
                    }
                    currentJson = jsonObj.toString()
                } catch (ignored: JSONException) {
                    // without the JSON nothing is sent
                }

                if (currentJson != null) {
                    val tr = TokenRequester()
                    // deflated, then Base64-encoded without line wraps
                    val compressed = try {
                        val baos = ByteArrayOutputStream()
                        baos.use {
                            DeflaterOutputStream(Base64OutputStream(baos, Base64.NO_WRAP)).use { it.write(currentJson.toByteArray()) }
                            baos.toString()
                        }
                    } catch (t: Throwable) {
                        a_2.n(t, StringBuilder("EncryptionUtils: Cannot obtain bidder token - "), null)
                        ""
                    }
                    tr.sendRequest(context, "https://ad.mail.ru/mobile/adcontext", compressed, null)
                }
            }
            10 -> {
                val handler = first as ResultHandler?
                val result = second as MediaUrlUtils.CacheResult
                val mediaItem = third as MediaItem
                handler?.onResult(result, mediaItem.url)
            }
            11 -> {
                val url = first as String
                val format = second as String
                val type2 = third as String
                val item = SimpleMediaItem()
                item.url = url
                if (TextUtils.equals(format, StringResolver.resolve("", ""))) {
                    item.format = StringResolver.resolve("", "")
                } else {
                    item.format = format
                }
                item.type = type2
                WebManager.getInstance().add(item)
            }
            12 -> {
                val fragment = first as WifiSearchFragment
                val device = second as ConnectableDevice
                val code = third as String
                fragment.hideLoading()
                fragment.launchDeviceConnection(device, code)
            }
            13 -> {
                val fragment = first as WifiSearchFragment
                val cacheEntry = second as CacheEntry
                val activity = third as FragmentActivity
                if (fragment.isTvMode && !TextUtils.isEmpty(cacheEntry.brandInfo.name) && !DeviceTypes.hasPurchased(activity) && BillingHelper.PurchaseChecker.shouldShowPay(activity)) {
                    val cmd = ConfigReader.read(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                    if (StringResolver.resolve("", "") != cmd && "" != cmd) {
                        val key = PayHotBrandActivity.extraBrand
                        val value = cacheEntry.brandInfo.name!!
                        StringResolver.resolve("", "")
                        StringResolver.resolve("", "")
                        if (!AdRegistry.isAnyAdBusy()) {
                            // ignore launches within 500 ms of the previous one
                            val now = System.currentTimeMillis()
                            if (now - PayHotBrandActivity.lastLaunchTime >= 500L) {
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
                    DeviceTypes.editingDevice = cacheEntry
                    StringResolver.resolve("", "")
                    StringResolver.resolve("", "")
                    val t3 = Thread(j_2(13, activity, cacheEntry))
                    t3.start()
                    fragment.deviceInfo = cacheEntry
                    return
                }
                EditRemoteActivity.Launcher2.start(activity, cacheEntry, 2, fragment.isTvMode, fragment.remoteParams?.name)
                activity.finish()
            }
            14 -> {
                val cacheEntry = first as CacheEntry?
                val device = second as ConnectableDevice?
                val context = third as Context
                if (cacheEntry != null && device != null) {
                    val deviceType = BillingHelper.PurchaseChecker.getDeviceType(device)
                    if (cacheEntry.deviceType == deviceType) {
                        cacheEntry.ipAddress = device.ipAddress
                        cacheEntry.port = device.port
                        cacheEntry.deviceId = device.id
                        cacheEntry.serviceNames = device.getConnectedServiceNames()
                        cacheEntry.uuid = device.uuid

                        val sb = StringBuilder()
                        sb.append(StringResolver.resolve("", ""))
                        c_2.s(sb, cacheEntry.ipAddress, "", "")
                        sb.append(cacheEntry.port)
                        sb.append(StringResolver.resolve("", ""))
                        c_2.s(sb, cacheEntry.deviceId, "", "")
                        CommonUtils.logCommon(sb.append(cacheEntry.serviceNames).toString())
                        val database = AppDatabase.getInstance(context)
                        if (database != null) {
                            database.dao().save(cacheEntry)
                        }
                        DeviceTypes.pendingEntry = null
                    }
                }
            }
            else -> {
                val client = first as DeviceProvider
                val cmd = second as String
                val handler = third as CommandCallback?
                CommonUtils.logCommon(StringResolver.resolve("", "") + cmd)
                try {
                    val urlStr = String.format(StringResolver.resolve("", ""), client.ipAddress, StringResolver.resolve("", ""))
                    val conn = URL(urlStr).openConnection() as HttpURLConnection
                    conn.requestMethod = StringResolver.resolve("", "")
                    conn.readTimeout = 1000
                    conn.setDoOutput(true)
                    conn.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                    conn.setRequestProperty(StringResolver.resolve("", ""), client.cachedToken)
                    conn.setRequestProperty(StringResolver.resolve("", ""), client.cachedKey)
                    conn.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                    val body = StringResolver.resolve("", "") + cmd + StringResolver.resolve("", "")
                    val bytes = body.toByteArray()
                    conn.addRequestProperty(StringResolver.resolve("", ""), bytes.size.toString())
                    conn.getOutputStream().write(bytes)
                    conn.getOutputStream().flush()
                    if (conn.getResponseCode() == 200) {
                        val br = BufferedReader(InputStreamReader(conn.getInputStream()))
                        val sb = StringBuilder()
                        var line: String?
                        while (br.readLine().also { line = it } != null) {
                            sb.append(line)
                        }
                        val str = sb.toString()
                        val name = handler ?: return
                        if (TextUtils.isEmpty(sb.toString())) {
                            name.onFailure("")
                        } else if (str.contains(StringResolver.resolve("", "")) && str.contains(StringResolver.resolve("", ""))) {
                            name.onSuccess()
                        } else if (str.contains(StringResolver.resolve("", "")) && str.contains(StringResolver.resolve("", ""))) {
                            name.onFailure(StringResolver.resolve("", ""))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (handler != null) {
                        handler.onFailure(StringResolver.resolve("", "") + e.message)
                    }
                }
            }
        }
    }
}
