/*
 * Runs one of many small jobs chosen by type, casting target and argument to what that job needs;
 * a mismatched pair fails at the cast when run. Several jobs touch views, dialogs and toasts,
 * which Android allows only on the UI thread; SharedTask kind 3 posts type 4 there through
 * runOnUiThread. Others block on HTTP, SQLite or media reads on the calling thread. The network
 * jobs talk to a TV at a provider's IP address, with request details read through StringResolver.
 * Fetched device entries go into the provider's cachedResults and to a ListCallback, which gets
 * null on failure.
 */
package com.vungle.ads.internal.platform

import actions.DialogAction
import ad.providers.HomeNativeCard
import android.app.Activity
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.binding.CardBinding
import vo.ListCallback
import com.connectsdk.device.ConnectableDevice
import com.vungle.ads.internal.presenter.RestNoticeDismissListener
import app.connect.DeviceDetails
import app.item.Dao
import app.dialog.UrlState
import app.dialog.ConnectErrorDialog
import app.dialog.BottomDialog2
import keys.ClickAction
import app.media.DbStore
import app.media.MediaItem
import app.media.NotificationHelper
import app.media.TaskExecutor
import app.web.TaskCallback
import app.device2.DeviceProvider
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.CastDeviceSwitchActivity
import remote.control.tv.universal.forall.roku.activity.WifiRemoteActivity
import remote.control.tv.universal.forall.roku.base.BaseApp
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.StateEvent
import remote.control.tv.universal.forall.roku.db.AppDatabase
import remote.control.tv.universal.forall.roku.widget.RoundKeyView
import app.brands.AdManager
import vimeo.RequestBuilder
import strings.StringResolver
import app.rate.ToastHelper
import da.EventLogger
import app.cast.ui.HomeFragment
import app.cast.ui.MediaCastFragment
import app.cast.ui.ResumeProgressTask
import app.cast.ui.WifiSearchFragment
import app.util.CommonUtils
import device.state.DeviceConnector
import device.state.DeviceInfo
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import kotlin.math.max
import org.json.JSONArray
import org.json.JSONObject

/**
 * type selects the job in run(), and the roles of target and argument differ per job: type 4 takes
 * the message as target and the activity as argument, while type 5 takes the activity as target.
 */
