package ordering;

import java.io.File;
import java.util.Comparator;

import remote.control.tv.universal.forall.roku.cast.MediaItem;

/** Orders local media by the date of their file, oldest first (kind 6: the media list's "date" order). */
public final class FieldComparator implements Comparator<MediaItem> {
    public final int kind;

    public FieldComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(MediaItem a, MediaItem b) {
        return Long.compare(modified(a), modified(b));
    }

    private static long modified(MediaItem item) {
        return item == null || item.url == null ? 0L : new File(item.url).lastModified();
    }
}
