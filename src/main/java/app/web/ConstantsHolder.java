/*
 * Holds two shared constants, an empty fixed-size integer list and a default string, both set once
 * in the static initializer; run does nothing.
 */
package app.web;

import java.util.Arrays;
import java.util.List;

import strings.StringResolver;

public final class ConstantsHolder implements Runnable {
    public static final List<Integer> EMPTY_INTEGERS;
    public static String DEFAULT_VALUE;

    static {
        StringResolver.decode("", "");
        EMPTY_INTEGERS = Arrays.asList(new Integer[]{});
        DEFAULT_VALUE = "";
    }

    @Override
    public final void run() {
    }
}
