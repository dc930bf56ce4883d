package app.listeners

import android.text.TextUtils
import app.binding.ActivityEditRemoteBinding
import model.CacheEntry
import remote.control.tv.universal.forall.roku.activity.EditRemoteActivity
import remote.control.tv.universal.forall.roku.activity.MainActivity
import remote.control.tv.universal.forall.roku.db.AppDatabase

/**
 * The edit-remote screen's save (kind 0, on a worker thread: stores the remote with its name and
 * cover, then goes on with [EditRemoteSaveRunnable2]) and leave (kind 2, once the keyboard is hidden).
 */
class EditRemoteSaveRunnable(val activity: EditRemoteActivity, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val name = (activity.binding as ActivityEditRemoteBinding).inputDeviceName.text.toString().trim()
                if (TextUtils.isEmpty(name)) {
                    activity.runOnUiThread(EditRemoteSaveRunnable2(activity, 0))
                    return
                }
                val device = activity.device ?: return
                device.name = name
                device.channelInfo = CacheEntry.ChannelInfo(activity.selectedIndex, activity.colorIndex)
                val dao = AppDatabase.getInstance(activity)?.dao()
                if (dao != null) {
                    // A remote not stored yet has no row id
                    if (device.id == 0L) {
                        dao.insert(device)
                    } else {
                        dao.update(device)
                    }
                }
                activity.runOnUiThread(EditRemoteSaveRunnable2(activity, 1))
            }
            else -> {
                val extras = activity.intent.extras
                if (extras != null && extras.getInt(EditRemoteActivity.EXTRA_MODE) == 2) {
                    MainActivity.launch(activity, 4, activity.isNewDevice)
                }
                activity.leaveEditor()
            }
        }
    }
}
