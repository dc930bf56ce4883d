/*
 * Runs one of four jobs on whatever thread executes it, chosen by the kind code set at
 * construction, with two untyped arguments whose expected types depend on that code. Kind 1
 * replaces the search fragment's dialog, kind 2 renames and stores a cache entry and then hands it
 * to the UI thread, kind 3 turns an item's pattern text into an infrared transmission, and any
 * other kind reads a serialized cache entry from a file and reports it to a callback. Argument
 * types are checked only by casts inside run, so a mismatch throws ClassCastException there rather
 * than at construction.
 */
package app.cast.ui

import android.content.Context
import android.hardware.ConsumerIrManager
import android.text.TextUtils
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.dialog.VpnDialog
import app.listeners.ActionRunnable
import app.rate.CacheDirUtils
import app.rate.ColorIndexMapper
import app.util.CommonUtils
import app.notice.DeviceTypes
import app.text.StringResolver
import model.CacheEntry
import app.ir.IrSender
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.base.BaseApp
import remote.control.tv.universal.forall.roku.db.AppDatabase
import java.io.File
import java.io.FileInputStream
import java.io.ObjectInputStream
import java.util.Arrays

class ActionTask : Runnable {

    /**
     * Selects the branch in run; every value other than 1, 2 or 3 takes the file-reading branch.
     */
    val kind: Int
    val firstArg: Any?
    val secondArg: Any?

    constructor(activity: FragmentActivity, fragment: WifiSearchFragment) {
        this.kind = 1
        this.firstArg = fragment
        this.secondArg = activity
    }

    constructor(kind: Int, firstArg: Any?, secondArg: Any?) {
        this.kind = kind
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    override fun run() {
        val second = secondArg
        val first = firstArg
        when (kind) {
            1 -> {
                val fragmentActivity = second as FragmentActivity
                val searchFragment = first as WifiSearchFragment
                // Nothing is shown for an activity that is going away.
                if (fragmentActivity.isDestroyed() || fragmentActivity.isFinishing()) {
                    return
                }
                // Dismissing and clearing the showing dialog first leaves the fragment tracking
                // only the newly created one.
                if (searchFragment.activeDialog != null && searchFragment.activeDialog!!.isShowing()) {
                    if (searchFragment.activeDialog != null) {
                        searchFragment.activeDialog!!.dismiss()
                    }
                    searchFragment.activeDialog = null
                }
                val dialog = VpnDialog.Factory.create(fragmentActivity, WifiSearchFragment.DialogStateListener(searchFragment))
                searchFragment.activeDialog = dialog
                dialog.show()
            }
            2 -> {
                val searchFragment = first as WifiSearchFragment
                val entry = second as CacheEntry
                val name = entry.name
                val newName = searchFragment.resolveName(name)
                StringResolver.decode("", "")
                val prefix = StringResolver.decode("", "")
                var resolved: String
                resolved = prefix + newName
                CommonUtils.logActivity(resolved)
                // The entry is changed before it is inserted and before it is passed to the UI
                // runnable, so both see the resolved name and the new color pair.
                entry.name = newName
                entry.colorPair = ColorIndexMapper.mapColorToPair(R.color.color_blue, R.drawable.ic_tv_model1_blu)
                // Each of context, database and dao can be null, and the insert is skipped
                // silently if any is.
                val context = searchFragment.context // may be null
                if (context != null) {
                    val database = AppDatabase.getInstance(context) // may be null
                    if (database != null) {
                        val dao = database.dao() // may be null
                        if (dao != null) {
                            dao.insert(entry)
                        }
                    }
                }
                val activity = searchFragment.activity // may be null
                if (activity != null) {
                    // Posted only when the fragment still has an activity; otherwise the entry is
                    // stored but no UI update follows.
                    activity.runOnUiThread(ActionRunnable(9, entry, searchFragment))
                }
            }
            3 -> {
                val sender = first as IrSender
                val item = second as CacheEntry.CacheEntryItem?

                if (item == null) {
                    DeviceTypes.showNotice(BaseApp.instance, sender.deviceName)
                    return
                }
                // 读取硬件红外能力
                val manager = sender.host.irManager as ConsumerIrManager?
                if (manager != null && manager.hasIrEmitter()) {
                    val frequency = item.count.toInt()
                    // A positive count is used directly as the carrier frequency and the pattern
                    // holds decimal durations, e.g. count 38000 with name "9000 4500 560"
                    // transmits 38000 with [9000, 4500, 560].
                    if (frequency > 0) {
                        // 直接按频点与 pattern 发送
                        val pattern = item.name!!
                        val arr = IntArray(2)
                        val arrValue = ArrayList<String?>(Arrays.asList(*pattern.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))
                        arr[0] = arrValue.size
                        arr[1] = frequency
                        val carrier = arr[1]
                        val length = arr[0]

                        val nums = intArrayOf(length, carrier)
                        val arrIntArray = IntArray(nums[0])
                        // Fills from the last index down; the order of filling does not change the
                        // resulting array.
                        for (i in nums[0] - 1 downTo 0) {
                            arrIntArray[i] = arrValue[i]!!.toInt()
                        }
                        sender.transmit(nums[1], arrIntArray)
                        return
                    }

                    // 从编码中解析频率
                    val pattern = item.name
                    if (TextUtils.isEmpty(pattern)) {
                        DeviceTypes.showNotice(BaseApp.instance, sender.deviceName)
                        return
                    }
                    // Otherwise the pattern is hex text: the first token is dropped, the second
                    // gives the frequency value, the next two are dropped, and the rest are
                    // durations.
                    val parts = ArrayList<String?>(Arrays.asList(*pattern.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))
                    parts.removeAt(0)
                    val param1 = parts.removeAt(0)!!.toInt(16)
                    parts.removeAt(0)
                    parts.removeAt(0)
                    for (i in 0..<parts.size) {
                        val j = parts[i]!!.toInt(16)
                        val v = j.toString()
                        parts[i] = v
                    }
                    // Example: second token "006D" is 109, 109 * 0.241246 = 26.2958, and 1000000 /
                    // 26.2958 truncates to 38028.
                    var computed = 1000000.0 / (param1.toDouble() * 0.241246)
                    val carrierFrequency = computed.toInt()
                    val arr = IntArray(parts.size)
                    for (i in arr.indices) {
                        // Each hex duration becomes decimal and is scaled by 26, so "0015" becomes
                        // 21 and then 546.
                        arr[i] = parts[i]!!.toInt() * 26
                    }
                    sender.transmit(carrierFrequency, arr)
                    return
                }
                DeviceTypes.showNotice(BaseApp.instance, sender.deviceName)
                return
            }
            else -> {
                val context = first as Context
                val callback = second as CacheDirUtils.Callback
                // Existence is checked on the cache-directory path, while the stream is opened by
                // the bare file name through openFileInput.
                val file = File(CacheDirUtils.getCacheDirPathSimple(context), StringResolver.decode("", ""))
                if (file.exists()) {
                    var input: FileInputStream? = null
                    var objectInput: ObjectInputStream? = null
                    var result: CacheEntry? = null
                    try {
                        input = context.openFileInput(file.getName())
                        objectInput = ObjectInputStream(input)
                        result = objectInput.readObject() as CacheEntry
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        objectInput?.close()
                        input?.close()
                    }
                    // The callback is invoked on the same thread that ran this task.
                    callback.onResult(result)
                } else {
                    callback.onResult(null)
                }
            }
        }
    }
}
