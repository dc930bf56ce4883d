/*
 * Orders BrandInfo items by name, one character at a time, ranking each leading character by which
 * of two patterns it matches. compare resets callCount and maps null items or null names to empty
 * strings before calling compareStrings. compareStrings recurses on the remaining suffixes while
 * the leading characters tie, and callCount tells it whether it is at the first position. An empty
 * name sorts before any non-empty one.
 */
package app.rate;

import java.util.Comparator;
import java.util.regex.Pattern;

import strings.StringResolver;

import model.BrandInfo;

public final class NaturalOrderComparator implements Comparator {
    /**
     * Counts compareStrings calls since the last compare; a value of 1 means the first characters
     * of the two names are being compared.
     */
    public int callCount;

    public NaturalOrderComparator() {
        this.callCount = 0;
    }

    public static boolean firstCharMatchesPrimary(String s) {
        // Tests only the first character, so the string must be non-empty; the pattern is compiled
        // again on every call.
        return Pattern.compile(StringResolver.resolve("", "")).matcher("" + s.charAt(0)).matches();
    }

    public static boolean firstCharMatchesSecondary(String s) {
        return Pattern.compile(StringResolver.resolve("", "")).matcher("" + s.charAt(0)).matches();
    }

    public final int compareStrings(String s, String s2) {
        this.callCount++;
        if (s.length() == 0 && s2.length() == 0) {
            return 0;
        }
        if (s.length() == 0) {
            return -1;
        }
        if (s2.length() == 0) {
            return 1;
        }
        // Rank the leading characters: primary matches first, then secondary, then the rest.
        int i = 8;
        int n = 0;
        int t;
        // The rank is 10 for a primary-pattern match, 8 for a secondary match and 0 otherwise, and
        // the higher rank sorts first.
        if (firstCharMatchesPrimary(s)) {
            t = 10;
        } else if (firstCharMatchesSecondary(s)) {
            t = i;
        } else {
            t = 0;
        }
        if (!firstCharMatchesPrimary(s2)) {
            if (firstCharMatchesSecondary(s2)) {
                n = i;
            } else {
                n = 0;
            }
        } else {
            n = 10;
        }
        if (t > n) return -1;
        else if (t < n) return 1;
        else if (t < 9) {
            // Neither leading character matched the primary pattern here, so they compare by raw
            // char value before the suffixes are compared.
            int diff = s.substring(0, 1).compareTo(s2.substring(0, 1));
            if (diff != 0) return diff;
            else return compareStrings(s.substring(1), s2.substring(1));
        } else {
            // Reached only when both leading characters match the primary pattern. Their
            // upper-cased forms are compared first. If those tie, the raw characters decide, so an
            // upper-case character sorts before its lower-case form; for example, 'A' - 'a' is
            // -32.
            String s3 = s.substring(0, 1).toUpperCase();
            String s4 = s2.substring(0, 1).toUpperCase();
            if (callCount == 1) {
                int n2 = s3.compareTo(s4);
                if (n2 != 0) return n2;
            }
            int n4;
            if (firstCharMatchesPrimary(s)) {
                n4 = 9;
            } else if (firstCharMatchesSecondary(s)) {
                n4 = i;
            } else {
                n4 = 0;
            }
            if (firstCharMatchesPrimary(s2)) {
                i = 9;
            } else if (!firstCharMatchesSecondary(s2)) {
                i = 0;
            }
            if (n4 > i) return -1;
            else if (n4 < i) return 1;
            else {
                if (callCount != 1) {
                    int n6 = s3.compareTo(s4);
                    if (n6 != 0) return n6;
                }
                if (firstCharMatchesPrimary(s)) {
                    if (firstCharMatchesPrimary(s2)) {
                        int n7 = s.substring(0, 1).compareTo(s2.substring(0, 1));
                        if (n7 != 0) return n7;
                    }
                }
                // The leading characters tie, so the suffixes are compared; callCount is now above
                // 1, which marks them as later positions.
                return compareStrings(s.substring(1), s2.substring(1));
            }
        }
    }

    @Override
    public final int compare(Object o, Object o2) {
        // Reset so that the next compareStrings call counts as the first position of a new
        // comparison.
        this.callCount = 0;
        String name = "";
        String name2 = name;
        if (o != null) {
            // The cast is unchecked, so this comparator must only be given BrandInfo objects or
            // null.
            name = ((BrandInfo) o).name;
            if (name == null) {
                name = name2;
            }
        }
        if (o2 != null) {
            name2 = ((BrandInfo) o2).name;
            if (name2 == null) {
                name2 = "";
            }
        }
        return compareStrings(name, name2);
    }
}
