/*
 * Holds the single cast session state: the connected ConnectableDevice, its MediaPlayer,
 * MediaControl and VolumeControl capabilities, the current and previous media item, and the last
 * reported player state and position. Connecting starts in connect, which hands the device to the
 * shared CastConnectListener; setConnectedDevice then reads the capabilities, and setMediaControl
 * subscribes to play-state changes and can rebuild the PositionPoller. play launches the current
 * item through displayImage or playMedia, and the launch listeners pass the returned MediaControl
 * and LaunchSession back in. Position values arrive through the PositionCallback2 methods, are
 * stored here, then fanned out to subscribers; stop and disconnect clear this state.
 */
package remote.control.tv.universal.forall.roku.cast

import android.text.TextUtils
import android.util.Log
import app.builders.ErrorFactory
import app.media.CastMediaItem
import app.media.CastStateRunnable
import app.media.DeviceState
import app.media.EmptyResult
import app.media.Flags
import app.media.ItemList
import app.media.MediaControlListener
import app.media.MediaItem
import app.media.MediaRegistry
import app.media.ObjectQueue
import app.media.PlayQueue
import app.media.PositionCallback2
import app.media.PositionPoller
import app.media.RepeatModeCycler
import app.media.ResultCallback
import app.media.StreamItem
import app.media.TaskExecutor
import app.media.VolumeChangeListener
import app.media.VolumeChangeListener2
import strings.StringResolver
import app.util.CommonUtils
import app.web.ImageItem
import com.connectsdk.core.MediaInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.service.CastService
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference

object CastController : PositionCallback2 {

    /**
     * Registered in refreshListeners; notifyRefreshListeners calls onRefresh on each one in list
     * order.
     */
    interface DeviceRefreshListener {
        fun onRefresh()
    }

    @JvmField
    val TAG: String = CastController::class.java.simpleName

    /** The controller itself, as the Kotlin callers reach it. */
    val instance: CastController
        get() = this
    /**
     * setCurrentMedia moves the old value into previousMedia before replacing it, so call that
     * method rather than assigning this field.
     */
    @JvmField
    var currentMedia: MediaItem? = null
    @JvmField
    var previousMedia: MediaItem? = null
    @JvmField
    var connectedDevice: ConnectableDevice? = null
    /**
     * Read from the device in setConnectedDevice and cleared by disconnect; isConnected needs it
     * non-null, so play does nothing while it is null.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    /**
     * When this is non-null and isConnected is true, isControllable holds, which gates seek, stop,
     * getDuration and poller creation.
     */
    @JvmField
    var mediaControl: MediaControl? = null

    /** A media session is open on the TV (LocalControlReceiver's play/pause). */
    fun hasMediaControl(): Boolean = mediaControl != null

    @JvmField
    var volumeControl: VolumeControl? = null
    /**
     * Set by the launch listeners on success; play drops it before each launch unless its service
     * is a CastService, and closeSession closes and clears it.
     */
    @JvmField
    var launchSession: LaunchSession? = null
    @JvmField
    var counter = 0
    /**
     * Rebuilt by restartPoll; startPoll and stopPoll only attach or detach this controller as its
     * listener and start or stop it.
     */
    @JvmField
    var pollTask: PositionPoller? = null
    /**
     * Last non-zero value from onDurationUpdate; play and stop reset it to 0, and postPosition
     * acts only while it is above 0.
     */
    @JvmField
    var position: Long = 0
    @JvmField
    var progressTicker: PlaybackTicker? = null
    @JvmField
    var playStateListener: MediaControl.PlayStateListener? = null
    /**
     * setPlayerState schedules a CastStateRunnable only when the new value differs from this one.
     */
    @JvmField
    var playerState: EmptyResult = EmptyResult.IDLE

    @JvmField
    val queue = RepeatModeCycler()
    @JvmField
    var enabled = true
    @JvmField
    val durations = HashMap<String, Long>()
    @JvmField
    val listeners = ItemList()

    @JvmField
    val pool = ArrayList<VolumeChangeListener2>()
    @JvmField
    val sessionState = Flags()
    /**
     * Each receives every onDurationUpdate value and every non-zero onPositionUpdate value, after
     * the controller has stored it.
     */
    @JvmField
    val subscribers = ArrayList<PositionCallback2>()
    /**
     * Shared by every connect call; connect stores the DeviceState in it and disconnect reaches
     * the device through that stored value.
     */
    @JvmField
    val deviceConnector = CastConnectListener()
    @JvmField
    val pendingListeners = ArrayList<Any>()
    @JvmField
    val refreshListeners = ArrayList<DeviceRefreshListener>()

