/*
 * Seeks backward from wherever the device reports it is now. The position from a device query
 * becomes the base, offset is subtracted, and the seek goes through CastController with the stored
 * response listener.
 */
package app.media;

import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;

import remote.control.tv.universal.forall.roku.cast.CastController;

public final class SeekBackwardListener implements MediaControl.PositionListener {
    public final long offset;
    public final ResponseListener listener;
    public final CastController manager;

    public SeekBackwardListener(CastController manager, long offset, ResponseListener listener) {
        this.manager = manager;
        this.offset = offset;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Long object) {
        // Example: position 30000 and offset 10000 seek to 20000. If the position query fails,
        // onError does nothing and no seek is sent.
        long pos = (long) object;
        manager.seek(pos - offset, listener);
    }

    @Override
    public void onError(ServiceCommandError error) {
    }
}
