/*
 * Media item whose type and index are both 3, which updateNotification shows with the image
 * layout; its mimeType is resolved at runtime.
 */
package app.media;

import remote.control.tv.universal.forall.roku.cast.MediaItem;
import strings.StringResolver;

public final class StreamItem extends MediaItem {
    static {
        StringResolver.resolve("", "");
    }

    public StreamItem() {
        index = 3;
        mimeType = StringResolver.resolve("", "");
    }

    @Override
    public int getMediaType() {
        return 3;
    }
}
