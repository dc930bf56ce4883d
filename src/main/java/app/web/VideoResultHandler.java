/*
 * Publishes the new items returned by the asynchronous video request that
 * VideoInfoBridge.onInfoGet starts. The constructor captures the bridge, the page referer, the
 * item referer, the track pair and the video key. When the referer changes, onResult records its
 * host in VideoHostSets.ignoredHosts. It drops items with an empty url or a url already in
 * PlaybackController's list, enriches the rest and adds them to VideoResultStore.INSTANCE as one
 * group.
 */
package app.web;

import strings.StringResolver;

import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Vector;

import app.media.MediaUtils;
import app.media.ParcelableInfo;
import app.media.SimpleMediaItem;

public final class VideoResultHandler implements TaskCallback {
    public final VideoInfoBridge bridge;
    public final String referer;
    public final String refererTitle;
    public final Pair qualityPair;
    public final String siteKey;

    public VideoResultHandler(VideoInfoBridge videoInfoBridge, String referer, String title, Pair qualityPair, String key) {
        this.bridge = videoInfoBridge;
        this.referer = referer;
        this.refererTitle = title;
        this.qualityPair = qualityPair;
        this.siteKey = key;
    }

    @Override
    public final void onResult(Vector videos) {
        VideoInfoBridge videoInfoBridge = this.bridge;
        String referer = this.referer;
        String refererTitle = this.refererTitle;
        Pair qualityPair = this.qualityPair;
        String key = this.siteKey;
        if (videos != null) {
            // The host lookup runs only when the referer differs from the last one this bridge
            // saw, and a referer without a host is skipped.
            if (!TextUtils.equals(videoInfoBridge.currentUrl, referer)) {
                String hostOf = MediaUtils.hostOf(referer);
                if (hostOf != null) {
                    HashSet<String> ignoredHosts = VideoHostSets.ignoredHosts;
                    if (!ignoredHosts.contains(hostOf)) {
                        ignoredHosts.add(hostOf);
                    }
                }
                videoInfoBridge.currentUrl = referer;
            }
            Vector vector = new Vector();
            for (SimpleMediaItem next : (Vector<SimpleMediaItem>) videos) {
                PlaybackController controller = PlaybackController.getInstance();
                String url = next.url;
                // skip items whose url is already known to the controller
                boolean exists = false;
                if (url != null) {
                    // Scans controller.items while holding the controller's monitor; a null url
                    // skips the scan and is dropped by the empty-url test below.
                    synchronized (controller) {
                        for (int i = 0; i < controller.items.size(); i++) {
                            if (TextUtils.equals(controller.items.get(i).url, url)) {
                                exists = true;
                                break;
                            }
                        }
                    }
                }
                if (!exists && !TextUtils.isEmpty(next.url)) {
                    // Sets the referer to the item referer parsed from metadata, not to the page
                    // referer this handler also holds.
                    next.referer = refererTitle;
                    // Attaches tracks the same way publishVideos does: the index is checked
                    // against the list size, and the shared entries are added to extras.
                    if (qualityPair != null && ((Integer) qualityPair.first).intValue() < ((ArrayList) qualityPair.second).size()) {
                        ParcelableInfo parcelableInfo = (ParcelableInfo) ((ArrayList) qualityPair.second).get((Integer) qualityPair.first);
                        parcelableInfo.enabled = true;
                        next.subtitlePath = parcelableInfo.subtitle;
                        next.extras.addAll((Collection) qualityPair.second);
                    }
                    String str = next.description;
                    // For untyped items, the part after the resolved separator (split treats it as
                    // a regex) becomes the type; a missing part or a non-number leaves the type at
                    // 0.
                    if (next.type == 0 && str != null && str.contains(strings.StringResolver.decode("", ""))) {
                        String[] split = str.split(strings.StringResolver.decode("", ""));
                        try {
                            next.type = Integer.parseInt(split[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    vector.add(next);
                }
            }
            // A group is added even when every item was dropped, unlike in publishVideos.
            VideoResultStore.ResultGroup resultGroup = new VideoResultStore.ResultGroup();
            resultGroup.type = 1;
            resultGroup.name = key;
            resultGroup.items = vector;
            VideoResultStore.INSTANCE.addGroup(resultGroup);
        }
    }
}
