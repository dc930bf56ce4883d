/*
 * Opens a private preferences store by a name resolved on each call, straight from the Context
 * without PrefsCache's wrapper or migration step, and writes single strings to it with apply().
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import strings.StringResolver;

public final class PrefsHelper {

    public static synchronized SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(StringResolver.resolve("", ""), Context.MODE_PRIVATE);
    }

    public static synchronized void putString2(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

}
