/*
 * Static read and write helpers over a private preferences store. Its name is resolved again on
 * every getPrefs call, and the store is opened straight from the Context with no caching or
 * wrapper. Each write opens an editor, sets one key and calls apply(). getBoolean2 reads with a
 * fixed default of false. Every method locks on the SettingsStore class, and the int writers take
 * the value before the key.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import strings.StringResolver;

public final class SettingsStore {
    /**
     * Blank final, assigned 0 in the static initializer below before the resolve calls run.
     */
    public static final int DEFAULT_VALUE;

    // The resolved strings are not kept.
    static {
        DEFAULT_VALUE = 0;
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        StringResolver.resolve("", "");
    }

    public static synchronized SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(StringResolver.resolve("", ""), Context.MODE_PRIVATE);
    }

    public static synchronized void putString3(Context context, String key, String data) {
        getPrefs(context).edit().putString(key, data).apply();
    }

    public static synchronized void putBoolean2(Context context, String key, boolean b) {
        getPrefs(context).edit().putBoolean(key, b).apply();
    }

    /**
     * A missing key reads as false, and there is no way to pass another default.
     */
    public static synchronized boolean getBoolean2(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    /**
     * Calling the synchronized putInt2 while already holding the class lock is fine, since Java
     * monitors are reentrant.
     */
    public static synchronized void putInt(Context activity, int value, String key) {
        putInt2(activity, value, key);
    }

    /**
     * The parameter is named color, but any int is stored under key, with the value passed before
     * the key.
     */
    public static synchronized void putInt2(Context activity, int color, String key) {
        getPrefs(activity).edit().putInt(key, color).apply();
    }
}
