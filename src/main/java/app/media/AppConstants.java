/*
 * Holds one label string, resolved once when the class is first loaded.
 */
package app.media;

import strings.StringResolver;

public final class AppConstants {
    public static final String label;

    static {
        String enc = "";
        String key = "";
        label = StringResolver.resolve(enc, key);
    }
}
