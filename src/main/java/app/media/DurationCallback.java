/*
 * Listener for a media-control duration request. It unboxes the reported Long and passes it to the
 * owning PositionPoller's listener, if one is set. Errors are dropped silently.
 */
package app.media;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.command.ServiceCommandError;

public final class DurationCallback implements MediaControl.DurationListener {
    public final PositionPoller owner;

    public DurationCallback(PositionPoller owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(ServiceCommandError error) {
        // no-op
    }

    @Override
    public final void onSuccess(Long object) {
        // Unboxing throws NullPointerException if the service reports a null value.
        long duration = ((Long) object).longValue();
        if (this.owner.listener != null) {
            this.owner.listener.onPositionUpdate(duration);
        }
    }
}
