package androidx.appcompat.widget;

import android.util.Log;

/** The app's shared helpers: builder endings and a warning log. */
public final class h1_2 {

    private h1_2() {
    }

    /** Appends value and end to sb and hands back the whole text. */
    public static String e(StringBuilder sb, String value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** Appends value and end to sb and hands back the whole text. */
    public static String d(StringBuilder sb, String value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** Logs message followed by value as a warning under tag. */
    public static void i(String message, int value, String tag) {
        Log.w(tag, message + value);
    }
}
