// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service.sessions;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.listeners.ResponseListener;

/** Something started on the TV (an app or a media item) that can be closed again. */
public class LaunchSession {
    public enum LaunchSessionType { App, Media, ExternalInputPicker }

    private final String appId;
    private final String sessionId;
    private final LaunchSessionType sessionType;
    private final DeviceService service;

    public LaunchSession(String appId, String sessionId, LaunchSessionType sessionType, DeviceService service) {
        this.appId = appId;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.service = service;
    }

    public String getAppId() {
        return appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public LaunchSessionType getSessionType() {
        return sessionType;
    }

    public DeviceService getService() {
        return service;
    }

    /** Asks the service that started it to close it. */
    public void close(ResponseListener<Object> listener) {
        service.closeLaunchSession(this, listener);
    }
}
