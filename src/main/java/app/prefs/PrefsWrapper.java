/*
 * Wraps another SharedPreferences and forwards each interface method to it unchanged, keeping no
 * state beyond the delegate. PrefsCache builds one around the store it opens and holds it weakly.
 */
package app.prefs;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * Wrapper that delegates every {@link SharedPreferences} call to {@code delegate}.
 */
public final class PrefsWrapper implements SharedPreferences {

    /**
     * Set once in the constructor and not checked, so a null delegate fails with
     * NullPointerException on the first forwarded call.
     */
    public final SharedPreferences delegate;

    public PrefsWrapper(SharedPreferences delegate) {
        this.delegate = delegate;
    }

    @Override public final Map<String, ?> getAll() { return delegate.getAll(); }
    @Nullable @Override public final String getString(String k, @Nullable String v) { return delegate.getString(k, v); }
    @Nullable @Override public final Set<String> getStringSet(String k, @Nullable Set<String> v) { return delegate.getStringSet(k, v); }
    @Override public final int getInt(String k, int v) { return delegate.getInt(k, v); }
    @Override public final long getLong(String k, long v) { return delegate.getLong(k, v); }
    @Override public final float getFloat(String k, float v) { return delegate.getFloat(k, v); }
    @Override public final boolean getBoolean(String k, boolean v) { return delegate.getBoolean(k, v); }
    @Override public final boolean contains(String k) { return delegate.contains(k); }
    /**
     * The editor is the delegate's own, so its writes go straight to the underlying store.
     */
    @Override public final Editor edit() { return delegate.edit(); }
    /**
     * Listeners are held by the delegate, so a change callback receives the underlying store
     * rather than this wrapper.
     */
    @Override public final void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { delegate.registerOnSharedPreferenceChangeListener(l); }
    @Override public final void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { delegate.unregisterOnSharedPreferenceChangeListener(l); }
}
