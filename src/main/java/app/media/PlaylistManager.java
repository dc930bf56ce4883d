/*
 * Process-wide playlist that holds the items and tracks the current one together with its position
 * in the list.
 */
package app.media;

import android.text.TextUtils;

import java.util.ArrayList;

import remote.control.tv.universal.forall.roku.cast.MediaItem;

public final class PlaylistManager {
    public static final PlaylistManager instance = new PlaylistManager();
    public final ArrayList<MediaItem> items = new ArrayList<>();
    public int selectedIndex;
    public MediaItem current;

    /**
     * Returns null for any index outside 0 to size-1 instead of throwing.
     */
    public MediaItem getItem(int index) {
        return items.size() <= index || index < 0 ? null : items.get(index);
    }

    public MediaItem getCurrentItem() {
        return current;
    }

    /**
     * The index comes from comparing URLs with TextUtils.equals, so the first item with an equal
     * URL wins, and two null URLs also count as equal. A null item, or one whose URL is not in the
     * list, sets selectedIndex to -1.
     */
    public void setCurrentItem(MediaItem item) {
        this.current = item;
        if (item != null) {
            for (int i = 0; i < items.size(); i++) {
                if (TextUtils.equals(item.url, items.get(i).url)) {
                    selectedIndex = i;
                    return;
                }
            }
        }
        selectedIndex = -1;
    }
}
