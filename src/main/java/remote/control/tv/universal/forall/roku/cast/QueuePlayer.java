/*
 * Chooses and starts the next entry of the shared PlayQueue on the CastController. playNext
 * returns early when the controller is disconnected, the queue is empty, or no item is picked.
 * Otherwise it queues a DelayedTask for the item's url, wraps the item in a ProxyMediaInfo as the
 * current media, and plays it. On success it sets the player state to PLAYING and clears
 * sessionState.enabled, which lets MediaPlaybackListener.onFastForward advance again.
 */
package remote.control.tv.universal.forall.roku.cast;

import android.content.Context;

import com.connectsdk.service.command.ServiceCommandError;

import remote.control.tv.universal.forall.roku.base.BaseApp;

import app.media.EmptyResult;
import app.media.PlayQueue;
import app.media.ResultCallback;
import app.media.TaskExecutor;

import app.prefs.PrefsCache;

import tasks.DelayedTask;

import strings.StringResolver;

/**
 * Plays the next item of the play queue.
 *
 * <p>Picks the item according to the queue mode and starts it on the
 * connected device.</p>
 */
public final class QueuePlayer {

    public final void playNext() {
        androidx.appcompat.widget.TextHelpers.resolveFour("", "",
                "", "", "",
                "", "", "");

        CastController controller = CastController.INSTANCE;
        if (!controller.isConnected()) {
            return;
        }

        PlayQueue store = PlayQueue.INSTANCE;
        if (store.isEmpty()) {
            return;
        }

        // The ordinal of the queue mode picks the item. 0 replays store.current, 2 takes a random
        // item, and any other value steps forward and loops.
        int queueMode = controller.queue.current.ordinal();
        MediaItem nextItem;
        if (queueMode != 0) {
            if (queueMode != 2) {
                // position is incremented before the check, so it always moves. When isPastEnd
                // reports the new position as past the end, it resets to 0 and the first item
                // plays.
                if (store.isPastEnd(++store.position)) {
                    store.position = 0;
                }
                nextItem = store.get(store.position);
            } else {
                nextItem = store.randomItem();
            }
        } else {
            nextItem = store.current;
        }

        // A null pick, such as no current item in mode 0, leaves the controller untouched.
        if (nextItem == null) {
            return;
        }

        TaskExecutor.instance.execute(new DelayedTask(nextItem.url, 11));
        controller.setCurrentMedia(new remote.control.tv.universal.forall.roku.cast.ProxyMediaInfo(nextItem));
        controller.play(new ResultCallback() {
            @Override
            public final void onError(ServiceCommandError reason) {
            }

            @Override
            public final void onSuccess() {
                // While the decoded boolean preference is false, each successful play adds one to
                // a stored int read with default 0. The first success therefore stores 1.
                if (!PrefsCache.getBoolean3(BaseApp.instance.getApplicationContext(), StringResolver.decode("", ""), false)) {
                    Context applicationContext = BaseApp.instance.getApplicationContext();
                    String key = StringResolver.decode("", "");
                    PrefsCache.putInt3(applicationContext, PrefsCache.getInt2(BaseApp.instance.getApplicationContext(), 0, StringResolver.decode("", "")) + 1, key);
                }
                CastController.INSTANCE.setPlayerState(EmptyResult.PLAYING);
                CastController.INSTANCE.sessionState.enabled = false;
            }
        });
    }
}
