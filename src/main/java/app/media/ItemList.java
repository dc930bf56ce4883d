/*
 * Holds a mutable list of MediaControlListener objects and has no logic of its own.
 */
package app.media;

import java.util.ArrayList;

public final class ItemList {
    public final ArrayList<MediaControlListener> items = new ArrayList<>();
}
