/*
 * Command callback that records the playing state on the shared CastController when a play request
 * succeeds. Errors are ignored and leave the player state as it was.
 */
package app.media;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import remote.control.tv.universal.forall.roku.cast.CastController;

public final class PlayResponseListener implements ResponseListener<Object> {
    @Override
    public void onSuccess(Object object) {
        CastController.INSTANCE.setPlayerState(EmptyResult.PLAYING);
    }

    @Override
    public void onError(ServiceCommandError error) {

    }
}
