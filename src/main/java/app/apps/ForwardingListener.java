/*
 * Relays command outcomes to whatever callback the session's ResponseCallback returns at that
 * moment, and does nothing when it returns null.
 */
package app.apps;

import vo.CommandCallback;
import strings.StringResolver;

/**
 * Forwards completion and messages to the callback held by the session listener.
 */
public final class ForwardingListener implements CommandCallback {
    public final TvDeviceSession.ResponseCallback listener;

    public ForwardingListener(TvDeviceSession.ResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess() {
        if (listener.getCallback() != null) {
            listener.getCallback().onSuccess();
        }
    }

    @Override
    public final void onFailure(String message) {
        if (listener.getCallback() != null) {
            // The failure text gets a leading newline and a resolved suffix before it is passed
            // on.
            listener.getCallback().onFailure("\n" + message + StringResolver.resolve("", ""));
        }
    }
}
