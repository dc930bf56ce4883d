/*
 * Keeps two shared, mutable sets of host names as static fields; HashSet is not synchronized.
 */
package app.web;

import java.util.HashSet;

public final class VideoHostSets {
    public static final HashSet<String> knownHosts = new HashSet<>();
    public static final HashSet<String> ignoredHosts = new HashSet<>();
}
