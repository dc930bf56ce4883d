package app.rate;

import decoder.StringResolver;

public final class TimeHolder {
    public static long lastUpdate;

    static {
        StringResolver.resolve("", "");
        lastUpdate = 0L;
    }
}