    /**
     * Stops and detaches any existing poller, then builds a new one on mediaControl when
     * controllable. The new poller has no listener until startPoll runs; when not controllable,
     * the stopped poller stays in pollTask.
     */
    fun restartPoll() {
        pollTask?.let {
            it.stop()
            val poller = pollTask
            poller?.stop()
            poller?.listener = null
            Log.i(StringResolver.unit("", ""), StringResolver.unit("", ""))
        }

        if (isControllable) {
            pollTask = PositionPoller(mediaControl!!)
        }
    }

    /**
     * Stores the control and, when controllable, subscribes the play-state listener to it. The
     * listener object is built once and reused for every later control. setConnectedDevice passes
     * false so the poller is kept; the launch listeners pass true.
     */
    fun setMediaControl(control: MediaControl?, restartPoll: Boolean) {
        mediaControl = control

        if (isControllable) {

            if (playStateListener == null) {

                playStateListener = object : MediaControl.PlayStateListener {

                    override fun onSuccess(state: MediaControl.PlayStateStatus) {
                        // Each known PlayStateStatus maps to the EmptyResult of the same meaning;
                        // any other status becomes UNKNOWN, so setPlayerState gets a value for
                        // every report.
                        when (state) {
                            MediaControl.PlayStateStatus.Idle -> setPlayerState(EmptyResult.IDLE)
                            MediaControl.PlayStateStatus.Playing -> setPlayerState(EmptyResult.PLAYING)
                            MediaControl.PlayStateStatus.Paused -> setPlayerState(EmptyResult.PAUSED)
                            MediaControl.PlayStateStatus.Buffering -> setPlayerState(EmptyResult.BUFFERING)
                            MediaControl.PlayStateStatus.Finished -> setPlayerState(EmptyResult.FINISHED)
                            MediaControl.PlayStateStatus.ERROR -> setPlayerState(EmptyResult.ERROR)
                            MediaControl.PlayStateStatus.COMPLETED -> setPlayerState(EmptyResult.COMPLETED)
                            MediaControl.PlayStateStatus.STOPPED -> setPlayerState(EmptyResult.STOPPED)
                            else -> setPlayerState(EmptyResult.UNKNOWN)
                        }
                    }

                    override fun onError(error: ServiceCommandError) {
                        Log.d(TAG, StringResolver.unit("", "") + error.message)
                        StringResolver.unit("", "")

                        val msg =
                            StringResolver.unit("", "") + error.message
                        StringResolver.unit("", "")
                    }
                }
            }

            // Subscribes again on every call, including repeat calls with the same control.
            mediaControl!!.subscribePlayState(playStateListener)
        }

        if (restartPoll) {
            restartPoll()
        }
    }

    /**
     * Converts a 0–100 level to the 0.0–1.0 fraction the capability takes: 50 becomes 0.5. Without
     * volume control the listener gets an error at once instead of staying unanswered.
     */
    fun setVolume(volume: Int, listener: ResponseListener<Any?>) {
        if (hasVolumeControl()) {
            val doubleVolume = volume * 1.0f / 100.0f
            volumeControl?.setVolume(doubleVolume, listener)
        } else {
            listener.onError(ServiceCommandError(StringResolver.unit("", "")))
        }
    }

    /**
     * Launch listener used for playMedia. The callback is held through a WeakReference, so if the
     * caller is collected the result is dropped without notice.
     */
    class WeakLaunchListener(
        val controller: CastController,
        callback: ResultCallback?
    ) : MediaPlayer.LaunchListener {
        val callback: WeakReference<ResultCallback?> = WeakReference(callback)

        override fun onSuccess(launchObject: MediaPlayer.MediaLaunchObject) {
            CommonUtils.logCommon(StringResolver.unit("", ""))
            val mediaControl = launchObject.mediaControl
            // Passing true rebuilds the poller on the newly returned control.
            controller.setMediaControl(mediaControl, true)
            controller.launchSession = launchObject.launchSession
            // Items accepted by isSupportedMedia were shown with displayImage, so polling is
            // started only for other items.
            if (!controller.isSupportedMedia) {
                controller.startPoll()
            }
            Log.i(StringResolver.unit("", ""), StringResolver.unit("", ""))
            val cb: ResultCallback? = callback.get()
            cb?.onSuccess()
        }

        override fun onError(error: ServiceCommandError) {
            val cb: ResultCallback? = callback.get()
            cb?.onError(error)
            Log.i(
                TAG,
                StringResolver.unit("", "") + error.message + StringResolver.unit("", "") + error.code
            )
        }
    }

