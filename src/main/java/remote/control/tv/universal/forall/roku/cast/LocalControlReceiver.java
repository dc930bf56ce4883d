/*
 * Turns incoming intents into playback commands on the shared CastController singleton. onReceive
 * compares the action with three decoded action strings. On a match it first sends a decoded
 * action as a local broadcast to in-process listeners, then acts. Two branches end in
 * resetPlayback, and one of them also raises sessionState flags. MediaPlaybackListener's onRewind
 * and onFastForward read those flags. The third branch pauses or plays depending on the
 * controller's current playing state.
 */
package remote.control.tv.universal.forall.roku.cast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import strings.StringResolver;

import app.media.Flags;
import app.media.MuteResponseListener;
import app.media.PlayResponseListener;

/**
 * Broadcast receiver for local playback control actions.
 *
 * <p>Relays each known action as a local broadcast and drives the
 * {@link CastController}: stop, stop with session flags set, or play/pause toggle.</p>
 */
public class LocalControlReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // An intent without an action is ignored, and no local broadcast is sent.
        if (action == null) {
            return;
        }

        if (action.equals(StringResolver.decode("", ""))) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(StringResolver.decode("", "")));
            resetPlayback();
        } else if (action.equals(StringResolver.decode("", ""))) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(StringResolver.decode("", "")));
            // Both flags are raised before stopping. enabled makes onFastForward return early, and
            // active makes the next onRewind clear it and return without polling or refreshing the
            // notification.
            Flags ss = CastController.INSTANCE.sessionState;
            ss.enabled = true;
            ss.active = true;

            resetPlayback();
        } else if (action.equals(StringResolver.decode("", ""))) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(StringResolver.decode("", "")));
            CastController controller = CastController.INSTANCE;
            // When hasMediaControl is false, neither pause nor play is issued, so the toggle does
            // nothing on such devices.
            if (controller.isPlaying()) {
                MuteResponseListener listener = new MuteResponseListener();
                if (controller.hasMediaControl()) {
                    controller.mediaControl.pause(listener);
                }
            } else {
                PlayResponseListener listener = new PlayResponseListener();
                if (controller.hasMediaControl()) {
                    controller.mediaControl.play(listener);
                }
            }
        }
    }

    /**
     * Clears the rotation of the current item and stops playback.
     */
    public static void resetPlayback() {
        CastController controller = CastController.INSTANCE;

        // The rotation is cleared on the current item when it is this package's MediaItem,
        // otherwise on its next item when that one is. A null current item, or any other type, is
        // left untouched.
        app.media.MediaItem item = controller.currentMedia;
        if (item instanceof MediaItem) {
            ((MediaItem) item).rotation = null;
        } else if (item != null && item.getNext() instanceof MediaItem) {
            ((MediaItem) item.getNext()).rotation = null;
        }

        // Ticking is halted before the stop command. The stop listener ignores both outcomes, so a
        // failed stop is neither reported nor retried.
        controller.stopProgressTicker();
        controller.stop(new ResponseListener<Object>() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onError(ServiceCommandError serviceCommandError) {
            }
        });
    }
}
