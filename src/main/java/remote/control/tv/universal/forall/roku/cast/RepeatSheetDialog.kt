/*
 * Bottom sheet for the play queue, showing a repeat-mode icon and an item count. beforeShow
 * matches the icon to the current mode of CastController.queue and stores that mode as 0, 1 or 2
 * through PrefsCache. afterShow sets the count from PlaylistManager when the current media is a
 * StreamItem, and from PlayQueue otherwise. repeatIcon and countView start null and are accessed
 * null-safely, so these updates change nothing on screen until the views are set.
 */
package remote.control.tv.universal.forall.roku.cast

import app.ui2.QueueAdapter
import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.media.PlaylistManager
import app.media.PlayQueue
import app.media.StreamItem
import app.prefs.PrefsCache
import remote.control.tv.universal.forall.roku.R
import strings.StringResolver

class RepeatSheetDialog(
    activity: FragmentActivity,
    callback: QueueAdapter.OnQueueActionListener
) :
    BottomSheetDialog(activity, R.style.BottomSheetDialog) {
    @JvmField
    val context: Context?
    @JvmField
    val callback: QueueAdapter.OnQueueActionListener?
    @JvmField
    var recyclerView: RecyclerView? = null
    @JvmField
    var adapter: QueueAdapter? = null
    @JvmField
    var repeatIcon: AppCompatImageView? = null
    @JvmField
    var countView: TextView? = null

    init {
        this.context = activity
        this.callback = callback
    }

    /** Brings the repeat icon up to date before the sheet shows. */
    fun beforeShow() = updateRepeatIcon()

    /** Brings the item count up to date once the sheet shows. */
    fun afterShow() = updateCount()

    /**
     * Each mode maps to an icon and a stored number: ALL is 1, ONCE is 0 and SHUFFLE is 2. Any
     * other mode changes nothing. The preference is written even when repeatIcon is null.
     */
    fun updateRepeatIcon() {
        when (CastController.queue.current) {
            PlayQueue.RepeatMode.ALL -> {
                repeatIcon?.setImageResource(R.drawable.ic_icon_repeat_all)
                PrefsCache.putInt3(getContext(), 1, StringResolver.resolve("", ""))
            }
            PlayQueue.RepeatMode.ONCE -> {
                repeatIcon?.setImageResource(R.drawable.ic_icon_repeat_once)
                PrefsCache.putInt3(getContext(), 0, StringResolver.resolve("", ""))
            }
            PlayQueue.RepeatMode.SHUFFLE -> {
                repeatIcon?.setImageResource(R.drawable.ic_icon_repeat_shuffle)
                PrefsCache.putInt3(getContext(), 2, StringResolver.resolve("", ""))
            }
            else -> {}
        }
    }

    /**
     * For example, with a StreamItem playing and five playlist items, the text becomes (5).
     */
    fun updateCount() {
        val cm = CastController.currentMedia
        if (cm is StreamItem) {
            countView?.setText("(" + PlaylistManager.instance.items.size + ")")
        } else {
            countView?.setText("(" + PlayQueue.items.size + ")")
        }
    }
}
