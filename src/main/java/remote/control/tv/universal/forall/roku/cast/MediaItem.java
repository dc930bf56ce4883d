/*
 * Holds one media entry in public serializable fields and serves them through the
 * app.media.MediaItem interface. url answers getPath, getUrl and getStreamUrl alike. Duration and
 * position are fixed at -1 and 0, and their setters discard values. getNext returns null and
 * release does nothing, so the item keeps no playback state. rotation holds an optional
 * Orientation that MediaInfoFactory adds to an image's angle and LocalControlReceiver clears on
 * stop.
 */
package remote.control.tv.universal.forall.roku.cast;

import com.connectsdk.core.SubtitleInfo;

import java.io.Serializable;
import java.util.Map;

import strings.StringResolver;

public class MediaItem implements app.media.MediaItem, Serializable {

    public String url;
    public String title;
    public String info;
    public int index;

    public String mimeType;
    public long durationMs;

    /**
     * -1 marks an unset type, and getMediaType returns it unchanged.
     */
    public int mediaType = -1;
    public Orientation rotation;

    /** Where the media is: its url (a file path for local media). */
    public String getPath() {
        return url;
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
    public final Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String getDescription() {
        return StringResolver.decode("", "");
    }

    @Override
    public final String getFormat() {
        return this.mimeType;
    }

    @Override
    public long getDuration() {
        return -1L;
    }

    @Override
    public void setDuration(long duration) {

    }

    @Override
    public long getPosition() {
        return 0L;
    }

    @Override
    public void setPosition(long position) {

    }

    @Override
    public int getMediaType() {
        return mediaType;
    }

    @Override
    public final app.media.MediaItem getNext() {
        return null;
    }

    @Override
    public final SubtitleInfo getSubtitleInfo() {
        // Each call builds a new SubtitleInfo with a null url, so callers never receive null here.
        return new SubtitleInfo.Builder(null).build();
    }

    @Override
    public final void release() {
    }

    public static final class Orientation implements Serializable {

        public int degrees;
    }
}
