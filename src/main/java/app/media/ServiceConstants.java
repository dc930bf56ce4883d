/*
 * Holds one string constant, resolved through StringResolver once when the class initializes.
 */
package app.media;

import strings.StringResolver;

public final class ServiceConstants {
    public static final String serviceName = StringResolver.resolve("", "");
}
