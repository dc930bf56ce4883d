package sorting;

import java.util.Comparator;

import remote.control.tv.universal.forall.roku.cast.MediaItem;

/** Orders media by length, shortest first (kind 6: the media list's "duration" order). */
public final class ModeComparator implements Comparator<MediaItem> {
    public final int kind;

    public ModeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(MediaItem a, MediaItem b) {
        return Long.compare(a == null ? 0L : a.durationMs, b == null ? 0L : b.durationMs);
    }
}