    /**
     * Same steps as WeakLaunchListener, but the SoftReference keeps the callback until memory runs
     * short; play uses it for displayImage.
     */
    class SoftLaunchListener(
        val controller: CastController,
        callback: ResultCallback?
    ) : MediaPlayer.LaunchListener {
        val callback: SoftReference<ResultCallback?> = SoftReference(callback)

        override fun onSuccess(launchObject: MediaPlayer.MediaLaunchObject) {
            CommonUtils.logCommon(StringResolver.unit("", ""))
            val mediaControl = launchObject.mediaControl
            controller.setMediaControl(mediaControl, true)
            controller.launchSession = launchObject.launchSession

            if (!controller.isSupportedMedia) {
                controller.startPoll()
            }
            Log.i(StringResolver.unit("", ""), StringResolver.unit("", ""))
            val cb: ResultCallback? = callback.get()
            cb?.onSuccess()
        }

        override fun onError(error: ServiceCommandError) {
            val cb: ResultCallback? = callback.get()
            if (cb != null) {
                cb.onError(error)
            }

            Log.i(
                TAG,
                StringResolver.unit("", "") + error.message + StringResolver.unit("", "") + error.code
            )
        }
    }

    /**
     * Attaches this controller and sends message 1 to the poller's handler; does nothing when no
     * poller exists, so restartPoll must have built one first.
     */
    fun startPoll() {
        pollTask?.let {
            it.listener = this
            it.handler.sendEmptyMessage(1)
            Log.i(StringResolver.unit("", ""), StringResolver.unit("", ""))
        }
    }

    /**
     * Order matters: the state becomes STOPPED and polling ends before the TV is told to stop,
     * then the last position is posted while position and currentMedia still hold values, and only
     * then are they cleared.
     */
    fun stop(listener: ResponseListener<Any?>?) {
        setPlayerState(EmptyResult.STOPPED)
        stopPoll()
        if (isControllable) {
            mediaControl!!.stop(listener)
        }
        postPosition()
        position = 0
        setCurrentMedia(null)
        MediaRegistry.instance.entries.clear()
    }

    /**
     * Keeps the poller in pollTask, so a later startPoll can run it again.
     */
    fun stopPoll() {
        pollTask?.let {
            it.listener = null
            it.stop()
        }
    }

    /**
     * Marks a change only when the state differs: setting PLAYING twice in a row schedules one
     * CastStateRunnable.
     */
    fun setPlayerState(state: EmptyResult) {
        val prev = playerState
        playerState = state

        val deviceStateMsg =
            ErrorFactory.newBuilder("", "").append(StringResolver.unit("", "")).append(state.name).toString()
        StringResolver.unit("", "")

        val changed = playerState != prev

        if (changed) {
            TaskExecutor.instance.schedule(CastStateRunnable(this))
        }
    }


    /**
     * Records the DeviceState on the shared connector, registers the connector as the device's
     * listener, then starts the connection.
     */
    fun connect(device1: DeviceState, listener: CastConnectListener.StateListener?) {

        CastController.deviceConnector.listener = device1
        val device = device1.device
        device.addListener(CastController.deviceConnector)
        device.connect()

        // Give the connection attempt a time limit
        if (!TextUtils.equals(StringResolver.unit("", ""), device.connectedServiceNames)) {
            // The connector itself is the Runnable; it runs on its own handler after 10000 ms,
            // that is 10 seconds.
            CastController.deviceConnector.handler.postDelayed(CastController.deviceConnector, 10000L)
        }

        if (listener != null) {
            CastController.deviceConnector.listeners.add(listener)
        }
    }

    /**
     * A zero value leaves position and the item unchanged but is still forwarded: after 42000 then
     * 0, position stays 42000 and subscribers get 0. postPosition then runs with the stored
     * position.
     */
    override fun onDurationUpdate(duration: Long) {
        if (duration != 0L) {
            position = duration
            if (currentMedia != null) {
                currentMedia!!.position = duration
            }
        }

        for (sub in subscribers) {
            sub.onDurationUpdate(duration)
        }

        postPosition()
    }

