/*
 * Drives the player screen for an item cast to the TV. setupViews reads the item from the
 * arguments, shows its cover and title, subscribes to CastController's position and volume
 * reports, and, 300 ms later, casts the item unless a session is already playing. castMedia shows
 * a loading dialog, hands the item to CastController and, once the TV took it, asks for the length
 * and starts the resume lookup. Each control's listener object holds this fragment and calls back
 * into its methods. onDestroyView undoes the subscriptions, handler posts and ad listener that
 * setupViews set up.
 */
package app.cast.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.viewbinding.ViewBindings
import ad.providers.CastBannerAd
import app.base.BaseFragment
import app.binding.FragmentMediaCastBinding
import app.dialog.ConfirmDialog
import app.dialog.LoadingDialog
import app.handlers.RunnableTask
import app.lifecycle.CallbackAdapter
import app.media.EmptyResult
import app.media.MediaItem
import app.media.MediaUtils
import app.media.PlayQueue
import app.media.PositionCallback2
import app.media.ResultCallback
import app.media.TaskExecutor
import app.rate.DebouncedClickListener
import com.bumptech.glide.Glide
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.command.ServiceSubscription
import remote.control.tv.universal.forall.roku.R
import remote.control.tv.universal.forall.roku.activity.ControlActivity
import remote.control.tv.universal.forall.roku.cast.CastController
import remote.control.tv.universal.forall.roku.cast.ProxyMediaInfo
import remote.control.tv.universal.forall.roku.widget.RoundCastKeyView
import remote.control.tv.universal.forall.roku.widget.RoundRectLayout
import strings.StringResolver

/**
 * The player controls of a cast video or audio item, hosted by ControlActivity: play/pause, seek,
 * 10 s rewind/forward, next item, volume, mute, the queue sheet, and the prompt to resume where
 * the item was left.
 */
class MediaCastFragment : BaseFragment<FragmentMediaCastBinding>(), PositionCallback2 {

    // Hands the first item to the TV once the screen is up.
    val mainHandler = Handler(Looper.getMainLooper())

    // Runs the pending (accumulated) rewind and forward.
    var secondaryHandler: Handler? = null

    /**
     * Created on the first castMedia and reused for later casts; finishLoading only dismisses it.
     */
    internal var loadingDialog: LoadingDialog? = null
    var castSession: remote.control.tv.universal.forall.roku.cast.RepeatSheetDialog? = null

    // The resume prompt while it is on screen, and its measured height (-1: not measured yet).
    var coverView: View? = null
    var viewHeight = -1
    /**
     * True once the resume prompt was collapsed; castMedia resets it to false so a new item may
     * offer resuming again.
     */
    var resumePromptShown = false
    /** Set once the connection's "add" dialog was shown over this screen (CastConnectListener). */
    var addDialogShown = false
    /**
     * The saved position of the item being cast, copied from MediaItem.position in castMedia.
     */
    var resumePosition = 0L

    // Opened with a session already playing (from the mini controller or the notification).
    var isLocalMedia = false

    // The item is cast by this screen: the resume prompt waits until the TV took it.
    var requiresConnection = false
    /**
     * False while a cast is pending, true once CastController.play succeeded; when setupViews
     * casts nothing, it is copied from CastController.isConnected.
     */
    var isConnected = false

    // Taps within [seekIntervalMs] add up; [lastUpdateTime] is the seek they add up to.
    val seekIntervalMs = 1000L
    var lastSeekPosition = 0L
    var lastUpdateTime = 0L
    var repeatToast: Toast? = null
    var errorToast: Toast? = null
    /**
     * Runs the accumulated rewind as one seek, then clears the sum so the next burst of taps
     * starts from zero. If the taps added up to 30000 ms at position 20000, seekBackward clamps
     * the seek to 0.
     */
    val repeatListener = Runnable {
        seekBackward(lastUpdateTime)
        lastUpdateTime = 0L
    }
    val shuffleListener: Runnable = RunnableTask(this, 20)

    /**
     * The last position reported through onDurationUpdate, in milliseconds.
     */
    var lastPositionMs = 0L
    var currentVolume = 0
    var muted = false

    // A seek to [targetPosition] is retried (counted in [pendingVolume]) until the TV got there.
    var pendingVolume = 0
    /**
     * The position resumePlayback seeks to; resetPlayback sets it back to 0.
     */
    var targetPosition = 0L

    /**
     * The running cover spin. It is null while stopped, which keeps startRotation from starting a
     * second animator.
     */
    private var rotation: ObjectAnimator? = null

    /**
     * Kept so onDestroyView can unsubscribe. It stays null when CastController had no volume
     * control at setup.
     */
    private var volumeSubscription: ServiceSubscription<*>? = null

    val volume: Int
        get() = currentVolume

