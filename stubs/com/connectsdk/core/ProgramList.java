// Stands in for ConnectSDK (com.connectsdk), which no registry serves: written from the app's calls.
package com.connectsdk.core;

import org.json.JSONArray;

/** The programme guide of the current channel. */
public class ProgramList {
    private final ChannelInfo channel;
    private final JSONArray programs;

    public ProgramList(ChannelInfo channel, JSONArray programs) {
        this.channel = channel;
        this.programs = programs != null ? programs : new JSONArray();
    }

    public ChannelInfo getChannel() {
        return channel;
    }

    public JSONArray getPrograms() {
        return programs;
    }
}
