/*
 * Background step for RemoteTestActivity. With index 0, it gets the current brand's remote list
 * through the shared StorageUploader. If the uploader already holds entries for the brand, they go
 * straight to RemoteListCallback. Otherwise, a cached folder with a matching saved code is
 * reloaded by TaskRunnable, or a file is downloaded by DownloadRunnable, whose outcome goes
 * through BackupDownloadCallback. Any other index fixes linearLayout's layout height to its
 * current measured height.
 */
package app.listeners

import android.text.TextUtils
import network.NetworkChecker
import strings.StringResolver
import app.binding.DetailBinding
import app.brands.BackupDownloadCallback
import app.brands.DownloadRunnable
import app.brands.StorageUploader
import app.prefs.PrefsCache
import app.rate.CacheDirUtils
import app.tasks.TaskRunnable
import app.util.CommonUtils
import app.util.ConfigReader
import da.EventLogger
import org.json.JSONObject
import java.io.File
import remote.control.tv.universal.forall.roku.activity.RemoteTestActivity
import remote.control.tv.universal.forall.roku.activity.RemoteTestActivity.RemoteListCallback

class RemoteTestTaskRunnable(val activity: RemoteTestActivity, val index: Int) : Runnable {

    override fun run() {
        when (index) {
            0 -> {
                // Creates and stores the uploader on first use, so every run shares its tasks and
                // callbacks maps.
                var uploader = StorageUploader.instance
                if (uploader == null) {
                    uploader = StorageUploader()
                    StorageUploader.instance = uploader
                }

                // brandInfo must be set before this runs, or the !! throws NullPointerException.
                val currentBrand = activity.brandInfo!!
                val callback = RemoteListCallback(activity)
                val request = StringResolver.decode("", "")
                val cacheKey = StringResolver.decode("", "")
                val log = StringResolver.decode("", "")

                val map = uploader.tasks
                // Only brands with no entry in tasks take the load path; an empty map would fail
                // containsKey too, so isEmpty only short-circuits.
                if (map.isEmpty() || !map.containsKey(currentBrand.name)) {
                    val brandName = currentBrand.name
                    // Per-brand cache folder under the checked cache path, named after the brand.
                    val cacheDir = File(
                        "" + CacheDirUtils.getCacheDirPathChecked(activity) + File.separator + brandName
                    )
                    val assetName = StringResolver.decode("", "")
                    val configJson = ConfigReader.getString(
                        assetName,
                        ""
                    )
                    var remoteId = ""
                    // Bad JSON gives an empty code, and optString also returns empty when the
                    // brand key is missing; either way the decoded default below is used.
                    remoteId = try {
                        val json = JSONObject(configJson)
                        json.optString(brandName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    if (TextUtils.isEmpty(remoteId)) {
                        remoteId = StringResolver.decode("", "")
                    }
                    // Reuse the local copy when its saved code still matches
                    if (cacheDir.exists()) {
                        // Code saved for this brand in PrefsCache, empty when none was stored.
                        val savedCode = PrefsCache.getString2(activity, brandName, "")
                        if (!TextUtils.isEmpty(savedCode) && savedCode == remoteId) {
                            // A stored folder with a matching code is handled by TaskRunnable,
                            // called with 3, on its own thread; returning here skips the download.
                            Thread(TaskRunnable(currentBrand, uploader, cacheDir, callback, 3)).start()
                            return
                        }
                    }
                    val finalCode = remoteId
                    // Built before the connectivity checks, so the offline and error paths all
                    // report through onDone(false) on the same object.
                    val onLoaded = BackupDownloadCallback(
                        activity, brandName, finalCode, uploader, cacheDir, currentBrand, callback
                    )
                    // When offline, the code logs, records an event and reports failure without
                    // creating any file.
                    if (!NetworkChecker.isConnected(activity)) {
                        CommonUtils.log(StringResolver.decode("", "") + brandName + StringResolver.decode("", ""))
                        EventLogger.log(activity, StringResolver.decode("", ""), StringResolver.decode("", "") + brandName)
                        onLoaded.onDone(false)
                    } else {
                        // File beside the cache folder, named from the brand plus a decoded
                        // suffix, and passed to DownloadRunnable as its target.
                        val tmpFile = File(CacheDirUtils.getCacheDirPathChecked(activity) + File.separator + brandName + StringResolver.decode("", ""))
                        try {
                            // createNewFile returns false, not an error, when the file already
                            // exists, so a leftover file is reused; only an exception reports
                            // failure.
                            tmpFile.createNewFile()
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                            CommonUtils.log(StringResolver.decode("", "") + brandName + StringResolver.decode("", "") + e2)
                            EventLogger.log(activity, StringResolver.decode("", ""), StringResolver.decode("", "") + brandName)
                            onLoaded.onDone(false)
                            return
                        }
                        val url = StringResolver.decode("", "") + brandName + StringResolver.decode("", "")
                        // Connectivity is checked again after the file is made, so losing it in
                        // between also ends in failure.
                        if (!NetworkChecker.isConnected(activity)) {
                            onLoaded.onDone(false)
                            CommonUtils.log(StringResolver.decode("", "") + brandName + StringResolver.decode("", ""))
                            EventLogger.log(activity, StringResolver.decode("", ""), StringResolver.decode("", "") + brandName)
                        } else {
                            // The download runs on its own thread; the config code goes in as url,
                            // while the built address goes in as url2download.
                            Thread(
                                DownloadRunnable(
                                    file = tmpFile,
                                    url2download = url,
                                    context = activity,
                                    tag = brandName,
                                    callback = onLoaded,
                                    host = uploader,
                                    url = finalCode
                                )
                            ).start()
                        }
                    }
                } else {
                    // The brand is already loaded, so the stored list goes straight to the
                    // callback with no file or network work.
                    val list = map[currentBrand.name]
                    val ready = uploader.callbacks[currentBrand.name] == true
                    // A missing callbacks entry counts as not ready, since null == true is false.
                    callback.onLoaded(list as List<model.CacheEntry>, ready)
                    CommonUtils.log(StringResolver.decode("", "") + currentBrand.name + StringResolver.decode("", ""))
                }
            }

            else -> {
                // The height is copied only after layout has given the view a positive height, so
                // later layout passes keep that size.
                if ((activity.binding as DetailBinding).linearLayout.getHeight() > 0) {
                    (activity.binding as DetailBinding).linearLayout.getLayoutParams().height = (activity.binding as DetailBinding).linearLayout.getHeight()
                }
            }
        }
    }
}
