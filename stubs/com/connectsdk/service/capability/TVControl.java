// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service.capability;

import com.connectsdk.core.ChannelInfo;
import com.connectsdk.core.ProgramList;
import com.connectsdk.service.capability.listeners.ResponseListener;

import java.util.List;

/** Channels, programme guide and 3D mode of a TV. */
public interface TVControl {
    /**
     * ConnectSDK's TVControl also declares setChannel, getCurrentChannel and their constants,
     * which this stub leaves out.
     */
    String Any = "TVControl.Any";
    String Channel_Up = "TVControl.Channel.Up";
    String Channel_Down = "TVControl.Channel.Down";
    String Channel_List = "TVControl.Channel.List";
    String Program_List = "TVControl.Program.List";
    String Get_3D = "TVControl.3D.Get";
    String Set_3D = "TVControl.3D.Set";

    interface ChannelListListener extends ResponseListener<List<ChannelInfo>> {
    }

    interface ProgramListListener extends ResponseListener<ProgramList> {
    }

    interface State3DModeListener extends ResponseListener<Boolean> {
    }

    void channelUp(ResponseListener<Object> listener);

    void channelDown(ResponseListener<Object> listener);

    void getChannelList(ChannelListListener listener);

    void getProgramList(ProgramListListener listener);

    void get3DEnabled(State3DModeListener listener);

    void set3DEnabled(boolean enabled, ResponseListener<Object> listener);
}
