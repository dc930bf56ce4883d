/*
 * Contract for a serializable playable item. It covers what to load (URLs, headers, format,
 * subtitles, title, description), its type, playback position and duration, a following item and
 * release.
 */
package app.media;

import com.connectsdk.core.SubtitleInfo;

import java.io.Serializable;
import java.util.Map;

public interface MediaItem extends Serializable {
    String getFormat();

    SubtitleInfo getSubtitleInfo();

    String getTitle();

    String getDescription();

    Map<String, String> getHeaders();

    String getUrl();

    String getStreamUrl();

    void release();

    int getMediaType();

    long getPosition();

    long getDuration();

    MediaItem getNext();

    void setDuration(long duration);

    void setPosition(long position);
}
