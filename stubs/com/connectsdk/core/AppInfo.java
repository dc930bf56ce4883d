// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.core;

import org.json.JSONObject;

/** An app installed on the TV: its id, its name and the raw fields the TV sent. */
public class AppInfo {
    private final String id;
    private final String name;
    private final JSONObject rawData;

    public AppInfo(String id, String name, JSONObject rawData) {
        this.id = id;
        this.name = name;
        this.rawData = rawData != null ? rawData : new JSONObject();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public JSONObject getRawData() {
        return rawData;
    }

    @Override
    public String toString() {
        return "AppInfo{" + id + ", " + name + "}";
    }
}
