/*
 * Builds the HTTP call for a Vimeo video's player configuration and turns the JSON that comes back
 * into media items. request only prepares the call for the caller to run, and
 * VideoResponseCallback, given a requester, feeds the response body to parse.
 */
package vimeoapi;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.media.SimpleMediaItem;
import okhttp3.Call;
import okhttp3.Request;
import vimeoclient.VimeoClient;

/** Asks for a Vimeo video's player configuration and reads the streams out of it. */
public final class VideoRequester {

    /**
     * VimeoClient.instance must be set first, or this throws an IOException; for identifier 12345
     * the URL is playerUrl + "12345/config".
     */
    public static Call request(String identifier) throws IOException {
        VimeoClient client = VimeoClient.instance;
        if (client == null) {
            throw new IOException("Vimeo client not created");
        }
        Request request = new Request.Builder().url(client.playerUrl + identifier + "/config").build();
        return client.http.newCall(request);
    }

    /** The progressive files (one per quality) and the HLS stream of a player configuration. */
    public Vector<SimpleMediaItem> parse(String config) throws JSONException {
        JSONObject root = new JSONObject(config);
        JSONObject video = root.optJSONObject("video");
        String title = video != null ? video.optString("title") : "";
        // Title and duration are copied onto every item; the duration is scaled by 1000 (90
        // becomes 90000), and both fall back to empty and 0 without a video object.
        long duration = video != null ? video.optLong("duration") * 1000L : 0L;
        Vector<SimpleMediaItem> videos = new Vector<>();
        JSONObject request = root.optJSONObject("request");
        JSONObject files = request != null ? request.optJSONObject("files") : null;
        // Without request.files the result is an empty list, not an error.
        if (files == null) {
            return videos;
        }
        JSONArray progressive = files.optJSONArray("progressive");
        if (progressive != null) {
            for (int i = 0; i < progressive.length(); i++) {
                // getJSONObject throws if an entry isn't an object, which aborts the whole parse
                // instead of skipping that entry.
                JSONObject file = progressive.getJSONObject(i);
                SimpleMediaItem item = new SimpleMediaItem();
                item.title = title;
                item.duration = duration;
                item.url = file.optString("url");
                item.description = file.optString("quality");
                item.format = file.optString("mime", null);
                item.type = file.optInt("height");
                videos.add(item);
            }
        }
        JSONObject hls = files.optJSONObject("hls");
        JSONObject cdns = hls != null ? hls.optJSONObject("cdns") : null;
        if (cdns != null) {
            // The CDN named by default_cdn is preferred; if that name is missing or unknown, the
            // first key cdns yields is used, and an empty cdns adds no HLS item.
            JSONObject cdn = cdns.optJSONObject(hls.optString("default_cdn"));
            if (cdn == null) {
                Iterator<String> names = cdns.keys();
                cdn = names.hasNext() ? cdns.optJSONObject(names.next()) : null;
            }
            // The HLS item comes after all progressive files and carries no description, format or
            // type.
            if (cdn != null && cdn.has("url")) {
                SimpleMediaItem item = new SimpleMediaItem();
                item.title = title;
                item.duration = duration;
                item.url = cdn.optString("url");
                videos.add(item);
            }
        }
        return videos;
    }
}
