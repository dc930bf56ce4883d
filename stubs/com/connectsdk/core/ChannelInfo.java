// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.core;

import org.json.JSONObject;

/** A TV channel as listed by the TV. */
public class ChannelInfo {
    private final String id;
    private final String name;
    private final String number;
    private final JSONObject rawData;

    public ChannelInfo(JSONObject raw) {
        rawData = raw;
        id = raw.optString("channelId", null);
        name = raw.optString("channelName", null);
        number = raw.optString("channelNumber", null);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public JSONObject getRawData() {
        return rawData;
    }
}
