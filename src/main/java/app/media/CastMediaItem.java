/*
 * Media item for casting. It builds on the cast package's MediaItem class, not on the app.media
 * interface of the same name. At construction it sets index to 1 and a resolved mime type. It
 * reports media type 1 and keeps position and duration in plain public fields that the overridden
 * getters and setters read and write.
 */
package app.media;

import java.util.ArrayList;

import strings.StringResolver;
import remote.control.tv.universal.forall.roku.cast.MediaItem;

public final class CastMediaItem extends MediaItem {

    static {
        String enc = "";
        String key = "";
        StringResolver.resolve(enc, key);
    }

    public long position;
    public long duration;

    public CastMediaItem() {
        new ArrayList<>();
        index = 1;
        mimeType = StringResolver.resolve("", "");
    }

    @Override
    public final void setPosition(long position) {
        this.position = position;
    }

    @Override
    public final void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public final long getDuration() {
        return duration;
    }

    @Override
    public final int getMediaType() {
        return 1;
    }

    @Override
    public final long getPosition() {
        return position;
    }
}
