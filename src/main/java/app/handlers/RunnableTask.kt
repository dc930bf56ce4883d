/*
 * Runs one of many small jobs picked by a kind code, casting the target to whatever that job
 * needs. Kind 2 drives a periodic runner's tick and kind 8 runs a wrapped Runnable. Kinds 9 to 14
 * finish or adjust activity UI, and kind 15 builds the image list from a cache or from MediaStore
 * and hands it to a listener. Kinds 16 to 20 notify a listener or update fragment layout and data,
 * and any unlisted kind refills the remote test fragment's items. The database and MediaStore jobs
 * do their reads here and post their UI follow-up through runOnUiThread.
 */
package app.handlers

import android.app.Activity
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.BrandListBinding
import app.binding.DragBinding
import app.binding.RecyclerLayoutBinding
import app.binding.SplashBinding
import app.cast.ui.AppInfoFragment
import app.cast.ui.CastsFragment
import app.cast.ui.HomeFragment
import app.cast.ui.MediaCastFragment
import app.cast.ui.RemoteTestFragment2
import app.crash.CrashReporter
import app.language.MultiLanguageUtil
import app.listeners.ActionRunnable2
import app.media.DeviceListListener
import app.media.FileUtils
import app.media.StreamItem
import app.media.Utils
import app.rate.BillingHelper
import app.tasks2.DelayedTask
import strings.StringResolver
import app.web.ConstantsHolder
import app.web.ResponseListener2
import remote.control.tv.universal.forall.roku.activity.BrandListActivity
import remote.control.tv.universal.forall.roku.activity.BrowserActivity
import remote.control.tv.universal.forall.roku.activity.FBActivity
import remote.control.tv.universal.forall.roku.activity.PayActivity
import remote.control.tv.universal.forall.roku.activity.SplashActivity
import remote.control.tv.universal.forall.roku.activity.WebCastImageActivity
import remote.control.tv.universal.forall.roku.base.BaseApp
import remote.control.tv.universal.forall.roku.cast.MediaItem
import remote.control.tv.universal.forall.roku.cast.MediaUrlUtils
import remote.control.tv.universal.forall.roku.db.AppDatabase
import remote.control.tv.universal.forall.roku.widget.DragFrameLayout
import java.io.File

/**
 * No default kind exists; every code without its own branch, including 0, 1 and 3 to 7, falls to
 * the remote test fragment branch.
 */
