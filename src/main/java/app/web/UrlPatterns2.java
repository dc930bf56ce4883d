/*
 * Holds a resolved url prefix, a suffix and a compiled pattern, plus %20, the percent-encoding of
 * a space.
 */
package app.web;

import strings.StringResolver;

import java.util.regex.Pattern;

public final class UrlPatterns2 {
    public static final String prefix = StringResolver.decode("", "");
    public static final Pattern PATTERN = Pattern.compile(StringResolver.decode("", ""));
    public static final String suffix = StringResolver.decode("", "");
    /** The search term placeholder of a search url template (URLUtil.composeSearchUrl). */
    public static final String QUERY_PLACE_HOLDER = "%s";
    public static final String SPACE_REPLACEMENT = "%20";
}
