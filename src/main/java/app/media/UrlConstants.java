/*
 * Holds one string constant, resolved through StringResolver once when the class initializes.
 */
package app.media;

import strings.StringResolver;

public final class UrlConstants {
    public static final String baseUrl = StringResolver.resolve("", "");
}
