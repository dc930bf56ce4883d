/*
 * Receives video details from page script and turns them into playable items. Script calls
 * onInfoGet with a title and JSON strings for streams, subtitle tracks and metadata. The call is
 * skipped when the metadata's video key matches the last one seen. Otherwise parseQualities builds
 * the track list and publishVideos turns the direct formats into items, either adding a group to
 * VideoResultStore.INSTANCE or caching the track list by key. A stream link ending in a resolved
 * suffix also starts an asynchronous request whose items come back through VideoResultHandler.
 */
package app.web;

import strings.StringResolver;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import app.media.ParcelableInfo;
import app.media.SimpleMediaItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoInfoBridge {
    /**
     * Track lists keyed by video key, stored only when the direct formats gave no item; the
     * Integer is the selected track index. Shared by every bridge instance.
     */
    public static final HashMap<String, Pair<Integer, ? extends List<ParcelableInfo>>> cache = new HashMap<>();
    public String currentUrl;
    /**
     * Video key of the last processed call. null counts as a key, so of two calls in a row without
     * metadata only the first is processed.
     */
    public String currentVideoKey;

    /**
     * Returns Pair(selected index, list of ParcelableInfo), or null when the top-level object or
     * the entries array is missing. Malformed JSON or a non-object element throws JSONException.
     */
    public static Pair parseQualities(String str) throws JSONException {
        JSONObject root = new JSONObject(str).optJSONObject(strings.StringResolver.decode("", ""));
        if (root == null) {
            return null;
        }
        JSONArray indexArray = root.optJSONArray(strings.StringResolver.decode("", ""));
        // The index comes from the first element of the index array and defaults to 0 when that
        // array is absent or empty. It is not checked against the list size here; the callers
        // compare it before use.
        int index = (indexArray == null || indexArray.length() <= 0) ? 0 : indexArray.getJSONObject(0).optInt(strings.StringResolver.decode("", ""));
        JSONArray entries = root.optJSONArray(strings.StringResolver.decode("", ""));
        if (entries == null) {
            return null;
        }
        ArrayList list = new ArrayList();
        for (int i = 0; i < entries.length(); i++) {
            ParcelableInfo info = new ParcelableInfo();
            JSONObject entry = entries.getJSONObject(i);
            String subtitle = entry.optString(strings.StringResolver.decode("", ""));
            // A path starting with a resolved prefix gets another resolved string put in front of
            // it; other paths are kept as read.
            if (subtitle.startsWith(strings.StringResolver.decode("", ""))) {
                subtitle = strings.StringResolver.decode("", "").concat(subtitle);
            }
            info.subtitle = subtitle;
            JSONObject titleObject = entry.optJSONObject(strings.StringResolver.decode("", ""));
            if (titleObject != null) {
                JSONArray titleArray = titleObject.optJSONArray(strings.StringResolver.decode("", ""));
                if (titleArray != null && titleArray.length() > 0) {
                    info.title = titleArray.getJSONObject(0).optString(strings.StringResolver.decode("", ""));
                }
            }
            list.add(info);
        }
        return Pair.create(Integer.valueOf(index), list);
    }

    /**
     * duration is multiplied by 1000 for each item, so 95 becomes 95000. Items from formats get a
     * label, referer and subtitles; items from extraFormats get only url, title, duration and
     * format.
     */
    public static void publishVideos(String title, JSONArray formats, JSONArray extraFormats, Pair pair, String key, long duration, String referer) {
        Vector vector = new Vector();
        for (int i = 0; i < formats.length(); i++) {
            JSONObject format = formats.optJSONObject(i);
            int quality = format.optInt(strings.StringResolver.decode("", ""));
            format.optInt(strings.StringResolver.decode("", ""));
            String formatInfo = format.optString(strings.StringResolver.decode("", ""));
            String url = format.optString(strings.StringResolver.decode("", ""));
            if (!TextUtils.isEmpty(url)) {
                SimpleMediaItem simpleMediaItem = new SimpleMediaItem();
                simpleMediaItem.title = title;
                simpleMediaItem.duration = 1000L * duration;
                // Quality values 144, 240, 360, 480, 720 and 1080 each get a resolved label; any
                // other value, including 0 from an absent field, leaves the description empty.
                if (quality == 144) {
                    simpleMediaItem.description = strings.StringResolver.decode("", "");
                } else if (quality == 360) {
                    simpleMediaItem.description = strings.StringResolver.decode("", "");
                } else if (quality == 480) {
                    simpleMediaItem.description = strings.StringResolver.decode("", "");
                } else if (quality == 240) {
                    simpleMediaItem.description = strings.StringResolver.decode("", "");
                } else if (quality == 720) {
                    simpleMediaItem.description = strings.StringResolver.decode("", "");
                } else if (quality == 1080) {
                    simpleMediaItem.description = strings.StringResolver.decode("", "");
                } else {
                    simpleMediaItem.description = "";
                }
                simpleMediaItem.url = url;
                simpleMediaItem.referer = referer;
                // The same ParcelableInfo objects go into every item's extras, so marking the
                // selected one enabled shows in all of them.
                if (pair != null && ((Integer) pair.first).intValue() < ((ArrayList) pair.second).size()) {
                    ParcelableInfo parcelableInfo = (ParcelableInfo) ((ArrayList) pair.second).get((Integer) pair.first);
                    parcelableInfo.enabled = true;
                    simpleMediaItem.subtitlePath = parcelableInfo.subtitle;
                    simpleMediaItem.extras.addAll((Collection) pair.second);
                }
                // format keeps the text before the first resolved separator; without the separator
                // it stays unset.
                if (formatInfo.contains(strings.StringResolver.decode("", ""))) {
                    int indexOf = formatInfo.indexOf(strings.StringResolver.decode("", ""));
                    if (indexOf >= 0) {
                        simpleMediaItem.format = formatInfo.substring(0, indexOf);
                    }
                }
                vector.add(simpleMediaItem);
            }
        }
        // Taken before extraFormats are added, so extra items alone never publish a group; they
        // are dropped and the track list is cached instead.
        boolean hasItems = !vector.isEmpty();
        if (extraFormats != null) {
            for (int i = 0; i < extraFormats.length(); i++) {
                JSONObject format = extraFormats.optJSONObject(i);
                if (ConstantsHolder.EMPTY_INTEGERS.contains(format.optInt(strings.StringResolver.decode("", "")))) {
                    String url = format.optString(strings.StringResolver.decode("", ""));
                    SimpleMediaItem simpleMediaItem = new SimpleMediaItem();
                    simpleMediaItem.url = url;
                    simpleMediaItem.title = title;
                    simpleMediaItem.duration = duration * 1000L;
                    String formatInfo = format.optString(strings.StringResolver.decode("", ""));
                    if (formatInfo.contains(strings.StringResolver.decode("", ""))) {
                        int indexOf = formatInfo.indexOf(strings.StringResolver.decode("", ""));
                        if (indexOf >= 0) {
                            simpleMediaItem.format = formatInfo.substring(0, indexOf);
                        }
                    }
                    vector.add(simpleMediaItem);
                }
            }
        }
        if (hasItems) {
            VideoResultStore.ResultGroup resultGroup = new VideoResultStore.ResultGroup();
            resultGroup.type = 1;
            resultGroup.name = key;
            resultGroup.items = vector;
            VideoResultStore.INSTANCE.addGroup(resultGroup);
        } else {
            // Stored even when pair or key is null, since HashMap accepts both.
            cache.put(key, pair);
        }
    }

    /**
     * Page script calls this on a WebView background thread, not the UI thread. Any JSONException,
     * such as one from missing metadata fields or a streams string that is not an object, ends the
     * call.
     */
    @JavascriptInterface
    public void onInfoGet(String title, String streams, String qualities, String metadata, String referer) {
        try {
            long duration = 0;
            String videoKey;
            String itemReferer;
            // Empty metadata or the resolved sentinel sets key and referer to null and duration to
            // 0.
            if (!TextUtils.isEmpty(metadata) && !metadata.equals(strings.StringResolver.decode("", ""))) {
                JSONObject metadataObject = new JSONObject(metadata);
                videoKey = metadataObject.optString(strings.StringResolver.decode("", ""));
                try {
                    duration = Long.parseLong(metadataObject.optString(strings.StringResolver.decode("", "")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                JSONArray jsonArray = metadataObject.getJSONObject(strings.StringResolver.decode("", "")).getJSONArray(strings.StringResolver.decode("", ""));
                itemReferer = jsonArray.length() > 0 ? jsonArray.getJSONObject(0).getString(strings.StringResolver.decode("", "")) : null;
            } else {
                videoKey = null;
                duration = 0;
                itemReferer = null;
            }
            // The key is recorded before the track and stream JSON are parsed, so if parsing
            // fails, a retry with the same key is still skipped.
            if (!TextUtils.equals(this.currentVideoKey, videoKey)) {
                this.currentVideoKey = videoKey;
                Pair pair = null;
                if (!TextUtils.isEmpty(qualities) && !qualities.equals(strings.StringResolver.decode("", ""))) {
                    pair = parseQualities(qualities);
                }
                JSONObject streamsObject = new JSONObject(streams);
                JSONArray formats = streamsObject.optJSONArray(strings.StringResolver.decode("", ""));
                if (formats != null) {
                    publishVideos(title, formats, streamsObject.optJSONArray(strings.StringResolver.decode("", "")), pair, videoKey, duration, itemReferer);
                }
                String link = streamsObject.optString(strings.StringResolver.decode("", ""));
                // This check is independent of the formats path, so one call may both publish
                // direct items and start this request.
                if (link.endsWith(strings.StringResolver.decode("", ""))) {
                    vimeo.RequestBuilder requestBuilder = new vimeo.RequestBuilder();
                    requestBuilder.source = title;
                    requestBuilder.execute(new web.VideoRequest.Params(link, title, referer, null), new VideoResultHandler(this, referer, itemReferer, pair, videoKey));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void onMessage(String str) {
    }
}
