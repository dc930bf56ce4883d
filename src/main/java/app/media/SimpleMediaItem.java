/*
 * Serializable media item holding a URL, request headers and playback state; it reports media type
 * 4 and has no following item. Position and duration are plain fields read and written through the
 * interface, and getUrl and getStreamUrl both return url. getSubtitleInfo sends subtitlePath
 * through a local proxy. It builds a local proxy URL, registers it in PendingUrlStore with the
 * original path, then returns a SubtitleInfo that points at the proxy URL built from that
 * location.
 */
package app.media;

import com.connectsdk.core.SubtitleInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import strings.StringResolver;
import remote.control.tv.universal.forall.roku.cast.PendingUrlStore;
import remote.control.tv.universal.forall.roku.cast.ProxyMediaInfo;

public final class SimpleMediaItem implements MediaItem, Serializable {
    public Map<String, String> headers;
    public int type;
    public String format;
    public String referer;
    public String userAgent;
    public String title = StringResolver.resolve("", "");
    public String url;
    public String description;
    public String subtitlePath;
    public long position;
    public long duration;
    public boolean live;
    public final ArrayList extras = new ArrayList();

    @Override
    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public final void release() {
    }

    @Override
    public final int getMediaType() {
        return 4;
    }

    @Override
    public final long getPosition() {
        return this.position;
    }

    @Override
    public final long getDuration() {
        return this.duration;
    }

    @Override
    public final MediaItem getNext() {
        return null;
    }

    @Override
    public final void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public final void setPosition(long position) {
        this.position = position;
    }

    @Override
    public final String getFormat() {
        return this.format;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getDescription() {
        // Returns a resolved string, not the description field.
        return StringResolver.resolve("", "");
    }

    @Override
    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String getStreamUrl() {
        return this.url;
    }

    @Override
    public final SubtitleInfo getSubtitleInfo() {
        String contentUrl = this.subtitlePath;

        // The local proxy location is registered together with the original subtitle path on every
        // call, before the outward proxy URL is derived from that location.
        String proxyLocation = ProxyMediaInfo.buildLocalProxyUrl(contentUrl);
        PendingUrlStore.INSTANCE.add(proxyLocation, contentUrl, StringResolver.resolve("", ""));
        String streamUrl = ProxyMediaInfo.buildProxyUrl(proxyLocation);

        return new SubtitleInfo.Builder(streamUrl).setLanguage("").setLabel("")
                .setMimeType(StringResolver.resolve("", "")).build();
    }
}
