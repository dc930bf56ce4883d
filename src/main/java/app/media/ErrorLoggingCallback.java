/*
 * ResultCallback that logs a command error's text after a resolved prefix, and on success sets the
 * CastController player state to PLAYING.
 */
package app.media;

import com.connectsdk.service.command.ServiceCommandError;

import strings.StringResolver;
import app.util.CommonUtils;
import remote.control.tv.universal.forall.roku.cast.CastController;

public final class ErrorLoggingCallback implements ResultCallback {
    @Override
    public final void onError(ServiceCommandError ex) {
        CommonUtils.logCommon(StringResolver.resolve("", "") + ex.toString());
        StringResolver.resolve("", "");
    }

    @Override
    public final void onSuccess() {
        CastController.INSTANCE.setPlayerState(EmptyResult.PLAYING);
    }
}
