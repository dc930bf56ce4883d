// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

/** Volume (0.0 to 1.0) and mute. */
public interface VolumeControl {
    /**
     * ConnectSDK's VolumeControl also has getVolume and getMute, with their Get constants; this
     * stub omits them.
     */
    String Any = "VolumeControl.Any";
    String Volume_Up_Down = "VolumeControl.UpDown";
    String Volume_Set = "VolumeControl.Set";
    String Volume_Subscribe = "VolumeControl.Subscribe";
    String Mute_Set = "VolumeControl.Mute.Set";
    String Mute_Subscribe = "VolumeControl.Mute.Subscribe";

    interface VolumeListener extends ResponseListener<Float> {
    }

    interface MuteListener extends ResponseListener<Boolean> {
    }

    void volumeUp(ResponseListener<Object> listener);

    void volumeDown(ResponseListener<Object> listener);

    void setVolume(float volume, ResponseListener<Object> listener);

    void setMute(boolean isMute, ResponseListener<Object> listener);

    ServiceSubscription<VolumeListener> subscribeVolume(VolumeListener listener);

    ServiceSubscription<MuteListener> subscribeMute(MuteListener listener);
}
