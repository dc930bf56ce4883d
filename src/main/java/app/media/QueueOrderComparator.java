/*
 * Orders SimpleMediaItem objects by ascending type and puts null before any item.
 */
package app.media;

import java.util.Collections;
import java.util.Comparator;

public final class QueueOrderComparator implements Comparator<SimpleMediaItem> {
    @Override
    public int compare(SimpleMediaItem item1, SimpleMediaItem item2) {
        // Items of equal type compare as 0, so a stable sort keeps their existing order; for
        // example, types 2, 1, 2 sort to 1, 2, 2.
        if (item1 == item2) return 0;
        if (item1 == null) return -1;
        if (item2 == null) return 1;

        int type1 = item1.type;
        int type2 = item2.type;
        if (type1 < type2) return -1;
        if (type1 > type2) return 1;

        return 0;
    }

    /**
     * Delegates to Collections.reverseOrder, which also moves nulls to the end.
     */
    @Override
    public Comparator<SimpleMediaItem> reversed() {
        return Collections.reverseOrder(this);
    }
}
