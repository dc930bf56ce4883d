// Stand-in for Firebase Remote Config's real-time update client,
// com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient (not served by any registry). There is
// no real-time backend here: nothing makes one, and it could not connect anywhere.
package com.google.firebase.remoteconfig.internal;

import java.net.HttpURLConnection;
import java.net.URL;

public class ConfigRealtimeHttpClient {
    public static final int[] BACKOFF_TIME_DURATIONS_IN_MINUTES = {2, 4, 8, 16, 32, 64, 128, 256};

    private ConfigRealtimeHttpClient() {}

    public URL getUrl() {
        throw new IllegalStateException("No real-time Remote Config backend in this build");
    }

    public void setRequestParams(HttpURLConnection connection, String installationId, String installationAuthToken) {
        throw new IllegalStateException("No real-time Remote Config backend in this build");
    }
}
