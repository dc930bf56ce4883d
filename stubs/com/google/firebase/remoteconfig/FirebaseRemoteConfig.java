// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig (not served
// by any registry). There is no backend: values are the defaults the app sets with setDefaultsAsync, and
// fetch / activate complete at once with nothing new.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0.0;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new ConcurrentHashMap<>();

    private FirebaseRemoteConfig() {}

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The defaults are in place and the returned task is already complete before this returns; in
     * the SDK the defaults are written in the background.
     */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> e : defaultsMap.entrySet()) {
            if (e.getValue() != null) {
                defaults.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> fetch() { return Tasks.forResult(null); }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) { return Tasks.forResult(null); }

    /** Nothing new was fetched, so nothing is activated. */
    public Task<Boolean> activate() { return Tasks.forResult(false); }

    public Task<Boolean> fetchAndActivate() { return Tasks.forResult(false); }

    public String getString(String key) {
        String v = defaults.get(key);
        return v != null ? v : DEFAULT_VALUE_FOR_STRING;
    }

    public long getLong(String key) {
        String v = defaults.get(key);
        if (v != null) {
            try {
                return Long.parseLong(v);
            } catch (NumberFormatException ignored) {
            }
        }
        return DEFAULT_VALUE_FOR_LONG;
    }

    public double getDouble(String key) {
        String v = defaults.get(key);
        if (v != null) {
            try {
                return Double.parseDouble(v);
            } catch (NumberFormatException ignored) {
            }
        }
        return DEFAULT_VALUE_FOR_DOUBLE;
    }

    public boolean getBoolean(String key) {
        String v = defaults.get(key);
        if (v != null) {
            if (TRUE.matcher(v).matches()) return true;
            if (FALSE.matcher(v).matches()) return false;
        }
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }
}
