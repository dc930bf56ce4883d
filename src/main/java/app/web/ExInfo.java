package app.web;

import android.content.Context;
import android.content.SharedPreferences;

import da.AppContext;
import strings.StringResolver;

/** The browser's own preferences (search engine, stored page data), read through the application context. */
public final class ExInfo {

    public static SharedPreferences preferences() {
        return getPreferences();
    }

    public static SharedPreferences getPreferences() {
        Context context = AppContext.appContext;
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(StringResolver.resolve("", ""), Context.MODE_PRIVATE);
    }
}
