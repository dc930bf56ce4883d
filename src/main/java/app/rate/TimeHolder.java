package app.rate;

import strings.StringResolver;

/**
 * Holds one shared timestamp, lastUpdate, which is 0 when the class loads.
 */
public final class TimeHolder {
    public static long lastUpdate;

    static {
        StringResolver.resolve("", "");
        lastUpdate = 0L;
    }
}
