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
            0 -> {
                val fragment = first as WifiRemoteTouchpadFragment
                val context = second as FragmentActivity

                /* kind 0 dropped: nothing constructs it, and it sizes the keys of another remote layout (app.binding.RemoteControlBinding:
                 * bottomRow, keyNumber1-9, menuView, ...) that WifiRemoteTouchpadFragment's binding (FragmentSonyWifiRemoteTouchpadBinding) lacks. Kept as text here:
                // 基础空值检查
                val binding = fragment.binding
                val view = binding!!.bottomRow
                if (view == null || fragment.binding!!.bottomPanel == null ||
                    fragment.binding!!.topRow == null || fragment.binding!!.topPanel == null
                ) {
                    return
                }

                // 计算各区域高度
                val h1 = view.getHeight()
                val h2 = fragment.binding!!.bottomPanel.getHeight()
                val h3 = fragment.binding!!.topRow.getHeight()
                val h4 = fragment.binding!!.topPanel.getHeight()
                val overflow = if ((h1 + h2 + h3 + h4) > (fragment.maxScroll - fragment.scrollOffset - 100)) 1 else 0
                val f = fragment.scrollFraction.toFloat()

                if (overflow == 1) {
                    // 内容超出可用高度时缩小按钮
                    val params1 = fragment.binding!!.buttonStop.layoutParams
                    if (params1 != null) {
                        params1.height = (f * 49f).toInt()
                    }
                    val params1w = fragment.binding!!.buttonStop.layoutParams
                    if (params1w != null) {
                        params1w.width = (f * 73f).toInt()
                    }

                    val params2 = fragment.binding!!.volumeIcon.layoutParams
                    if (params2 != null) {
                        params2.height = (f * 25f).toInt()
                    }
                    val params2w = fragment.binding!!.volumeIcon.layoutParams
                    if (params2w != null) {
                        params2w.width = (f * 25f).toInt()
                    }
                    val params3 = fragment.binding!!.keyNumber4.layoutParams
                    if (params3 != null) {
                        params3.height = (f * 49f).toInt()
                    }
                    val params3w = fragment.binding!!.keyNumber4.layoutParams
                    if (params3w != null) {
                        params3w.width = (f * 49f).toInt()
                    }
                    val params4 = fragment.binding!!.buttonInput.layoutParams
                    if (params4 != null) {
                        params4.height = (f * 49f).toInt()
                    }
                    val params4w = fragment.binding!!.buttonInput.layoutParams
                    if (params4w != null) {
                        params4w.width = (f * 73f).toInt()
                    }
                    val params5 = fragment.binding!!.powerIcon.layoutParams
                    if (params5 != null) {
                        params5.height = (f * 25f).toInt()
                    }
                    val params5w = fragment.binding!!.powerIcon.layoutParams
                    if (params5w != null) {
                        params5w.width = (f * 25f).toInt()
                    }
                    val params6 = fragment.binding!!.buttonMenu.layoutParams
                    if (params6 != null) {
                        params6.height = (f * 49f).toInt()
                    }
                    val params6w = fragment.binding!!.buttonMenu.layoutParams
                    if (params6w != null) {
                        params6w.width = (f * 73f).toInt()
                    }
                    val params7 = fragment.binding!!.buttonPlay.layoutParams
                    if (params7 != null) {
                        params7.height = (f * 49f).toInt()
                    }
                    val params7w = fragment.binding!!.buttonPlay.layoutParams
                    if (params7w != null) {
                        params7w.width = (f * 73f).toInt()
                    }
                    val params8 = fragment.binding!!.buttonVolumeDown.layoutParams
                    if (params8 != null) {
                        params8.height = (f * 49f).toInt()
                    }
                    val params8w = fragment.binding!!.buttonVolumeDown.layoutParams
                    if (params8w != null) {
                        params8w.width = (f * 73f).toInt()
                    }
                    val params9 = fragment.binding!!.buttonRewind.layoutParams
                    if (params9 != null) {
                        params9.height = (f * 49f).toInt()
                    }
                    val params9w = fragment.binding!!.buttonRewind.layoutParams
                    if (params9w != null) {
                        params9w.width = (f * 73f).toInt()
                    }
                    val params10 = fragment.binding!!.buttonMute.layoutParams
                    if (params10 != null) {
                        params10.height = (f * 49f).toInt()
                    }
                    val params10w = fragment.binding!!.buttonMute.layoutParams
                    if (params10w != null) {
                        params10w.width = (f * 73f).toInt()
                    }
                    val params11 = fragment.binding!!.buttonSource.layoutParams
                    if (params11 != null) {
                        params11.height = (f * 49f).toInt()
                    }
                    val params11w = fragment.binding!!.buttonSource.layoutParams
                    if (params11w != null) {
                        params11w.width = (f * 73f).toInt()
                    }
                    val params12 = fragment.binding!!.muteIcon.layoutParams
                    if (params12 != null) {
                        params12.height = (f * 25f).toInt()
                    }
                    val params12w = fragment.binding!!.muteIcon.layoutParams
                    if (params12w != null) {
                        params12w.width = (f * 25f).toInt()
                    }
                    val params13 = fragment.binding!!.buttonPower.layoutParams
                    if (params13 != null) {
                        params13.height = (f * 33f).toInt()
                    }
                    val params13w = fragment.binding!!.buttonPower.layoutParams
                    if (params13w != null) {
                        params13w.width = (f * 49f).toInt()
                    }
                    val params14 = fragment.binding!!.buttonVolumeUp.layoutParams
                    if (params14 != null) {
                        params14.height = (f * 33f).toInt()
                    }
                    val params14w = fragment.binding!!.buttonVolumeUp.layoutParams
                    if (params14w != null) {
                        params14w.width = (f * 49f).toInt()
                    }
                    val params15 = fragment.binding!!.buttonChannelUp.layoutParams
                    if (params15 != null) {
                        params15.height = (f * 33f).toInt()
                    }
                    val params15w = fragment.binding!!.buttonChannelUp.layoutParams
                    if (params15w != null) {
                        params15w.width = (f * 49f).toInt()
                    }
                    val params16 = fragment.binding!!.buttonChannelDown.layoutParams
                    if (params16 != null) {
                        params16.height = (f * 33f).toInt()
                    }
                    val params16w = fragment.binding!!.buttonChannelDown.layoutParams
                    if (params16w != null) {
                        params16w.width = (f * 49f).toInt()
                    }
                    val params17 = fragment.binding!!.keyNumber3.layoutParams
                    if (params17 != null) {
                        params17.height = (f * 49f).toInt()
                    }
                    val params17w = fragment.binding!!.keyNumber3.layoutParams
                    if (params17w != null) {
                        params17w.width = (f * 49f).toInt()
                    }
                    val params18 = fragment.binding!!.keyNumber2.layoutParams
                    if (params18 != null) {
                        params18.height = (f * 49f).toInt()
                    }
                    val params18w = fragment.binding!!.keyNumber2.layoutParams
                    if (params18w != null) {
                        params18w.width = (f * 49f).toInt()
                    }
                    val params19 = fragment.binding!!.keyNumber1.layoutParams
                    if (params19 != null) {
                        params19.height = (f * 49f).toInt()
                    }
                    val params19w = fragment.binding!!.keyNumber1.layoutParams
                    if (params19w != null) {
                        params19w.width = (f * 49f).toInt()
                    }
                    val params20 = fragment.binding!!.keyNumber7.layoutParams
                    if (params20 != null) {
                        params20.height = (f * 49f).toInt()
                    }
                    val params20w = fragment.binding!!.keyNumber7.layoutParams
                    if (params20w != null) {
                        params20w.width = (f * 49f).toInt()
                    }
                    val params21 = fragment.binding!!.keyBack.layoutParams
                    if (params21 != null) {
                        params21.height = (f * 49f).toInt()
                    }
                    val params21w = fragment.binding!!.keyBack.layoutParams
                    if (params21w != null) {
                        params21w.width = (f * 49f).toInt()
                    }
                    val params22 = fragment.binding!!.keyNumber8.layoutParams
                    if (params22 != null) {
                        params22.height = (f * 49f).toInt()
                    }
                    val params22w = fragment.binding!!.keyNumber8.layoutParams
                    if (params22w != null) {
                        params22w.width = (f * 49f).toInt()
                    }
                    val params23 = fragment.binding!!.keyNumber9.layoutParams
                    if (params23 != null) {
                        params23.height = (f * 49f).toInt()
                    }
                    val params23w = fragment.binding!!.keyNumber9.layoutParams
                    if (params23w != null) {
                        params23w.width = (f * 49f).toInt()
                    }
                    val params24 = fragment.binding!!.keyNumber6.layoutParams
                    if (params24 != null) {
                        params24.height = (f * 49f).toInt()
                    }
                    val params24w = fragment.binding!!.keyNumber6.layoutParams
                    if (params24w != null) {
                        params24w.width = (f * 49f).toInt()
                    }
                    val params25 = fragment.binding!!.keyNumber5.layoutParams
                    if (params25 != null) {
                        params25.height = (f * 49f).toInt()
                    }
                    val params25w = fragment.binding!!.keyNumber5.layoutParams
                    if (params25w != null) {
                        params25w.width = (f * 49f).toInt()
                    }
                    val params26 = fragment.binding!!.menuView.layoutParams
                    if (params26 != null) {
                        params26.height = (f * 166f).toInt()
                    }
                    val params26w = fragment.binding!!.menuView.layoutParams
                    if (params26w != null) {
                        params26w.width = (f * 166f).toInt()
                    }

                    val params27 = context.getResources().getDimensionPixelOffset(R.dimen.dp_23)
                    val params27w = fragment.binding!!.menuView.layoutParams as ViewGroup.MarginLayoutParams
                    params27w.width = (f * 166f).toInt()
                    params27w.height = (f * 166f).toInt()
                    params27w.setMargins(0, params27, 0, params27)
                    fragment.binding!!.menuView.setLayoutParams(params27w)

                    val channelParams1 = fragment.binding!!.secondaryChannelView.layoutParams
                    channelParams1.height = (f * 164f).toInt()
                    channelParams1.width = (f * 71f).toInt()
                    fragment.binding!!.secondaryChannelView.setLayoutParams(channelParams1)
                    val channelParams2 = fragment.binding!!.channelView.layoutParams
                    channelParams2.height = (f * 164f).toInt()
                    channelParams2.width = (f * 71f).toInt()
                    fragment.binding!!.channelView.setLayoutParams(channelParams2)
                }
                end of kind 0 */
            }
            1 -> {
                val fragmentActivity = second as FragmentActivity
                val searchFragment = first as WifiSearchFragment
                if (fragmentActivity.isDestroyed() || fragmentActivity.isFinishing()) {
                    return
                }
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
                entry.name = newName
                entry.colorPair = ColorIndexMapper.mapColorToPair(R.color.color_blue, R.drawable.ic_tv_model1_blu)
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
                    var computed = 1000000.0 / (param1.toDouble() * 0.241246)
                    val carrierFrequency = computed.toInt()
                    val arr = IntArray(parts.size)
                    for (i in arr.indices) {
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
                    callback.onResult(result)
                } else {
                    callback.onResult(null)
                }
            }
        }
    }
}