class RunnableTask(
    val target: Any?,
    val kind: Int
) : Runnable {

    /**
     * Each branch casts target to its own type, so a target of the wrong type throws
     * ClassCastException inside run.
     */
    override fun run() {
        when (kind) {
            2 -> {
                val runner = target as PeriodicTaskRunner
                // The keys are copied before iterating, so a task can add or remove map entries
                // during its run without disturbing the loop.
                synchronized(runner) {
                    val listCopy = ArrayList(runner.tasks.keys)
                    for (runnable in listCopy) {
                        runnable.run()
                    }
                    // The tick reposts itself after intervalMs only while tasks remain; once the
                    // map is empty no further tick is scheduled from here.
                    if (runner.tasks.keys.size > 0) {
                        PeriodicTaskRunner.handler.postDelayed(runner.tickRunnable, runner.intervalMs)
                    }
                }
            }
            8 -> {
                (target as Runnable).run()
            }
            9 -> {
                val act = target as BrandListActivity
                // An empty search field returns RESULT_OK and a non-empty one returns
                // RESULT_CANCELED before the activity closes.
                if (TextUtils.isEmpty((act.binding as BrandListBinding).textInput.text)) {
                    act.setResult(Activity.RESULT_OK)
                } else {
                    act.setResult(Activity.RESULT_CANCELED)
                }
                act.finish()
            }
            10 -> {
                val act = target as BrowserActivity
                // Skips the reload once the activity is closing or destroyed.
                if (act.isFinishing || act.isDestroyed) {
                    return
                }
                ConstantsHolder.DEFAULT_VALUE = ""
                act.openPage(act.startUrl)
            }
            11 -> {
                val act = target as FBActivity
                val popup = act.popupWindow
                if (popup != null) {
                    popup.dismiss()
                }
            }
            12 -> {
                val act = target as PayActivity
                val binding = act.loadingImage
                // The loading image takes the background image's current height. Its params are
                // then assigned back so the view picks up the change.
                val layoutParams: ViewGroup.LayoutParams? = binding?.layoutParams
                if (layoutParams != null) {
                    val bgImage = act.backgroundImage
                    val height: Int? = bgImage?.height
                    layoutParams.height = height!!
                }
                val finalResult = act.loadingImage
                finalResult?.layoutParams = layoutParams
            }
            13 -> {
                val act = target as SplashActivity
                // The sweep runs from one edge across the side view. With an LTR layout, an
                // animated view 200 px wide and a side view 300 px wide, it moves from -200 to
                // 300. In RTL the signs flip, giving 200 to -300.
                val animation: TranslateAnimation = if (MultiLanguageUtil.isRtlLanguage(act)) {
                    val binding = act.binding as SplashBinding
                    TranslateAnimation(binding.animatedView.width.toFloat(), -binding.sideView.width.toFloat(), 0.0f, 0.0f)
                } else {
                    val binding = act.binding as SplashBinding
                    TranslateAnimation((-binding.animatedView.width).toFloat(), binding.sideView.width.toFloat(), 0.0f, 0.0f)
                }
                animation.duration = 1000L
                // -1 is Animation.INFINITE, so the one-second sweep repeats until the animation is
                // cleared.
                animation.repeatCount = -1
                animation.interpolator = AccelerateDecelerateInterpolator()
                (act.binding as SplashBinding).animatedView.visibility = View.VISIBLE
                (act.binding as SplashBinding).animatedView.startAnimation(animation)
            }
            14 -> {
                val act = target as WebCastImageActivity
                val dialog = act.loadingDialog
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
            15 -> {
                // The target may be null, in which case results are computed but nobody is
                // notified.
                val listener = target as DeviceListListener?
                // Below Android 11 the cached list is reused after dropping files that no longer exist;
                // otherwise the images are queried from MediaStore again.
                if (MediaUrlUtils.cachedItems != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // With no listener the cached path does nothing at all, not even pruning.
                    if (listener != null) {
                        val devices = MediaUrlUtils.cachedItems!!
                        val deviceList = ArrayList<MediaItem>()
                        var i = 0
                        // Items whose file check fails are gathered first and removed after the
                        // loop, so the list is not changed while being indexed.
                        while (i < devices.size) {
                            val mediaItem = devices[i]
                            if (!FileUtils.fileExists(mediaItem.url)) {
                                deviceList.add(mediaItem)
                            }
                            i++
                        }
                        if (!deviceList.isEmpty()) {
                            devices.removeAll(deviceList)
                        }
                        // The cached list itself is pruned in place and passed on, so later calls
                        // see the trimmed cache.
                        listener.onDevicesFound(devices)
                    }
                } else {
                    var devices: ArrayList<MediaItem>? = null
                    val ctx = BaseApp.instance?.applicationContext
                    if (ctx != null) {
                        val contentResolver = ctx.contentResolver
                        var videoCursor: Cursor? = null
                        // A failed query is only logged. The list below is still created, so the
                        // listener gets an empty list rather than null.
                        try {
                            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            videoCursor = contentResolver.query(uri, null, null, null, StringResolver.decode("", ""))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        devices = ArrayList()
                        if (videoCursor != null) {
                            // Column indexes are looked up once before the rows are read.
                            val idColumn = videoCursor.getColumnIndex(StringResolver.decode("", ""))
                            val title = videoCursor.getColumnIndex(StringResolver.decode("", ""))
                            val sizeColumn = videoCursor.getColumnIndex(StringResolver.decode("", ""))
                            val description = videoCursor.getColumnIndex(StringResolver.decode("", ""))
                            val widthColumn = videoCursor.getColumnIndex(StringResolver.decode("", ""))
                            val heightColumn = videoCursor.getColumnIndex(StringResolver.decode("", ""))
                            val orientationColumn = videoCursor.getColumnIndex(StringResolver.decode("", ""))
                            val dateColumn = videoCursor.getColumnIndex(StringResolver.decode("", ""))
                            while (videoCursor.moveToNext()) {
                                var thumbnailPath: String? = null
                                var fileName: String? = null
                                var dateTaken = 0L
                                // Any read error ends the scan, keeping the rows already added.
                                try {
                                    val videoId = videoCursor.getLong(idColumn)
                                    val deviceCount = videoCursor.getInt(title)
                                    thumbnailPath = videoCursor.getString(sizeColumn)
                                    fileName = videoCursor.getString(description)
                                    val width = videoCursor.getInt(widthColumn)
                                    val height = videoCursor.getInt(heightColumn)
                                    val orientation = videoCursor.getInt(orientationColumn)
                                    dateTaken = videoCursor.getLong(dateColumn)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    break
                                }
                                // Rows without a path are skipped.
                                if (thumbnailPath == null) {
                                    continue
                                }
                                val videoFile = File(thumbnailPath)
                                val videoUrl = StreamItem()
                                videoUrl.url = thumbnailPath
                                FileUtils.fileName(thumbnailPath)
                                videoUrl.title = videoFile.name
                                // The value read from the date column is stored in durationMs, and
                                // the second text column, when present, goes into mimeType.
                                videoUrl.durationMs = dateTaken
                                if (fileName != null) {
                                    val mediaType = fileName
                                    videoUrl.mimeType = mediaType
                                }
                                devices.add(videoUrl)
                            }
                            // The loop ends the same way after the last row or after the break, so
                            // the cursor is closed in both cases.
                            Utils.closeQuietly(videoCursor)
                        }
                    }
                    // The fresh result replaces the cache even when it is null because no
                    // application context existed, and the listener receives that same value.
                    MediaUrlUtils.cachedItems = devices
                    listener?.onDevicesFound(devices)
                }
            }
            16 -> {
                val listener = target as ResponseListener2?
                listener?.onComplete()
            }
            17 -> {
                val dragBinding = target as CastsFragment
                val footer = (dragBinding.binding as DragBinding).footerLayout
                // Only a laid-out footer with positive height is applied to the drag layout. For
                // example, 120 px becomes 120.0f.
                if (footer != null && footer.height > 0) {
                    val binding = dragBinding.binding as DragBinding
                    val layout: DragFrameLayout? = binding.dragLayout
                    layout?.setViewHeight(binding.footerLayout!!.height.toFloat())
                }
            }
            18 -> {
                val fragment = target as AppInfoFragment
                // Does nothing once the fragment is detached. Otherwise the adapter is refilled
                // and the header's root view is hidden.
                if (fragment.isAdded) {
                    fragment.adapter?.setItems(fragment.items)
                    val smartAlarmHeader = (fragment.binding as RecyclerLayoutBinding).header
                    val smartAlarmLayout: ConstraintLayout? = smartAlarmHeader?.rootView
                    if (smartAlarmLayout != null) {
                        smartAlarmLayout.visibility = View.GONE
                    }
                }
            }
            19 -> {
                val homeFragment = target as HomeFragment

                var fetchedItems: ArrayList<*>? = null
                val host = homeFragment.activity
                if (host != null) {
                    try {
                        // The writable database is opened and capped at 4194304 bytes, which is 4
                        // MiB, before the DAO is read.
                        val databaseInstance = AppDatabase.getInstance(host)
                        val helperProvider = databaseInstance?.openHelper
                        val database = if (databaseInstance != null && helperProvider != null) helperProvider.writableDatabase else null
                        if (database != null) {
                            database.setMaximumSize(4194304L)
                        }
                        val roomDb = AppDatabase.getInstance(host)
                        if (roomDb != null) {
                            val dao = roomDb.dao()
                            fetchedItems = dao?.getAll()
                        }
                    } catch (e: Exception) {
                        // A failure is logged and reported, and fetchedItems is reset so the
                        // fragment's list keeps its old contents.
                        e.printStackTrace()
                        val crash = CrashReporter.getInstance()
                        crash.recordException(e)
                        fetchedItems = null
                    }
                }
                // The list is replaced only when the fetch produced a result. A missing activity
                // or a failed read leaves it untouched.
                if (fetchedItems != null) {
                    @Suppress("UNCHECKED_CAST")
                    val finalList = (fetchedItems as ArrayList<model.CacheEntry>)
                    homeFragment.items.clear()
                    homeFragment.items.addAll(finalList)
                }
                val hostActivity1 = homeFragment.activity
                // The UI refresh is posted before the count query runs, so it does not wait for
                // the count.
                hostActivity1?.runOnUiThread(DelayedTask(homeFragment, 20))
                try {
                    val hostActivity2 = homeFragment.activity
                    if (hostActivity2 != null) {
                        var latest: Any? = null
                        val roomDb = AppDatabase.getInstance(hostActivity2)
                        if (roomDb != null) {
                            val dao = roomDb.dao()
                            if (dao != null) {
                                latest = dao.count()
                            }
                        }
                        // Hands the count to the UI thread with the fragment. The count is null
                        // when the database or DAO was unavailable.
                        hostActivity2.runOnUiThread(com.vungle.ads.internal.platform.PlatformTask(13, homeFragment, latest))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    val crash = CrashReporter.getInstance()
                    crash.recordException(e)
                }
            }
            20 -> {
                val mediaCastFragment = target as MediaCastFragment
                // Seeks by the stored lastUpdateTime, then resets it to 0 so the next seek starts
                // from zero.
                MediaCastFragment.seekForward(mediaCastFragment.lastUpdateTime)
                mediaCastFragment.lastUpdateTime = 0L
            }
            else -> {
                val fragment = target as RemoteTestFragment2
                val newDevices = fragment.items
                // The items are cleared before the bounds check. A negative or out-of-range
                // position therefore leaves the list empty and posts no UI update.
                newDevices.clear()
                val currentPosition = fragment.currentPosition
                if (currentPosition >= 0) {
                    if (currentPosition < fragment.remoteActivity!!.remoteItems.size) {
                        val helper = BillingHelper
                        val currentItem = fragment.remoteActivity!!.remoteItems[fragment.currentPosition]
                        // resolve returns a pair, and only its second element is added to the
                        // items before ActionRunnable2 kind 14 is posted to the UI thread.
                        val newItems = helper.resolve(currentItem)
                        val mediaList = newItems.second
                        newDevices.addAll(mediaList)
                        val hostActivity2 = fragment.remoteActivity
                        hostActivity2?.runOnUiThread(ActionRunnable2(fragment, 14))
                    }
                }
            }
        }
    }
}
