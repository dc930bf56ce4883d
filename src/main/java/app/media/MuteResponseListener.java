/*
 * Command callback that records the muted state on the shared CastController when a mute request
 * succeeds. Errors are ignored and leave the player state as it was.
 */
package app.media;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import remote.control.tv.universal.forall.roku.cast.CastController;

public final class MuteResponseListener implements ResponseListener<Object> {
    @Override
    public void onSuccess(Object object) {
        CastController.INSTANCE.setPlayerState(EmptyResult.MUTED);
    }

    @Override
    public void onError(ServiceCommandError error) {

    }
}
