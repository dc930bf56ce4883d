// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.service;

/**
 * A Google Cast receiver found through DIAL. The Cast protocol itself is not spoken here: the
 * service only checks that the receiver answers at its description URL when connecting.
 */
public class CastService extends DeviceService {
    public static final String ID = "Chromecast";

    public CastService(String ipAddress, int port, String location) {
        super(ipAddress, port, location);
    }

    @Override
    public String getServiceName() {
        return ID;
    }
}
