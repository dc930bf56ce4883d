/*
 * A named, described group of media items.
 */
package app.media;

import java.util.ArrayList;

import remote.control.tv.universal.forall.roku.cast.MediaItem;

public final class MediaGroup {
    public final ArrayList<MediaItem> items = new ArrayList<>();
    public String name;
    public String description;

    /**
     * Returns a new list with the same items, so callers can add or remove entries without
     * changing the group's own list.
     */
    public ArrayList<MediaItem> getItems() {
        ArrayList<MediaItem> array = new ArrayList<>(items.size());
        array.addAll(items);
        return array;
    }
}