    /**
     * Zero values are dropped entirely, neither stored nor forwarded; a non-zero value is written
     * into the current item's duration field.
     */
    override fun onPositionUpdate(_newDuration: Long) {
        var newDuration = _newDuration

        if (newDuration == 0L) {
            return
        }

        if (currentMedia != null) {
            currentMedia!!.duration = newDuration

        }

        for (sub in subscribers) {
            sub.onPositionUpdate(newDuration)
        }
    }

    /**
     * Removes every pending callback and message from the ticker's handler, marks it stopped and
     * drops it, so resuming needs a new ticker.
     */
    fun stopProgressTicker() {
        progressTicker?.let {
            it.handler.removeCallbacksAndMessages(null)
            it.running = false
            it.tickTask = null
            progressTicker = null
        }
    }

    /**
     * Clears the device and capabilities first, so isConnected is false at once; volumeControl and
     * launchSession keep their values. Without a stored DeviceState only a status is dispatched;
     * otherwise that device is told to disconnect and then forgotten.
     */
    fun disconnect() {
        CommonUtils.logCommon(StringResolver.unit("", ""))
        connectedDevice = null
        mediaControl = null
        mediaPlayer = null

        val connector = CastController.deviceConnector

        if (connector.listener == null) {
            connector.dispatchStatus(StringResolver.unit("", ""))
        } else {
            connector.listener!!.device.disconnect()
            connector.listener = null
        }
    }

    fun closeSession() {
        launchSession?.let {
            // Closed with no listener, so the result is not reported.
            it.close(null)
            launchSession = null
        }
    }

    val deviceName: String
        get() = if (connectedDevice == null) {
            ""
        } else {
            connectedDevice!!.friendlyName
        }


    /**
     * Null when no device is connected; isChromecastDevice, matchesAltServiceName and play check
     * it before matching names.
     */
    val serviceNames: String?
        get() = if (connectedDevice == null) {
            null
        } else {
            connectedDevice!!.connectedServiceNames
        }

    // Advances to the next mode, wrapping around, and notifies listeners when it changed
    fun switchToNextMode() {
        val cycler = queue
        // Pre-increments the stored index and wraps past the last mode: with three modes at index
        // 2 it becomes 3, resets to 0, and modes[0] becomes current.
        val index = ++cycler.index
        val modes = cycler.modes
        if (index > modes.size - 1) {
            cycler.index = 0
        }
        val next = modes[cycler.index]
        val previous = cycler.current
        cycler.current = next
        // Compared by identity; listeners hear only of a real change, so with one mode they are
        // never notified.
        if (previous !== next) {
            for (listener in cycler.listeners) {
                listener.onModeChanged(cycler, cycler.current)
            }
        }
    }

    fun addListener(listener: MediaControlListener) {
        listeners.items.add(listener)
    }

    /**
     * Posts only when position is above 0 and the current item exists and has a stream URL; the
     * work runs on TaskExecutor with the code 10, this controller and the item.
     */
    fun postPosition() {
        val currentTime = position

        val media = currentMedia

        if ((currentTime > 0 && media != null)) {
            if (media.streamUrl == null) return
            TaskExecutor.instance.execute(com.vungle.ads.internal.platform.PlatformTask(10, this, media))
        }

    }

    /**
     * Ignored when not controllable; the listener is not called in that case.
     */
    fun seek(seconds: Long, listener: ResponseListener<Any?>?) {
        if (isControllable) {
            mediaControl!!.seek(seconds, listener)
        }
    }

    fun notifyRefreshListeners() {
        for (listener in refreshListeners) {
            listener.onRefresh()
        }
    }


    fun isChromecastDevice(): Boolean {
        val services = serviceNames
        return services != null && services.contains(StringResolver.unit("", ""))
    }

    /**
     * True when the current item is a StreamItem, or its next is a StreamItem or ImageItem; false
     * when there is no current item. play uses it to pick displayImage over playMedia.
     */
    val isSupportedMedia: Boolean
        get() = currentMedia is StreamItem ||
                currentMedia != null &&
                currentMedia!!.next is StreamItem ||
                currentMedia != null &&
                currentMedia!!.next is ImageItem


    val isPlaying: Boolean
        get() = playerState == EmptyResult.PLAYING

    val isConnected: Boolean
        get() = connectedDevice != null && connectedDevice!!.isConnected && mediaPlayer != null

    val isControllable: Boolean
        get() = isConnected && mediaControl != null


    fun matchesAltServiceName(): Boolean {
        val names = serviceNames
        return names != null && names.contains(StringResolver.unit("", ""))
    }

