/*
 * Casts photos from the shared PlaylistManager to a connected device while the user browses them
 * in a ViewPager with a horizontal thumbnail strip. Selecting a page makes that item current,
 * scrolls the strip to it and sends it through CastController.play. The previous, next and rotate
 * buttons either move the pager or change the item's rotation and send it again. While the
 * slideshow runs, thumbTick listens to CastController's progress ticker and moves to the next page
 * each time a tick finishes, wrapping after the last photo. On a fresh start it casts the media
 * passed in the arguments and shows a loading dialog, which closes when the banner ad closes or
 * loads, or after a 10 second timeout.
 */
package app.cast.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.TextHelpers
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.ui2.ImagePageAdapter
import app.ui2.SlideAdapter
import ad.providers.CastBannerAd
import da.EventLogger
import banner.BannerAd
import base.BaseFragment
import billing2.BillingHelper
import com.bumptech.glide.Glide
import com.connectsdk.service.command.ServiceCommandError
import com.peppa.widget.RoundProgressBar
import app.util.CommonUtils
import app.binding.ViewPagerBinding
import app.dialog.LoadingDialog
import app.rate.WeakMessageHandler
import inflate.InflateHelper
import links.IntentUtil
import media.CastMedia
import app.media.MediaControlListener
import media.PlayerState
import app.media.PlaylistManager
import app.media.ResultCallback
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.ControlActivity
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.MediaItem
import remote.control.tv.universal.forall.roku.cast.PlaybackTicker
import remote.control.tv.universal.forall.roku.cast.ProxyMediaInfo
import remote.control.tv.universal.forall.roku.widget.MyLinearLayoutManager
import remote.control.tv.universal.forall.roku.widget.RoundKeyView
import statusbar.StatusBarHelper
import strings.StringResolver
import tracking.PageTracker
import window.WindowUtil
import java.util.ArrayList

/**
 * Implements MediaControlListener so CastController can call back into it; it registers in
 * setupViews and is removed in onDestroyView. The message listener side receives only the
 * loading-timeout message.
 */
