package android.support.v4.media;

import java.util.Map;

import model.RegionKey;

/** Fills a region map that came back empty with one fallback entry. */
public final class RegionMapFallback {

    private RegionMapFallback() {
    }

    /**
     * Puts the fallback entry (keyPrefix + keyName) -> (valuePrefix + value) into an empty region
     * map.
     */
    public static void putFallback(String keyPrefix, Map<RegionKey, String> map, String keyName, String valuePrefix, String value) {
        map.put(new RegionKey(keyPrefix + keyName), valuePrefix + value);
    }
}
