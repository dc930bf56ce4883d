package device.state;

import app.text.StringResolver;

public final class Constants {

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        StringResolver.resolve("", "");
    }
}
