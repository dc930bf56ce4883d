package app.media;

import app.strings.StringResolver;

public final class ServiceConstants {
    public static final String serviceName = StringResolver.resolve("", "");
}
