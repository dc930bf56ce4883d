package app.cast.ui

import android.content.DialogInterface
import androidx.emoji2.text.BackgroundTask
import androidx.fragment.app.FragmentActivity
import ho.CacheEntry

class ShareConfirmListener(
    private val fragment: HomeFragment,
    private val callback: CacheEntry
    ,
    private val activity: FragmentActivity
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The work runs on a background thread; 14 selects the task inside BackgroundTask
        Thread(BackgroundTask(fragment, callback, activity, 14)).start()
    }
}
