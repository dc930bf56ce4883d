package android.support.v4.media.session;

import android.content.Context;

import java.util.Locale;

import strings.StringResolver;

/** The app's shared helpers for building texts out of pieces and hidden strings. */
public final class TextPieces {

    private TextPieces() {
    }

    /** Appends value, then the hidden string (text, key) (the next field's label). */
    public static void appendValueAndLabel(StringBuilder sb, Object value, String text, String key) {
        sb.append(value);
        sb.append(StringResolver.resolve(text, key));
    }

    /**
     * Upper-cases string in locale; checkedLocale must not be null (the hidden string (text, key)
     * names the expression).
     */
    public static String upperCaseChecked(String text, String key, Locale checkedLocale, String string, Locale locale) {
        if (checkedLocale == null) {
            throw new NullPointerException(StringResolver.resolve(text, key) + " must not be null");
        }
        return string.toUpperCase(locale);
    }

    /** value followed by suffix, built in sb. */
    public static String appendAndBuild(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** A builder that starts with text. */
    public static StringBuilder builderStartingWith(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        return sb;
    }

    /**
     * An event text: prefix, the hidden string (text1, key1), event, then the hidden strings
     * (text2, key2), (text3, key3) and (text4, key4). context is the screen that sends it.
     */
    public static String eventText(StringBuilder sb, Object prefix, String text1, String key1, Context context,
            Object event, String text2, String key2, String text3, String key3, String text4, String key4) {
        sb.append(prefix);
        sb.append(StringResolver.resolve(text1, key1));
        sb.append(event);
        sb.append(StringResolver.resolve(text2, key2));
        sb.append(StringResolver.resolve(text3, key3));
        sb.append(StringResolver.resolve(text4, key4));
        return sb.toString();
    }
}
