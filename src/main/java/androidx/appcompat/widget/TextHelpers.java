package androidx.appcompat.widget;

import android.widget.TextView;

import java.util.Map;
import java.util.Objects;

import strings.StringResolver;

/** The app's shared helpers: hidden-string pieces, checked text setting, message building. */
public final class TextHelpers {

    private TextHelpers() {
    }

    /** Resolves four hidden strings, one pair each (the messages they were for are gone). */
    public static void resolveFour(String text1, String key1, String text2, String key2, String text3, String key3,
            String text4, String key4) {
        StringResolver.resolve(text1, key1);
        StringResolver.resolve(text2, key2);
        StringResolver.resolve(text3, key3);
        StringResolver.resolve(text4, key4);
    }

    /**
     * Checks that value is not null (the hidden string (text, key) names the expression) and
     * sets the text on view.
     */
    public static void setTextChecked(String text, String key, Object value, TextView view, CharSequence viewText) {
        if (value == null) {
            throw new NullPointerException(StringResolver.resolve(text, key) + " must not be null");
        }
        view.setText(viewText);
    }

    /** Whether map holds value under the hidden-string key (text, key). */
    public static boolean holdsValue(String text, String key, Map<?, ?> map, boolean value) {
        return Objects.equals(map.get(StringResolver.resolve(text, key)), value);
    }

    /** Appends flag, then the hidden string (text, key) (the next field's label). */
    public static void appendFlagAndLabel(StringBuilder sb, boolean flag, String text, String key) {
        sb.append(flag);
        sb.append(StringResolver.resolve(text, key));
    }

    /** prefix followed by value, in a builder of the given capacity. */
    public static String concatSized(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    /** prefix followed by value. */
    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    /** Appends value and end to sb and hands back the whole text. */
    public static String appendAndBuild(StringBuilder sb, int value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
