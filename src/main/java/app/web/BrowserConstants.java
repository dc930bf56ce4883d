/*
 * Holds two key strings and a set of host strings, all taken from StringResolver once when the
 * class is first loaded; none of the fields is reassigned after that.
 */
package app.web;

import java.util.HashSet;

import strings.StringResolver;

public final class BrowserConstants {

    public static final String primaryKey;
    public static final String secondaryKey;
    /**
     * A HashSet, so any duplicate resolved values collapse and the set can hold fewer than the
     * eight entries added below.
     */
    public static final HashSet<String> blockedHosts;

    static {
        primaryKey = StringResolver.resolve("", "");
        secondaryKey = StringResolver.resolve("", "");
        blockedHosts = new HashSet<>();
        blockedHosts.add(StringResolver.resolve("", ""));
        blockedHosts.add(StringResolver.resolve("", ""));
        blockedHosts.add(StringResolver.resolve("", ""));
        blockedHosts.add(StringResolver.resolve("", ""));
        blockedHosts.add(StringResolver.resolve("", ""));
        blockedHosts.add(StringResolver.resolve("", ""));
        blockedHosts.add(StringResolver.resolve("", ""));
        blockedHosts.add(StringResolver.resolve("", ""));
    }
}
