/*
 * Receives the answer to a duration request, logs it, and passes any non-null value to the owning
 * CastController's onPositionUpdate; errors are ignored.
 */
package remote.control.tv.universal.forall.roku.cast;

import android.util.Log;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.command.ServiceCommandError;

import strings.StringResolver;

public final class DurationCallback implements MediaControl.DurationListener {

    public final CastController owner;

    public DurationCallback(CastController controller) {
        this.owner = controller;
    }

    @Override
    public final void onError(ServiceCommandError serviceCommandError) {
    }

    @Override
    public final void onSuccess(Long l) {
        Log.i(StringResolver.resolve("", ""), StringResolver.resolve("", "") + l);
        // A null result is only logged, so the owner keeps its previous position.
        if (l != null) {
            this.owner.onPositionUpdate(l);
        }
    }
}
