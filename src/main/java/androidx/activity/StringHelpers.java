package androidx.activity;

import java.util.HashMap;
import java.util.Map;

import strings.StringResolver;

/** The app's shared string helpers (concatenation and toString pieces). */
public final class StringHelpers {

    private StringHelpers() {
    }

    /** a followed by b. */
    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * Puts the hidden string (valueText, valueKey) under key into map and hands back the hidden
     * string (nextText, nextKey), the next key to fill.
     */
    public static String putAndNextKey(String valueText, String valueKey, Map<String, String> map, String key,
            String nextText, String nextKey) {
        map.put(key, StringResolver.resolve(valueText, valueKey));
        return StringResolver.resolve(nextText, nextKey);
    }

    /** A builder holding a, b and c. */
    public static StringBuilder builderOf(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /** A builder holding a, b, c, d and e. */
    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /** A new map holding key to value. */
    public static HashMap<String, String> mapWith(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /** Appends value, then quote, then the hidden string (text, key) (the next field's label). */
    public static void appendValueQuoteAndLabel(StringBuilder sb, Object value, char quote, String text, String key) {
        sb.append(value);
        sb.append(quote);
        sb.append(StringResolver.resolve(text, key));
    }
}
