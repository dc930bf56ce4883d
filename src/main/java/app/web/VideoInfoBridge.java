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
    public static final HashMap<String, Pair<Integer, ? extends List<ParcelableInfo>>> cache = new HashMap<>();
    public String currentUrl;
    public String currentVideoKey;

    public static Pair parseQualities(String str) throws JSONException {
        JSONObject root = new JSONObject(str).optJSONObject(StringResolver.decode("", ""));
        if (root == null) {
            return null;
        }
        JSONArray indexArray = root.optJSONArray(StringResolver.decode("", ""));
        int index = (indexArray == null || indexArray.length() <= 0) ? 0 : indexArray.getJSONObject(0).optInt(StringResolver.decode("", ""));
        JSONArray entries = root.optJSONArray(StringResolver.decode("", ""));
        if (entries == null) {
            return null;
        }
        ArrayList list = new ArrayList();
        for (int i = 0; i < entries.length(); i++) {
            ParcelableInfo info = new ParcelableInfo();
            JSONObject entry = entries.getJSONObject(i);
            String subtitle = entry.optString(StringResolver.decode("", ""));
            if (subtitle.startsWith(StringResolver.decode("", ""))) {
                subtitle = StringResolver.decode("", "").concat(subtitle);
            }
            info.subtitle = subtitle;
            JSONObject titleObject = entry.optJSONObject(StringResolver.decode("", ""));
            if (titleObject != null) {
                JSONArray titleArray = titleObject.optJSONArray(StringResolver.decode("", ""));
                if (titleArray != null && titleArray.length() > 0) {
                    info.title = titleArray.getJSONObject(0).optString(StringResolver.decode("", ""));
                }
            }
            list.add(info);
        }
        return Pair.create(Integer.valueOf(index), list);
    }

    public static void publishVideos(String title, JSONArray formats, JSONArray extraFormats, Pair pair, String key, long duration, String referer) {
        Vector vector = new Vector();
        for (int i = 0; i < formats.length(); i++) {
            JSONObject format = formats.optJSONObject(i);
            int quality = format.optInt(StringResolver.decode("", ""));
            format.optInt(StringResolver.decode("", ""));
            String formatInfo = format.optString(StringResolver.decode("", ""));
            String url = format.optString(StringResolver.decode("", ""));
            if (!TextUtils.isEmpty(url)) {
                SimpleMediaItem simpleMediaItem = new SimpleMediaItem();
                simpleMediaItem.title = title;
                simpleMediaItem.duration = 1000L * duration;
                if (quality == 144) {
                    simpleMediaItem.description = StringResolver.decode("", "");
                } else if (quality == 360) {
                    simpleMediaItem.description = StringResolver.decode("", "");
                } else if (quality == 480) {
                    simpleMediaItem.description = StringResolver.decode("", "");
                } else if (quality == 240) {
                    simpleMediaItem.description = StringResolver.decode("", "");
                } else if (quality == 720) {
                    simpleMediaItem.description = StringResolver.decode("", "");
                } else if (quality == 1080) {
                    simpleMediaItem.description = StringResolver.decode("", "");
                } else {
                    simpleMediaItem.description = "";
                }
                simpleMediaItem.url = url;
                simpleMediaItem.referer = referer;
                if (pair != null && ((Integer) pair.first).intValue() < ((ArrayList) pair.second).size()) {
                    ParcelableInfo parcelableInfo = (ParcelableInfo) ((ArrayList) pair.second).get((Integer) pair.first);
                    parcelableInfo.enabled = true;
                    simpleMediaItem.subtitlePath = parcelableInfo.subtitle;
                    simpleMediaItem.extras.addAll((Collection) pair.second);
                }
                if (formatInfo.contains(StringResolver.decode("", ""))) {
                    int indexOf = formatInfo.indexOf(StringResolver.decode("", ""));
                    if (indexOf >= 0) {
                        simpleMediaItem.format = formatInfo.substring(0, indexOf);
                    }
                }
                vector.add(simpleMediaItem);
            }
        }
        boolean hasItems = !vector.isEmpty();
        if (extraFormats != null) {
            for (int i = 0; i < extraFormats.length(); i++) {
                JSONObject format = extraFormats.optJSONObject(i);
                if (ConstantsHolder.EMPTY_INTEGERS.contains(format.optInt(StringResolver.decode("", "")))) {
                    String url = format.optString(StringResolver.decode("", ""));
                    SimpleMediaItem simpleMediaItem = new SimpleMediaItem();
                    simpleMediaItem.url = url;
                    simpleMediaItem.title = title;
                    simpleMediaItem.duration = duration * 1000L;
                    String formatInfo = format.optString(StringResolver.decode("", ""));
                    if (formatInfo.contains(StringResolver.decode("", ""))) {
                        int indexOf = formatInfo.indexOf(StringResolver.decode("", ""));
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
            cache.put(key, pair);
        }
    }

    @JavascriptInterface
    public void onInfoGet(String title, String streams, String qualities, String metadata, String referer) {
        try {
            long duration = 0;
            String videoKey;
            String itemReferer;
            if (!TextUtils.isEmpty(metadata) && !metadata.equals(StringResolver.decode("", ""))) {
                JSONObject metadataObject = new JSONObject(metadata);
                videoKey = metadataObject.optString(StringResolver.decode("", ""));
                try {
                    duration = Long.parseLong(metadataObject.optString(StringResolver.decode("", "")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                JSONArray jsonArray = metadataObject.getJSONObject(StringResolver.decode("", "")).getJSONArray(StringResolver.decode("", ""));
                itemReferer = jsonArray.length() > 0 ? jsonArray.getJSONObject(0).getString(StringResolver.decode("", "")) : null;
            } else {
                videoKey = null;
                duration = 0;
                itemReferer = null;
            }
            if (!TextUtils.equals(this.currentVideoKey, videoKey)) {
                this.currentVideoKey = videoKey;
                Pair pair = null;
                if (!TextUtils.isEmpty(qualities) && !qualities.equals(StringResolver.decode("", ""))) {
                    pair = parseQualities(qualities);
                }
                JSONObject streamsObject = new JSONObject(streams);
                JSONArray formats = streamsObject.optJSONArray(StringResolver.decode("", ""));
                if (formats != null) {
                    publishVideos(title, formats, streamsObject.getJSONArray(StringResolver.decode("", "")), pair, videoKey, duration, itemReferer);
                }
                String link = streamsObject.optString(StringResolver.decode("", ""));
                if (link.endsWith(StringResolver.decode("", ""))) {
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