class PlatformTask(
    val type: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    /**
     * Type 20: sends a body built around deviceInfo's serial number to the TV at
     * provider.ipAddress, with provider.fallbackToken as one header's value. A 200 reply is
     * drained, nothing is reported back, and IOExceptions are only printed.
     */
    private fun sendPayload() {
        val provider = this.target as DeviceProvider
        val deviceInfo = this.argument as DeviceInfo
        try {
            // The address is a resolved format string filled with the provider's IP and a second
            // resolved string, in that order.
            val url = URL(String.format(StringResolver.resolve("", ""), *arrayOf<Any?>(provider.ipAddress, StringResolver.resolve("", ""))))
            val openConnection = url.openConnection() as HttpURLConnection
            openConnection.requestMethod = StringResolver.resolve("", "")
            // The 7000 ms read timeout bounds each wait for reply data. doOutput must be set
            // before getOutputStream can write the body.
            openConnection.readTimeout = 7000
            openConnection.doOutput = true

            openConnection.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            // setRequestProperty replaces any earlier value for that header, while the
            // addRequestProperty calls around it add values alongside.
            openConnection.setRequestProperty(StringResolver.resolve("", ""), provider.fallbackToken)
            openConnection.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            val encodedBody = StringResolver.resolve("", "") +
                    deviceInfo.serialNumber +
                    StringResolver.resolve("", "")
            // Kotlin's toByteArray encodes as UTF-8, so the length header below counts bytes, not
            // characters: a serial holding one 'é' adds two.
            val bodyBytes = encodedBody.toByteArray()
            openConnection.addRequestProperty(StringResolver.resolve("", ""), bodyBytes.size.toString())
            openConnection.outputStream.write(bodyBytes)
            openConnection.outputStream.flush()

            // A 200 reply is read line by line to its end and thrown away; other codes leave the
            // reply unread.
            if (openConnection.responseCode == 200) {
                val reader = BufferedReader(InputStreamReader(openConnection.inputStream))
                while (reader.readLine() != null) { }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Fallback job for every unmatched type: asks the TV for its device list and rebuilds the list
     * from cachedResults out of the reply. That list goes to the optional callback, which gets
     * null on any failure.
     */
    private fun fetchItems() {
        val provider = this.target as DeviceProvider
        // The callback may be null; each onResult call below is then skipped.
        val listCallback = this.argument as ListCallback<Any?>?
        val jsonArray: JSONArray = try {
            val url = URL(String.format(StringResolver.resolve("", ""), *arrayOf<Any?>(provider.ipAddress, StringResolver.resolve("", ""))))
            val openConnection = url.openConnection() as HttpURLConnection
            openConnection.requestMethod = StringResolver.resolve("", "")
            openConnection.readTimeout = 7000
            openConnection.doOutput = true
            openConnection.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            openConnection.setRequestProperty(StringResolver.resolve("", ""), provider.fallbackToken)
            openConnection.addRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
            val bodyBytes = StringResolver.resolve("", "").toByteArray()
            openConnection.addRequestProperty(StringResolver.resolve("", ""), bodyBytes.size.toString())
            openConnection.outputStream.write(bodyBytes)
            openConnection.outputStream.flush()
            // Any code other than 200 reports null at once and leaves cachedResults as it was.
            if (openConnection.responseCode != 200) {
                listCallback?.onResult(null)
                return
            }
            val reader = BufferedReader(InputStreamReader(openConnection.inputStream))
            val builder = StringBuilder()
            // Lines are joined without their breaks; JSON allows raw line breaks only between
            // tokens, so the text stays parseable.
            while (true) {
                val line = reader.readLine() ?: break
                builder.append(line)
            }
            // The list is element 0 of the array under a resolved key, so the reply must be an
            // object holding an array of arrays. Any other shape throws and ends below with null.
            JSONObject(builder.toString()).getJSONArray(StringResolver.resolve("", "")).getJSONArray(0)
        } catch (e: Exception) {
            e.printStackTrace()
            listCallback?.onResult(null)
            return
        }
        // The list read from cachedResults is cleared and refilled, then passed as is to the
        // callback.
        val items = provider.cachedResults
        try {
            items.clear()
            // Each entry needs all three resolved keys, and getString throws on a missing one.
            // Example: with three entries where the second lacks a key, the list keeps one item
            // and the callback gets null.
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                val item = DeviceInfo()
                item.friendlyName = jsonObject.getString(StringResolver.resolve("", ""))
                item.modelName = jsonObject.getString(StringResolver.resolve("", ""))
                item.serialNumber = jsonObject.getString(StringResolver.resolve("", ""))
                items.add(item)
            }
            listCallback?.onResult(items)
            CommonUtils.logCommon(StringResolver.resolve("", "") + items.size)
        } catch (e: Exception) {
            e.printStackTrace()
            listCallback?.onResult(null)
        }
    }

    /**
     * Each branch casts target and argument to its own types. Type 20 and the fallback run their
     * HTTP requests on the calling thread.
     */
    override fun run() {
        when (this.type) {
            // Type 4: a message equal to the first resolved string opens ConnectErrorDialog. One
            // equal to the second shows nothing, and any other message, null included, shows a
            // centred retry toast.
            4 -> {
                val errorMessage = target as String?
                val activity = argument as CastDeviceSwitchActivity

                if (StringResolver.resolve("", "") == errorMessage) {
                    ConnectErrorDialog.create(activity).show()
                } else if (StringResolver.resolve("", "") != errorMessage) {
                    val toast = Toast.makeText(activity, activity.getString(R.string.connection_failed_retry), Toast.LENGTH_SHORT)
                    // Gravity 17 is Gravity.CENTER, so the toast appears mid-screen; the handler
                    // patch is applied before show().
                    toast.setGravity(17, 0, 0)
                    ToastHelper.patchToastHandler(toast)
                    toast.show()
                }
            }
            // Type 5: refreshes the switch screen, then returns the cast result's device; a
            // missing state or device is passed on as null.
            5 -> {
                val activity = target as CastDeviceSwitchActivity
                val castResult = argument as StateEvent
                CastDeviceSwitchActivity.postRefresh(activity)
                val device: ConnectableDevice? = castResult.deviceState?.device
                CastDeviceSwitchActivity.returnSelectedDevice(activity, device)
            }
            // Type 6: a connection failure on the remote screen. A finishing or destroyed activity
            // is left alone, since its dialog and views are being torn down.
            6 -> {
                val activity = target as WifiRemoteActivity
                val errorMessage = argument as String?

                if (activity.isFinishing || activity.isDestroyed) return

                // The progress dialog is dismissed only if one is set; the card view is then shown
                // again before the device is cleared.
                activity.progressDialog?.dismiss()

                (activity.binding as CardBinding).cardView.visibility = View.VISIBLE

                CommonUtils.logActivity(StringResolver.resolve("", "") + errorMessage)

                DeviceConnector.getInstance().clearDeviceOnUiThread(activity)
            }
            // Type 7: null details change nothing. Otherwise flag09 picks one of two resolved
            // values for the record, which is then written through the database's DAO.
            7 -> {
                val deviceDetails = target as DeviceDetails?
                val activity = argument as WifiRemoteActivity

                if (deviceDetails != null) {
                    if (deviceDetails.flag09) {
                        activity.deviceRecord?.value = StringResolver.resolve("", "")
                    } else {
                        activity.deviceRecord?.value = StringResolver.resolve("", "")
                    }

                    // The write is skipped when there is no database or DAO; the record must be
                    // non-null by this point.
                    val db = AppDatabase.getInstance(activity)
                    if (db != null) {
                        val dao: Dao? = db.dao()
                        if (dao != null) {
                            dao.update(activity.deviceRecord!!)
                        }
                    }
                }
            }
            // Type 9: removeCallbacksAndMessages(null) drops every pending post on the helper's
            // handler, so no earlier post runs after the new notification. A null item only
            // clears.
            9 -> {
                val notificationHelper = target as NotificationHelper
                val mediaItem = argument as MediaItem?

                notificationHelper.handler.removeCallbacksAndMessages(null)

                mediaItem?.let {
                    try {
                        // Media type 3 gets the image notification and every other type the media
                        // one; failures are printed and no notification is shown.
                        if (it.getMediaType() == 3) {
                            notificationHelper.showImageNotification(it)
                        } else {
                            notificationHelper.showMediaNotification(it)
                        }
                    } catch (e: java.lang.Exception) {
                        try {
                            e.printStackTrace()
                        } catch (e2: NullPointerException) {
                            e2.printStackTrace()
                        }
                    }
                }
            }
            // Type 10: stores how far the cast stream got, keyed by the item's streamUrl. A
            // position of 0 or a null streamUrl writes nothing.
            10 -> {
                val castController = target as CastController
                val mediaItem = argument as MediaItem

                if (castController.position != 0L) {
                    // An unknown duration (no current media, or 0) skips the end check and saves.
                    // Example: duration 60000 and position 58500 leave 1500 ≤ 2000, so the row is
                    // deleted; position 50000 leaves 10000 and is saved.
                    if ((castController.currentMedia?.getDuration() ?: 0L) > 0L) {
                        // Within two seconds of the end: delete the stored row instead of saving
                        if ((castController.currentMedia?.getDuration() ?: 0L) - castController.position <= 2000L) {
                            val dbStore = DbStore(BaseApp.instance!!.applicationContext)
                            val pid = mediaItem.streamUrl
                            if (pid != null) {
                                // Without an open helper the task returns at once and saves
                                // nothing.
                                val openHelper: SQLiteOpenHelper = dbStore.helper ?: return
                                var db: SQLiteDatabase? = null
                                try {
                                    db = openHelper.writableDatabase
                                    db.beginTransaction()
                                    if (db.isOpen) {
                                        db.delete(
                                            StringResolver.resolve("", ""),
                                            StringResolver.resolve("", ""),
                                            arrayOf(pid)
                                        )
                                    }
                                    // The transaction is marked successful only when the delete
                                    // did not throw; endTransaction in finally then commits,
                                    // otherwise it rolls back.
                                    db.setTransactionSuccessful()
                                } catch (e5: Exception) {
                                    e5.printStackTrace()
                                } finally {
                                    db?.let { sqliteDb ->
                                        try {
                                            if (sqliteDb.inTransaction()) {
                                                sqliteDb.endTransaction()
                                            }
                                            sqliteDb.close()
                                        } catch (e6: Exception) {
                                            e6.printStackTrace()
                                        }
                                    }
                                }
                            }
                            // Near the end nothing is saved, even when streamUrl is null.
                            return
                        }
                    }

                    val context = BaseApp.instance!!.applicationContext
                    val dbStore = DbStore(context)
                    val pid = mediaItem.streamUrl
                    val position = castController.position

                    if (pid != null) {
                        val openHelper = dbStore.helper
                        if (openHelper != null) {
                            var writableDatabase: SQLiteDatabase? = null
                            try {
                                writableDatabase = openHelper.writableDatabase
                                writableDatabase.beginTransaction()
                                if (writableDatabase.isOpen) {
                                    val values = ContentValues()
                                    values.put(StringResolver.resolve("", ""), pid)
                                    values.put(StringResolver.resolve("", ""), position)
                                    // Deleting the old row for this streamUrl before inserting
                                    // keeps one saved position per stream. Both steps share one
                                    // transaction, so an exception before setTransactionSuccessful
                                    // undoes the delete.
                                    writableDatabase.delete(
                                        StringResolver.resolve("", ""),
                                        StringResolver.resolve("", ""),
                                        arrayOf(pid)
                                    )
                                    writableDatabase.insert(StringResolver.resolve("", ""), null, values)
                                }
                                writableDatabase.setTransactionSuccessful()
                            } catch (e3: Exception) {
                                e3.printStackTrace()
                            } finally {
                                // endTransaction may only follow a begun transaction, hence the
                                // inTransaction guard; close runs either way and its errors are
                                // printed.
                                writableDatabase?.let { db ->
                                    try {
                                        if (db.inTransaction()) {
                                            db.endTransaction()
                                        }
                                        db.close()
                                    } catch (e2: Exception) {
                                        e2.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Type 12: passes the RequestBuilder's state to the callback; a null callback makes
            // this do nothing.
            12 -> {
                val container = target as RequestBuilder
                val callback = argument as TaskCallback?
                callback?.onResult(container.state)
            }
            // Type 13: logs an event for the home fragment's activity with the count appended; a
            // null count is appended as the text null.
            13 -> {
                val homeFragment: Fragment = target as HomeFragment
                val newCount = argument as Int?
                EventLogger.logEvent(homeFragment.activity, StringResolver.resolve("", ""), StringResolver.resolve("", "") + newCount)
            }
            // Type 14: decides whether to offer resuming a cast file. It reads the file's
            // duration, then schedules ResumeProgressTask only if every condition below holds.
            14 -> {
                val url = target as String
                val fragment = argument as MediaCastFragment

                var duration = -1L
                var retriever: MediaMetadataRetriever? = null
                try {
                    retriever = MediaMetadataRetriever()
                    // URLs with the resolved prefix are opened as a file descriptor through the
                    // content resolver; any other URL goes straight to setDataSource. A null
                    // descriptor throws at !! and is caught below.
                    if (url.startsWith(StringResolver.resolve("", ""))) {
                        retriever.setDataSource(
                            BaseApp.instance!!.contentResolver
                                .openFileDescriptor(Uri.parse(url), StringResolver.resolve("", ""))!!.fileDescriptor
                        )
                    } else {
                        retriever.setDataSource(url)
                    }
                    // METADATA_KEY_DURATION is in milliseconds. Missing metadata keeps -1, and a
                    // non-numeric value throws and is caught.
                    val value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    if (value != null) {
                        duration = value.toLong()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    if (retriever != null) {
                        try {
                            // release frees the retriever's native resources whatever happened; a
                            // failure to release is only printed.
                            retriever.release()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // A failed read leaves -1, clamped to 0 here, which fails the extendedDuration > 0
                // test, so no resume is offered.
                val extendedDuration = max(0L, duration)
                val controller = CastController.instance
                val currentPosition = controller.position
                val storedDuration = try {
                    // The durations map is read under its own lock. A missing url makes !! throw,
                    // caught as 0, which fails the >= 1000 test.
                    synchronized(controller.durations) {
                        controller.durations[url]!!.toLong()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    0L
                }

                // Example: stored 45000, duration 120000, position 0, prompt not yet shown and no
                // connection needed. Every test passes and the task is scheduled; a stored 800
                // would stop it.
                if (storedDuration >= 1000 &&
                    extendedDuration > 0 &&
                    !fragment.resumePromptShown &&
                    currentPosition < storedDuration &&
                    (!fragment.requiresConnection || fragment.isConnected)) {
                    TaskExecutor.instance.schedule(ResumeProgressTask(fragment, storedDuration, extendedDuration))
                }
            }
            // Type 15: measuredHeight is 0 until the view has been measured, so the copied height
            // is meaningful only after a layout pass.
            15 -> {
                val fragment = target as MediaCastFragment
                val view = argument as View
                fragment.viewHeight = view.measuredHeight
            }
            // Type 16: the old search results are cleared before showResult runs with the given
            // text.
            16 -> {
                val wifiSearchFragment = target as WifiSearchFragment
                val cameFromSwitcher = argument as String

                wifiSearchFragment.clearResults()
                wifiSearchFragment.showResult(cameFromSwitcher)
            }
            // Type 17: builds the rest notice only while AdManager holds no dialog, so a run while
            // one is set does nothing.
            17 -> {
                val restNoticeManager = target as AdManager
                val activity = argument as Activity

                if (restNoticeManager.dialog == null) {
                    // An activity that is going away, or one that is not a remote screen, gets no
                    // dialog. Instead the manager's flags are reset (resumed true, paused false,
                    // dialog null) and its tag is logged.
                    if (activity.isFinishing || activity.isDestroyed || !AdManager.isRemoteActivity(activity)) {
                        restNoticeManager.resumed = true
                        restNoticeManager.dialog = null
                        restNoticeManager.paused = false
                        CommonUtils.logCategory(StringResolver.resolve("", ""), restNoticeManager.tag)
                    } else {
                        // An outside touch cannot cancel this dialog; it is built with
                        // DialogAction 10, and the close key gets ClickAction 21.
                        val dialog = BottomDialog2(activity, DialogAction(10, restNoticeManager, activity))
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setContentView(R.layout.dialog_rest_notice)

                        val closeView = dialog.findViewById<RoundKeyView>(R.id.closeview)!!
                        closeView.pressed = false
                        closeView.invalidate()
                        closeView.setOnKeyClickListener(ClickAction(dialog, 21))

                        // The HomeNativeCard singleton is created if absent, given a UrlState for
                        // this dialog and shown in the dialog's ad container. Ad failures are
                        // printed, and the dialog is still kept.
                        try {
                            if (HomeNativeCard.instance == null) {
                                HomeNativeCard.instance = HomeNativeCard()
                            }
                            val adLoader: HomeNativeCard? = HomeNativeCard.instance
                            adLoader!!.listener = UrlState(dialog)
                            if (HomeNativeCard.instance == null) {
                                HomeNativeCard.instance = HomeNativeCard()
                            }
                            val adLoader2: HomeNativeCard? = HomeNativeCard.instance
                            adLoader2!!.show(dialog.adContainer)
                        } catch (e6: Exception) {
                            e6.printStackTrace()
                        }

                        // Storing the dialog is what makes the null check above skip later runs;
                        // RestNoticeDismissListener kind 1 handles its dismissal.
                        restNoticeManager.dialog = dialog
                        dialog.setOnDismissListener(RestNoticeDismissListener(restNoticeManager, 1))
                    }
                }
            }
            // Type 19: posts to the given URL for this device and reads the whole reply, logging
            // the device's name when it ends or fails.
            19 -> {
                val deviceInfo = target as DeviceInfo
                val urlString = argument as String
                CommonUtils.logCommon(StringResolver.resolve("", "") + deviceInfo.ipAddress)

                var httpURLConnection: HttpURLConnection? = null

                try {
                    val url = URL(urlString)
                    httpURLConnection = url.openConnection() as HttpURLConnection
                    httpURLConnection.setRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                    // Connecting and each read time out after 6 seconds.
                    httpURLConnection.connectTimeout = 6000
                    httpURLConnection.readTimeout = 6000
                    httpURLConnection.requestMethod = StringResolver.resolve("", "")
                    httpURLConnection.doOutput = true

                    val data = "".toByteArray(StandardCharsets.UTF_8)
                    // Fixed-length mode must be set before connect(); it sends the body's exact
                    // byte count as its length instead of buffering or chunking it.
                    httpURLConnection.setFixedLengthStreamingMode(data.size)
                    httpURLConnection.setRequestProperty(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
                    httpURLConnection.connect()

                    val outputStream = httpURLConnection.outputStream
                    var inputStream: InputStream? = null
                    var byteArrayOutputStream: ByteArrayOutputStream? = null
                    try {
                        outputStream.write(data)
                        outputStream.close()
                        inputStream = httpURLConnection.inputStream
                        val buffer = ByteArray(4096)
                        // read returns -1 at the end of the stream, and the loop stops there (or
                        // on 0) and logs completion. The collector is created only once data
                        // arrives.
                        while (true) {
                            val bytesRead = inputStream.read(buffer)
                            if (bytesRead <= 0) {
                                CommonUtils.logCommon(StringResolver.resolve("", "") + deviceInfo.friendlyName + StringResolver.resolve("", ""))
                                break
                            }
                            if (byteArrayOutputStream == null) {
                                byteArrayOutputStream = ByteArrayOutputStream()
                            }
                            byteArrayOutputStream.write(buffer, 0, bytesRead)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        CommonUtils.logCommon(StringResolver.resolve("", "") + deviceInfo.friendlyName + StringResolver.resolve("", "") + e.message)
                    } finally {
                        outputStream?.close()
                        inputStream?.close()
                        byteArrayOutputStream?.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    CommonUtils.logCommon(StringResolver.resolve("", "") + deviceInfo.friendlyName + StringResolver.resolve("", "") + e.message)
                } finally {
                    // disconnect runs however the request ended.
                    httpURLConnection?.disconnect()
                }
            }
            // Type 20 sends the payload. Any other value, unknown ones included, falls through to
            // fetchItems, which casts target to DeviceProvider.
            20 -> sendPayload()
            else -> fetchItems()
        }
    }

}
