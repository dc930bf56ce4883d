// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

/** Typing into the TV's focused text field. */
public interface TextInputControl {
    String Any = "TextInputControl.Any";
    String Send = "TextInputControl.Send";
    String Send_Delete = "TextInputControl.Delete";
    String Subscribe = "TextInputControl.Subscribe";

    /** Told whether the TV's keyboard is shown. */
    interface TextInputStatusListener extends ResponseListener<Boolean> {
    }

    ServiceSubscription<TextInputStatusListener> subscribeTextInputStatus(TextInputStatusListener listener);

    void sendText(String input);

    void sendDelete();
}
