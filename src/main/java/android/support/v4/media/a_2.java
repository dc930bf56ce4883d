package android.support.v4.media;

import java.util.Map;

import model.RegionKey;

/** The app's shared helpers (a renamed class of the app). */
public final class a_2 {

    private a_2() {
    }

    /**
     * Puts the fallback entry (keyPrefix + keyName) -> (valuePrefix + value) into an empty region
     * map.
     */
    public static void m(String keyPrefix, Map<RegionKey, String> map, String keyName, String valuePrefix, String value) {
        map.put(new RegionKey(keyPrefix + keyName), valuePrefix + value);
    }
}
