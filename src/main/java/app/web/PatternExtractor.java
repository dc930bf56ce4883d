/*
 * Pulls a substring out of a map of string lists. firstMatch takes the first value under a
 * resolved key and returns the regex's whole first match, or null when the map, key, list or match
 * is missing.
 */
package app.web;

import strings.StringResolver;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatternExtractor {
    public static final String headerKey = StringResolver.decode("", "");

    static {
        StringResolver.decode("", "");
    }

    public static String firstMatch(Map map) {
        List list;
        if (map != null && (list = (List) map.get(StringResolver.decode("", ""))) != null && !list.isEmpty()) {
            String value = (String) list.get(0);
            Matcher matcher = Pattern.compile(StringResolver.decode("", "")).matcher(value);
            if (matcher.find()) {
                return matcher.group(0);
            }
            return null;
        }
        return null;
    }
}
