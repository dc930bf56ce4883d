// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service.capability;

/** Opens the TV's input (source) picker. */
public interface ExternalInputControl {
    String Any = "ExternalInputControl.Any";
    String Picker_Launch = "ExternalInputControl.Picker.Launch";

    void launchInputPicker(Launcher.AppLaunchListener listener);
}
