package app.media;

import java.util.concurrent.ConcurrentHashMap;

public final class MediaRegistry {

    public static final MediaRegistry instance = new MediaRegistry();
    public final ConcurrentHashMap<String, MediaItem> entries = new ConcurrentHashMap<>();

    public final MediaItem find(String key) {
        return entries.get(key);
    }
}
