/*
 * Process-wide singleton that looks up media items by string key in one concurrent map.
 */
package app.media;

import java.util.concurrent.ConcurrentHashMap;

public final class MediaRegistry {

    public static final MediaRegistry instance = new MediaRegistry();
    public final ConcurrentHashMap<String, MediaItem> entries = new ConcurrentHashMap<>();
    /** The same map as {@link #entries}. */
    public final ConcurrentHashMap<String, MediaItem> sessions = entries;

    /**
     * Returns null for an unknown key; a null key throws NullPointerException, as
     * ConcurrentHashMap does.
     */
    public final MediaItem find(String key) {
        return entries.get(key);
    }
}
