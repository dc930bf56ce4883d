/*
 * Delivers messages to a listener held only through a weak reference, so a pending message does
 * not keep the listener alive. Once the listener is collected, messages are silently dropped. Any
 * Throwable the listener throws is printed and swallowed.
 */
package app.rate;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import remote.control.tv.universal.forall.roku.base.BaseApp;

public final class WeakMessageHandler<T extends WeakMessageHandler.MessageListener> extends Handler {

    public final WeakReference<T> listenerRef;

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * creates it.
     */
    public WeakMessageHandler(T listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object obj = this.listenerRef.get();
        if (obj != null) {
            MessageListener listener = (MessageListener) obj;
            try {
                listener.onMessage(msg);
            } catch (Throwable e) {
                BaseApp app = BaseApp.instance;
                e.printStackTrace();
            }
        }
    }

    public interface MessageListener {
        void onMessage(Message message);
    }
}
