/*
 * Opens the play-queue view for a MediaCastFragment when its cast key is clicked. If the current
 * media has a CastMediaItem as its next item, a RepeatSheetDialog is built once and cached in
 * fragment.castSession. The dialog's adapter is refilled from PlaylistStore on each click, and the
 * dialog is shown and scrolled to the playing item. Otherwise a VideoSelectSheet is shown for the
 * current stream URL. onResolved loads a resolved media item only when the fragment allows it.
 */
package app.cast.ui

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaItem
import app.media.PlaylistStore
import app.media.ReorderCallback
import app.media.StopCastClickListener
import app.ui2.QueueAdapter
import app.web.MediaLinkResolver
import app.web.StringResolver
import app.web.VideoSelectSheet
import app.web.VideoSelectSheetImpl
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.RepeatSheetDialog
import remote.control.tv.universal.forall.roku.cast.MediaItem as CastMediaItem
import remote.control.tv.universal.forall.roku.widget.MyLinearLayoutManager
import remote.control.tv.universal.forall.roku.widget.RoundCastKeyView

internal class QueueOpener(private val fragment: MediaCastFragment) : RoundCastKeyView.KeyClickListener, MediaLinkResolver.ResultCallback {

    override fun onKeyClick(){
        // prepareQueue runs before currentMedia is read. With no current media, the click shows
        // nothing.
        fragment.prepareQueue()
        val l = CastController.currentMedia
        if (l == null) {
            return
        }
        val url =l.streamUrl
        if (l.next is CastMediaItem) {
            // The dialog needs the activity as its context; a detached fragment ends the click
            // here.
            val  loadActivity = fragment.activity ?: return
            // Built only on the first click. Later clicks reuse the cached dialog with its views,
            // adapter and touch helper.
            if (this.fragment.castSession == null) {
                val callback = CastCallback(fragment)
                StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                this.fragment.castSession = RepeatSheetDialog(loadActivity, callback).apply {
                    this.setContentView(R.layout.layout_queue)
                    this.repeatIcon = findViewById<AppCompatImageView>(R.id.loop_icon)
                    this.countView = findViewById<TextView>(R.id.count)
                    this.repeatIcon?.setOnClickListener(StopCastClickListener(this))
                    this.recyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
                        this?.layoutManager = MyLinearLayoutManager(1)
                    }
                    this.adapter = QueueAdapter(context!!, this, this.callback!!)
                    this.recyclerView?.adapter = this.adapter
                    // Drag reordering is driven by ReorderCallback. The helper is also stored on
                    // the adapter.
                    val touchHelper = ItemTouchHelper(ReorderCallback(this))
                    touchHelper.attachToRecyclerView(this.recyclerView)
                    this.adapter?.touchHelper = touchHelper
                }
            }
            val castSession = this.fragment.castSession
            if (castSession != null) {
                val queueAdapter = castSession.adapter
                if (queueAdapter != null) {
                    // The copy is taken before clear(), so the refill still works if the adapter's
                    // list and the store's list are the same object.
                    val originalItems = ArrayList(PlaylistStore.instance.items)
                    StringResolver.resolve("","")
                    StringResolver.resolve("","")
                    queueAdapter.items.clear()
                    queueAdapter.items.addAll(originalItems)
                    queueAdapter.notifyDataSetChanged()
                }
                val adapter = castSession.adapter ?: null
                adapter?.notifyDataSetChanged()
                // beforeShow, show and afterShow are called in this order around the actual
                // display.
                castSession.beforeShow()
                castSession.show()
                castSession.afterShow()
                val listItem = castSession.adapter?.items
                if (listItem != null) {
                    val streamUrl = CastController.currentMedia!!.streamUrl
                    val lstSize = listItem.size
                    // Items are matched by url against the playing streamUrl. Only the first match
                    // is scrolled to, because of the return.
                    for (i in 0..<lstSize) {
                        if (streamUrl == (listItem.get(i) as CastMediaItem).url) {
                            // Bring the playing item into view; expand the sheet when it is near the end
                            castSession.recyclerView?.scrollToPosition(i)
                            // With 10 items and the playing one at index 7, 10 − 7 = 3 < 5 sets
                            // state 3. At index 4, the result is 6, so the state stays unchanged.
                            if (listItem.size - i < 5) {
                                castSession.behavior.state = 3
                            }
                            return
                        }
                    }
                }
                // With no matching item, or no adapter, the sheet stays open unscrolled.
                return
            }
            return
        }
        // This fallback applies when the next item is not a CastMediaItem. The sheet reports
        // through a CastDeviceListener2 bound to the fragment.
        val itemSelected: VideoSelectSheet =
            VideoSelectSheetImpl(fragment.activity)
        itemSelected.listener = CastDeviceListener2(this.fragment)
        itemSelected.show(url)
    }

    /**
     * Media is loaded only when canLoadMedia is true. A null result is passed on to loadMedia
     * unchanged.
     */
    override fun onResolved(media: MediaItem?) {
        val d = fragment.canLoadMedia()
        if(d)
            fragment.loadMedia(media)
    }
}
