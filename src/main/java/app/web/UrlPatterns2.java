package app.web;

import java.util.regex.Pattern;

public final class UrlPatterns2 {
    public static final String prefix = strings.StringResolver.decode("", "");
    public static final Pattern PATTERN = Pattern.compile(strings.StringResolver.decode("", ""));
    public static final String suffix = strings.StringResolver.decode("", "");
}
