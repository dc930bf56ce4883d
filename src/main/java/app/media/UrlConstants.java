package app.media;

import app.strings.StringResolver;

public final class UrlConstants {
    public static final String baseUrl = StringResolver.resolve("", "");
}