class PhotoCastFragment : BaseFragment<ViewPagerBinding>(), MediaControlListener,
    WeakMessageHandler.MessageListener {
    companion object {
        /**
         * Shows the shared banner ad in the fragment's activity only when the ad reports it is
         * ready. It does nothing if the fragment is not attached, and it creates the singleton
         * first if needed.
         */
        fun ensureConnected(fc: PhotoCastFragment) {
            val activity = fc.activity ?: return
            if (CastBannerAd.instance == null)
                CastBannerAd.instance = CastBannerAd()
            if (CastBannerAd.instance!!.isReady) {
                if (CastBannerAd.instance == null)
                    CastBannerAd.instance = CastBannerAd()
                CastBannerAd.instance!!.show(activity)
                StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                StringResolver.resolve("", "")
            }
        }
    }

    /**
     * Delivers the delayed loading-timeout message (what = 111) to onMessage; setupViews creates
     * it the first time it is needed.
     */
    var handler: WeakMessageHandler<PhotoCastFragment>? = null
    /**
     * Time in milliseconds of the last page selection that was shown at once; onPageSelected
     * compares against it to debounce fast swipes.
     */
    var lastSelectedTime = 0L

    /**
     * Attached to CastController.progressTicker only while the slideshow is playing. It mirrors
     * tick progress on the round progress bar and moves to the next page when a tick ends.
     */
    val thumbTick = object : PlaybackTicker.PlaybackListener {

        override fun onProgress(pos: Int) {

            binding.progressBar.progress = pos

        }

        override fun onFinished() {
            // A tick that finishes after the fragment has gone inactive must not move the pager or
            // touch the binding.
            if (!isActive) return
            isPlaying = true
            // Without the thumbnail adapter (there was no activity during setup), no position can
            // be found and the slideshow does not advance.
            val adapter = thumbnailAdapter ?: return

            // Finds the current item's index in the adapter's list; if it is not found, position
            // stays 0. Example with 5 items: current at index 2 moves to 3, current at index 4
            // wraps to 0.
            var position = 0
            for (i in 0 until adapter.devices.size) {
                if (PlaylistManager.instance.currentItem == adapter.devices[i]) {
                    position = i
                    break
                }
            }

            // Advance to the next photo, wrapping around after the last one
            if (position < adapter.devices.size - 1) {
                // Setting currentItem fires onPageSelected when the page actually changes, and
                // that handler casts the new photo.
                binding.viewPager.currentItem = position + 1
            } else {
                binding.viewPager.currentItem = 0
            }
        }

    }
    /**
     * Deferred work for a burst of quick swipes: snaps the strip so the pager's page sits at the
     * start, then shows it. It reads the pager position when it runs, not when it is posted, so
     * only the last page of the burst is cast.
     */
    private val scrollRunnable = Runnable {
        val recyclerView = binding.recyclerView
        val position = binding.viewPager.currentItem
        val smoothScroller = object : LinearSmoothScroller(context) {
            override fun getHorizontalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        smoothScroller.targetPosition = position
        recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
        showPhoto(position)
    }
    /**
     * Backs the thumbnail strip with a copy of the playlist items; stays null if there was no
     * activity during setup.
     */
    private var thumbnailAdapter: ImagePageAdapter? = null
    /**
     * The slide image view that was last rotated or restored; onSaveInstanceState saves its
     * rotation.
     */
    var photoImage: ImageView? = null
    /**
     * True while the slideshow runs; it drives the play/pause icon and whether the progress bar
     * shows.
     */
    var isPlaying = false
    /**
     * Read from the arguments in setupViews; it picks which event and page-tracking names are
     * reported.
     */
    private var isPreview: Boolean = false
    /**
     * Created once per fragment and shown while the banner ad loads; it is dismissed by an ad
     * callback, the timeout message, restoration or onRewind.
     */
    internal var loadingDialog: LoadingDialog? = null
    private val onPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        // A selection more than 100 ms after the last one that was shown is cast at once; anything
        // sooner reschedules scrollRunnable. Example: after a page shown at t=0, selections at 30
        // and 80 ms each reset the delay, so the runnable runs at 180 ms and casts only the last
        // page.
        override fun onPageSelected(position: Int) {
            updatePlayButton()
            if (System.currentTimeMillis() - lastSelectedTime > 100) {
                // Enough time since the last selection: show the photo right away
                lastSelectedTime = System.currentTimeMillis()
                showPhoto(position)
            } else {
                // Keep resetting the delay, and only do it when the user has stopped swipe
                binding.recyclerView.removeCallbacks(scrollRunnable)
                binding.recyclerView.postDelayed(scrollRunnable, 100)
            }
        }

    }

    /**
     * Inflates the layout and checks each required child in turn. The variable id always holds the
     * view being checked, so if a lookup returns null the exception message names that view's
     * resource. The root must be a ConstraintLayout for the cast in the binding constructor to
     * succeed.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewPagerBinding {
        val view = InflateHelper.inflate("", "", inflater, R.layout.fragment_photo_cast, container, false)
        // Look up each child view; the id of the first missing one is reported
        var id = R.id.content_layout
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.content_layout) != null) {
            id = R.id.control_layout
            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.control_layout) != null) {
                id = R.id.next
                val next = ViewBindings.findChildViewById<ImageView>(view, R.id.next)
                if (next != null) {
                    id = R.id.photo_recyclerview
                    val photoRecyclerView =
                        ViewBindings.findChildViewById<RecyclerView>(view, R.id.photo_recyclerview)
                    if (photoRecyclerView != null) {
                        id = R.id.playProgress
                        val playProgress =
                            ViewBindings.findChildViewById<RoundProgressBar>(view, R.id.playProgress)
                        if (playProgress != null) {
                            id = R.id.playpause
                            val playPause = ViewBindings.findChildViewById<ImageView>(view, R.id.playpause)
                            if (playPause != null) {
                                id = R.id.playpause_layout
                                if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.playpause_layout) != null) {
                                    id = R.id.previous
                                    val previous = ViewBindings.findChildViewById<ImageView>(view, R.id.previous)
                                    if (previous != null) {
                                        id = R.id.rotate
                                        val rotate = ViewBindings.findChildViewById<ImageView>(view, R.id.rotate)
                                        if (rotate != null) {
                                            id = com.connectsdk.R.id.stop
                                            val stop = ViewBindings.findChildViewById<RoundKeyView>(
                                                view,
                                                com.connectsdk.R.id.stop
                                            )
                                            if (stop != null) {
                                                id = R.id.viewpager
                                                val viewPager =
                                                    ViewBindings.findChildViewById<ViewPager>(view, R.id.viewpager)
                                                if (viewPager != null) {
                                                    val viewBinding = ViewPagerBinding(
                                                        view as ConstraintLayout, next, photoRecyclerView,
                                                        playProgress, playPause, previous, rotate, stop, viewPager
                                                    )
                                                    StringResolver.resolve("", "")
                                                    return viewBinding
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child was missing; id still holds the id of the child that
        // failed.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringResolver.resolve("", "") + resourceName)
    }

    /**
     * Connects the views to the shared playlist and to CastController, then either re-syncs with
     * the selected photo or starts a new cast with the loading flow.
     */
    override fun setupViews() {
        val activity = activity
        activity?.let {
            WindowUtil.hideStatusAndNavigationBars(it)
            StatusBarHelper.setup(it)
        }

        // Registers for media control callbacks; onDestroyView removes this fragment from
        // CastController.listeners again.
        CastController.addListener(this)
        binding.recyclerView.layoutManager = MyLinearLayoutManager(0)
        val mediaItems = PlaylistManager.instance
        // Makes the selected index's item current before anything reads currentItem, such as the
        // thumb tick or the previous and next buttons.
        val currentItem = mediaItems.getItem(mediaItems.selectedIndex)
        mediaItems.currentItem = (currentItem)

        val act = activity

        thumbnailAdapter = if (act != null) {
            // The strip gets its own copy of the items. Tapping a thumbnail only moves the pager,
            // and the page listener does the casting.
            val items = ArrayList(mediaItems.items)
            StringResolver.resolve("", "")
            ImagePageAdapter(
                act, items
            )
            { _, index ->
                binding.viewPager.currentItem = index
            }
        } else {
            null
        }
        binding.recyclerView.adapter = thumbnailAdapter

        // Posted so the scroll starts after the RecyclerView has laid out its children.
        binding.recyclerView.post(Runnable {
            // Bring the selected thumbnail into view
            val smoothScroller = object : LinearSmoothScroller(context) {
                override fun getHorizontalSnapPreference(): Int {
                    return SNAP_TO_END
                }
            }

            smoothScroller.targetPosition = mediaItems.selectedIndex
            binding.recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
        })

        binding.viewPager.adapter = SlideAdapter()
        // The page is set before the listener is added, so this first page does not trigger
        // onPageSelected; casting the first photo is handled further down.
        binding.viewPager.currentItem = mediaItems.selectedIndex
        binding.viewPager.addOnPageChangeListener(onPageChangeListener)
        // Toggles the slideshow. Stopping detaches thumbTick so ticks stop moving pages; starting
        // attaches it and shows the pause icon with the progress bar.
        binding.imageOne.setOnClickListener {
            // Toggle the slideshow
            if (isPlaying) {
                CastController.progressTicker?.listener = null
                resetPlayback()
            } else {
                isPlaying = true
                CastController.progressTicker?.listener = thumbTick
                updatePlayButton()
            }
        }
        // The stop key closes the hosting activity.
        binding.keyView.setOnKeyClickListener(object : RoundKeyView.OnKeyClickListener {
            override fun onKeyClick() {
                activity?.finish()
            }
        })

        // Steps back with wraparound. Example with 4 items: current at 0 gives -1, which wraps to
        // 3; if the current item is not in the list, indexOf gives -1, so -2 also wraps to the
        // last item.
        binding.imageTwo.setOnClickListener {
            // Find current position, then set to the one before it
            var position =
                mediaItems.items.indexOf(mediaItems.currentItem) - 1
            if (position < 0) {
                position =
                    mediaItems.items.size - 1
            }
            binding.viewPager.currentItem = position
        }
        // Steps forward with wraparound. With 4 items, current at 3 gives 4, which wraps to 0; an
        // item that is not found gives 0.
        binding.imageView.setOnClickListener {
            var position =
                mediaItems.items.indexOf(mediaItems.currentItem) + 1
            if (position >= mediaItems.items.size) position =
                0
            binding.viewPager.currentItem = position
        }

        binding.imageThree.setOnClickListener {
            rotatePhoto(binding.viewPager.currentItem)
        }

        // Joins a slideshow whose ticker is already running, so that ticker now moves this
        // fragment's pager.
        val ticker = CastController.progressTicker
        if (ticker != null && ticker.running) {
            isPlaying = true
            ticker.listener = thumbTick
        }

        // With fewer than two photos the skip buttons show disabled icons; a click still runs but
        // stays on the same page, because the wraparound leads back to index 0.
        if (ArrayList(mediaItems.items).size < 2) {
            binding.imageTwo.setImageResource(R.drawable.ic_skip_previous_no)
            binding.imageView.setImageResource(R.drawable.ic_skip_next_no)
        }
        val args = arguments
        // When this boolean argument is true, the strip and pager only re-sync to selectedIndex.
        // The page listener is removed around the page change so onPageSelected does not cast the
        // photo again.
        if (args != null && args.getBoolean(StringResolver.resolve("", ""))) {
            binding.recyclerView.post(Runnable {
                val smoothScroller =
                    object : LinearSmoothScroller(context) {
                        override fun getHorizontalSnapPreference(): Int {
                            return SNAP_TO_END
                        }
                    }

                smoothScroller.targetPosition = mediaItems.selectedIndex
                binding.recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
            })

            binding.viewPager.removeOnPageChangeListener(onPageChangeListener)
            binding.viewPager.currentItem = mediaItems.selectedIndex
            binding.viewPager.addOnPageChangeListener(onPageChangeListener)
            val currentTicker = CastController.progressTicker
            if (currentTicker != null) {
                val running = currentTicker.running
            }
            updatePlayButton()
        } else {
            // Otherwise it casts the serializable media from the arguments (nothing if it is
            // absent) and starts the loading flow.
            val savedMedia: CastMedia? =
                if (args != null) args.getSerializable(StringResolver.resolve("", "")) as CastMedia? else null
            playItem(savedMedia)

            if (activity != null) {
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.Factory.create(activity)
                }
                val dialog: Dialog? = loadingDialog
                dialog?.show()

                // Create the handler if needed and restart the loading timeout
                if (handler == null) {
                    handler = WeakMessageHandler(this)
                }
                // Removing first keeps a single pending timeout. After 10 seconds onMessage
                // dismisses the dialog if neither ad callback has done so.
                handler?.removeMessages(111)
                handler?.sendEmptyMessageDelayed(111, 10000L)

                if (CastBannerAd.instance == null)
                    CastBannerAd.instance = CastBannerAd()
                // Both ad outcomes cancel the timeout and dismiss the dialog.
                CastBannerAd.instance!!.listener = object : BannerAd.AdCloseCallback {
                    override fun onClosed() {
                        handler?.removeMessages(111)
                        if (activity != null && loadingDialog != null)
                            loadingDialog?.dismiss()
                    }

                    override fun onLoaded() {
                        handler?.removeMessages(111)
                        if (activity != null && loadingDialog != null)
                            loadingDialog?.dismiss()
                    }
                }

                // On recreation the ad is not loaded again, and the dialog is dismissed at once.
                if (!restored) {
                    if (CastBannerAd.instance == null)
                        CastBannerAd.instance = CastBannerAd()
                    CastBannerAd.instance!!.load(activity)
                } else {
                    handler?.removeMessages(111)
                    if (getActivity() != null && loadingDialog != null) {
                        loadingDialog?.dismiss()
                    }
                }
            }
        }

        // savedRotation can be nonzero only after a restore from saved state.
        if (restored && savedRotation != 0) {
            binding.viewPager.post(Runnable {
                // When we try to perform this immediately, the view pager might not be ready,
                // So we wait until the layout is done, then restore the rotation
                val imageView = (binding.viewPager.adapter as SlideAdapter).image
                photoImage = imageView
                imageView.rotation = savedRotation.toFloat()
            })
        }

        if (getActivity() is ControlActivity) {
            (getActivity() as ControlActivity).getString(
                R.string.photo
            )
            StringResolver.resolve("", "")
        }

        val extras = arguments
        // Assigned after the initial playItem call. The result callbacks read isPreview when they
        // run, not when play was requested.
        isPreview = extras != null && extras.getBoolean(StringResolver.resolve("", ""), false)
        if (isPreview) {
            IntentUtil.openLink(
                getActivity(),
                StringResolver.resolve("", "")
            )
        } else {
            IntentUtil.openLink(
                getActivity(),
                StringResolver.resolve("", "")
            )
        }
    }

    /**
     * Makes position the current item and rebinds the strip so it reflects the new current item.
     * It scrolls the strip, clears the item's rotation and casts it; if getItem returns null, the
     * current item becomes null and nothing is cast.
     */
    fun showPhoto(position: Int) {
        val mediaItems = PlaylistManager.instance
        mediaItems.currentItem = (mediaItems.getItem(position))
        binding.recyclerView.adapter?.notifyDataSetChanged()
        binding.recyclerView.post {
            val smoothScroller = object : LinearSmoothScroller(context) {
                override fun getHorizontalSnapPreference(): Int {
                    return SNAP_TO_END
                }
            }

            smoothScroller.targetPosition = position
            binding.recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
        }

        // Reset rotation
        val item = mediaItems.getItem(position)
        if (item != null) {
            // Clearing the rotation means a photo is always cast unrotated when it is shown
            // through a page change.
            item.rotation = null
        }
        playItem(item)
    }

    /**
     * A null media returns before touching the controller. Otherwise it marks the session active,
     * sets the player to IDLE, makes the item the current media and asks for playback. Success
     * sets PLAYING, and both outcomes log an event; each callback does nothing once the fragment
     * is inactive.
     */
    fun playItem(media: CastMedia?) {
        TextHelpers.resolveFour("", "", "", "", "", "", "", "")
        if (media == null)
            return

        val controller = CastController
        controller.sessionState.active = true
        controller.setPlayerState(PlayerState.IDLE)
        controller.setCurrentMedia(ProxyMediaInfo(media))

        controller.play(object : ResultCallback {
            override fun onError(error: ServiceCommandError) {
                if (!isActive)
                    return

                StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                StringResolver.resolve("", "")
                StringResolver.resolve("", "")

                CommonUtils.logActivity(StringResolver.resolve("", "") + error)
                StringResolver.resolve("", "")
                if (isPreview) {
                    EventLogger.logEvent(
                        activity,
                        StringResolver.resolve("", ""),
                        StringResolver.resolve("", "") +
                                error
                    )
                } else {
                    EventLogger.logEvent(
                        activity,
                        StringResolver.resolve("", ""),
                        StringResolver.resolve("", "") + error
                    )
                }
            }

            override fun onSuccess() {
                if (!isActive)
                    return
                TextHelpers.resolveFour("", "", "", "ULIZirts", "", "", "", "")
                CastController.setPlayerState(PlayerState.PLAYING)
                if (isPreview) {
                    EventLogger.logEvent(
                        activity,
                        StringResolver.resolve("", ""),
                        StringResolver.resolve("", "")
                    )
                } else {
                    EventLogger.logEvent(
                        activity,
                        StringResolver.resolve("", ""),
                        StringResolver.resolve("", "")
                    )
                }
            }
        })
    }

    /**
     * The progress bar is made INVISIBLE rather than GONE, so it keeps its layout space while
     * paused.
     */
    fun updatePlayButton() {
        if (isPlaying) {
            binding.imageOne.setImageResource(R.drawable.ic_media_pause_1)
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.imageOne.setImageResource(R.drawable.ic_media_play_1)
            binding.progressBar.visibility = View.INVISIBLE
        }
    }

    /**
     * Adds 90 degrees to the item's rotation, creating it on first use, so repeated taps give 90,
     * 180, 270, then 0. It casts the rotated item again, then turns the visible slide about its
     * centre to match. It does nothing when no item exists at currentPosition.
     */
    fun rotatePhoto(currentPosition: Int) {
        val mediaItems = PlaylistManager.instance
        val item: MediaItem = mediaItems.getItem(currentPosition) ?: return

        if (item.rotation == null) item.rotation = MediaItem.Orientation()
        val rotation = item.rotation!!
        if (rotation.degrees == 0) rotation.degrees = 90
        else rotation.degrees = (rotation.degrees + 90)
        // Keeps degrees in 0 to 359; 270 + 90 = 360 becomes 0.
        rotation.degrees %= 360

        playItem(item)

        // Relies on the pager adapter being the SlideAdapter set in setupViews.
        val imageView = (binding.viewPager.adapter as SlideAdapter).image

        photoImage = imageView
        // The pivot is the view's centre; before layout, width and height are 0, so the pivot is
        // the top-left corner.
        imageView.pivotX = (imageView.width.toFloat() / 2)
        imageView.pivotY = (imageView.height.toFloat() / 2)
        imageView.rotation = item.rotation!!.degrees.toFloat()

    }

    /**
     * Resets only the slideshow UI state; the click handler detaches thumbTick from the ticker
     * before calling this.
     */
    fun resetPlayback() {
        isPlaying = false
        binding.progressBar.progress = 0
        binding.progressBar.visibility = View.INVISIBLE
        updatePlayButton()
    }

    override fun onPlay() {}

    override fun onPause2() {}

    override fun onStop2() {}

    override fun onNext() {}

    /**
     * A previous command from the cast controller closes the hosting activity; the other control
     * callbacks do nothing here.
     */
    override fun onPrevious() {
        val activity = activity
        activity?.finish()
    }

    /**
     * The only message sent is the loading timeout. It dismisses the dialog unless the activity is
     * gone or finishing.
     */
    override fun onMessage(msg: Message) {
        val activity = activity
        if (activity == null || activity.isFinishing) return
        if (loadingDialog != null) {
            loadingDialog?.dismiss()
        }
    }

    /**
     * True when onCreateView received saved state; set before the base onCreateView runs, and read
     * by setupViews to skip the ad load.
     */
    private var restored = false

    /**
     * Degrees read back from saved state; setupViews applies them to the slide image after the
     * pager has laid out.
     */
    var savedRotation = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (savedInstanceState != null) {
            savedRotation = savedInstanceState.getInt(StringResolver.resolve("", ""), 0)
            restored = true
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Cancels any pending debounced scroll, detaches the page listener, unregisters from
     * CastController and clears Glide's memory cache.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding.recyclerView.removeCallbacks(scrollRunnable)
        binding.viewPager.removeOnPageChangeListener(onPageChangeListener)
        CastController.listeners.items.remove(this)

        val activity = activity
        if (activity != null) {
            Glide.get(activity).clearMemory()
        }
    }

    /**
     * Ends the page-tracking session opened in onResume, using the same isPreview-dependent names.
     */
    override fun onPause() {
        super.onPause()
        if (isPreview) {
            PageTracker.getInstance().endPage(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
        } else {
            PageTracker.getInstance().endPage(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
        }
    }

    /**
     * Starts page tracking on each resume; onPause closes it.
     */
    override fun onResume() {
        super.onResume()
        if (isPreview) {
            PageTracker.getInstance().startPage(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
        } else {
            PageTracker.getInstance().startPage(StringResolver.resolve("", ""), StringResolver.resolve("", ""))
        }
    }

    /**
     * Saves only once a slide image has been rotated or restored. The view's rotation is truncated
     * to an int and read back into savedRotation in onCreateView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (photoImage != null) {
            outState.putInt(StringResolver.resolve("", ""), photoImage!!.rotation.toInt())
        }
    }

    /**
     * Dismisses the loading dialog only when the activity is attached and
     * BillingHelper.isSupported returns true for it.
     */
    override fun onRewind() {
        val activity = activity
        activity?.let {
            if (loadingDialog != null && BillingHelper.isSupported(it)) {
                loadingDialog?.dismiss()
            }
        }
    }

    override fun onFastForward() {}

    override fun getKey(): String
        = StringResolver.resolve("", "")

    override fun setupListeners() {}

    fun onReady() {}

}
