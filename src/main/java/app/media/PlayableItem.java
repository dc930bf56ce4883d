/*
 * Media item that keeps its own duration and position, reports media type 2, and has the inherited
 * index 2 and a mimeType resolved at runtime.
 */
package app.media;

import remote.control.tv.universal.forall.roku.cast.MediaItem;
import strings.StringResolver;

public final class PlayableItem extends MediaItem {
    static {
        StringResolver.resolve("", "");
    }

    public long duration;
    public long position;
    public String url2;
    // A listed item's rating, its line under the title, where it came from, and the rating as shown.
    public int rate;
    public String detail;
    public String source;
    public String rateText;

    /**
     * Because getMediaType always returns 2, updateNotification sends these items to
     * showMediaNotification.
     */
    public PlayableItem() {
        index = 2;
        mimeType = StringResolver.resolve("", "");
    }

    /**
     * Position and duration are stored as given, with no check against each other or against zero.
     */
    @Override
    public void setPosition(long seek) {
        this.position = seek;
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getMediaType() {
        return 2;
    }

    @Override
    public long getPosition() {
        return position;
    }
}
