/*
 * Returns the context whose storage should hold the named shared preferences. On API 24 and later,
 * when the given context is not already device-protected, it moves the preferences into
 * device-protected storage. A failed move only logs a warning, and the device-protected context is
 * still returned.
 */
package app.rate;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import strings.StringResolver;

public final class DeviceStorageHelper {
    public static Context migrateSharedPreferences(Context context, String prefName) {
        Context targetContext = context;
        if (Build.VERSION.SDK_INT >= 24 && !context.isDeviceProtectedStorage()) {
            targetContext = context.createDeviceProtectedStorageContext();
            if (!targetContext.moveSharedPreferencesFrom(context, prefName)) {
                String tag = StringResolver.resolve("", "");
                Log.w(tag, StringResolver.resolve("", ""));
            }
        }
        return targetContext;
    }
}
