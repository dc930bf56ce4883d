/*
 * Receives a volume reading from the device and stores it on the CastController as a whole
 * percentage. It then passes the raw value to every listener in the controller's pool.
 */
package app.media;

import android.util.Log;

import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;

import remote.control.tv.universal.forall.roku.cast.CastController;
import strings.StringResolver;

public final class VolumeChangeListener implements VolumeControl.VolumeListener {
    public final CastController manager;

    public VolumeChangeListener(CastController manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Float object) {
        float volume = (float) object;
        // The cast truncates toward zero, so a reading of 0.457 gives 45, not 46.
        manager.counter = (int) (volume * 100.0f);
        for (VolumeChangeListener2 listener : manager.pool) {
            listener.onVolumeChanged(volume);
        }
    }

    @Override
    public void onError(ServiceCommandError error) {
        // Errors are only logged under the controller's tag; counter and the pool listeners are
        // left unchanged.
        Log.d(CastController.TAG, (StringResolver.resolve("",
                "")) + error.getMessage());
    }
}
