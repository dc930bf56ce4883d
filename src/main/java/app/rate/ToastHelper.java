/*
 * Reaches a Toast's inner object by reflection, using two resolved field names, and replaces that
 * object's handler with a SafeToastHandler. The wrapper forwards each message and prints, rather
 * than propagates, any Exception. A null inner object leaves the toast unchanged, and a missing or
 * inaccessible field is printed and ignored. Only messages handled after patching pass through the
 * wrapper.
 */
package app.rate;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import strings.StringResolver;

import java.lang.reflect.Field;

public final class ToastHelper {
    // Wraps the toast's internal handler so exceptions raised while handling its messages are caught.
    /** The same as {@link #patchToastHandler}, under the name some callers use. */
    public static void prepare(Toast toast) {
        patchToastHandler(toast);
    }

    public static void patchToastHandler(Toast toast) {
        try {
            Field field = Toast.class.getDeclaredField(StringResolver.resolve("", ""));
            field.setAccessible(true);
            Object m = field.get(toast);
            if (m == null) {
                return;
            }
            Field handlerField = m.getClass().getDeclaredField(StringResolver.resolve("", ""));
            handlerField.setAccessible(true);
            // The original handler becomes the delegate, so messages still reach the same handling
            // code.
            handlerField.set(m, new SafeToastHandler((Handler) handlerField.get(m)));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static final class SafeToastHandler extends Handler {
        public final Handler delegate;

        /**
         * The no-argument Handler constructor binds to the calling thread's looper, so patching
         * must run on a thread that has one.
         */
        public SafeToastHandler(Handler handler) {
            this.delegate = handler;
        }

        @Override
        public final void handleMessage(Message message) {
            try {
                this.delegate.handleMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
