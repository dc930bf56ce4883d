/*
 * Maps media-control callbacks onto notification updates, polling on the shared CastController,
 * and queue advance through its own QueuePlayer. Two kinds of flags gate the callbacks:
 * suppressNextStop is local to this listener, and sessionState is shared. LocalControlReceiver
 * raises sessionState before a stop. That makes one onRewind return early and blocks onFastForward
 * from advancing until QueuePlayer clears enabled after a successful play. onRefresh, called as
 * the device refresh listener, reuses onPrevious.
 */
package remote.control.tv.universal.forall.roku.cast;

import android.util.Log;

import app.media.Flags;
import app.media.MediaControlListener;
import app.media.NotificationHelper;

import app.util.CommonUtils;

import strings.StringResolver;

/**
 * Listener for media playback state changes.
 *
 * <p>Reacts to playback events by updating the media notification, starting or
 * stopping progress polling, and playing the next queued item.</p>
 */
public final class MediaPlaybackListener implements MediaControlListener, CastController.DeviceRefreshListener {

    /** Set by onPlay; makes the following onNext skip playing the next item. */
    public boolean suppressNextStop;
    /** Notification helper for updating media notification. */
    public final NotificationHelper notificationHelper;
    /** Player for auto-playing next item in queue. */
    public final QueuePlayer queuePlayer;

    /**
     * The helper wraps the service, and onPrevious later reaches that same service through it to
     * leave the foreground.
     */
    public MediaPlaybackListener(BackgroundService service) {
        this.notificationHelper = new NotificationHelper(service);
        this.queuePlayer = new QueuePlayer();
    }

    @Override
    public final void onPlay() {
        suppressNextStop = true;
        CommonUtils.logCommon(StringResolver.decode("", ""));
        StringResolver.decode("", "");
    }

    @Override
    public final void onPause2() {
        CastController controller = CastController.INSTANCE;
        app.media.MediaItem item = controller.currentMedia;
        // The notification is refreshed with the current item, which may be null, before polling
        // stops.
        notificationHelper.updateNotification(item);
        controller.stopPoll();
        Log.i(StringResolver.decode("", ""), StringResolver.decode("", ""));
    }

    @Override
    public final void onStop2() {
        app.media.MediaItem item = CastController.INSTANCE.currentMedia;
        notificationHelper.updateNotification(item);
    }

    @Override
    public final void onNext() {
        // The flag is consumed here, so only the first onNext after an onPlay is skipped. A second
        // onNext advances the queue.
        if (suppressNextStop) {
            suppressNextStop = false;
            return;
        }
        queuePlayer.playNext();
    }

    @Override
    public final void onPrevious() {
        // Passing true removes the foreground notification. The queue and current item are left as
        // they are.
        notificationHelper.service.stopForeground(true);
        CastController.INSTANCE.stopPoll();
    }

    @Override
    public final void onRewind() {
        CastController controller = CastController.INSTANCE;
        Flags ss = controller.sessionState;
        // active is consumed once. The first onRewind after a flagged stop clears it and skips
        // both polling and the notification update, and later calls run normally.
        if (ss.active) {
            ss.active = false;
            return;
        }

        app.media.MediaItem item = controller.currentMedia;
        // Polling starts only for a non-null item that isSupportedMedia rejects.
        if (item != null && !controller.isSupportedMedia()) {
            controller.startPoll();
        }
        notificationHelper.updateNotification(item);
        Log.i(StringResolver.decode("", ""), StringResolver.decode("", ""));
    }

    @Override
    public final void onFastForward() {
        CastController controller = CastController.INSTANCE;
        // No auto-advance happens while sessionState.enabled is set, with nothing loaded, or when
        // isChromecastDevice is true.
        if (controller.sessionState.enabled || controller.currentMedia == null || controller.isChromecastDevice()) {
            return;
        }
        CommonUtils.logCommon(StringResolver.decode("", ""));
        StringResolver.decode("", "");
        queuePlayer.playNext();
    }

    @Override
    public final void onRefresh() {
        onPrevious();
    }
}
