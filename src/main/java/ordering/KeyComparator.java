package ordering;

import java.util.Comparator;

import remote.control.tv.universal.forall.roku.cast.MediaItem;

/** Orders media by title, ignoring case (kind 7: the media list's "name" order). */
public final class KeyComparator implements Comparator<MediaItem> {
    public final int kind;

    public KeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(MediaItem a, MediaItem b) {
        String x = a == null || a.title == null ? "" : a.title;
        String y = b == null || b.title == null ? "" : b.title;
        return x.compareToIgnoreCase(y);
    }
}
