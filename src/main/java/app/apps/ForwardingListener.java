package app.apps;

import vo.CommandCallback;
import strings.StringResolver;

/**
 * Forwards completion and messages to the callback held by the session listener.
 */
public final class ForwardingListener implements CommandCallback {
    public final TvDeviceSession.ListenerHolder listener;

    public ForwardingListener(TvDeviceSession.ListenerHolder listener) {
        this.listener = listener;
    }

    @Override
    public final void onFinished() {
        if (listener.callback != null) {
            listener.callback.onFinished();
        }
    }

    @Override
    public final void onMessage(String message) {
        if (listener.callback != null) {
            listener.callback.onMessage("\n" + message + StringResolver.resolve("", ""));
        }
    }
}
