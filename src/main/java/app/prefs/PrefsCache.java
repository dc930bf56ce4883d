/*
 * Hands out one shared preferences store, opened under PREFS_NAME, along with static typed read
 * and write helpers over it. getCachedPrefs is the single entry point. It reuses the PrefsWrapper
 * in cachedRef while the garbage collector has not cleared it. Otherwise it runs the
 * DeviceStorageHelper step, opens the store and caches a fresh wrapper. Every helper reaches
 * getCachedPrefs first, then reads with a caller-given default or writes one entry through an
 * editor with apply(). getCachedPrefs and the synchronized helpers all lock on the PrefsCache
 * class, so a lookup never interleaves with a rebuild of the cache.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import app.rate.DeviceStorageHelper;
import strings.StringResolver;

/**
 * Shared {@link SharedPreferences} store, cached behind a {@link WeakReference}.
 */
public final class PrefsCache {

    /**
     * Resolved once when the class loads, and the same name goes both to the DeviceStorageHelper
     * call and to the store lookup in getCachedPrefs.
     */
    public static final String PREFS_NAME =
            StringResolver.resolve("", "");

    /**
     * Weak, so the wrapper can be collected once no caller holds it. A cleared or null reference
     * makes the next getCachedPrefs call build a new one. Public, so code outside this class can
     * read or replace it.
     */
    public static WeakReference<PrefsWrapper> cachedRef;

    // The resolved strings are not kept.
    static {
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
        // Starts with no cache, so the first getCachedPrefs call builds the wrapper.
        cachedRef = null;
    }

    /**
     * Under the class lock, returns the live cached wrapper or builds one. To build, it passes the
     * store name to DeviceStorageHelper.migrateSharedPreferences and asks the returned object for
     * that name in private mode. Two threads calling at once therefore get the same wrapper rather
     * than two.
     */
    public static synchronized PrefsWrapper getCachedPrefs(Context context) {
        // get() returns null once the wrapper has been collected, and that case is handled the
        // same as an empty cache.
        PrefsWrapper prefs = (cachedRef != null) ? cachedRef.get() : null;
        if (prefs == null) {
            SharedPreferences raw = DeviceStorageHelper
                    .migrateSharedPreferences(context, PREFS_NAME)
                    .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            prefs = new PrefsWrapper(raw);
            // Only a weak reference is stored. The strong reference returned below is what keeps
            // the wrapper alive for the caller.
            cachedRef = new WeakReference<>(prefs);
        }
        return prefs;
    }

    /**
     * Returns the cached wrapper typed as the plain interface, so callers need not depend on
     * PrefsWrapper.
     */
    public static SharedPreferences getPrefs(Context context) {
        return getCachedPrefs(context);
    }

    // ── Typed convenience helpers ────────────────────────────────────────────

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        return getBoolean3(ctx, key, defValue);
    }

    public static synchronized boolean getBoolean3(Context ctx, String key, boolean defValue) {
        return getCachedPrefs(ctx).getBoolean(key, defValue);
    }

    /**
     * A missing key reads as 0.
     */
    public static synchronized int getIntOrZero(Context context, String key) {
        return getCachedPrefs(context).getInt(key, 0);
    }

    /** The same as {@link #getInt2}, under the name some callers use. */
    public static synchronized int getInt(Context ctx, int defValue, String key) {
        // Note the order: default before key, unlike the platform getInt(key, default).
        return getInt2(ctx, defValue, key);
    }

    public static synchronized int getInt2(Context ctx, int defValue, String key) {
        return getCachedPrefs(ctx).getInt(key, defValue);
    }

    public static synchronized String getString2(Context ctx, String key, String defValue) {
        return getCachedPrefs(ctx).getString(key, defValue);
    }

    /** The same as putBoolean3, under the name most callers use. */
    public static synchronized void putBoolean(Context ctx, String key, boolean value) {
        putBoolean3(ctx, key, value);
    }

    public static String getString(Context ctx, String key, String defValue) {
        return getString2(ctx, key, defValue);
    }

    public static synchronized void putBoolean3(Context ctx, String key, boolean value) {
        // apply() updates the in-memory store at once and writes to disk in the background, so the
        // call neither waits for nor reports a failed write.
        getCachedPrefs(ctx).edit().putBoolean(key, value).apply();
    }

    /**
     * The boxed Long is unboxed when passed to putLong, so a null value throws
     * NullPointerException and nothing is applied.
     */
    public static synchronized void putLong2(FragmentActivity ctx, String key, Long value) {
        getCachedPrefs(ctx).edit().putLong(key, value).apply();
    }

    public static void putString(Context ctx, String key, String value) {
        putString4(ctx, key, value);
    }

    public static synchronized void putString4(Context ctx, String key, String value) {
        getCachedPrefs(ctx).edit().putString(key, value).apply();
    }

    /**
     * Value comes before key here too.
     */
    public static synchronized void putInt3(Context ctx, int value, String key) {
        getCachedPrefs(ctx).edit().putInt(key, value).apply();
    }
}
