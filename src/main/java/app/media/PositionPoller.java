/*
 * Runs a one-second polling loop on the main thread. Each tick asks CastController's media control
 * for the playback position and, for some services, the duration, and delivers the results to
 * listener through PositionCallback and DurationCallback. The loop starts only once a message with
 * what 1 reaches handler. It re-posts itself every tick and ends when stop clears the handler's
 * queue.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import strings.StringResolver;
import com.connectsdk.service.capability.MediaControl;
import remote.control.tv.universal.forall.roku.cast.CastController;

public final class PositionPoller {
    public final Handler handler;
    public MediaControl control;
    public PositionCallback2 listener;

    public PositionPoller(MediaControl mediaControl) {

        Looper looper = Looper.getMainLooper();

        // Polls position every second; duration is only queried for matching services.
        handler = new Handler(looper) {
            @Override
            public final void handleMessage(@NonNull Message message) {
                if (message.what == 1) {

                    CastController castController = CastController.INSTANCE;
                    PositionCallback positionListener = new PositionCallback(PositionPoller.this);
                    // A request is skipped while the controller is not controllable, but the next
                    // tick is still scheduled.
                    if (castController.isControllable()) {
                        castController.mediaControl.getPosition(positionListener);
                    }

                    String serviceNames = castController.getServiceNames();
                    // Duration is requested only when the service names are non-null and contain
                    // the resolved marker.
                    if (serviceNames != null && serviceNames.contains(StringResolver.resolve("", ""))) {
                        DurationCallback durationListener = new DurationCallback(PositionPoller.this);
                        if (castController.isControllable()) {
                            castController.mediaControl.getDuration(durationListener);
                        }
                    }
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        };

        control = mediaControl;
    }

    public final void stop() {
        // A null token removes every pending message and callback, which halts the loop.
        handler.removeCallbacksAndMessages(null);

        String enc3 = "";
        String key3 = "";
        String enc4 = "";
        String key4 = "";

        Log.i(StringResolver.resolve(enc3, key3), StringResolver.resolve(enc4, key4));
    }
}
