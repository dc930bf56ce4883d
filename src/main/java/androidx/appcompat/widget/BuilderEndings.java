package androidx.appcompat.widget;

import android.util.Log;

/** The app's shared helpers: builder endings and a warning log. */
public final class BuilderEndings {

    private BuilderEndings() {
    }

    /** Appends value and end to sb and hands back the whole text. */
    public static String appendAndBuild(StringBuilder sb, String value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** Appends value and end to sb and hands back the whole text. */
    public static String appendAndBuild(StringBuilder sb, String value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** Logs message followed by value as a warning under tag. */
    public static void logWarning(String message, int value, String tag) {
        Log.w(tag, message + value);
    }
}
