/*
 * Holds one int constant, DEFAULT, assigned zero in a static initializer.
 */
package device.state;

import strings.StringResolver;

public final class Constants {

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        StringResolver.resolve("", "");
    }
}
