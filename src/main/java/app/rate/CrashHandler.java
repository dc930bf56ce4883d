/*
 * Uncaught-exception handler for crashes. It increments a crash counter in the "Global"
 * preferences and writes the exception and its stack frames to the default log through AppLogger.
 * It records an ad error code and time for crashes that look ad-related, and turns off the fabric
 * or mobvista prefs when their classes appear in the trace. It then forwards the crash to the
 * handler that was the default when it was constructed. Preferences come from getPrefs, which
 * caches one PrefsWrapper behind a weak reference shared by all instances.
 */
package app.rate;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PrefsCache;
import app.prefs.PrefsWrapper;
import text.StringConcat;

import java.lang.ref.WeakReference;
import java.util.Random;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final Context context;
    public static WeakReference<PrefsWrapper> cachedPrefs;

    public CrashHandler(final Context context) {
        this.context = context;
        // Captured once here; uncaughtException passes every crash on to it as its final step.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // anr_uuid is written with a random long only when it is still empty, so the value stays
        // the same across later constructions.
        final String uuid = getPrefs(context).getString("anr_uuid", "");
        if (uuid.equals("")) {
            getPrefs(context).edit().putString("anr_uuid", "" + new Random().nextLong()).apply();
        }
    }

    /**
     * The weak reference lets the wrapper be collected. When it has been collected, the "Global"
     * prefs are opened again through the context returned by
     * DeviceStorageHelper.migrateSharedPreferences, and the wrapper is cached anew.
     */
    public static PrefsWrapper getPrefs(final Context context) {
        PrefsWrapper pw = null;
        if (cachedPrefs != null) {
            pw = cachedPrefs.get();
        }
        if (pw == null) {
            final String PREF_NAME = "Global";
            final Context ctx = DeviceStorageHelper.migrateSharedPreferences(context, PREF_NAME);
            final SharedPreferences prefs = ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            pw = new PrefsWrapper(prefs);
            cachedPrefs = new WeakReference<PrefsWrapper>(pw);
        }
        return pw;
    }

    public static void markAdError(final Context context) {
        final PrefsWrapper pw = getPrefs(context);
        final SharedPreferences.Editor editor = pw.edit();
        // Stores error code 1 and the current time; every call overwrites both values.
        editor.putInt("ad_error_code", 1);
        editor.putLong("ad_error_time", System.currentTimeMillis());
        editor.apply();
    }

    @Override
    public final void uncaughtException(final Thread t, final Throwable e) {
        int anrTracker = getPrefs(context).getInt("anr_tracker", 0);
        // Below 1000 the counter jumps to 1000, and from there it grows by one per crash: 0
        // becomes 1000, then 1000 becomes 1001.
        anrTracker = (anrTracker >= 1000) ? (anrTracker + 1) : 1000;
        getPrefs(context).edit().putInt("anr_tracker", anrTracker).apply();
        final StackTraceElement[] arr = e.getStackTrace();
        final String report = e.getClass().getName();
        if (context != null) {
            String err = androidx.activity.StringHelpers.builderOf("error:", report, ":Localized:").append(e.getLocalizedMessage())
                    .append(": \r\n").toString();
            if (arr != null && arr.length >= 1) {
                // The loop starts at index 1, so frame 0, where the exception was thrown, is not
                // listed; a three-frame trace logs frames 1 and 2 only.
                for (int i = 1; i < arr.length; ++i) {
                    err = StringConcat.of(err, "File:").append(arr[i].getClassName()).append(", Line: ")
                            .append(arr[i].getLineNumber()).append(", MethodName:")
                            .append(arr[i].getMethodName()).append(" \r\n").toString();
                }
            }
            final AppLogger logger;
            // The shared AppLogger is created lazily under the class lock, so concurrent crashes
            // end up using one instance.
            synchronized (AppLogger.class) {
                if (AppLogger.instance == null) {
                    AppLogger.instance = new AppLogger();
                }
                logger = AppLogger.instance;
            }
            logger.log(context, err);
        }
        // Only these two exception types are scanned frame by frame. A frame matching several
        // tests calls markAdError once per match, each time rewriting the same two values.
        if (report.equals("java.lang.NullPointerException") || report.equals("java.lang.IllegalArgumentException")) {
            for (final StackTraceElement el : arr) {
                final String className = el.getClassName() + "";
                if (className.contains("zo") && el.getMethodName().equals("a") && el.getLineNumber() == 172) {
                    markAdError(context);
                }
                if (className.contains("android.webkit.WebViewClassic")) {
                    markAdError(context);
                }
                if (className.contains("com.google.android.gms.ads")) {
                    markAdError(context);
                }
                if (className.contains("com.android.webview.chromium")) {
                    markAdError(context);
                }
            }
        }
        else if (report.equals("java.lang.SecurityException") && (e.getMessage() + "").contains("READ_GSERVICES")) {
            markAdError(context);
        }
        // Adding "" turns a null message into the text "null", so contains is never called on
        // null.
        if ((e.getMessage() + "").contains("Cannot load WebView")) {
            markAdError(context);
        }
        // A crash on a thread whose name contains AdWorker counts as an ad error whatever the
        // exception type.
        if (t.getName() != null && t.getName().contains("AdWorker")) {
            markAdError(context);
        }
        // Unlike the ad checks above, this scan runs for every exception type and disables the
        // matching SDK flag for each frame that names it.
        for (final StackTraceElement el2 : arr) {
            final String className2 = "" + el2.getClassName();
            if (className2.contains("com.crashlytics.android") || className2.contains("io.fabric.sdk.android")) {
                PrefsCache.putBoolean3(context, "enable_fabric", false);
            }
            if (className2.contains("mobvista")) {
                PrefsCache.putBoolean3(context, "enable_mobvista", false);
            }
        }
        // The earlier handler is called last, so it still receives every crash after the prefs and
        // log entries above are made.
        defaultHandler.uncaughtException(t, e);
    }
}