    /**
     * Looks up each child view in a fixed order. missingId always holds the id being looked for,
     * so the first absent view is the one named in the exception. All sixteen children must exist
     * for the binding to be built.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMediaCastBinding {
        val view = inflater.inflate(R.layout.fragment_media_cast, container, false)
        var missingId = R.id.iv_cover
        val cover = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_cover)
        if (cover != null) {
            missingId = R.id.tv_title
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
            if (title != null) {
                missingId = R.id.seek_bar
                val seekBar = ViewBindings.findChildViewById<SeekBar>(view, R.id.seek_bar)
                if (seekBar != null) {
                    missingId = R.id.tv_position
                    val position = ViewBindings.findChildViewById<TextView>(view, R.id.tv_position)
                    if (position != null) {
                        missingId = R.id.tv_duration
                        val duration = ViewBindings.findChildViewById<TextView>(view, R.id.tv_duration)
                        if (duration != null) {
                            missingId = R.id.iv_rewind
                            val rewind = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_rewind)
                            if (rewind != null) {
                                missingId = R.id.iv_play
                                val play = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_play)
                                if (play != null) {
                                    missingId = R.id.iv_forward
                                    val forward = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_forward)
                                    if (forward != null) {
                                        missingId = R.id.iv_next
                                        val next = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_next)
                                        if (next != null) {
                                            missingId = R.id.round_layout
                                            val round = ViewBindings.findChildViewById<RoundRectLayout>(view, R.id.round_layout)
                                            if (round != null) {
                                                missingId = R.id.iv_volume_down
                                                val down = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_volume_down)
                                                if (down != null) {
                                                    missingId = R.id.iv_volume_up
                                                    val up = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_volume_up)
                                                    if (up != null) {
                                                        missingId = R.id.width_line
                                                        val line = ViewBindings.findChildViewById<View>(view, R.id.width_line)
                                                        if (line != null) {
                                                            missingId = R.id.key_mute
                                                            val mute = ViewBindings.findChildViewById<RoundCastKeyView>(view, R.id.key_mute)
                                                            if (mute != null) {
                                                                missingId = R.id.key_queue
                                                                val queue = ViewBindings.findChildViewById<RoundCastKeyView>(view, R.id.key_queue)
                                                                if (queue != null) {
                                                                    missingId = R.id.key_format
                                                                    val format = ViewBindings.findChildViewById<RoundCastKeyView>(view, R.id.key_format)
                                                                    if (format != null) {
                                                                        // The root and the sixteen children go to the
                                                                        // binding's constructor in the order they were
                                                                        // looked up.
                                                                        return FragmentMediaCastBinding(
                                                                            view as RelativeLayout, cover, title, seekBar,
                                                                            position, duration, rewind, play, forward, next,
                                                                            round, down, up, line, mute, queue, format
                                                                        )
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
                        }
                    }
                }
            }
        }
        // The message ends with the full resource name of the first missing view. If tv_title is
        // absent, the lookup stops with missingId = R.id.tv_title.
        throw NullPointerException(StringResolver.resolve("", "") + view.resources.getResourceName(missingId))
    }

    override fun setupViews() {
        // Created here and cleared of its posts in onDestroyView, together with mainHandler.
        secondaryHandler = Handler(Looper.getMainLooper())
        val args = arguments
        // Null when there are no arguments or no item in them; the cover then shows
        // CastController.currentMedia instead.
        val media = args?.getSerializable(ControlActivity.extraMediaKey) as MediaItem?
        if (args != null) {
            // Both flags default to false when the arguments lack them.
            isLocalMedia = args.getBoolean(StringResolver.resolve("", ""))
            requiresConnection = args.getBoolean(StringResolver.resolve("", ""))
        }
        loadCover(media ?: CastController.currentMedia)
        // The line under the volume keys is as wide as they are.
        binding.roundLayout.post(app.listeners.DispatchTask(this, 11))

        // Added to CastController's subscribers for position reports; onDestroyView removes it so
        // a destroyed view is not updated.
        CastController.subscribers.add(this)
        volumeSubscription = CastController.volumeControl?.subscribeVolume(VolumeChangeListener(this))

        // One banner ad instance is shared; only its listener is swapped to this screen, and
        // onDestroyView sets it back to null.
        if (CastBannerAd.instance == null) {
            CastBannerAd.instance = CastBannerAd()
        }
        CastBannerAd.instance!!.listener = AdEventListener3(this)

        // A new item is cast only if, 300 ms later, the fragment is still active and nothing is
        // playing; otherwise the post does nothing. An item reopened from a running session takes
        // over the connection state and looks up resuming for the current stream instead.
        if (media != null && !isLocalMedia) {
            mainHandler.postDelayed({
                if (isActive() && !CastController.isPlaying) {
                    castMedia(media)
                    // Drops any other pending posts on mainHandler once the cast has started.
                    mainHandler.removeCallbacksAndMessages(null)
                }
            }, 300L)
        } else {
            isConnected = CastController.isConnected
            CastController.currentMedia?.streamUrl?.let { checkResume(it) }
        }
        // The play/pause icon matches CastController's state before any position report arrives.
        updatePlayState()
    }

    override fun setupListeners() {
        binding.seekBar.setOnSeekBarChangeListener(SeekBarListener(this))
        binding.playImage.setOnClickListener(PlayPauseClickListener(this))
        binding.rewindImage.setOnClickListener(AddTimeClickListener(this))
        binding.forwardImage.setOnClickListener(RepeatSkipClickListener(this))
        binding.nextImage.setOnClickListener(HistoryRefreshClickListener(this))
        binding.volumeDownImage.setOnClickListener(ResetClickListener(this))
        binding.volumeUpImage.setOnClickListener(ReloadClickListener(this))
        binding.muteKey.listener = CallbackAdapter(this, 25)
        binding.queueKey.listener = QueueOpener(this)
        binding.formatKey.listener = CastDeviceListener2(this)
        // A tap on the cover only dismisses the resume prompt; DebouncedClickListener filters
        // repeated taps.
        binding.coverImage.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                onUserAction()
            }
        })
    }

    override fun getKey(): String = StringResolver.resolve("", "")

    /**
     * startRotation uses this to make sure the view and its binding exist before touching them.
     */
    fun isViewReady(): Boolean = view != null && isActive()