    fun hasVolumeControl(): Boolean {
        return this.volumeControl != null
    }

    /**
     * Resets position first; when not connected nothing else happens and the callback is never
     * called.
     */
    fun play(callback: ResultCallback?) {

        position = 0

        if (isConnected) {

            stopPoll()

            ObjectQueue.instance.items.clear()

            // A session from a non-CastService service is closed only when the service names match
            // one of two resolved names, but the reference is dropped either way.
            if (launchSession != null && launchSession!!.service !is CastService) {
                if (serviceNames != null && serviceNames!!.contains(StringResolver.unit("", ""))) {
                    launchSession!!.close(null)
                } else if (serviceNames != null && serviceNames!!.contains(StringResolver.unit("", ""))) {
                    launchSession!!.close(null)
                }
                launchSession = null
            }

            // Supported items go to displayImage without rebuilding the poller; others clear
            // sessionState.active, rebuild the poller, and go to playMedia with looping off.
            if (isSupportedMedia) {
                val mediaInfo = MediaInfoFactory.buildMediaInfo(currentMedia)
                mediaPlayer!!.displayImage(
                    mediaInfo,
                    SoftLaunchListener(this, callback)
                )
            } else {
                sessionState.active = false
                restartPoll()
                val mediaInfo = MediaInfoFactory.buildMediaInfo(currentMedia)
                mediaPlayer!!.playMedia(
                    mediaInfo,
                    false,
                    WeakLaunchListener(this, callback)
                )
            }
        }
    }

    /**
     * For a non-null item, selects the first PlayQueue entry whose url equals the item's stream
     * URL, compared with TextUtils.equals so two nulls match. A null item, or no match, leaves the
     * selection as it was.
     */
    fun setCurrentMedia(item: MediaItem?) {
        previousMedia = currentMedia
        currentMedia = item
        if (item != null) {
            val registry = PlayQueue
            val streamUrl = item.streamUrl
            for (entry in registry.items) {
                if (TextUtils.equals(entry.url, streamUrl)) {
                    registry.select(entry)
                    return
                }
            }
        }
    }

    /**
     * Null only clears connectedDevice and keeps the capability fields. Otherwise mediaPlayer is
     * read before setMediaControl runs, so isControllable can already be true there.
     */
    fun setConnectedDevice(connected: ConnectableDevice?) {
        connectedDevice = connected
        if (connected == null) {
            return
        }
        StringResolver.unit("", "")
        StringResolver.unit("", "")
        StringResolver.unit("", "")
        StringResolver.unit("", "")

        CommonUtils.logCommon(StringResolver.unit("", "") + connected.toString())
        mediaPlayer = connected.getCapability(MediaPlayer::class.java)
        if (mediaPlayer != null) {
            mediaPlayer!!.subscribeMediaInfo(object : MediaPlayer.MediaInfoListener {
                override fun onError(error: ServiceCommandError) {
                    CommonUtils.logCommon(StringResolver.unit("", "") + error.toString())
                    StringResolver.unit("", "")

                    val errorMsg =
                        StringResolver.unit("", "") + error.code + StringResolver.unit("", "") + error.message
                    StringResolver.unit("", "")
                }

                override fun onSuccess(mediaInfo: MediaInfo?) {
                    CommonUtils.logCommon(StringResolver.unit("", ""))
                    StringResolver.unit("", "")
                    StringResolver.unit("", "")
                    StringResolver.unit("", "")
                    StringResolver.unit("", "")

                    // Ask the device for the duration when the current item does not know it yet
                    if (currentMedia != null && (currentMedia !is CastMediaItem || (currentMedia as CastMediaItem).duration <= 0) && (currentMedia!!.next !is CastMediaItem || (currentMedia!!.next as CastMediaItem).duration <= 0)) {
                        // The duration is requested only while controllable; otherwise the request
                        // is skipped.
                        val durationListener = DurationCallback(this@CastController)
                        if (isControllable) {
                            mediaControl!!.getDuration(durationListener)
                        }
                    }

                }
            })
        }

        volumeControl = connected.getCapability(VolumeControl::class.java)
        if (hasVolumeControl()) {
            volumeControl!!.subscribeVolume(VolumeChangeListener(this))
        }

        val control = connected.getCapability(MediaControl::class.java)
        if (control != null) {
            // Stops whatever the device was playing before this control is installed.
            control.stop(null)
        }
        // Passing false keeps the current poller; nothing is launched here.
        setMediaControl(control, false)
    }
}