    fun canLoadMedia(): Boolean = isActive()

    // -------------------------------------------------------------
    // Casting
    // -------------------------------------------------------------

    fun loadMedia(media: MediaItem?) {
        // A null item is ignored; otherwise the cover is refreshed before the item is cast.
        if (media == null) return
        loadCover(media)
        castMedia(media)
    }

    fun loadCover(media: MediaItem?) {
        // An inactive fragment skips the update. Glide.with(this) ties the image load to this
        // fragment, and the placeholder shows until the cover arrives.
        if (media == null || !isActive()) return
        binding.titleText.text = media.title
        Glide.with(this).load(media.url).placeholder(R.drawable.ic_video_default).into(binding.coverImage)
    }

    /** Sends [media] to the TV; the loading dialog stays until the ad or its failure is heard. */
    fun castMedia(media: MediaItem) {
        // Without an activity no dialog can show, so nothing is cast.
        val host = activity ?: return
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Factory.create(host)
        }
        loadingDialog?.show()
        CastBannerAd.instance?.load(host)
        // State for the new item: not connected yet, the resume prompt may show again, and the
        // resume position comes from the item.
        isConnected = false
        resumePromptShown = false
        resumePosition = media.position
        // The player state and current media are set on CastController before play is requested.
        CastController.setPlayerState(EmptyResult.LOADING)
        CastController.setCurrentMedia(ProxyMediaInfo(media))
        CastController.play(object : ResultCallback {
            // After success the dialog closes, the length is requested, and the resume lookup runs
            // for the item's stream, if it has one.
            override fun onSuccess() {
                isConnected = true
                finishLoading()
                CastController.mediaControl?.getDuration(DurationCallback(this@MediaCastFragment))
                media.streamUrl?.let { checkResume(it) }
            }

            // The loading dialog closes first. The confirm dialog is shown only when the activity
            // exists and the fragment is still active.
            override fun onError(error: ServiceCommandError?) {
                finishLoading()
                val current = activity ?: return
                if (!isActive()) return
                val dialog = ConfirmDialog(current)
                dialog.listener = NoResponseDialogListener(this@MediaCastFragment, current)
                dialog.show()
            }
        })
    }

    // Looks up the item's length off the main thread and offers to resume where it was left.
    private fun checkResume(url: String) {
        // The lookup runs on TaskExecutor, off the main thread; the task is given this fragment so
        // it can report back.
        TaskExecutor.instance.execute(com.vungle.ads.internal.platform.PlatformTask(14, url, this))
    }

    fun finishLoading() {
        loadingDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    /**
     * Does nothing with fewer than 2 items. With 3 items at position 2, next is 3; when
     * PlayQueue.isPastEnd(3) holds, items[0] is played.
     */
    fun skipToNext() {
        val items = PlayQueue.items
        if (items.size < 2) return
        var next = PlayQueue.position + 1
        if (PlayQueue.isPastEnd(next)) next = 0
        loadMedia(items[next])
    }

    // -------------------------------------------------------------
    // Resume prompt
    // -------------------------------------------------------------

    fun collapseView(view: View?) {
        // Hides the prompt and marks it shown. coverView is cleared only when it is the view being
        // hidden.
        if (view == null) return
        view.visibility = View.GONE
        resumePromptShown = true
        if (coverView === view) coverView = null
    }

    fun resumePlayback(target: Long) {
        // The target is kept so the response listener can compare it with where the TV actually
        // got.
        targetPosition = target
        CastController.seek(target, PositionResponseListener(this))
    }

    fun resetPlayback() {
        // Gives up resuming: the target is cleared and the prompt hidden.
        targetPosition = 0L
        collapseView(coverView)
    }

    // A tap on any control: the resume prompt goes away.
    fun onUserAction() {
        collapseView(coverView)
    }

    /**
     * These names all route to onUserAction, so each of them only collapses the resume prompt.
     */
    fun refreshUi() = onUserAction()

    fun onControlClicked() = onUserAction()

    fun handleKeyClick() = onUserAction()

    fun prepareQueue() = onUserAction()

    fun refreshControls() = onUserAction()

    fun resetSeek() = onUserAction()

    fun resetState() = onUserAction()

    // -------------------------------------------------------------
    // Volume
    // -------------------------------------------------------------

    fun increaseVolume() {
        // Without a volume control the listener gets onError(null) at once, so the missing control
        // takes the same path as a refused command.
        val listener = VolumeResponseListener(this)
        val control = CastController.volumeControl
        if (control != null) control.volumeUp(listener) else listener.onError(null)
    }

    fun decreaseVolume() {
        val listener = VolumeResponseListener(this)
        val control = CastController.volumeControl
        if (control != null) control.volumeDown(listener) else listener.onError(null)
    }

    // -------------------------------------------------------------
    // Position (CastController reports the position as onDurationUpdate, the length as onPositionUpdate)
    // -------------------------------------------------------------

    override fun onDurationUpdate(duration: Long) {
        // The position also drives the seek bar's progress; toInt holds millisecond values up to
        // Int.MAX_VALUE, about 24.8 days.
        if (!isActive()) return
        lastPositionMs = duration
        binding.seekBar.progress = duration.toInt()
        binding.positionText.text = MediaUtils.formatTime(duration)
        // Each position report starts or stops the cover spin to match the play state.
        if (CastController.isPlaying) startRotation() else stopRotation()
    }

    override fun onPositionUpdate(position: Long) {
        if (!isActive()) return
        // The seek bar's max is the length, so progress and max share the same millisecond unit.
        binding.seekBar.max = position.toInt()
        binding.durationText.text = MediaUtils.formatTime(position)
    }

    private fun updatePlayState() {
        binding.playImage.setImageResource(
            if (CastController.isPlaying) R.drawable.ic_pause else R.drawable.ic_play
        )
    }

    // The cover turns while the item plays.
    fun stopRotation() {
        // The animator is cancelled and dropped so startRotation can create a fresh one later.
        rotation?.cancel()
        rotation = null
        if (isActive()) updatePlayState()
    }

    fun startRotation() {
        // The view is required first; then the icon is updated even when no spin starts.
        if (!isViewReady()) return
        updatePlayState()
        // Nothing starts while paused, or while an animator already runs.
        if (!CastController.isPlaying || rotation != null) return
        // The spin starts from the cover's current angle so it does not jump, and takes 20 s per
        // full turn, linear and repeating until stopRotation.
        rotation = ObjectAnimator.ofFloat(binding.coverImage, View.ROTATION, binding.coverImage.rotation, binding.coverImage.rotation + 360f).apply {
            duration = 20_000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Undoes setupViews: no more position or volume reports, spin and pending posts stopped, and
     * the shared ad's listener cleared so it no longer reaches this screen.
     */
    override fun onDestroyView() {
        CastController.subscribers.remove(this)
        volumeSubscription?.unsubscribe()
        volumeSubscription = null
        stopRotation()
        mainHandler.removeCallbacksAndMessages(null)
        secondaryHandler?.removeCallbacksAndMessages(null)
        CastBannerAd.instance?.listener = null
        finishLoading()
        super.onDestroyView()
    }

    companion object {
        const val zeroIndex = 0
        val randomSuffix: String = StringResolver.resolve("", "")

        // Resumes a paused item before a seek.
        fun playCurrent() {
            // Play is sent only when the player is paused and CastController reports it can be
            // controlled.
            if (CastController.playerState == EmptyResult.PAUSED && CastController.isControllable) {
                CastController.mediaControl?.play(ErrorLogListener())
            }
        }

        fun seekForward(ms: Long) {
            // The target is not clamped to the length here: position 50000 plus 10000 seeks to
            // 60000.
            CastController.seek(CastController.position + ms, ErrorLogListener())
        }

        fun seekBackward(ms: Long) {
            // Clamped at 0: position 4000 minus 10000 seeks to 0.
            CastController.seek(maxOf(0L, CastController.position - ms), ErrorLogListener())
        }

        // After the user let go of the seek bar the position poll starts over from the new place.
        fun finishSeeking() {
            // Restarts CastController's position poll from the new place.
            CastController.restartPoll()
        }
    }
}
